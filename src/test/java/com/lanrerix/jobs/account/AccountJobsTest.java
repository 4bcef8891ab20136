package com.lanrerix.jobs.account;

import static com.lanrerix.jobs.account.Account.ask;
import static com.lanrerix.jobs.account.Account.canLogIn;
import static com.lanrerix.jobs.account.Account.tap;
import static com.lanrerix.jobs.account.Account.toast;
import static com.lanrerix.start.AppDriver.printed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.lanrerix.client.ui.MainActivity;
import com.lanrerix.client.ui.login.ChooseActivity;
import com.lanrerix.client.ui.login.GuideActivity;
import com.lanrerix.client.ui.login.LoginActivity;
import com.lanrerix.client.ui.login.QuickRechargeActivity;
import com.lanrerix.client.ui.login.RegisterActivity;
import com.lanrerix.client.ui.login.ScanChargeRegister;
import com.lanrerix.platform.base.MessageCenter;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.shop5_sm8834_2.R;
import com.lanrerix.start.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The account jobs, each from the launcher against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @After
    public void closeTheApp() {
        Account.close();
    }

    @Test
    public void firstStartShowsTheGuideOnceThenTheChoosePageLeadsToRegisterAndLogIn() throws Exception {
        AppDriver d = Account.launch();
        assertEquals(GuideActivity.class, d.current().getClass());
        d.tap("立即体验");
        assertEquals(ChooseActivity.class, d.current().getClass());
        d.tap("注册");
        assertEquals(RegisterActivity.class, d.current().getClass());
        d.tap("‹ 返回");
        d.tap("登录");
        assertEquals(LoginActivity.class, d.current().getClass());
        d = Account.restart();
        assertEquals(ChooseActivity.class, d.current().getClass());
    }

    @Test
    public void registerWithTheTextedCodeOpensTheMainScreenAndTheAccountExists() throws Exception {
        AppDriver d = Account.launch();
        d.tap("立即体验");
        d.tap("注册");
        d.fill("user_register_phone", "13912345678");
        tap(d, "获取验证码");
        d.fill("user_code", printed("验证码 手机 13912345678 类型 : (\\d+)"));
        d.fill("user_register_pwd", "abc123");
        tap(d, "注册");
        assertEquals(MainActivity.class, d.current().getClass());
        assertFalse(PlatformConfig.getString("token").isEmpty());
        assertTrue(ask("act=user&token=" + PlatformConfig.getString("token")).contains("\"mobile\":\"13912345678\""));
    }

    @Test
    public void logInRefusesAWrongPasswordThenOpensTheMainScreenAndIsRememberedAtTheNextStart() throws Exception {
        AppDriver d = Account.logIn("13800000031", "654321");
        assertEquals(LoginActivity.class, d.current().getClass());
        assertEquals("用户名或者密码错误", toast());
        d.fill("user_login_pwd", "123456");
        tap(d, "登录");
        assertEquals(MainActivity.class, d.current().getClass());
        d = Account.restart();
        assertEquals(MainActivity.class, d.current().getClass());
    }

    @Test
    public void findPasswordSendsANewOneThatLogsIn() throws Exception {
        AppDriver d = Account.launch();
        d.tap("立即体验");
        d.tap("登录");
        d.tap("忘记密码？");
        d.fill("user_find_phone", "13800000031");
        tap(d, "找回密码");
        assertEquals("发送成功", toast());
        String sent = printed("短信 13800000031: 您的新密码为 (\\d+)");
        assertTrue(canLogIn("13800000031", sent));
        assertFalse(canLogIn("13800000031", "123456"));
    }

    @Test
    public void changePasswordFromTheSettingsRetiresTheOldOne() throws Exception {
        AppDriver d = Account.logIn("13800000031", "123456");
        Account.declineUpdate(d);
        d.tap("我的");
        d.tap("设置");
        d.tap("修改密码");
        d.fill("changepsw_phone", "13800000031");
        d.fill("password_old", "123456");
        d.fill("password_new", "888888");
        tap(d, "确认修改");
        assertEquals("密码修改成功", toast());
        assertTrue(canLogIn("13800000031", "888888"));
        assertFalse(canLogIn("13800000031", "123456"));
    }

    @Test
    public void quickRechargeWithACardCreditsTheBalanceAndLogsIn() throws Exception {
        AppDriver d = Account.launch();
        Account.open(d, QuickRechargeActivity.class);
        d.fill("user_quick_number", "13800000031");
        d.fill("user_quick_ka", "880001");
        d.fill("user_quick_mima", "111111");
        tap(d, "立即充值");
        assertEquals(MainActivity.class, d.current().getClass());
        assertEquals("50.00", Account.balance("13800000031", "123456"));
    }

    @Test
    public void scanChargeRegisterPageChecksThePhoneThenChargesTheScannedCard() throws Exception {
        Account.backend();
        FragmentActivity host = Account.build(FragmentActivity.class, new Intent());
        ScanChargeRegister page = new ScanChargeRegister();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.getView().findViewById(R.id.btn_scanning).performClick();
        assertEquals("手机号码格式不正确", toast());
        ((EditText) page.getView().findViewById(R.id.et_phone)).setText("13800000031");
        page.getView().findViewById(R.id.btn_scanning).performClick();
        // the scanner's result as the page reads it (the zbar stand-in scans nothing; nothing else sends it)
        MessageCenter.getInstance().sendMessage(805306371, "880002,222222");
        Account.await(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertTrue(shadowOf(host).getNextStartedActivity().getBooleanExtra("REGISTER", false));
        assertEquals("100.00", Account.balance("13800000031", "123456"));
    }
}
