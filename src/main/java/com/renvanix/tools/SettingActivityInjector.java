/*
 * Injects a SettingActivity in one of two ways: through the application component, or through two
 * static setters that each assign one field directly.
 */
package com.renvanix.tools;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.renvanix.tools.model.InstagramModelDaoSession;

import dagger.MembersInjector;

/**
 * Assigns injected dependencies straight to the activity fields.
 */
public final class SettingActivityInjector implements MembersInjector<SettingActivity> {
    @Override
    public void injectMembers(SettingActivity instance) {
        // Depends on MyApp.onCreate having built the component, and does not go through the
        // setters below.
        MyApp.getInstance().getAppComponent().inject(instance);
    }

    public static void injectAnalytics(SettingActivity instance, FirebaseAnalytics analytics) {
        instance.analytics = analytics;
    }

    public static void injectDatabase(SettingActivity instance, InstagramModelDaoSession database) {
        instance.database = database;
    }
}
