/*
 * Plays a gift effect through a GL texture video player that spans the display width and is pinned
 * to the bottom centre. The constructor builds the player and registers an EffectAnimatorCallback
 * on it. playGift stores the caller's GiftEffectPlayer and asks the SVGA loader for the effect's
 * resource with a GiftShowListener, which feeds the resource id to the player. Both listeners call
 * recycle on the stored GiftEffectPlayer, from the player callbacks or on a load error.
 */
package com.za.youth.gift.effective;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.renvovia.gift.effect.view.GLTextureEffectVideoPlayer;
import com.za.youth.castle.resource.ResourceManager;
import com.za.youth.castle.resource.loader.SvgaLoader;
import com.za.youth.framework.marker.Marker;
import com.za.youth.ui.live_video.business.effect.GiftEffect;
import com.za.youth.ui.live_video.business.effect.GiftEffectPlayer;
import com.talreren.base.util.DimensionUtils;

/**
 * 功能：视频播放礼物
 */
public class VideoGiftEffectAnimator extends FrameLayout implements Marker {
    /**
     * Package-private so that the two listener classes can reach the player and the callback
     * directly.
     */
    GLTextureEffectVideoPlayer player;
    GiftEffectPlayer callback;
    private float designWidth = 750;
    private int designHeight = 1334;
    private GiftEffect giftInfo;

    public VideoGiftEffectAnimator(@NonNull Context context) {
        super(context);
        initView();
    }

    private void setupPlayer() {
        player = new GLTextureEffectVideoPlayer(getContext());

        // The player keeps the 750x1334 design ratio at full width, e.g. a 1080 px display gives
        // scale 1.44 and a height of 1920 px after truncating 1920.96.
        float scale = DimensionUtils.getDisplayWidth(getContext()) / designWidth;
        int playerWidth = DimensionUtils.getDisplayWidth(getContext());
        int playerHeight = (int) (scale * designHeight);
        LayoutParams layoutParams = new LayoutParams(playerWidth, playerHeight);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        Log.i("VideoGiftEffectAnimator", "width:" + layoutParams.width + ",height:" + layoutParams.height);
        addView(player, layoutParams);
    }

    private void initView() {
        setupPlayer();
        player.a(new EffectAnimatorCallback(this));
    }


    public void playGift(GiftEffectPlayer effectPlayer, GiftEffect effect) {
        // Set before the load starts, so a listener that fires later finds the caller to recycle.
        this.callback = effectPlayer;
        this.giftInfo = effect;

        ResourceManager.getInstance().getLoader(SvgaLoader.class).loadSvga(String.valueOf(effect.textB), new GiftShowListener(this));
    }


}
