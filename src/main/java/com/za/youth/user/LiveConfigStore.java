/*
 * Saves a LiveConfig as Gson JSON through SpUtils under one key and reads it back. Both methods
 * synchronize on the class, so a save and a load never interleave.
 */
package com.za.youth.user;

import com.google.gson.Gson;
import com.za.youth.App;
import com.za.youth.ui.live_video.business.live_main.model.LiveConfig;
import com.talreren.base.util.SpUtils;

public class LiveConfigStore {

    public static synchronized void saveLiveConfig(LiveConfig config) {
        if(config == null) return;
        // A config without frameConfig is not written, so the earlier stored value stays.
        if(config.frameConfig == null) return;
        String json = new Gson().toJson(config);
        SpUtils.putObject(App.getAppContext(), "live_config_data", json);
    }

    public static synchronized LiveConfig getLiveConfig() {
        String localData = SpUtils.getString(App.getAppContext(), "live_config_data", null);
        // Returns null when nothing has been stored yet.
        if(localData == null){
            return null;
        }
        return  new Gson().fromJson(localData, LiveConfig.class);
    }
}
