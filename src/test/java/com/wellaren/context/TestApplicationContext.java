package com.wellaren.context;

import com.facebook.soloader.SoLoader;

/**
 * The app as Robolectric starts it (it picks "Test" + the manifest's application class): Fresco's
 * native loader cannot load libraries here, so it runs in test mode.
 */
public class TestApplicationContext extends ApplicationContext {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
