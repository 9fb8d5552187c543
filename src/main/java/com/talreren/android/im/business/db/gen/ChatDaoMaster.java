/*
 * Sets up a chat database with three tables at schema version 1 and hands out sessions over it.
 * createAllTables runs the table and index creation of each DAO. ChatOpenHelper calls it once,
 * when the database file is first created. The constructor registers the same three DAO classes so
 * their configs land in daoConfigMap. newSession gives those configs to a ChatDaoSession, so a DAO
 * class must be registered here before any session can use it.
 */
package com.talreren.android.im.business.db.gen;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class ChatDaoMaster extends AbstractDaoMaster {

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // The order of these calls does not matter, since no table references another. Passing
        // true lets this run on an existing database and skip tables and indexes already there.
        P2PChatMessageDBEntityDao.createTable(db, ifNotExists);
        P2PChatMessageLastSidDBEntityDao.createTable(db, ifNotExists);
        UserInfoDBEntityDao.createTable(db, ifNotExists);
    }
    
    public static abstract class ChatOpenHelper extends DatabaseOpenHelper {
        public ChatOpenHelper(Context context, String name) {
            super(context, name, 1);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 1");
            // false is enough here because on a fresh file no table exists yet.
            createAllTables(db, false);
        }
    }
    
    /**
     * A concrete ChatOpenHelper with no added behaviour, so callers have a helper they can
     * instantiate.
     */
    public static class ChatDevOpenHelper extends ChatOpenHelper {
        public ChatDevOpenHelper(Context context, String name) {
            super(context, name);
        }
    }

    public ChatDaoMaster(Database db) {
        super(db, 1);
        registerDaoClass(P2PChatMessageDBEntityDao.class);
        registerDaoClass(P2PChatMessageLastSidDBEntityDao.class);
        registerDaoClass(UserInfoDBEntityDao.class);
    }
    
    @Override
    public ChatDaoSession newSession() {
        return new ChatDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public ChatDaoSession newSession(IdentityScopeType type) {
        return new ChatDaoSession(db, type, daoConfigMap);
    }
    
}
