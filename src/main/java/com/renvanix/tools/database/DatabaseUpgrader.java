/*
 * Runs schema migrations when the helper reports a version change. It applies each registered step
 * whose version is above the stored one, in ascending version order. Steps implement Upgrade. The
 * list is rebuilt and sorted on every onUpgrade call, so adding a migration only needs a new entry
 * in getUpgrades.
 */
package com.renvanix.tools.database;

import android.content.Context;

import com.renvanix.tools.model.InstagramModelDao;
import com.renvanix.tools.model.InstagramModelDaoMaster;

import org.greenrobot.greendao.database.Database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DatabaseUpgrader extends InstagramModelDaoMaster.InstagramModelOpenHelper {

    public DatabaseUpgrader(Context context, String name) {
        super(context, name);
    }

    private List<Upgrade> getUpgrades() {
        List<Upgrade> upgrades = new ArrayList<>();
        upgrades.add(new AddColumnUpgrade());

        Collections.sort(upgrades, new VersionComparator(this));
        return upgrades;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Apply every upgrade that is newer than the old schema version
        for (Upgrade upgrade : getUpgrades()) {
            // For example, oldVersion 1 runs AddColumnUpgrade (version 2), but oldVersion 2 skips
            // it. newVersion is not consulted.
            if (oldVersion < upgrade.getVersion()) {
                upgrade.upgrade(db);
            }
        }
    }

    interface Upgrade {
        Integer getVersion();
        void upgrade(Database db);
    }

    private static class AddColumnUpgrade implements Upgrade {
        @Override
        public Integer getVersion() {
            return 2;
        }

        @Override
        public void upgrade(Database db) {
            // The column name comes from the DAO property, so it matches the name the DAO reads
            // and writes.
            db.execSQL("ALTER TABLE INSTAGRAM_MODEL ADD COLUMN " + InstagramModelDao.Properties.MediaId.columnName + " STRING");
        }
    }
}
