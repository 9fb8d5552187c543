/*
 * greenDAO schema root for seven entity tables. It creates and drops their tables together,
 * registers each DAO class under schema version 4, and hands out DaoSession objects that clone the
 * registered configs. The nested open helpers run createAllTables when the database is first
 * created, and DevOpenHelper answers a version change by dropping every table and building them
 * again. Adding an entity means updating the create, drop and register lists here and in
 * DaoSession.
 */
package com.za.youth.framework.db.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 4): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helpers; opening a database stored under another version triggers
     * onUpgrade.
     */
    public static final int SCHEMA_VERSION = 4;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        FriendInfoDBEntityDao.createTable(db, ifNotExists);
        MomentConfigDbBeanDao.createTable(db, ifNotExists);
        PushDBEntityDao.createTable(db, ifNotExists);
        RoomUserDBEntityDao.createTable(db, ifNotExists);
        SessionDBEntityDao.createTable(db, ifNotExists);
        SimpleDbBeanDao.createTable(db, ifNotExists);
        StatisticsDbBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        FriendInfoDBEntityDao.dropTable(db, ifExists);
        MomentConfigDbBeanDao.dropTable(db, ifExists);
        PushDBEntityDao.dropTable(db, ifExists);
        RoomUserDBEntityDao.dropTable(db, ifExists);
        SessionDBEntityDao.dropTable(db, ifExists);
        SimpleDbBeanDao.dropTable(db, ifExists);
        StatisticsDbBeanDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Each registerDaoClass builds the DaoConfig that newSession later clones. A DAO left out here
     * makes its lookup in the DaoSession constructor fail.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(FriendInfoDBEntityDao.class);
        registerDaoClass(MomentConfigDbBeanDao.class);
        registerDaoClass(PushDBEntityDao.class);
        registerDaoClass(RoomUserDBEntityDao.class);
        registerDaoClass(SessionDBEntityDao.class);
        registerDaoClass(SimpleDbBeanDao.class);
        registerDaoClass(StatisticsDbBeanDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        /**
         * Runs when the database is first created. No table exists yet, so ifNotExists can be
         * false.
         */
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
