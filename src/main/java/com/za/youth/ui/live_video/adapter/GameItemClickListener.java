package com.za.youth.ui.live_video.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.ui.live_video.entity.GameEntity;

/**
 * One shared instance serves every row of GameGridAdapter. The row's game is read from the view
 * tag, which getView sets on each bind.
 */
class GameItemClickListener implements View.OnClickListener {

    final GameGridAdapter owner;

    GameItemClickListener(GameGridAdapter owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Row highlighting in getView follows entity.isSelected, which this listener keeps in
        // step with owner.selected.
        if (owner.selected != null) {
            owner.selected.isSelected = false;
        }
        owner.selected = (GameEntity) v.getTag(R.id.view_tag_0);
        owner.selected.isSelected = true;
        owner.notifyDataSetChanged();
        if (owner.listener != null) {
            owner.listener.onGameSelected(owner.selected);
        }
    }

}
