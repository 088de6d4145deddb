package com.renvanix.tools;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.renvanix.tools.model.InstagramModelDaoSession;

import d.b_2;

/**
 * Assigns injected dependencies straight to the activity fields.
 */
public final class MainActivityMembersInjector implements b_2<MainActivity> {
    public static void injectMainModel(MainActivity instance, InstagramModelDaoSession mainModel) {
        instance.database = mainModel;
    }

    public static void injectAnalytics(MainActivity instance, FirebaseAnalytics analytics) {
        instance.analytics = analytics;
    }
}
