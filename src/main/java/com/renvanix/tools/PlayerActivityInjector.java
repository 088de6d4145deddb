/*
 * Injects a PlayerActivity in one of two ways: through the application component, or field by
 * field through two static setters that each write one field directly.
 */
package com.renvanix.tools;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.renvanix.tools.model.InstagramModelDaoSession;

import dagger.MembersInjector;

/**
 * Assigns injected dependencies straight to the activity fields.
 */
public final class PlayerActivityInjector implements MembersInjector<PlayerActivity> {
    @Override
    public void injectMembers(PlayerActivity instance) {
        // Depends on MyApp.onCreate having already built the component, and does not call the
        // static setters below.
        MyApp.getInstance().getAppComponent().inject(instance);
    }

    public static void injectAnalytics(PlayerActivity instance, FirebaseAnalytics analytics) {
        instance.analytics = analytics;
    }

    public static void injectDatabase(PlayerActivity instance, InstagramModelDaoSession database) {
        instance.database = database;
    }
}
