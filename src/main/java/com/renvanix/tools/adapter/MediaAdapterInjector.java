/*
 * Dagger members injector for MediaAdapter. injectMembers delegates to the app component, whose
 * generated code calls injectAnalytics to assign the adapter's package-private analytics field.
 */
package com.renvanix.tools.adapter;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.renvanix.tools.MyApp;

import dagger.MembersInjector;

public final class MediaAdapterInjector implements MembersInjector<MediaAdapter> {
  @Override
  public void injectMembers(MediaAdapter instance) {
    MyApp.getInstance().getAppComponent().inject(instance);
  }

  public static void injectAnalytics(MediaAdapter instance, FirebaseAnalytics analytics) {
    instance.analytics = analytics;
  }
}
