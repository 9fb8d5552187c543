/*
 * Serialises a user config to JSON and writes it through SessionStore. UserInfoManager posts this
 * task to the main looper from setSplashUser.
 */
package com.za.youth.user;

import com.google.gson.Gson;
import com.za.youth.ui.splash.model.SplashConfig;
import com.za.youth.util2.SessionStore;

class SaveUserTask implements Runnable {
    final UserInfoManager manager;
    final SplashConfig user;

    SaveUserTask(UserInfoManager userInfoManager, SplashConfig splashUser) {
        this.manager = userInfoManager;
        this.user = splashUser;
    }

    @Override
    public void run() {
        SessionStore.saveAppConfigData(new Gson().toJson(user));
    }
}
