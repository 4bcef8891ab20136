package com.lanrerix.client.component;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.Base64;

import com.lanrerix.platform.utils.DateUtil;
import com.lanrerix.platform.utils.PayResult;
import com.lanrerix.platform.utils.security.RSAUtils;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Calendar;

import javax.crypto.Cipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The utils' branches the screens show or send. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the parts alone, without the app's start
public class FrameworkUtilsTest {

    @Test
    public void callTimeAndCallLogDatesPickTheirFormat() {
        assertEquals("00:59", DateUtil.formatRemainTime(59999));
        assertEquals("1:01:01", DateUtil.formatRemainTime(3661000));
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 5);
        assertEquals("00:05", DateUtil.getShortDate(c.getTimeInMillis()));
        c.add(Calendar.DAY_OF_YEAR, -1);
        // on 1 January yesterday is last year
        String yesterday = c.get(Calendar.DAY_OF_YEAR) == c.getActualMaximum(Calendar.DAY_OF_YEAR)
                ? DateUtil.getStringTime(c.getTimeInMillis(), "yyyy-MM-dd") : "昨天 00:05";
        assertEquals(yesterday, DateUtil.getShortDate(c.getTimeInMillis()));
        c.set(2001, Calendar.MARCH, 4);
        assertEquals("2001-03-04", DateUtil.getShortDate(c.getTimeInMillis()));
    }

    @Test
    public void alipayResultIsSplitIntoStatusAndResult() {
        PayResult r = new PayResult("resultStatus={9000};memo={};result={partner=\"1\"&success=\"true\"}");
        assertEquals("9000", r.getResultStatus());
        assertEquals("partner=\"1\"&success=\"true\"", r.getResult());
    }

    @Test
    public void rsaEncryptsCardDataLongerThanOneBlock() throws Exception {
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(1024);
        KeyPair pair = g.generateKeyPair();
        String key = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
        byte[] data = "mobile=13800000000&card_id=6222020200000000000&number=110101199001010000&card_holder=张三&valid_date=0130&cvv2=123&bank=中国工商银行"
                .getBytes("UTF-8"); // over 117 bytes: two blocks
        byte[] sealed = Base64.decode(RSAUtils.encryptDataByPublicKey(data, RSAUtils.keyStrToPublicKey(key)), Base64.DEFAULT);
        assertEquals(256, sealed.length);
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        byte[] first = c.doFinal(sealed, 0, 128), second = c.doFinal(sealed, 128, 128);
        byte[] all = new byte[first.length + second.length];
        System.arraycopy(first, 0, all, 0, first.length);
        System.arraycopy(second, 0, all, first.length, second.length);
        assertArrayEquals(data, all);
    }
}
