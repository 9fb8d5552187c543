/*
 * Full-screen dialog that plays a castle gift effect: a Lottie castle slides up into place while a
 * firework frame sequence plays. bindListeners drives the effect in order. It starts the slide-in
 * translation on the Lottie view at once, loads the Lottie composition from assets, and builds the
 * firework frames from files under the gift cache. The composition plays 750 ms after it loads,
 * and the fireworks start 600 ms after their frames are set. Both views must already be found by
 * initViews, and initData asks the firework view to draw above the dialog's other content.
 */
package com.za.youth.ui.live_video.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.ui.live_video.business.effect.GiftEffect;
import com.za.youth.ui.live_video.business.effect.GiftEffectTask;
import com.za.youth.ui.live_video.business.gift.frame.Frame;
import com.za.youth.ui.live_video.business.gift.frame.FrameAnimationView;
import com.talreren.base.util.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LiveVideoCastleWidget extends BaseFullscreenDialog2 {

    /**
     * Root of the gift cache; the firework frames are read from cacheDir/config.id/chengbao/.
     */
    public static final String cacheDir = StoragePaths.getGiftDir(App.getAppContext());

    /**
     * Package-private so that the listener and runnable classes in this package can reach both
     * views.
     */
    LottieAnimationView lottieView;
    FrameAnimationView fireworkView;

    /**
     * Frame files are numbered from 1 up to this count.
     */
    private int fireworkFrameCount = 76;
    /**
     * The slide-in starts this many pixels below the view's final position.
     */
    private float travelHeight = 1080;
    private int slideDuration = 800;
    private int hideDelay = 1000;
    /**
     * Display time per firework frame in ms; 76 frames at 100 ms make a 7.6 s pass.
     */
    private long frameInterval = 100;
    private int particleCount = 50;
    private String folderName = "youting";

    GiftEffectTask giftModel;

    /**
     * Its id selects the cache subfolder that holds the firework frames.
     */
    private GiftEffect config;

    public LiveVideoCastleWidget(@NonNull Context context, GiftEffectTask giftModel, GiftEffect config) {
        super(context);
        this.giftModel = giftModel;
        this.config = config;
    }

    private void loadCastleAnimation() {
        // Listeners are attached before loading begins, so they are in place when the delayed
        // playAnimation runs.
        lottieView.addAnimatorListener(new DismissOnAnimationEnd(this));
        lottieView.addAnimatorUpdateListener(new CastleAnimatorUpdateListener(this));
        lottieView.setImageAssetsFolder("images/live_video_castle");
        // Loads the JSON asynchronously; CastleCompositionListener finishes the setup and
        // schedules playback.
        LottieComposition.Factory.fromAssetFileName(getContext(),
                "animation/live_video_castle_animation.json",
                new CastleCompositionListener(this)
        );
    }

    private void startSlideInAnimation() {
        // The Y offset runs from travelHeight to 0, so with 1080 the castle rises 1080 px into
        // place over slideDuration, 800 ms.
        Animation animation = new TranslateAnimation(
                0, 0, travelHeight, 0
        );
        animation.setDuration(slideDuration);
        // Clearing first stops any running view animation so the slide starts from its beginning.
        lottieView.clearAnimation();
        lottieView.startAnimation(animation);
    }

    @Override
    protected void initViews() {
        lottieView = findViewById(R.id.iv_live_video_castle_lottie);
        fireworkView = findViewById(R.id.iv_live_video_castle_big_firework);
    }

    // 加载城堡内背景的大片烟花
    protected void loadFireworkFrames() {
        // Builds the names ZAVirover_castle_firework_1.png through _76.png; Locale.CHINA fixes the
        // number format instead of following the device locale.
        String[] fileNames = new String[fireworkFrameCount];
        for (int i = 1; i <= fireworkFrameCount; i += 1) {
            fileNames[i - 1] = String.format(Locale.CHINA, "ZAVirover_castle_firework_%d.png", i);
        }

        List<Frame> frames = new ArrayList<>();
        StringBuilder sb = new StringBuilder(cacheDir);
        sb.append(File.separator).append(config.id).append(File.separator).append("chengbao").append(File.separator);
        // Marks where the file name begins, after the directory prefix that is written only once.
        final int beforeIndex = sb.length();
        int count = fileNames.length;
        new ArrayList<>(count);

        for (int i = 0; i < count; i += 1) {
            // The first pass appends the name; later passes replace only the text after
            // beforeIndex, so a path ending in _1.png becomes _2.png and the prefix is reused.
            if (i == 0) {
                sb.append(fileNames[i]);
            } else {
                sb.replace(beforeIndex, sb.length(), fileNames[i]);
            }
            // toString takes a snapshot of the current path, so each Frame keeps its own file
            // name.
            frames.add(new Frame(sb.toString(), frameInterval));
        }

        boolean isOneShot = false;
        fireworkView.setOneShot(isOneShot);
        fireworkView.setFrames(frames);
        fireworkView.setOnFrameListener(new CastleFrameListener(this));
        // Playback starts 600 ms later on the calling thread's looper, and CastleFrameListener
        // hides the view when the sequence finishes.
        new Handler().postDelayed(new CastleFireworkStartRunnable(this), 600L);
    }

    @Override
    protected void bindListeners() {
        // The slide-in runs immediately, while the Lottie playback and the fireworks begin later
        // through their delayed runnables.
        startSlideInAnimation();
        loadCastleAnimation();
        loadFireworkFrames();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_live_video_castle_widget;
    }

    @Override
    protected void initData() {
        fireworkView.setZOrderOnTop(true);
        fireworkView.setZOrderMediaOverlay(true);
    }
}
