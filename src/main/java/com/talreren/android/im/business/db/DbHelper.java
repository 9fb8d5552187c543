/*
 * Opens the chat database through the generated dev open helper and, on any schema version change,
 * hands the listed message, last-sid and user-info DAO tables to MigrationHelper without calling
 * the parent's onUpgrade.
 */
package com.talreren.android.im.business.db;

import android.content.Context;

import com.talreren.android.im.business.db.gen.ChatDaoMaster;
import com.talreren.android.im.business.db.gen.P2PChatMessageDBEntityDao;
import com.talreren.android.im.business.db.gen.P2PChatMessageLastSidDBEntityDao;
import com.talreren.android.im.business.db.gen.UserInfoDBEntityDao;

import org.greenrobot.greendao.database.Database;

public class DbHelper extends ChatDaoMaster.ChatDevOpenHelper {

    public DbHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The same array goes to the migration whatever oldVersion and newVersion are; only DAO
        // classes listed here are passed on.
        MigrationHelper.migrate(db, new Class[]{
                P2PChatMessageDBEntityDao.class,
                P2PChatMessageLastSidDBEntityDao.class,
                UserInfoDBEntityDao.class,
        });
    }
}
