package com.lanrerix.jobs.distribution;

import com.lanrerix.start.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DistributionJobsTest {

    static AppDriver home(String phone) throws Exception {
        AppDriver d = new AppDriver();
        d.launch();
        d.tap("立即体验");
        d.tap("登录");
        d.fill("user_login_phonestr", phone);
        d.fill("user_login_pwd", "123456");
        d.tap("登录");
        System.out.println("### after login " + d.current() + d.texts());
        if (d.texts().contains("正在下载新版本…")) {
            d.tap("取消");
        }
        d.tap("我的");
        d.tap("分销中心");
        return d;
    }

    private static void show(AppDriver d, String what) {
        System.out.println("### " + what + " " + d.current().getClass().getSimpleName() + " toast=" + ShadowToast.getTextOfLatestToast() + " " + d.texts());
    }

    @Test
    public void explore() throws Exception {
        AppDriver d = home("13800000030");
        for (String entry : new String[] {"会员等级", "个人资料", "我的推荐", "账户流水", "提现"}) {
            try {
                d.tap(entry);
                show(d, entry);
                d.tap("‹ 返回");
            } catch (Exception e) {
                System.out.println("### " + entry + " FAILED " + e);
            }
        }
    }
}
