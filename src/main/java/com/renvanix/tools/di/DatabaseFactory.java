/*
 * Dagger factory that makes the greenDAO session from AppModule. get calls the static proxy, which
 * invokes provideMediaDatabase and throws a NullPointerException if the module returns null.
 * DaggerAppComponent wraps this factory, so the database is opened only on first use.
 */
package com.renvanix.tools.di;

import com.renvanix.tools.model.InstagramModelDaoSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseFactory implements Factory<InstagramModelDaoSession> {
  private final AppModule module;

  public DatabaseFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public InstagramModelDaoSession get() {
    // Every direct call to get opens a new database session; only the component's wrapped provider
    // reuses one.
    return proxyProvideDatabase(module);
  }

  public static DatabaseFactory create(AppModule module) {
    return new DatabaseFactory(module);
  }

  public static InstagramModelDaoSession proxyProvideDatabase(AppModule instance) {
    final InstagramModelDaoSession session = instance.provideMediaDatabase();
    Preconditions.checkNotNull(session, "Cannot return null from a non-@Nullable @Provides method");
    return session;
  }
}
