package com.lanrerix.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanrerix.client.ui.login.GuideActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start, as the README's command runs it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void aFirstRunPassesTheSplashToTheGuideWhichShowsItsTexts() throws Exception {
        AppDriver driver = new AppDriver();
        driver.launch();
        assertEquals(GuideActivity.class, driver.current().getClass());
        List<String> texts = driver.texts();
        assertTrue(texts.toString(), texts.contains("立即体验"));
    }
}
