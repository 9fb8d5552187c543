/*
 * Receives the package download result for GameActivity. On success it starts the game with the
 * downloaded file's name, if the activity is still alive and the file exists; on error it shows a
 * toast and finishes the activity.
 */
package com.za.youth.ui.live_game;

import com.za.youth.castle.resource.callback.ResourceLoadListener;
import com.za.youth.ui.test.TestPanelView;
import com.talreren.base.util.ToastUtils;

import java.io.File;

class GameDownloadListener implements ResourceLoadListener {

    final GameActivity activity;

    GameDownloadListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(int type, String resourceId, String filePath) {
        TestPanelView.addLog("游戏下载成功，进入游戏");
        File file = new File(filePath);
        if (!activity.isDestroyed() && !activity.isFinishing() && file.exists()) {
            activity.startGame(file.getName());
        }
    }

    @Override
    public void onError(String error) {
        TestPanelView.addLog("游戏下载失败");
        ToastUtils.show(activity.getContext(), "游戏开始失败");
        activity.finish();
    }
}
