/*
 * Shows the banks for the chosen card type and starts a payment order when the user picks one.
 * onCreate loads type "1", and the two tabs switch the type and reload the grid. A tap on a bank
 * sends a shop order through the market logic if addressid is set. Otherwise it creates a
 * standalone bank-card order. When either reply has code 1, this screen fills
 * AddBankCardActivity's static fields, including a label built from the bank name, and opens it.
 */
package com.lanrerix.client.ui.home.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.widget.ScrollGridView;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.logic.i.INewPlatFormLogic;
import com.lanrerix.client.model.BankCardModel;
import com.lanrerix.client.ui.adapter.BankCardListAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.newplatform.bank.data.BankCardListOrderResult;
import com.lanrerix.platform.request.newplatform.bank.data.BankCardListResult;
import com.lanrerix.platform.request.shopcart.order.data.SubmitOrdersItem;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class BankCardListActivity extends BaseActivity implements
        View.OnClickListener, BankCardListAdapter.OnClicklistener {
    private ScrollGridView gv_bank;
    /**
     * "1" is debit and "2" is credit. onCreate loads the list for this starting value, and the tab
     * clicks change it.
     */
    private String banktype = "1";//银行卡类型：借记卡，信用卡
    private TextView tv_debitcard;
    private TextView tv_creditcard;
    private INewPlatFormLogic iNewPlatFormLogic;
    private ArrayList<BankCardModel> banklist;
    private BankCardListAdapter cardadapter;

    // 判断普通购买还是立即购买 true 是立即购买
    public static String if_immediately_buy = "false";
    /**
     * The purchase parameters below are static and filled in by whichever screen opens this one. A
     * non-empty addressid sends bank taps down the shop-order path.
     */
    public static String addressid = "";
    public static String dispatchid;
    public static String paytypeid;
    public static String weid;
    public static String goods_num;
    public static String jifen_use;
    public static String valid_code;
    public static String commission_use;
    public static String remark;
    public static String money;
    public static String shopname;
    public static String weids;
    /**
     * Set on each bank tap and read when the order reply arrives, to build a label such as
     * "<name>（借记卡）".
     */
    private String bankname; //银行卡名字

    private IMarketLogic marketLogic;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcardlist);
        initViews();
        // This uses iNewPlatFormLogic, so initLogics must already have assigned it by the time
        // onCreate reaches this line.
        iNewPlatFormLogic.requestBankCardList(banktype);
    }

    private void initViews() {
        TextView title = (TextView) findViewById(R.id.center);
        title.setVisibility(View.VISIBLE);
        title.setText("银行卡列表");
        View left = findViewById(R.id.left_ll);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(this);

        gv_bank = (ScrollGridView) this.findViewById(R.id.gv_bank);
        tv_debitcard = (TextView) this.findViewById(R.id.tv_debitcard);
        tv_creditcard = (TextView) this.findViewById(R.id.tv_creditcard);

        tv_debitcard.setOnClickListener(this);
        tv_creditcard.setOnClickListener(this);


    }

    @Override
    protected void initLogics() {
        super.initLogics();
        iNewPlatFormLogic = LogicFactory.getLogicByClass(INewPlatFormLogic.class);
        marketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ll:
                finish();
                break;
            case R.id.tv_debitcard:
                // Each tab sets the type, swaps the two tabs' colours and backgrounds, and
                // re-requests the list. The reply then replaces the grid.
                banktype = "1";
                tv_debitcard.setTextColor(getResources().getColor(R.color.white));
                tv_debitcard.setBackgroundResource(R.drawable.txt_blue_bg_l);
                tv_creditcard.setTextColor(getResources().getColor(R.color.gray));
                tv_creditcard.setBackgroundResource(R.drawable.txt_blue_r);
                iNewPlatFormLogic.requestBankCardList(banktype);
                break;
            case R.id.tv_creditcard:
                banktype = "2";
                tv_debitcard.setTextColor(getResources().getColor(R.color.gray));
                tv_debitcard.setBackgroundResource(R.drawable.txt_blue_l);
                tv_creditcard.setTextColor(getResources().getColor(R.color.white));
                tv_creditcard.setBackgroundResource(R.drawable.txt_blue_bg_r);
                iNewPlatFormLogic.requestBankCardList(banktype);
                break;
        }

    }

    @Override
    protected void handleStateMessage(Message msg) {
        super.handleStateMessage(msg);
        switch (msg.what) {
            case 1879048237: // bank card list loaded
                BankCardListResult bankcardlistResult = (BankCardListResult) msg.obj;
                // The old adapter is dropped before the result is checked, so the grid is emptied
                // first whatever the outcome.
                cardadapter = null;
                gv_bank.setAdapter(null);
                if (bankcardlistResult.code == 1) {
                    // A null or empty list, like a failed result, leaves the grid empty, so after
                    // a tab switch the other type's banks are no longer shown.
                    if (bankcardlistResult.banklist != null && bankcardlistResult.banklist.size() > 0) {
                        cardadapter = new BankCardListAdapter(this, bankcardlistResult.banklist, this);
                        gv_bank.setAdapter(cardadapter);
                    }
                }
                break;
            case 1879048239: // bank card order created
                BankCardListOrderResult bankcardlistorderResult = (BankCardListOrderResult) msg.obj;
                if (bankcardlistorderResult.code == 1) {
                    // The order id, amount and order number come from the server's result, while
                    // the shop name and weid come from this screen's statics.
                    AddBankCardActivity.orderid = bankcardlistorderResult.id;
                    AddBankCardActivity.realpay_money = bankcardlistorderResult.realpay_money;
                    AddBankCardActivity.shopname = shopname;
                    AddBankCardActivity.ordersn = bankcardlistorderResult.ordersn;
                    AddBankCardActivity.banktype = banktype; //银行卡类型
                    AddBankCardActivity.weid = weid; //微店id
                    // The label depends on the type: bank name plus "（借记卡）" for "1", and "（信用卡）"
                    // for any other value.
                    if (banktype.equals("1")) {
                        AddBankCardActivity.banktypedesn = bankname + "（借记卡）";

                    } else
                        AddBankCardActivity.banktypedesn = bankname + "（信用卡）";
                    startActivity(new Intent(this, AddBankCardActivity.class));
                } else {
                    showToast(bankcardlistorderResult.msg);
                }
                break;
            case 1342177338: // shop order submitted
                SubmitOrdersItem submitOrdersItem = (SubmitOrdersItem) msg.obj;
                if (submitOrdersItem.code == 1) {
                    // On the shop-order path the order id comes from the reply's ids, but the
                    // amount is this screen's static money rather than a value from the server.
                    AddBankCardActivity.orderid = submitOrdersItem.ids;
                    AddBankCardActivity.realpay_money = money;
                    AddBankCardActivity.shopname = shopname;
                    AddBankCardActivity.ordersn = submitOrdersItem.ordersn;
                    AddBankCardActivity.banktype = banktype; //银行卡类型
                    AddBankCardActivity.weid = weid; //微店id
                    if (banktype.equals("1")) {
                        AddBankCardActivity.banktypedesn = bankname + "（借记卡）";

                    } else
                        AddBankCardActivity.banktypedesn = bankname + "（信用卡）";
                    startActivity(new Intent(this, AddBankCardActivity.class));
                } else {
                    showToast(submitOrdersItem.msg);
                }
                break;
        }
    }

    @Override
    public void onItemClick(BankCardModel bankcard) {
        // Stored before the request goes out so that the reply can build the label. If the user
        // taps several banks before a reply arrives, the label uses the last bank tapped.
        bankname = bankcard.name;
        if (!StringUtil.isEmpty(addressid)) {
// 判断普通购买还是立即购买 true 是立即购买
            if (if_immediately_buy.equals("true")) {
                marketLogic.requestSubmitOrders(addressid, dispatchid, "" + paytypeid,
                        weids, String.valueOf(goods_num), valid_code, commission_use,
                        remark, jifen_use, bankcard.id);

            } else {

                marketLogic.requestSubmitOrders(addressid, dispatchid, "" + paytypeid,
                        weids, "", valid_code, commission_use,
                        remark, jifen_use, bankcard.id);
            }
        } else {
            // With no address, a standalone order is created from weid, money and the tapped
            // bank's id.
            iNewPlatFormLogic.requestBankCardListOrder(weid, money, "5", bankcard.id);

        }


    }

}
