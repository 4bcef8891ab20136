package com.lanrerix.jobs.distribution;

import com.lanrerix.client.ui.distribution.BeDistributor;
import com.lanrerix.client.ui.distribution.DistributorCashRecords;
import com.lanrerix.client.ui.distribution.MyAccomplishments;
import com.lanrerix.start.AppDriver;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.robolectric.shadows.ShadowToast;

/** Shared steps of the distribution job tests. */
final class Dist {
    static final String PROMOTER = "13800000030";
    static final String CUSTOMER = "13800000031";
    /** The promoter's seeded row in the stand-in's data file. */
    static final String PROMOTER_ROW = "\"realname\": \"赵推广\", \"vip_grade\": \"1\"";
    /** The promoter with 100.00 of commission and one bank account (id 900) at the stand-in. */
    static final String[] EARNED = { PROMOTER_ROW, PROMOTER_ROW + ", \"commission\": \"100.00\"",
            "\"users\": [", "\"accounts\": [{\"id\": \"900\", \"owner\": \"user:13800000030\", \"account_type\": \"1\", "
                    + "\"account_no\": \"6222020200112233\", \"account_name\": \"工商银行\", \"realname\": \"赵推广\"}],\n  \"users\": [" };

    private Dist() {
    }

    /**
     * Lets the next stand-in start from the seed data with these replacements (pairs: text, new
     * text), through its backend.data setting; none restores the plain seed.
     */
    static void seed(String... pairs) throws Exception {
        System.clearProperty("backend.data");
        if (pairs.length == 0) {
            return;
        }
        String data = Files.readString(Paths.get("stubs/backend/backend-data.json"));
        for (int i = 0; i < pairs.length; i += 2) {
            if (!data.contains(pairs[i])) {
                throw new IllegalStateException("seed data lacks " + pairs[i]);
            }
            data = data.replace(pairs[i], pairs[i + 1]);
        }
        Path file = Files.createTempFile("backend-data", ".json");
        file.toFile().deleteOnExit();
        Files.writeString(file, data);
        System.setProperty("backend.data", file.toString());
    }

    /** Starts the app, logs in and declines the offered update: the main screen. */
    static AppDriver logIn(String phone) throws Exception {
        // The screens' static parameters start as in a fresh process (earlier tests share the class loader).
        BeDistributor.currentgrade = null;
        DistributorCashRecords.aiptype = "";
        MyAccomplishments.num = 0;
        AppDriver d = new AppDriver();
        d.logIn(phone);
        return d;
    }

    /** Logs in and opens 我的 → 分销中心. */
    static AppDriver home(String phone) throws Exception {
        AppDriver d = logIn(phone);
        d.tap("我的");
        d.tap("分销中心");
        return d;
    }

    /** Closes the app and gives back the plain seed. */
    static void close(AppDriver d) throws Exception {
        if (d != null) {
            d.close();
        }
        seed();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
