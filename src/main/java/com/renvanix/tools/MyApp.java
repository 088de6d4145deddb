/*
 * Keeps the running Application in a static field and builds the Dagger AppComponent from an
 * AppModule in onCreate. Activities reach the component through getInstance.
 */
package com.renvanix.tools;

import android.app.Application;
import android.graphics.Typeface;

import com.renvanix.tools.di.AppComponent;
import com.renvanix.tools.di.AppModule;
import com.renvanix.tools.di.DaggerAppComponent;

/**
 * Application: builds the injection component once and gives the title bars their typeface.
 */
public class MyApp extends Application {
    private static MyApp instance;
    private AppComponent appComponent;

    public static MyApp getInstance() {
        // Returns null until onCreate has run.
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public static Typeface getTypeface() {
        // Creates a new bold sans-serif-medium Typeface on every call.
        return Typeface.create("sans-serif-medium", Typeface.BOLD);
    }
}
