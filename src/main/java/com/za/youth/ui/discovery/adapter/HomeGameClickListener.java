/*
 * Click handler for a game tile: it opens the "/home/HomeGameActivity" route with the clicked
 * GameInfo attached as a serializable "game_data" extra, then records the click under the game's
 * title.
 */
package com.za.youth.ui.discovery.adapter;

import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.discovery.tracking.DiscoveryTracker;
import com.za.youth.ui.home.entity.GameInfo;

class HomeGameClickListener implements View.OnClickListener {

    final HomeChessRoomAdapter adapter;
    final GameInfo game;
    HomeGameClickListener(HomeChessRoomAdapter adapter, GameInfo game) {
        this.adapter = adapter;
        this.game = game;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Hands the click to the GrowingIO agent before the handler does its own work.
        VdsAgent.onClick(this, v);
        Postcard postcard = ZARouter.getInstance().getARouter("/home/HomeGameActivity");
        // The extra has to be on the postcard before navigation(), which starts the route with
        // whatever the postcard holds at that call.
        postcard.withSerializable("game_data", game);
        postcard.navigation();
        DiscoveryTracker.trackChessClick(game.title);
    }
}
