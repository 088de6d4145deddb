package com.renvanix.tools.model;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Entry point of the schema (version 2: MEDIA_ID added); creates sessions over an open database.
 */
public class InstagramModelDaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 2;

    public InstagramModelDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(InstagramModelDao.class);
    }

    @Override
    public InstagramModelDaoSession newSession() {
        return new InstagramModelDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public InstagramModelDaoSession newSession(IdentityScopeType type) {
        return new InstagramModelDaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables of a new database; upgrades are left to the subclass.
     */
    public static abstract class InstagramModelOpenHelper extends DatabaseOpenHelper {
        public InstagramModelOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            InstagramModelDao.createTable(db, false);
        }
    }
}
