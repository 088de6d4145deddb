/*
 * Member injector for PhotoItemFragment. injectMembers hands the instance to the app component,
 * while the two static methods write the analytics instance and the DAO session straight into the
 * fragment's package-private fields.
 */
package com.renvanix.tools.media;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.renvanix.tools.MyApp;
import com.renvanix.tools.model.InstagramModelDaoSession;

import dagger.MembersInjector;

public final class PhotoItemFragmentInjector implements MembersInjector<PhotoItemFragment> {
    @Override
    public void injectMembers(PhotoItemFragment instance) {
        MyApp.getInstance().getAppComponent().inject(instance);
    }

    public static void injectAnalytics(PhotoItemFragment instance, FirebaseAnalytics analytics) {
        instance.analytics = analytics;
    }

    public static void injectDaoSession(PhotoItemFragment instance, InstagramModelDaoSession daoSession) {
        instance.daoSession = daoSession;
    }
}
