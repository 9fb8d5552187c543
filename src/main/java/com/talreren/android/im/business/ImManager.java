/*
 * Process-wide singleton holding the app context, the host config and the database session holder;
 * init must run before getDaoSession, which otherwise dereferences a null holder.
 */
package com.talreren.android.im.business;

import android.content.Context;

import com.talreren.android.im.business.config.DefaultImConfig;
import com.talreren.android.im.business.config.ImConfig;
import com.talreren.android.im.business.database.DaoSessionHolder;
import com.talreren.android.im.business.db.gen.ChatDaoSession;

/**
 * IM配置类
 */

public class ImManager {

    private Context context;
    private DaoSessionHolder dbHolder;
    /**
     * Starts as the default config, so config reads before init still return a value.
     */
    private ImConfig config = new DefaultImConfig();

    public static ImConfig getConfig() {
        return getInstance().config;
    }

    public static int getPlatformCode() {
        if (getInstance().config == null) {
            return 17;
        }

        return getInstance().config.getPlatform();
    }

    public void init(Context context, ImConfig config) {
        this.context = context;
        this.config = config;
        // Must come after the config assignment, because the holder reads the config back through
        // ImFacade while opening the database.
        dbHolder = new DaoSessionHolder(this.context);
    }

    public ChatDaoSession getDaoSession() {
        return dbHolder.getSession();
    }

    private static class InstanceHolder {
        /**
         * Created once, when getInstance first loads this nested class.
         */
        private static final ImManager INSTANCE = new ImManager();
    }

    public static ImManager getInstance() {
        return ImManager.InstanceHolder.INSTANCE;
    }

    private ImManager() {
    }

    public static Context getContext() {
        return getInstance().context;
    }

}
