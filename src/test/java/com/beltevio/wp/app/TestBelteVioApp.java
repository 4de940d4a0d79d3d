package com.beltevio.wp.app;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * The manifest's Application as Robolectric starts it (it takes the "Test" class beside it): each
 * test starts the app afresh in one JVM, so the default EventBus the last start installed goes first.
 */
public class TestBelteVioApp extends BelteVioApp {

    @Override
    public void onCreate() {
        try {
            Field instance = EventBus.class.getDeclaredField("defaultInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
