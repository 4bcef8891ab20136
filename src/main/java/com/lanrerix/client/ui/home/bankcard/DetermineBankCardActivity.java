/*
 * Last step of a card payment: shows the order summary and takes the SMS code. The confirm button
 * sends the typed code with the order data. The resend link repeats the add-card request using the
 * encrypted payload forwarded in data. A 60-second countdown disables the resend link and starts
 * when the screen opens and again on each resend. All public statics must be set by
 * AddBankCardActivity before launch.
 */
package com.lanrerix.client.ui.home.bankcard;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.widget.ClearEditText;
import com.lanrerix.client.logic.i.INewPlatFormLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.newplatform.bank.data.BankCardListOrderResult;
import com.lanrerix.shop5_sm8834_2.R;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;

public class DetermineBankCardActivity extends BaseActivity implements
        View.OnClickListener {
    private TimeCount timer;
    /**
     * A total of 60000 ms with 1000 ms ticks gives about one update per second for a minute.
     */
    private static final int TIME_ALL = 1000 * 60;
    private static final int TIME_PER = 1000;
    private Dialog progressDialog;
    private IUserLogic mUserLogic;
    private TextView tv_money;
    private TextView tv_shopname;
    private TextView tv_ordernum;
    private ClearEditText ev_banktype;
    private ClearEditText et_code;
    private TextView tv_getcode;
    private Button bnt_determine;
    public static String weid;
    public static String orderid;
    public static String realpay_money;
    public static String shopname;
    public static String ordersn;
    public static String banktype;//卡类型  借记卡，信用卡
    public static String banktypedesn;
    /**
     * The encrypted card string from AddBankCardActivity, resent unchanged whenever a new code is
     * requested.
     */
    public static String data;
    private DecimalFormat df = new DecimalFormat("0.00");
    private INewPlatFormLogic iNewPlatFormLogic;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_determinebankcard);
        initView();
    }

    private void initView() {
        TextView title = (TextView) findViewById(R.id.center);
        title.setVisibility(View.VISIBLE);
        title.setText("银行卡支付");
        View left = findViewById(R.id.left_ll);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(this);
        tv_money = (TextView) this.findViewById(R.id.tv_money);
        tv_shopname = (TextView) this.findViewById(R.id.tv_shopname);
        tv_ordernum = (TextView) this.findViewById(R.id.tv_ordernum);
        ev_banktype = (ClearEditText) findViewById(R.id.ev_banktype);
        et_code = (ClearEditText) findViewById(R.id.et_code);
        // The amount is parsed as a double and shown with two decimals, so "12.5" becomes "12.50".
        // A null or non-numeric amount throws while the screen is being built.
        tv_money.setText(df.format(Double.valueOf(realpay_money)));
        tv_shopname.setText(shopname);
        tv_ordernum.setText(ordersn);
        ev_banktype.setText(banktypedesn);
        tv_getcode = (TextView) this.findViewById(R.id.tv_getcode);
        tv_getcode.setOnClickListener(this);
        bnt_determine = (Button) this.findViewById(R.id.bnt_determine);

        bnt_determine.setOnClickListener(this);
        // The countdown starts at once because this screen is reached right after the add-card
        // request.
        timer = new TimeCount(TIME_ALL, TIME_PER);
        timer.start();

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later ticks from updating views after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void initLogics() {
        super.initLogics();
        iNewPlatFormLogic = LogicFactory.getLogicByClass(INewPlatFormLogic.class);
    }

    @Override
    protected void handleStateMessage(Message msg) {
        super.handleStateMessage(msg);
        switch (msg.what) {
            // The resend repeats the add-card request, so its reply arrives under this code. The
            // screen only shows the message and stays open.
            case 1879048241: // verification code resent
                dismissDialog(progressDialog);
                BankCardListOrderResult bankaddorderlistResult = (BankCardListOrderResult) msg.obj;
                showToast(bankaddorderlistResult.msg);
                break;
            // The message is shown and the screen closes whatever the result code is. This is the
            // last case, so the missing break does not matter.
            case 1879048243: // order confirmed
                dismissDialog(progressDialog);
                BankCardListOrderResult determineResult = (BankCardListOrderResult) msg.obj;
                showToast(determineResult.msg);
                finish();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ll:
                finish();
                break;

            case R.id.bnt_determine:
           progressDialog = showProgressDialog(R.string.dlg_wating);
                progressDialog.show();
                // The code is sent exactly as typed, with no check for empty input.
                iNewPlatFormLogic.requestDetermineOrder(weid,orderid,banktype,et_code.getText().toString());
                break;
            case R.id.tv_getcode:
                progressDialog = showProgressDialog(R.string.dlg_wating);
                progressDialog.show();
                // A fresh 60-second countdown is assigned to timer, the reference that onDestroy
                // cancels.
                timer = new TimeCount(TIME_ALL, TIME_PER);
                timer.start();
                iNewPlatFormLogic.requestAddBankCard(weid, orderid, banktype, data, "1");
                break;

        }
    }

    /**
     * 检查请求短信验证码参数
     */
    private void checkSubmitCode() {

        progressDialog = showProgressDialog(R.string.dlg_wating);
        progressDialog.show();
        mUserLogic.code("phone", "");
        timer = new TimeCount(TIME_ALL, TIME_PER);
        timer.start();
    }

    /**
     * onTick disables the link and shows the whole seconds left by integer division, so 59999 ms
     * shows as "59秒后重发". onFinish makes the link clickable again with retry text.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tv_getcode.setText("重新验证");
            tv_getcode.setClickable(true);
            timer.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_getcode.setClickable(false);
            tv_getcode.setText(millisUntilFinished / 1000 + "秒后重发");
        }
    }


    /**
     * Percent-encodes the GBK bytes of str as uppercase hex. Masking with 255 turns a negative
     * byte such as -80 into 0xB0, giving "%B0", and "A" becomes "%41".
     */
    public static String toGBK(String str) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        byte[] bs = str.getBytes("GBK");
        for (byte b : bs) {
            sb.append("%" + Integer.toHexString(b & 255).toUpperCase());
        }
        return sb.toString();
    }

}
