package com.lanrerix.start;

import android.app.Activity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app in Robolectric against the backend stand-in. Steps come from the system
 * property "steps", separated by ";": "tap:LABEL" taps the view showing LABEL, "click:ID" clicks
 * the view with that id name, "fill:ID=VALUE" fills the field with that id name. Each screen's texts are printed and the last one is saved as
 * target/screen-N.png. See README for the command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    @Test
    public void run() throws Exception {
        AppDriver driver = new AppDriver();
        driver.launch();
        show(driver, 0);
        String steps = System.getProperty("steps", "");
        int n = 0;
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.startsWith("tap:")) {
                driver.tap(step.substring(4));
                show(driver, ++n);
            } else if (step.startsWith("click:")) {
                driver.click(step.substring(6));
                show(driver, ++n);
            } else if (step.startsWith("fill:")) {
                String[] kv = step.substring(5).split("=", 2);
                driver.fill(kv[0], kv.length > 1 ? kv[1] : "");
                System.out.println("[start] filled " + kv[0]);
            }
        }
    }

    private static void show(AppDriver driver, int n) throws Exception {
        Activity a = driver.current();
        File png = new File("target/screen-" + n + ".png");
        driver.screenshot(png);
        System.out.println("[start] screen " + n + ": " + a.getClass().getName() + " (" + png + ")");
        for (String text : driver.texts()) {
            System.out.println("    " + text);
        }
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppRun.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
