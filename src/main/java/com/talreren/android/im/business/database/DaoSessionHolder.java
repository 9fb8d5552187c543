/*
 * Opens the chat database and keeps one DAO session over it for the holder's life, reading the
 * name, password and debug flag through ImFacade.getConfig, so the config must be set first.
 */
package com.talreren.android.im.business.database;

import android.content.Context;
import android.util.Log;

import com.talreren.android.im.business.ImFacade;
import com.talreren.android.im.business.db.DbHelper;
import com.talreren.android.im.business.db.gen.ChatDaoMaster;
import com.talreren.android.im.business.db.gen.ChatDaoSession;

import org.greenrobot.greendao.database.Database;

import java.lang.reflect.Method;

/**
 * DB模块配置
 */

public class DaoSessionHolder {

    private ChatDaoSession session;

    public DaoSessionHolder(Context context) {
        DbHelper helper = new DbHelper(context, ImFacade.getConfig().getDbName());
        // Any failure opening the database propagates out of the constructor.
        Database db = helper.getEncryptedWritableDb(ImFacade.getConfig().getDbPassword());
        ChatDaoMaster master = new ChatDaoMaster(db);
        session = master.newSession();

        initDebugDb();
    }

    private void initDebugDb() {
        if (ImFacade.getConfig().isDebug()) {
            // Looks up a debug class by name and logs the result of its static getAddressLog;
            // every exception, the class being absent included, is swallowed.
            try {
                Class c = Class.forName("com.amitshekhar.DebugDB");
                Method m = c.getMethod("getAddressLog");
                Object o = m.invoke(null);
                Log.i("dbDebug", o + "");
            } catch (Exception e) {
                //Ignore
            }
        }
    }

    public ChatDaoSession getSession() {
        return session;
    }

}
