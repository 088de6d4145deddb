/*
 * injectMembers passes the whole activity to the application's component, which fills its injected
 * fields; the two static helpers instead set the database session or the analytics instance on the
 * activity directly.
 */
package com.renvanix.tools;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.renvanix.tools.model.InstagramModelDaoSession;

import dagger.MembersInjector;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
    @Override
    public void injectMembers(MainActivity instance) {
        MyApp.getInstance().getAppComponent().inject(instance);
    }

    public static void injectMainModel(MainActivity instance, InstagramModelDaoSession mainModel) {
        instance.database = mainModel;
    }

    public static void injectAnalytics(MainActivity instance, FirebaseAnalytics analytics) {
        instance.analytics = analytics;
    }
}
