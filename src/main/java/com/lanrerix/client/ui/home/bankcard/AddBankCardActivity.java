/*
 * Collects the card holder's details for paying an order that already exists, then sends them to
 * the server encrypted. The previous screen fills the public static fields before it starts this
 * activity, and initViews reads them to show the amount, shop, order number and card type. A tap
 * on next runs checkBankInfo, then getDate builds and RSA-encrypts the card string, then the
 * add-card request goes out. On a reply with code 1, the order data and the encrypted payload are
 * copied into DetermineBankCardActivity's static fields, that screen is opened and this one
 * closes.
 */
package com.lanrerix.client.ui.home.bankcard;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.widget.ClearEditText;
import com.lanrerix.client.logic.i.INewPlatFormLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.newplatform.bank.data.BankCardListOrderResult;
import com.lanrerix.platform.utils.PhoneUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.platform.utils.security.RSAUtils;
import com.lanrerix.shop5_sm8834_2.R;

import java.security.PublicKey;

public class AddBankCardActivity extends BaseActivity implements
        View.OnClickListener {
    private TextView tv_money;
    private TextView tv_shopname;
    private TextView tv_ordersn;
    private ClearEditText et_banktype;
    private ClearEditText et_banknum;
    private ClearEditText et_username;
    private ClearEditText et_idcard;
    private LinearLayout ll_termofvalidity;
    private LinearLayout ll_safetycode;
    private ClearEditText et_phone;
    private ClearEditText et_termofvalidity;
    private ClearEditText et_safetycode;
    private Button bnt_next;
    private INewPlatFormLogic iNewPlatFormLogic;
    /**
     * These static values are shared between screens and outlive any one instance. They must be
     * set before this activity starts: initViews displays them, and onClick and the reply handler
     * send or forward them.
     */
    public static String weid;
    public static String orderid;
    public static String realpay_money;
    public static String shopname;
    public static String ordersn;
    /**
     * Only "1" and "2" are tested. This must be non-null before onCreate, because initViews calls
     * equals on it.
     */
    public static String banktype;//卡类型  借记卡，信用卡
    public static String banktypedesn;
    /**
     * checkBankInfo fills these from the form and getDate reads them, so validation must run
     * before encryption.
     */
    private String banktypestr;
    private String banknum;
    private String username;
    private String idcard;
    private String phone;
    private String termofvalidity;
    private String safetycode;
    /**
     * Kept after sending so that a successful reply can forward the same ciphertext to the confirm
     * screen, which resends it to get a new code.
     */
    private String data;
    private Dialog progressDialog;
    /**
     * Base64 key text that getDate parses into a PublicKey every time it runs.
     */
    private static String publicKey_s = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC4h+9mO324BDQzUD2J7y7MqO0wN/rXoGTS7cUc4D7IwkznYdyXrfW1+7BghbLPxcSlVhB2lBPIbq1sjoceWIvKxllFDNwG3TAj88A5XphetUrh8+OTa88/kgryppcqFZpsb0H9RE7XYSeAoI86vHE2r0JCih7DmbYT2XjYfdQm7QIDAQAB";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addbankcard);
        initViews();
    }

    private void initViews() {
        TextView title = (TextView) findViewById(R.id.center);
        title.setVisibility(View.VISIBLE);
        title.setText("银行卡支付");
        View left = findViewById(R.id.left_ll);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(this);
        tv_money = (TextView) this.findViewById(R.id.tv_money);
        tv_shopname = (TextView) this.findViewById(R.id.tv_shopname);
        tv_ordersn = (TextView) this.findViewById(R.id.tv_ordersn);
        tv_money.setText(realpay_money);
        tv_shopname.setText(shopname);
        tv_ordersn.setText(ordersn);

        et_banktype = (ClearEditText) this.findViewById(R.id.et_banktype);
        et_banktype.setText(banktypedesn);
        et_banknum = (ClearEditText) this.findViewById(R.id.et_banknum);
        et_username = (ClearEditText) this.findViewById(R.id.et_username);
        et_idcard = (ClearEditText) this.findViewById(R.id.et_idcard);
        et_phone = (ClearEditText) this.findViewById(R.id.et_phone);
        et_termofvalidity = (ClearEditText) this.findViewById(R.id.et_termofvalidity);
        et_safetycode = (ClearEditText) this.findViewById(R.id.et_safetycode);
        ll_termofvalidity = (LinearLayout) this.findViewById(R.id.ll_termofvalidity);//有效期
        ll_safetycode = (LinearLayout) this.findViewById(R.id.ll_safetycode);
        // Type "1" hides the validity and security-code rows, and any other value shows them.
        // checkBankInfo requires those two fields only for type "2".
        if (banktype.equals("1")) {
            ll_termofvalidity.setVisibility(View.GONE);//有效期
            ll_safetycode.setVisibility(View.GONE);
        } else {
            ll_termofvalidity.setVisibility(View.VISIBLE);//有效期
            ll_safetycode.setVisibility(View.VISIBLE);
        }

        bnt_next = (Button) this.findViewById(R.id.bnt_next);
        bnt_next.setOnClickListener(this);
    }

    @Override
    protected void initLogics() {
        super.initLogics();
        iNewPlatFormLogic = LogicFactory.getLogicByClass(INewPlatFormLogic.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ll:
                finish();
                break;
            case R.id.bnt_next:
                if (checkBankInfo()) {
                    // The dialog is opened before the request goes out, and handleStateMessage
                    // dismisses it when the reply arrives.
                    progressDialog = showProgressDialog(R.string.dlg_wating);
                    progressDialog.show();
                    // Reshapes the ciphertext: each '+' becomes "_add_", and spaces and newlines
                    // are removed. For example "ab+c\nd" turns into "ab_add_cd". The same string
                    // is then sent now and forwarded later.
                    data = getDate().replace("+", "_add_").replace(" ", "").replace("\n", "").trim();
                    Log.i("tag", "公钥加密结果:"+data+"对对对啊111111");
                    iNewPlatFormLogic.requestAddBankCard(weid, orderid, banktype, data, "1");
                    System.err.println("公钥: \n\r" + data);
                }
                break;
        }
    }

    @Override
    protected void handleStateMessage(Message msg) {
        super.handleStateMessage(msg);
        switch (msg.what) {
            case 1879048241: // bank card order added
                // The dialog is dismissed for both success and failure. Only code 1 moves on, and
                // any other code shows the server's message and keeps the form open.
                dismissDialog(progressDialog);
                BankCardListOrderResult bankaddorderlistResult = (BankCardListOrderResult) msg.obj;
                if (bankaddorderlistResult.code == 1) {
                    // The target screen reads these statics in its onCreate, so they are assigned
                    // before startActivity. finish then takes this form off the back stack.
                    DetermineBankCardActivity.orderid = orderid;
                    DetermineBankCardActivity.realpay_money = realpay_money;
                    DetermineBankCardActivity.shopname = shopname;
                    DetermineBankCardActivity.ordersn = ordersn;
                    DetermineBankCardActivity.data = data;
                    DetermineBankCardActivity.banktypedesn = banktypedesn;
                    DetermineBankCardActivity.banktype = banktype; //银行卡类型
                    DetermineBankCardActivity.weid = weid; //微店id
                    startActivity(new Intent(this, DetermineBankCardActivity.class));
                    finish();
                } else {
                    showToast(bankaddorderlistResult.msg);
                }
                break;
        }
    }

    /**
     * Joins the fields as mobile, card_id, number and card_holder pairs separated by '&'. Any type
     * other than "1" also appends valid_date and cvv2. The values go in as typed, and the whole
     * string's bytes are encrypted with the embedded key.
     */
    private String getDate() {

        PublicKey publicKey = RSAUtils.keyStrToPublicKey(publicKey_s);
        String str;
        if (banktype.equals("1")) { //1储蓄卡
            str = "mobile=" + phone + "&card_id=" + banknum + "&number=" + idcard + "&card_holder=" + username;
        } else {
            str = "mobile=" + phone + "&card_id=" + banknum + "&number=" + idcard + "&card_holder=" + username + "&valid_date=" + termofvalidity + "&cvv2=" + safetycode;
        }
        String encryptedData = RSAUtils.encryptDataByPublicKey(str.getBytes(), publicKey);
        Log.i("tag", "公钥加密结果:" + encryptedData + "对对对啊");
        return encryptedData;
    }


    /**
     * Copies every field into the member strings, hidden ones included. It then checks in a fixed
     * order: phone, card type, card number, name, ID number, and then validity and security code
     * for type "2". The first failure shows a single toast and returns false, so the user sees one
     * problem at a time.
     */
    private boolean checkBankInfo() {
        banktypestr = et_banktype.getText().toString();
        banknum = et_banknum.getText().toString();
        username = et_username.getText().toString();
        idcard = et_idcard.getText().toString();
        phone = et_phone.getText().toString();
        termofvalidity = et_termofvalidity.getText().toString();
        safetycode = et_safetycode.getText().toString();
        // Checked first, so an invalid phone number is reported before any empty field.
        if (!PhoneUtil.isMobileNumber(phone)) {
            showToast(R.string.phone_illegal);
            return false;
        } else if (StringUtil.isNullOrEmpty(banktypestr)) {
            showToast("银行卡类型不能为空");
            return false;
        } else if (StringUtil.isNullOrEmpty(banknum)) {
            showToast("银行卡号不能为空");
            return false;
        } else if (StringUtil.isNullOrEmpty(username)) {
            showToast("姓名不能为空");
            return false;
        } else if (StringUtil.isNullOrEmpty(idcard)) {
            showToast("身份证号不能为空");
            return false;
        } else if (banktype.equals("2") && StringUtil.isNullOrEmpty(termofvalidity)) {
            showToast("银行卡有效期不能为空");
            return false;
        } else if (banktype.equals("2") && StringUtil.isNullOrEmpty(safetycode)) {
            showToast("银行卡安全码不能为空");
            return false;
        }
        return true;
    }


}
