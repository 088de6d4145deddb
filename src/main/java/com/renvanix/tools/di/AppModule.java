/*
 * Builds the app's two shared dependencies from the Application: a greenDAO session over the
 * "insta-db" database, and the FirebaseAnalytics instance.
 */
package com.renvanix.tools.di;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.renvanix.tools.database.DatabaseUpgrader;
import com.renvanix.tools.model.InstagramModelDaoMaster;
import com.renvanix.tools.model.InstagramModelDaoSession;

import org.greenrobot.greendao.database.Database;

public class AppModule {
    Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    /**
     * Each call opens a writable database through DatabaseUpgrader and wraps it in a new DAO
     * master and session. Through DatabaseFactory and the component's DoubleCheck provider, this
     * runs once per component.
     */
    InstagramModelDaoSession provideMediaDatabase() {
        final Database db = new DatabaseUpgrader(application, "insta-db").getWritableDb();
        final InstagramModelDaoMaster daoMaster = new InstagramModelDaoMaster(db);
        return daoMaster.newSession();
    }

    FirebaseAnalytics provideAnalytics() {
        final FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(application);
        return analytics;
    }
}
