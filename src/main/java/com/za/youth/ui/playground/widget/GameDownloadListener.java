/*
 * Receives the result of loading a game's resources for the match-success layout. On success it
 * launches the game by the loaded file's name; on failure it shows a toast and leaves the room.
 */
package com.za.youth.ui.playground.widget;

import com.za.youth.castle.resource.callback.ResourceLoadListener;
import com.za.youth.ui.test.TestPanelView;
import com.talreren.base.util.ToastUtils;

import java.io.File;

class GameDownloadListener implements ResourceLoadListener {
   final PlayGroundMatchSuccessLayout host;

   GameDownloadListener(PlayGroundMatchSuccessLayout host) {
      this.host = host;
   }

   @Override
   public void onLoaded(int executeFlag, String configID, String localPath) {
      TestPanelView.addLog("游戏下载成功，进入游戏");
      File file = new File(localPath);
      // If the reported path does not exist on disk, nothing is launched and no error is raised.
      if(file.exists()) {
         this.host.launchGame(file.getName());
      }

   }

   @Override
   public void onError(String config) {
      TestPanelView.addLog("游戏下载失败");
      ToastUtils.show(this.host.getContext(), "游戏开始失败");
      this.host.presenter.leaveRoom(String.valueOf(this.host.sceneCourier.getRoomId()));
   }
}
