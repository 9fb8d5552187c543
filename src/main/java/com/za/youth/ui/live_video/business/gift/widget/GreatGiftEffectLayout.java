/*
 * Plays a large gift effect whose kind is chosen by the item's count: 4 adds a full-size video
 * animator, 3 plays an SVGA animation, 2 opens a castle dialog, and other counts do nothing. For
 * SVGA, showSvgaGift first builds an animator whose finish and error callbacks call reset, then
 * asks SvgaLoader for the resource; GreatGiftResourceCallback passes the loaded id to
 * playSvgaResource, which attaches and starts that animator. Around frames 54 to 56 an image fades
 * in over the animation. reset removes the overlay and animator and recycles the player; while any
 * child is shown, touches are consumed.
 */
package com.za.youth.ui.live_video.business.gift.widget;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.castle.resource.ResourceManager;
import com.za.youth.castle.resource.loader.SvgaLoader;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.GiftEffectEvent;
import com.za.youth.gift.effective.VideoGiftEffectAnimator;
import com.za.youth.gift.svga.widget.SvgaGiftEffectAnimator;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.business.effect.GiftEffect;
import com.za.youth.ui.live_video.business.effect.GiftEffectPlayer;
import com.za.youth.ui.live_video.dialog.LiveVideoCastleWidget;
import com.talreren.base.ActivityStack;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.StringUtils2;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;

/**
 * Func: 礼物效果
 */
public class GreatGiftEffectLayout extends RelativeLayout {
    /**
     * Assigned in showSvgaGift before the load is requested, so playSvgaResource finds it set;
     * that method plays whichever animator this field holds when the load completes. reset sets it
     * back to null.
     */
    SvgaGiftEffectAnimator svgaAnimator = null;
    private Context context;
    private ImageView effectImage;
    /**
     * Keeps the frame 54 to 56 overlay to one load per playback; reset clears it for the next
     * SVGA.
     */
    private boolean stepShown;
    /**
     * The player from the latest show call; it is recycled by reset and by a touch that arrives
     * while no effect view is attached.
     */
    private GiftEffectPlayer gift;
    private SparseArray<Object> cache;

    public GreatGiftEffectLayout(Context context) {
        this(context, null);
    }

    public GreatGiftEffectLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each constructor ends here, so the cache exists before clear can be called.
     */
    public GreatGiftEffectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initCache();
    }


    /**
     * 礼物弹窗
     */
    private void showDialog(GiftEffectPlayer gift, GiftEffect item) {
        Dialog dialog;
        // A live FragmentActivity hosts the dialog; if that activity is destroyed, or the context
        // is not one, the dialog goes to the activity on top of ActivityStack instead.
        if (getContext() != null && getContext() instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) getContext();
            if (!activity.isDestroyed()) {
                dialog = new LiveVideoCastleWidget(activity, gift, item);
                dialog.show();
                VdsAgent.showDialog(dialog);
            } else {
                BaseActivity top = (BaseActivity) ActivityStack.getInstance().getTop();
                dialog = new LiveVideoCastleWidget(top, gift, item);
                dialog.show();
                VdsAgent.showDialog(dialog);
            }
        } else {
            Activity top = ActivityStack.getInstance().getTop();
            dialog = new LiveVideoCastleWidget(top, gift, item);
            dialog.show();
            VdsAgent.showDialog(dialog);
        }
    }

    private void initCache() {
        cache = new SparseArray<>(6);
    }

    public void show(GiftEffectPlayer gift, GiftEffect item) {
        // Both arguments are required; with either null nothing is stored or shown.
        if (item == null || gift == null) return;
        // Stored before the switch, so counts with no case still leave this player to be recycled
        // later.
        this.gift = gift;
        int count = item.count;
        switch (count) {
            case 4:
                // Clears any earlier effect so the video animator is the only child and fills the
                // layout.
                removeAllViews();
                VideoGiftEffectAnimator videoAnimator = new VideoGiftEffectAnimator(getContext());
                addView(videoAnimator, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                        , ViewGroup.LayoutParams.MATCH_PARENT));
                videoAnimator.playGift(gift, item);
                break;
            case 3: // svga
                showSvgaGift(item);
                break;
            case 2:
                showDialog(gift, item);
                break;
            default:
                break;
        }
    }

    /**
     * Drops all effect views without running reset, so no GiftEffectEvent is posted and the gift is
     * not recycled.
     */
    public void clear() {
        removeAllViews();
        cache.clear();
    }

    private void showSvgaGift(GiftEffect item) {
        SvgaLoader loader = (SvgaLoader) ResourceManager.getInstance().getLoader(SvgaLoader.class);
        // Outside BaseLiveActivity a GiftEffectEvent is posted when an SVGA starts. reset posts the
        // matching GiftEffectEvent(0).
        if (!(context instanceof BaseLiveActivity)) {
            EventBusUtil.post(new GiftEffectEvent(0.37f));
        }
        svgaAnimator = new SvgaGiftEffectAnimator(getContext()) {
            @Override
            public void onAnimatorError() {
                super.onAnimatorError();
                GreatGiftEffectLayout.this.reset();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                GreatGiftEffectLayout.this.reset();
            }

            @Override
            public void onStep(int frame, double percentage) {
                super.onStep(frame, percentage);
                // 在第54-56帧时叠加展示图片
                if (!stepShown && frame >= 54 && frame <= 56) {
                    // An empty URL leaves stepShown false, so later frames in the window check
                    // again.
                    // The players' add() callers hand the gift's middle icon in the fourth place,
                    // which GiftEffect keeps as senderName.
                    if (!StringUtils2.isEmpty(item.senderName)) {
                        loadEffectImage(item.senderName);
                        stepShown = true;
                    }
                }
            }
        };
        loader.loadSvga(String.valueOf(item.id), new GreatGiftResourceCallback(this, item));
    }

    /**
     * Undoes an SVGA playback: the overlay is removed from the animator, then the animator from
     * this layout, each only if something is attached. The removals sit in a try block so a
     * failure there is printed and the player is still recycled.
     */
    public synchronized void reset() {
        if (!(context instanceof BaseLiveActivity)) {
            EventBusUtil.post(new GiftEffectEvent(0));
        }
        try {
            if ((svgaAnimator != null) && svgaAnimator.getChildCount() > 0) {
                svgaAnimator.removeView(effectImage);
                effectImage = null;
            }
            if ((svgaAnimator != null) && getChildCount() > 0) {
                removeView(svgaAnimator);
                svgaAnimator = null;
            }
            stepShown = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (gift != null) {
            gift.recycle();
        }
    }

    /**
     * With no effect attached, the stale player is recycled and the touch is dispatched normally;
     * otherwise returning true consumes every touch, so neither the effect views nor views behind
     * this layout receive it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (getChildCount() == 0) {
            if (gift != null) {
                gift.recycle();
            }
            Log.i("GreatGiftEffectLayout", "[dispatchTouchEvent] childcount=0");
            return super.dispatchTouchEvent(event);
        }
        Log.i("GreatGiftEffectLayout", "[dispatchTouchEvent] childcount>0");
        return true;
    }

    /**
     * Called with the id from the resource load; removeAllViews drops any earlier video or SVGA
     * view without running reset, then the prepared svgaAnimator fills the layout and plays.
     */
    void playSvgaResource(String resourceId, GiftEffect item) {
        removeAllViews();
        addView(svgaAnimator, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        svgaAnimator.playSvga(resourceId, item);
    }

    /**
     * Builds the overlay: the image request is bound to this view's context and loaded
     * progressively into a new ImageView.
     */
    private void loadEffectImage(String url) {
        effectImage = new ImageView(getContext());
        RequestBuilder request = ImageLoader.newRequest();
        request.bindTo(getContext());
        request.load(url);
        request.progressiveRendering();
        request.into(effectImage);
        // Example sizing: a 129 dp square, centered horizontally at the bottom with a 255 dp
        // bottom margin.
        int size = DimensionUtils.dpToPx(getContext(), 129f);
        // Only attached while the animator shows content; otherwise the new image is loaded but
        // never added.
        if (svgaAnimator != null && svgaAnimator.getChildCount() > 0) {
            svgaAnimator.removeView(effectImage);
            svgaAnimator.addView(effectImage);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.width = size;
            params.height = size;
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            params.bottomMargin = DimensionUtils.dpToPx(getContext(), 255F);
            effectImage.setLayoutParams(params);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(effectImage, "alpha", 0, 1);
            alpha.setDuration(800L);
            alpha.start();
        }
    }
}
