/*
 * Holds one greenDAO session over an encrypted SQLite database for the whole process. The database
 * is opened when the holder class first loads, and every DAO gets the session through
 * getDaoSession.
 */
package com.za.youth.framework.database;

import com.za.youth.App;
import com.za.youth.framework.db.gen.DaoMaster;
import com.za.youth.framework.db.gen.DaoSession;
import com.za.youth.framework.db.upgrade.DBHelper;

import org.greenrobot.greendao.database.Database;

public class DatabaseManager {

    private DaoSession daoSession;

    /**
     * The JVM loads this holder class on the first getInstance call and initialises it only once.
     * The database therefore opens at that moment.
     */
    private static class InstanceHolder {
        private static final DatabaseManager instance = new DatabaseManager();
    }

    public static DatabaseManager getInstance() {
        return InstanceHolder.instance;
    }

    public DatabaseManager() {
        DBHelper helper = new DBHelper(App.getAppContext(), "talreren_youth_db");
        Database db = helper.getEncryptedWritableDb("YOUR_DB_PASSWORD");
        daoSession = new DaoMaster(db).newSession();
        initialize();
    }

    private void initialize() {
    }


    public DaoSession getDaoSession() {
        return daoSession;
    }
}
