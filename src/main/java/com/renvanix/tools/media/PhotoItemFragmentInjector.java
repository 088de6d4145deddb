package com.renvanix.tools.media;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.renvanix.tools.model.InstagramModelDaoSession;

/**
 * Sets the analytics instance and the dao session on a PhotoItemFragment.
 */
public final class PhotoItemFragmentInjector implements d.b_2<PhotoItemFragment> {
    public static void injectAnalytics(PhotoItemFragment instance, FirebaseAnalytics analytics) {
        instance.analytics = analytics;
    }

    public static void injectDaoSession(PhotoItemFragment instance, InstagramModelDaoSession daoSession) {
        instance.daoSession = daoSession;
    }
}
