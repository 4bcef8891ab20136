/*
 * Runs the second step of shop registration: it collects a password, a shop name, a two-level
 * business category, a city and an address, then submits them through IUserLogic. onCreate wires
 * the views and asks the logic layer for the category list. handleStateMessage receives that list,
 * keeps it in BCategory and builds the top-level name and id arrays. Tapping the class field opens
 * a two-wheel popup that derives child categories from BCategory and records the chosen id in
 * last_id. The next button runs checkinfo and then the submit request, and a successful reply
 * opens Register_shop_photoinfo and closes this screen.
 */
package com.lanrerix.client.ui.registershop;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.WheelVerticalView;
import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.numberpicker.CityPicker;
import com.lanrerix.client.component.widget.ClearEditText;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.registershop.data.BCategoryDetail;
import com.lanrerix.platform.request.registershop.data.BCategoryResult;
import com.lanrerix.platform.request.registershop.data.Step1Result;
import com.lanrerix.platform.utils.Base64_change;
import com.lanrerix.platform.utils.DensityUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class Register_shop_second extends BaseActivity implements View.OnClickListener{

    /**
     * Root view used as the anchor when the category popup is shown.
     */
    private View parent;
    private TextView tv_shop_class,tv_shop_city,tv_dsc;
    private ClearEditText tv_shop_name,tv_shop_address,tv_shop_psw,tv_shop_psw_again;
    private TextView tv_login_phone;
    private Button btn_next;
    /**
     * Filled from the input fields by checkinfo; the next-button branch of onClick reads them
     * right after that call.
     */
    private String shop_class,shop_city,shop_address,phone,psw,psw_again,shop_name;
    /**
     * Screen size in pixels, read once in onCreate; the popup uses the full width and half the
     * height.
     */
    private int width,height;
    /**
     * shopclass and shopclassindex are parallel arrays built by initcategory, so the name at index
     * i belongs to the id at index i.
     */
    private String[] shopclass;
    private String[] shopclassindex;
    /**
     * Child names and ids of the currently selected top-level category, rebuilt each time the
     * first wheel changes.
     */
    private String[] secondclass;
    private String[] secondclassindex;
    /**
     * last_id is the category id sent on submit: it takes the top-level id first and is replaced
     * by a child id whenever the chosen top level has children.
     */
    private String shopclassindex_selected,last_id,last_classname;//最后选择的id，
    /**
     * secondcount is the length of secondclass; select_shopclass is the position the first wheel
     * starts at.
     */
    private int secondcount,select_secondclass,select_shopclass;
    private IUserLogic mUserLogic;
    private CityPicker citypicker;
    /**
     * Flat list of both category levels; top-level entries have parent_id "0" and children point
     * to their parent's id.
     */
    private ArrayList<BCategoryDetail> BCategory = new ArrayList<BCategoryDetail>();
    private ArrayList<BCategoryDetail>  newList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_shop_second);
        parent = findViewById(R.id.root);
        View backView = findViewById(R.id.left_ll);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(this);
        TextView tv_title = (TextView) findViewById(R.id.center);
        tv_title.setText("完善资料");
        tv_title.setVisibility(View.VISIBLE);
        width = getResources().getDisplayMetrics().widthPixels;
        height = getResources().getDisplayMetrics().heightPixels;
        tv_login_phone = (TextView) findViewById(R.id.tv_login_phone);
        tv_shop_psw = (ClearEditText) findViewById(R.id.tv_shop_psw);
        tv_shop_psw_again = (ClearEditText) findViewById(R.id.tv_shop_psw_again);
        tv_shop_name = (ClearEditText) findViewById(R.id.tv_shop_name);
        tv_shop_address = (ClearEditText) findViewById(R.id.tv_shop_address);
        tv_shop_class = (TextView)findViewById(R.id.tv_shop_class);
        tv_shop_city = (TextView) findViewById(R.id.tv_shop_city);
        tv_shop_class.setOnClickListener(this);
        tv_shop_city.setOnClickListener(this);
        btn_next = (Button) findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);
        // Starts disabled; only the address watcher below enables it.
        btn_next.setEnabled(false);
        tv_login_phone.setText(PlatformConfig.getString("user_phoneno"));
        // Any edit to the address, even one that clears it, enables and recolours the button; the
        // real validation waits for checkinfo.
        tv_shop_address.addTextChangedListener(new TextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                btn_next.setBackgroundColor(getResources().getColor(R.color.red));
                btn_next.setEnabled(true);
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

        });

        // Uses mUserLogic, which initLogics must already have set; the reply comes back as a
        // message to handleStateMessage.
        mUserLogic.requestBusineseCategory();
    }

    @Override
    protected void initLogics() {
        super.initLogics();
        this.mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
    }

    @Override
    protected void handleStateMessage(Message msg) {
        super.handleStateMessage(msg);
        switch (msg.what){
            // Reply carrying the category list as a BCategoryResult.
            case 268435562:
                BCategoryResult mResult = (BCategoryResult) msg.obj;
                if(mResult.code==1){
                    // BCategory is replaced only on code 1, while initcategory below runs on the
                    // returned list either way.
                    BCategory = mResult.BcategorydetailList;
                }
                initcategory(mResult.BcategorydetailList);
                break;
            // Reply to the submit request, carrying a Step1Result.
            case 268435564:
                Step1Result mResult2 = (Step1Result) msg.obj;
                Log.i("tag22", "=======>" + mResult2.code + mResult2.msg);
                if (mResult2.code == 1) {
                	// The protocol URL goes into a static field of the next activity before it
                	// starts, so that screen can read it when it opens.
                	Register_shop_photoinfo.protocol_URL =  mResult2.open_store_protocol;
                    startActivity(new Intent(Register_shop_second.this, Register_shop_photoinfo.class));
                    // Finishing removes this step from the back stack once registration moves on.
                    this.finish();
                }else{
                    showToast(mResult2.msg);
                }
                break;
        }
    }
    private void initcate(ArrayList<BCategoryDetail> list){
        newList = new ArrayList<BCategoryDetail>();
        newList.clear();
        newList = list;
    }
    /**
     * Uses two passes, first counting the entries with parent_id "0" to size the arrays and then
     * filling them in list order. For example, [A(parent 0), A1(parent A), B(parent 0)] gives
     * shopclass [A, B].
     */
    private void initcategory(ArrayList<BCategoryDetail> list){
        int orderCount = 0,i = 0;
        for(BCategoryDetail orderBean : list){
            if(orderBean.parent_id.equals("0")){
                orderCount++;
            }
        }
        shopclass = new String[orderCount];
        shopclassindex = new String[orderCount];
        for(BCategoryDetail orderBean : list){
            if(orderBean.parent_id.equals("0")){
                shopclass[i] =orderBean.categoryname;
                shopclassindex[i] =orderBean.id;
                i++;
            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_next:
                // checkinfo refreshes the string fields from the views, so the request below uses
                // the current input.
                if (checkinfo()){
                    // Phone and password are sent unchanged; shop name, city and address are sent
                    // as Base64 of their bytes in the platform default charset.
                    mUserLogic.requestUserdataStep1(phone,psw, Base64_change.encode(shop_name.getBytes()),last_id,Base64_change.encode(shop_city.getBytes()),Base64_change.encode(shop_address.getBytes()));
                }
                break;
            case R.id.left_ll:
                this.finish();
                break;
            case R.id.tv_shop_class:
                // A new popup is built on every tap, so it always reflects the current category
                // arrays.
                createShopClassWindow().showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, -height);
                break;
            case R.id.tv_shop_city:
                ShowDialog();
                // Hides the soft keyboard that may still be open from an edit field.
                hideIM(tv_shop_city);
                break;
            default:
                break;
        }
    }
    /**
     * Checks run in a fixed order (password, name, class, city, address, then password match), and
     * the first failure shows its message and returns false. Values are trimmed first, so input
     * made only of spaces counts as empty.
     */
    private boolean checkinfo(){
        phone = tv_login_phone.getText().toString().trim();
        psw = tv_shop_psw.getText().toString().trim();
        psw_again = tv_shop_psw_again.getText().toString().trim();
        shop_name = tv_shop_name.getText().toString().trim();
        shop_class = tv_shop_class.getText().toString().trim();
        shop_city = tv_shop_city.getText().toString().trim();
        shop_address = tv_shop_address.getText().toString().trim();
        if(StringUtil.isNullOrEmpty(psw)){
            showToast(R.string.psw_illegal);
            return false;
        }
        if(StringUtil.isNullOrEmpty(shop_name)){
            showToast("店铺名称不能为空");
            return false;
        }
        if(StringUtil.isNullOrEmpty(shop_class)){
            showToast("行业分类不能为空");
            return false;
        }
        if(StringUtil.isNullOrEmpty(shop_city)){
            showToast("省市不能为空");
            return false;
        }
        if(StringUtil.isNullOrEmpty(shop_address)){
            showToast("店铺地址不能为空");
            return false;
        }
        if(!psw.equals(psw_again)){
            showToast("两次输入的密码不致，请确认");
            return false;
        }
        return true;
    }
    /**
     * 创建选择分类的浮动窗口
     */
    private PopupWindow createShopClassWindow() {
        final PopupWindow window = new PopupWindow(Register_shop_second.this);
        final View view = View.inflate(this, R.layout.woda_layout, null);
        window.setContentView(view);
        window.setBackgroundDrawable(null);
        window.setWidth(width);
        window.setHeight(height/2);
        window.setFocusable(true);
        window.setTouchable(true);
        window.setOutsideTouchable(true);
        String bcate = tv_shop_class.getText().toString();
        // Starts the first wheel at the entry matching the field's current text, as found by
        // StringUtil.getIndex.
        select_shopclass = StringUtil.getIndex(shopclass,bcate);
        final  WheelVerticalView wheelSex = (WheelVerticalView) view.findViewById(R.id.wv_class_top);
        wheelSex.setVisibleItems(3);
        wheelSex.setSelectionDivider(new ColorDrawable(getResources().getColor(R.color.blue)));
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this,shopclass);
        adapter.setTextSize(DensityUtil.dip2px(this,9));
        adapter.setTextTypeface(Typeface.DEFAULT);
        wheelSex.setViewAdapter(adapter);//给选择器设置数据
        wheelSex.setCurrentItem(select_shopclass);//默认选项
        // Each scroll of the top wheel records the top-level id and name, then rebuilds the child
        // wheel for that parent.
        wheelSex.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                last_id =  shopclassindex[wheelSex.getCurrentItem()];
                last_classname = shopclass[wheelSex.getCurrentItem()];
                tv_shop_class.setText(last_classname);
                // Uses the same count-then-fill scheme as initcategory, but keeps only entries
                // whose parent_id equals the selected top-level id.
                secondcount = 0;
                int i = 0;
                for (BCategoryDetail bd : BCategory) {
                    if(!bd.parent_id.equals("0")){
                        if(bd.parent_id.equals(shopclassindex[wheelSex.getCurrentItem()])){
                            secondcount++;
                        }
                    }
                }
                secondclass = new String[secondcount];
                secondclassindex = new String[secondcount];
                for (BCategoryDetail bd : BCategory) {
                    if (!bd.parent_id.equals("0")) {
                        if (bd.parent_id.equals(shopclassindex[wheelSex.getCurrentItem()])) {
                            secondclass[i] = bd.categoryname;
                            secondclassindex[i] = bd.id;
                            i++;
                        }
                    }
                }
                final  WheelVerticalView wv_class_second = (WheelVerticalView) view.findViewById(R.id.wv_class_second);
                wv_class_second.setVisibleItems(3);
                wv_class_second.setSelectionDivider(new ColorDrawable(getResources().getColor(R.color.blue)));
                // The child wheel gets a fresh adapter on every top-level change and resets to its
                // first item.
                ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(view.getContext(),secondclass);
                adapter.setTextSize(DensityUtil.dip2px(view.getContext(),9));
                adapter.setTextTypeface(Typeface.DEFAULT);
                wv_class_second.setViewAdapter(adapter);//给选择器设置数据
                wv_class_second.setCurrentItem(0);//默认选项
                // When the top level has no children, last_id and the field keep the top-level
                // values. Otherwise the first child wins: for a parent with children X and Y,
                // last_id becomes X's id and the field shows X.
                if(secondcount>0){
                    last_id =  secondclassindex[wv_class_second.getCurrentItem()];
                    last_classname = secondclass[wv_class_second.getCurrentItem()];
                }
                tv_shop_class.setText(last_classname);
                // Scrolling the child wheel updates last_id and the field text to the child under
                // the selection.
                wv_class_second.addChangingListener(new OnWheelChangedListener() {
                    @Override
                    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                        if(secondcount>0){
                            last_id =  secondclassindex[wv_class_second.getCurrentItem()];
                            last_classname = secondclass[wv_class_second.getCurrentItem()];
                        }
                        tv_shop_class.setText(last_classname);
                    }
                });
            }
        });
        // The choice is already written while scrolling, so OK only closes the popup.
        view.findViewById(R.id.button_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        return window;
    }
    /**
     * Shows the CityPicker in a bottom dialog.
     */
    private void ShowDialog() {
        LayoutInflater inflater = getLayoutInflater();
        final View castView = inflater.inflate(R.layout.shengjiliandong, null);
        final Dialog dialog =new Dialog(this, R.style.Translucent_NoTitle);
        dialog.setContentView(castView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        citypicker = (CityPicker) castView.findViewById(R.id.citypicker);
        TextView ttxt = (TextView) castView.findViewById(R.id.ttxt);
        ttxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only this tap copies the picked city into the field; closing the dialog by
                // touching outside leaves the field unchanged.
                tv_shop_city.setText(citypicker.getCity_string());
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // A y offset equal to the display height places the dialog at the bottom edge.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
    /**
     * Does nothing while the view has no window token, and logs instead of throwing if the input
     * method call fails.
     */
    private void hideIM(View edt) {
        try {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            IBinder windowToken = edt.getWindowToken();
            if (windowToken != null) {
                im.hideSoftInputFromWindow(windowToken, 0);
            }
        } catch (Exception e) {
            Log.i("tag","键盘异常");
        }

    }
}
