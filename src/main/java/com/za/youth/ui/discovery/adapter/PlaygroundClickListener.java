/*
 * Click handler for the playground entry in DiscoveryAdapter. It reads the adapter's
 * playgroundModule when clicked, not when built. It opens the playground screen with the first
 * game of the list placed in a bundle under "selectGame", then records the entry click.
 */
package com.za.youth.ui.discovery.adapter;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.discovery.tracking.DiscoveryTracker;
import com.za.youth.ui.playground.PlaygroundManager;

class PlaygroundClickListener implements View.OnClickListener {

    final DiscoveryAdapter adapter;
    PlaygroundClickListener(DiscoveryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Nothing happens when the module or its game list is missing or empty.
        if (adapter.playgroundModule == null || adapter.playgroundModule.gameList == null
                || adapter.playgroundModule.gameList.isEmpty()) {
            return;
        }
        Bundle args = new Bundle();
        args.putSerializable("selectGame", adapter.playgroundModule.gameList.get(0));
        Postcard postcard = ZARouter.getInstance().getARouter("/playground/PlaygroundActivity");
        // The "source" extra is 2 when PlaygroundManager reports a game already started, and 0
        // otherwise.
        int source = PlaygroundManager.getInstance().isGameStarted() ? 2 : 0;
        postcard.withInt("source", source);
        postcard.withBundle("bundle", args);
        // Both extras must be on the postcard before this call, which starts the route with what
        // the postcard holds at that moment.
        postcard.navigation();
        DiscoveryTracker.trackGameEntryClick();
    }

}
