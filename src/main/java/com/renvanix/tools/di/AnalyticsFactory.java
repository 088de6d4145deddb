/*
 * Dagger factory that makes FirebaseAnalytics from AppModule. get calls the static proxy, which
 * invokes provideAnalytics and throws a NullPointerException with the given message if the module
 * returns null. DaggerAppComponent wraps this factory, so the module method runs on first use
 * only.
 */
package com.renvanix.tools.di;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsFactory implements Factory<FirebaseAnalytics> {
  private final AppModule module;

  public AnalyticsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FirebaseAnalytics get() {
    return proxyProvideAnalytics(module);
  }

  public static AnalyticsFactory create(AppModule module) {
    return new AnalyticsFactory(module);
  }

  public static FirebaseAnalytics proxyProvideAnalytics(AppModule instance) {
    final FirebaseAnalytics analytics = instance.provideAnalytics();
    Preconditions.checkNotNull(analytics, "Cannot return null from a non-@Nullable @Provides method");
    return analytics;
  }
}
