package com.za.youth.framework.db.upgrade;

import android.content.Context;

import com.za.youth.framework.db.gen.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the app's database; an upgrade keeps the stored rows and adds the tables that the newer
 * schema has and the file lacks.
 */
public class DBHelper extends DaoMaster.OpenHelper {

    public DBHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster.createAllTables(db, true);
    }
}
