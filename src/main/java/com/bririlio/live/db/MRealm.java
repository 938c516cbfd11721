/*
 * Holds a lazily created singleton whose init sets the default Realm configuration, which getRealm
 * and closeRealm then rely on, so init must run before either.
 */
package com.bririlio.live.db;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class MRealm {
    private static int REALM_VERSION = 1;
    private static volatile MRealm instance;

    private MRealm() {

    }

    public static MRealm getInstance() {
        if (null == instance) {
            synchronized (MRealm.class) {
                if (null == instance) {
                    instance = new MRealm();
                }
            }
        }
        return instance;
    }

    public void init() {
        // With deleteRealmIfMigrationNeeded, raising REALM_VERSION or changing the schema wipes
        // the stored data instead of migrating it.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name("live.realm").schemaVersion(REALM_VERSION).deleteRealmIfMigrationNeeded().build());
    }

    public void closeRealm() {
        Realm realm = getRealm();
        if (null != realm) {
            if (!realm.isClosed()) {
                realm.close();
            }
        }
    }

    public Realm getRealm() {
        return Realm.getDefaultInstance();
    }

}
