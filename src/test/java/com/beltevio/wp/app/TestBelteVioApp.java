package com.beltevio.wp.app;

import com.beltevio.framework.ui.activity.BaseAppCompatActivity;
import com.beltevio.wp.database.DatabaseHelper;
import com.beltevio.wp.database.GlobalKvStore;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * The manifest's Application as Robolectric starts it (it takes the "Test" class beside it): each
 * test starts the app afresh in one JVM, so the singletons the last start made (the default
 * EventBus, the database and its key-value store, the current screen) go first.
 */
public class TestBelteVioApp extends BelteVioApp {

    @Override
    public void onCreate() {
        try {
            // Each field is a static singleton. If one is left set, the next test reuses an
            // EventBus with old subscribers and a database tied to the previous application.
            for (Field f : new Field[] {EventBus.class.getDeclaredField("defaultInstance"),
                    DatabaseHelper.class.getDeclaredField("instance"), GlobalKvStore.class.getDeclaredField("instance"),
                    BaseAppCompatActivity.class.getDeclaredField("instance")}) {
                f.setAccessible(true);
                // The fields are static, so the instance argument is null.
                f.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            // A renamed field stops every test at start rather than letting state carry over.
            throw new IllegalStateException(e);
        }
        // Cleared before super.onCreate(), so the app's start builds fresh instances.
        super.onCreate();
    }
}
