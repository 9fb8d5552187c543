/*
 * Handles a tap on a game row. It reports the click to the instrumentation hook, opens the game
 * page through the router with the tapped entry under "game_data", then records an entry event
 * when the title or desc equals one of two fixed names.
 */
package com.za.youth.ui.home.adapter;

import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.home.entity.GameInfo;
import com.za.youth.ui.home.statistics.HomeEntryTracker;

class GameItemClickListener implements View.OnClickListener {
    final ChessRoomAdapter adapter;
    final GameInfo game;

    GameItemClickListener(ChessRoomAdapter adapter, GameInfo game) {
        this.adapter = adapter;
        this.game = game;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        Postcard postcard = ZARouter.getInstance().getARouter("/home/HomeGameActivity");
        postcard.withSerializable("game_data", game);
        postcard.navigation();

        // The first name is checked before the second, so at most one tracker fires per tap.
        if (game.title.equals("斗地主") || game.desc.equals("斗地主")) {
            HomeEntryTracker.trackLandlordEntryClick();
        } else if (game.title.equals("麻将") || game.desc.equals("麻将")) {
            HomeEntryTracker.trackMahjongEntryClick();
        }

    }
}
