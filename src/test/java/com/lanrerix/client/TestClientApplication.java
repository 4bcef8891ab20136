package com.lanrerix.client;

import java.io.File;

/**
 * Robolectric creates this instead of the manifest's ClientApplication (its "Test" + name rule).
 * It only gives the app a native library folder, which Robolectric leaves null and Fresco's
 * SoLoader needs, then starts ClientApplication as it is.
 */
public class TestClientApplication extends ClientApplication {
    @Override
    public void onCreate() {
        File dir = new File(getCacheDir(), "native-libs");
        dir.mkdirs();
        getApplicationInfo().nativeLibraryDir = dir.getAbsolutePath();
        super.onCreate();
    }
}
