package com.lanrerix.jobs.account;

import static com.lanrerix.jobs.account.Account.ask;
import static com.lanrerix.jobs.account.Account.canLogIn;
import static com.lanrerix.jobs.account.Account.tap;
import static com.lanrerix.jobs.account.Account.toast;
import static com.lanrerix.start.AppDriver.printed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.lanrerix.client.ui.MainActivity;
import com.lanrerix.client.ui.login.QuickRechargeActivity;
import com.lanrerix.client.ui.login.VerificationActivity;
import com.lanrerix.client.ui.setting.ChangePswActivity;
import com.lanrerix.shop5_sm8834_2.R;
import com.lanrerix.start.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules and refusals the account jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @After
    public void closeTheApp() {
        Account.close();
    }

    @Test
    public void logInChecksThePhoneAndPasswordThenNamesAnUnknownPhone() throws Exception {
        AppDriver d = Account.logIn("1380000", "123456");
        assertEquals("手机号码格式不正确", toast());
        d.fill("user_login_phonestr", "13800000099");
        d.fill("user_login_pwd", "");
        tap(d, "登录");
        assertEquals("请输入6至16位密码", toast());
        d.fill("user_login_pwd", "123456");
        tap(d, "登录");
        assertEquals("手机号不存在", toast());
    }

    @Test
    public void registerRefusesAWrongCodeAndARegisteredPhone() throws Exception {
        AppDriver d = Account.launch();
        d.tap("立即体验");
        d.tap("注册");
        d.fill("user_register_phone", "13912340000");
        d.fill("user_register_pwd", "abc123");
        tap(d, "注册");
        assertEquals("验证码不能为空", toast());
        tap(d, "获取验证码");
        d.fill("user_code", "1");
        AppDriver.failOnce("webapi.php:register");
        tap(d, "注册");
        assertEquals("注册失败", toast());
        tap(d, "注册");
        assertEquals("验证码错误", toast());
        d.fill("user_register_phone", "13800000031");
        tap(d, "注册");
        assertEquals("该手机号已注册", toast());
    }

    @Test
    public void verificationScreenWantsTheTextedCode() throws Exception {
        Account.backend();
        ask("act=send_valid_code&phone=13912340001");
        Intent i = new Intent().putExtra(VerificationActivity.PHONE, "13912340001")
                .putExtra(VerificationActivity.PASSWORD, "abc123");
        VerificationActivity a = Account.build(VerificationActivity.class, i);
        a.findViewById(R.id.verification_btn).performClick();
        assertEquals("请输入验证码", toast());
        ((EditText) a.findViewById(R.id.verification_et)).setText("1");
        a.findViewById(R.id.verification_btn).performClick();
        Account.await(() -> "验证码错误".equals(toast()));
        assertEquals("验证码错误", toast());
        ((EditText) a.findViewById(R.id.verification_et)).setText(printed("验证码 手机 13912340001 类型 : (\\d+)"));
        a.findViewById(R.id.verification_btn).performClick();
        Account.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(canLogIn("13912340001", "abc123"));
    }

    @Test
    public void quickRechargeRefusesAUsedOrWrongCard() throws Exception {
        AppDriver d = Account.launch();
        Account.open(d, QuickRechargeActivity.class);
        d.fill("user_quick_number", "13800000031");
        tap(d, "立即充值");
        assertEquals("请输入卡号", toast());
        d.fill("user_quick_ka", "880005");
        d.fill("user_quick_mima", "555555");
        tap(d, "立即充值");
        assertEquals("该卡已被使用", toast());
        d.fill("user_quick_ka", "880001");
        d.fill("user_quick_mima", "000000");
        tap(d, "立即充值");
        assertEquals("卡号或密码错误", toast());
    }

    @Test
    public void findPasswordWantsARegisteredPhone() throws Exception {
        AppDriver d = Account.launch();
        d.tap("立即体验");
        d.tap("登录");
        d.tap("忘记密码？");
        d.fill("user_find_phone", "1390000");
        tap(d, "找回密码");
        assertEquals("手机号码格式不正确", toast());
        d.fill("user_find_phone", "13900000000");
        tap(d, "找回密码");
        assertEquals("该手机号尚未注册", toast());
    }

    @Test
    public void changePasswordRefusesAWrongOldPassword() throws Exception {
        AppDriver d = Account.launch();
        Account.open(d, ChangePswActivity.class);
        tap(d, "确认修改");
        assertEquals("请输入手机号码", toast());
        d.fill("changepsw_phone", "13800000031");
        d.fill("password_old", "111111");
        d.fill("password_new", "888888");
        tap(d, "确认修改");
        assertEquals("原密码错误", toast());
        assertTrue(canLogIn("13800000031", "123456"));
    }
}
