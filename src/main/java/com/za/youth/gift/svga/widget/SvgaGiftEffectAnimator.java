/*
 * Plays an SVGA gift animation from a local file. Each constructor builds one SVGAPlayer sized
 * from the screen width and a 750x1334 design ratio, pinned to the bottom centre, set to play once
 * and reporting to this view as its SVGACallback. playSvga may stretch the player to screen
 * height, opens the file and hands the stream to an SVGAParser with a ParseCallback, which sets
 * the drawable and starts playback. Empty input, an unopenable file or a parse error all end in
 * onAnimatorError.
 */
package com.za.youth.gift.svga.widget;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAPlayer;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.za.youth.ui.live_video.business.effect.GiftEffect;

import java.io.File;
import java.io.FileInputStream;

public class SvgaGiftEffectAnimator extends FrameLayout implements SVGACallback {
    /**
     * Package-private so that ParseCallback logs under the same tag.
     */
    String TAG = "svga.GiftEffectAnimator";
    /**
     * Shared with ParseCallback, which sets its drawable, and with LayoutSizeTask, which resizes
     * it.
     */
    SVGAPlayer player;
    float designWidth = 750;
    private int designHeight = 1334;
    /**
     * Filled in by ParseCallback after a successful parse.
     */
    SVGAVideoEntity videoEntity;


    public SvgaGiftEffectAnimator(@NonNull Context context) {
        super(context);
        init();
    }

    public SvgaGiftEffectAnimator(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SvgaGiftEffectAnimator(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Reads the system display metrics rather than this view's context, so both helpers return
     * whole-screen pixels.
     */
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * These SVGACallback hooks only log; onStep fires once per frame, so its log is the noisiest.
     */
    @Override
    public void onFinished() {
        Log.e(TAG, "[onFinished]");
    }

    @Override
    public void onPause() {
        Log.e(TAG, "[onPause]");
    }

    @Override
    public void onRepeat() {
        Log.e(TAG, "[onRepeat]");
    }

    @Override
    public void onStep(int frame, double percentage) {
        Log.d(TAG, "[onStep] frame:" + frame + ",percentage:" + percentage);
    }

    private void initPlayer() {
        this.player = new SVGAPlayer(getContext());
        // designWidth is a float, so the division keeps its fraction, e.g. 1080 / 750 = 1.44, and
        // the height becomes (int) 1920.96 = 1920.
        float scale = getScreenWidth() / designWidth;
        int playerWidth = getScreenWidth();
        int playerHeight = (int) (scale * designHeight);
        LayoutParams layoutParams = new LayoutParams(playerWidth, playerHeight);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        Log.i(TAG, "width:" + layoutParams.width + ",height:" + layoutParams.height);
        addView(player, layoutParams);
        player.setCallback(this);
        // One loop means the animation plays once and stops.
        player.setLoops(1);
    }

    private void init() {
        initPlayer();
    }

    private void adjustLayout(final int height) {
        // Posting defers the resize to the view's message queue, so it runs on the UI thread after
        // the current call returns.
        post(new LayoutSizeTask(this, height));
    }

    public void playSvga(String localUrl, GiftEffect params) {
        Log.i(TAG, "[playSvgaAnimation] localCacheUrlL" + localUrl + "params:" + params);
        // Effect id 89 is resized to full screen height. This happens before the input check, so
        // it applies even when the URL is empty.
        if (params != null && params.id == 89) {
            adjustLayout(getScreenHeight());
        }

        if (TextUtils.isEmpty(localUrl) || params == null) {
            onAnimatorError();
            return;
        }

        SVGAParser parser = new SVGAParser(getContext());

        try {
            FileInputStream inputStream = new FileInputStream(new File(localUrl));
            Log.i(TAG, "[playSvgaAnimation] inputStream:" + inputStream);
            // The effect id is passed as the parser's cache key, e.g. "89".
            parser.parse(inputStream, "" + params.id, new ParseCallback(this), true);
        } catch (Exception e) {
            Log.i(TAG, "[playSvgaAnimation] ex" + e.getLocalizedMessage());
            e.printStackTrace();
            onAnimatorError();
        }
    }

    public void onAnimatorError() {
        Log.e(TAG, "[onAnimatorError]");
    }


}
