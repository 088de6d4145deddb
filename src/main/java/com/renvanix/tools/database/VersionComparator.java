/*
 * Orders upgrade steps by ascending version, so earlier migrations run before later ones.
 */
package com.renvanix.tools.database;

import java.util.Comparator;

class VersionComparator implements Comparator<DatabaseUpgrader.Upgrade> {

    VersionComparator(DatabaseUpgrader owner) {
    }

    @Override
    public int compare(DatabaseUpgrader.Upgrade u1, DatabaseUpgrader.Upgrade u2) {
        return u1.getVersion().compareTo(u2.getVersion());
    }
}
