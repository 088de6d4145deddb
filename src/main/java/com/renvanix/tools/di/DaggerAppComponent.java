/*
 * Implements AppComponent by wiring two lazily built providers, a database session and analytics,
 * into the six injectable types. A Builder supplies the required AppModule, and the constructor
 * creates the providers. Each public inject method delegates to a private helper that assigns
 * fields through that type's injector class. All objects injected by one component instance
 * therefore share the same session and analytics object. Neither is built until the first
 * injection that needs it.
 */
package com.renvanix.tools.di;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.renvanix.tools.MainActivity;
import com.renvanix.tools.MainActivityMembersInjector;
import com.renvanix.tools.PlayerActivity;
import com.renvanix.tools.PlayerActivityInjector;
import com.renvanix.tools.SettingActivity;
import com.renvanix.tools.SettingActivityInjector;
import com.renvanix.tools.adapter.MediaAdapter;
import com.renvanix.tools.adapter.MediaAdapterInjector;
import com.renvanix.tools.media.MediaGridFragment;
import com.renvanix.tools.media.MediaGridFragmentInjector;
import com.renvanix.tools.media.PhotoItemFragment;
import com.renvanix.tools.media.PhotoItemFragmentInjector;
import com.renvanix.tools.model.InstagramModelDaoSession;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  /**
   * The first get opens the database through AppModule; every later get returns that same session.
   */
  private Provider<InstagramModelDaoSession> databaseProvider;

  /**
   * The first get calls FirebaseAnalytics.getInstance through AppModule; later gets return the
   * stored instance.
   */
  private Provider<FirebaseAnalytics> analyticsProvider;

  /**
   * Private, so instances come only from Builder.build after its module check.
   */
  private DaggerAppComponent(AppModule appModuleParam) {
    initialize(appModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Both factories are wrapped by DoubleCheck.provider, and every injection below reads from these wrapped
   * providers.
   */
  private void initialize(final AppModule appModuleParam) {
    this.databaseProvider = DoubleCheck.provider(DatabaseFactory.create(appModuleParam));
    this.analyticsProvider = DoubleCheck.provider(AnalyticsFactory.create(appModuleParam));
  }

  /**
   * PhotoItemFragment receives analytics, then the DAO session; the first get of either one may
   * build it at this point.
   */
  private PhotoItemFragment injectBaseFragment(PhotoItemFragment instance) {
    PhotoItemFragmentInjector.injectAnalytics(instance, analyticsProvider.get());
    PhotoItemFragmentInjector.injectDaoSession(instance, databaseProvider.get());
    return instance;
  }

  private SettingActivity injectSettingActivity(SettingActivity instance) {
    SettingActivityInjector.injectDatabase(instance, databaseProvider.get());
    SettingActivityInjector.injectAnalytics(instance, analyticsProvider.get());
    return instance;
  }

  /**
   * MediaGridFragment receives only the DAO session, so this path never touches analyticsProvider.
   */
  private MediaGridFragment injectMediaGridFragment(MediaGridFragment instance) {
    MediaGridFragmentInjector.injectDaoSession(instance, databaseProvider.get());
    return instance;
  }

  /**
   * MainActivity's injector receives the database session through injectMainModel, then analytics.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivityMembersInjector.injectMainModel(instance, databaseProvider.get());
    MainActivityMembersInjector.injectAnalytics(instance, analyticsProvider.get());
    return instance;
  }

  private PlayerActivity injectPlayerActivity(PlayerActivity instance) {
    PlayerActivityInjector.injectAnalytics(instance, analyticsProvider.get());
    PlayerActivityInjector.injectDatabase(instance, databaseProvider.get());
    return instance;
  }

  /**
   * MediaAdapter receives only analytics. Because the adapter injects itself in its constructor,
   * the first adapter built may be what creates the analytics instance.
   */
  private MediaAdapter injectMediaAdapter(MediaAdapter instance) {
    MediaAdapterInjector.injectAnalytics(instance, analyticsProvider.get());
    return instance;
  }

  @Override
  public void inject(PhotoItemFragment item) {
    injectBaseFragment(item);
  }

  @Override
  public void inject(MediaGridFragment item) {
    injectMediaGridFragment(item);
  }

  @Override
  public void inject(MediaAdapter item) {
    injectMediaAdapter(item);
  }

  @Override
  public void inject(MainActivity item) {
    injectMainActivity(item);
  }

  @Override
  public void inject(PlayerActivity item) {
    injectPlayerActivity(item);
  }

  @Override
  public void inject(SettingActivity item) {
    injectSettingActivity(item);
  }

  /**
   * Collects the AppModule before build; it is the only way to obtain a DaggerAppComponent.
   */
  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    public AppComponent build() {
      // Throws IllegalStateException when appModule was never called, so a component never exists
      // without its module.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new DaggerAppComponent(appModule);
    }

    public Builder appModule(AppModule appModule) {
      // A null module is rejected here at once with a NullPointerException. Calling this twice
      // keeps the last module.
      Preconditions.checkNotNull(appModule);
      this.appModule = appModule;
      return this;
    }
  }
}
