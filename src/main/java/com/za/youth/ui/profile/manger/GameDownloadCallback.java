/*
 * Receives the result of the zip resource download started by GameManager.startGame, and either
 * launches the game or reports the failure to the view listener.
 */
package com.za.youth.ui.profile.manger;

import android.util.Log;

import com.za.youth.App;
import com.za.youth.castle.resource.callback.ResourceLoadListener;
import com.za.youth.ui.test.TestPanelView;
import com.talreren.base.util.ToastUtils;

import java.io.File;

/**
 * 资源下载回调
 */
class GameDownloadCallback implements ResourceLoadListener {
    final GameManager manager;

    GameDownloadCallback(GameManager manager) {
        this.manager = manager;
    }

    @Override
    public void onLoaded(int type, String path, String localPath) {
        Log.i("rade6", "游戏下载成功："+path+"   path:"+localPath);
        TestPanelView.addMessage("游戏下载成功，进入游戏");
        // Only the file's name is passed on, and launchGame puts it into the game URL; if the file
        // is missing nothing further happens.
        File file = new File(localPath);
        if(file.exists()) {
            manager.launchGame(file.getName());
        }
    }

    @Override
    public void onError(String path) {
        Log.i("rade6", "游戏下载失败："+path);
        TestPanelView.addMessage("游戏下载失败");
        ToastUtils.show(App.getInstance(),"游戏开始失败");
        // The view listener hears onGameError after the toast is shown.
        manager.notifyGameError();
    }
}
