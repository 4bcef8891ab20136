package com.lanrerix.client.ui.login;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import cn.jpush.android.api.JPushInterface;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.Observer.CallLogObserver;
import com.lanrerix.client.component.Observer.ContactObserver;
import com.lanrerix.client.logic.db.AdDao;
import com.lanrerix.client.logic.i.IContactLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.model.AdModel;
import com.lanrerix.client.ui.MainActivity;
import com.lanrerix.client.yuntongxun.common.utils.ECPreferenceSettings;
import com.lanrerix.client.yuntongxun.common.utils.ECPreferences;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

import java.io.InvalidClassException;
import java.util.ArrayList;
import java.util.Random;

/*Logo页*/
public class LogoActivity extends BaseActivity {
    private final int MSG_CHOOSE_PAGE = 1010;
    private final int MSG_GUIDE_PAGE = 1011;
    private final int MSG_MAIN_PAGE = 1012;
    private final int REQUESTCODE_GUIDE = 10;
    private IUserLogic mUserLogic;
    private long serviceWaitTime;
    private SimpleDraweeView launcher_iv;
    private ArrayList<AdModel> adModels;
    private  CallLogObserver callLogObserver;
    private  ContactObserver contactObserver;
    private long delayTime = 1000;
    private AdModel ad = null;
    private static final int PERMISSIONS_REQUEST_READ_CONTACTS = 100;

    private static final int BAIDU_READ_PHONE_STATE = 100;

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo);
        checkState();
        initView();
    }

    private void initView() {

        launcher_iv = (SimpleDraweeView) findViewById(R.id.launcher_iv);
        adModels = AdDao.getInstance(this).getAdList(1);// 从数据库中查询

        if (adModels != null && adModels.size() > 0) {
            if (adModels.size() == 1) {
                ad = adModels.get(0);
            } else {
                Random random = new Random();
                ad = adModels.get(random.nextInt(adModels.size()));
            }
            if (ad.imgurl != null && StringUtil.isHttpUrl(ad.imgurl)) {

                ImageLoaderManager.getIntance().display(
                        this,
                        ad.imgurl,
                        launcher_iv);

            }
        }

        if (!StringUtil.isEmpty(PlatformConfig.getString("ads"))) {
            launcher_iv.setImageURI(Uri.parse(PlatformConfig.getString("ads")));

        }

    }

    @Override
    protected void handleStateMessage(Message msg) {
        super.handleStateMessage(msg);
        switch (msg.what) {
            case 268435457:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case 268435459:
                showToast(R.string.login_error);
                startActivity(new Intent(this, LoginActivity.class));
                this.finish();
                break;
            case MSG_CHOOSE_PAGE:// 选择页
                startActivity(new Intent(this, ChooseActivity.class));
                this.finish();
                break;
            case MSG_GUIDE_PAGE:// 引导页
                Intent intent = new Intent(this, GuideActivity.class);
                this.startActivityForResult(intent, REQUESTCODE_GUIDE);
                this.finish();
                break;
            case MSG_MAIN_PAGE:// 主页
                startActivity(new Intent(this, MainActivity.class));
                this.finish();
                break;
        }
    }

    @Override
    protected void initLogics() {
        super.initLogics();
        mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
    }

    /**
     * 配置当前页面的跳转逻辑
     */
    private void checkState() {
        if (PlatformConfig.getBoolean("flag_show_guidepage")) {
            getHandler().sendEmptyMessageDelayed(MSG_GUIDE_PAGE, delayTime);
        } else {
            final String mPhone = PlatformConfig.getString("user_phoneno");
            String mPassword = PlatformConfig.getString("user_password");
            if (StringUtil.isNullOrEmpty(mPhone)
                    || StringUtil.isNullOrEmpty(mPassword)) {
                getHandler().sendEmptyMessageDelayed(MSG_CHOOSE_PAGE, delayTime);
            } else {
                getHandler().sendEmptyMessageDelayed(MSG_MAIN_PAGE, delayTime);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE_GUIDE) {
            delayTime = 0;
            checkState();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void showContacts() {

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED|| ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                !=PackageManager.PERMISSION_GRANTED||
                ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION)
                !=PackageManager.PERMISSION_GRANTED||
                ActivityCompat.checkSelfPermission(this,Manifest.permission.READ_PHONE_STATE)
                !=PackageManager.PERMISSION_GRANTED||
                ActivityCompat.checkSelfPermission(this,Manifest.permission.CAMERA)
                !=PackageManager.PERMISSION_GRANTED||
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
						!= PackageManager.PERMISSION_GRANTED||ActivityCompat.checkSelfPermission(this,Manifest.permission.INTERNET)
                !=PackageManager.PERMISSION_GRANTED||
                ActivityCompat.checkSelfPermission(this,Manifest.permission.WRITE_CALL_LOG)
                !=PackageManager.PERMISSION_GRANTED||
                ActivityCompat.checkSelfPermission(this,Manifest.permission.SYSTEM_ALERT_WINDOW)
                !=PackageManager.PERMISSION_GRANTED||
                ActivityCompat.checkSelfPermission(this,Manifest.permission.WRITE_CONTACTS)
                !=PackageManager.PERMISSION_GRANTED||
                ActivityCompat.checkSelfPermission(this,Manifest.permission.READ_CALL_LOG)
                !=PackageManager.PERMISSION_GRANTED||
                ActivityCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[]{Manifest.permission.READ_CONTACTS,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.INTERNET,
                            Manifest.permission.WRITE_CALL_LOG,
                            Manifest.permission.SYSTEM_ALERT_WINDOW,
                            Manifest.permission.WRITE_CONTACTS,
                            Manifest.permission.READ_CALL_LOG,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSIONS_REQUEST_READ_CONTACTS);
            //After this point you wait for callback in onRequestPermissionsResult(int, String[], int[]) overriden method
        } else {
            LogicFactory.getLogicByClass(IContactLogic.class).loadContact();// 获取通讯录信息列表
            setChattingContactId();
        }
    }

	@RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // If request is cancelled, the result arrays are empty.
        if (requestCode == PERMISSIONS_REQUEST_READ_CONTACTS && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showContacts();
        }
    }
	
	private void setChattingContactId() {
		try {
			ECPreferences
					.savePreference(
							ECPreferenceSettings.SETTING_CHATTING_CONTACTID,
							"", true);
		} catch (InvalidClassException e) {
			e.printStackTrace();
		}
	}

}
