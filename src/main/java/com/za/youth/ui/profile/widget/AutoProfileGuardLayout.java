/*
 * Shows up to three guard avatars in gold, silver and red slots plus a total guard count, and the
 * whole row acts as one click target. The constructor inflates the layout, looks up the views,
 * loads circular placeholder avatars into all three slots and registers itself as its own click
 * listener. That order matters because the loaders need the views. updateGuards later replaces the
 * slot images and visibility from a user list, and onClick forwards taps to an optional
 * GuardItemClickListener.
 */
package com.za.youth.ui.profile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.za.youth.R;
import com.za.youth.ui.live_video.entity.SimpleUserEntity;
import com.za.youth.util2.ImageUrls;
import com.za.youth.widget.BoldTextView;
import com.talreren.base.util.ViewUtils;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;

import java.util.List;

public class AutoProfileGuardLayout extends LinearLayout implements View.OnClickListener {
    private Context context;
    private BoldTextView guardCountView;
    private ImageView goldAvatarView;
    private ImageView silveryAvatarView;
    private ImageView redAvatarView;
    private FrameLayout goldLayout;
    private FrameLayout silveryLayout;
    private FrameLayout redLayout;
    private ImageView moreMomentView;

    /**
     * Optional; when it is null, a tap on the layout does nothing.
     */
    private GuardItemClickListener guardItemClickListener;

    public AutoProfileGuardLayout(Context context) {
        this(context, null);
    }

    public AutoProfileGuardLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoProfileGuardLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        inflateLayout();
        findViews();
        loadPlaceholderAvatars();
        setClickListeners();
    }

    private void setClickListeners() {
        // The layout is registered as its own listener, so taps on it reach onClick below.
        ViewUtils.setOnClickListener(this, this);
    }

    private void inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.widget_profile_guard_layout, this);
    }

    private void findViews() {
        guardCountView = (BoldTextView) findViewById(R.id.tv_guard_count);
        goldAvatarView = (ImageView) findViewById(R.id.gold_avatar_view);
        silveryAvatarView = (ImageView) findViewById(R.id.silvery_avatar_view);
        redAvatarView = (ImageView) findViewById(R.id.red_avatar_view);
        goldLayout = (FrameLayout) findViewById(R.id.fl_guard_gold_layout);
        silveryLayout = (FrameLayout) findViewById(R.id.fl_guard_silvery_layout);
        redLayout = (FrameLayout) findViewById(R.id.fl_guard_red_layout);
        moreMomentView = findViewById(R.id.iv_more_moment);
    }

    private void loadPlaceholderAvatars() {
        // Fake bold is set once on the count view's paint here; later setText calls in
        // updateGuards draw with the same paint.
        guardCountView.getPaint().setFakeBoldText(true);
        // Each slot starts with its own local placeholder drawable cropped to a circle, so all
        // three slots look filled before any user data arrives.
        RequestBuilder goldBuilder = ImageLoader.newBuilder();
        goldBuilder.bindTo(context);
        goldBuilder.loadRes(R.drawable.live_guard_nobody_avatar_gold);
        goldBuilder.circle();
        goldBuilder.into(goldAvatarView);
        RequestBuilder silveryBuilder = ImageLoader.newBuilder();
        silveryBuilder.bindTo(context);
        silveryBuilder.loadRes(R.drawable.live_guard_nobody_avatar_sliver);
        silveryBuilder.circle();
        silveryBuilder.into(silveryAvatarView);
        RequestBuilder redBuilder = ImageLoader.newBuilder();
        redBuilder.bindTo(context);
        redBuilder.loadRes(R.drawable.live_guard_nobody_avatar_red);
        redBuilder.circle();
        redBuilder.into(redAvatarView);
    }

    public void updateGuards(List<SimpleUserEntity> guardUserList, int guardNumber) {
        // A null or empty list leaves the avatars and slot visibility as they were; only the count
        // text below is still updated.
        if (guardUserList != null) {
            // The three size checks run in sequence, and each later branch overwrites the
            // visibility set by the earlier one. One user shows gold only, two show gold and
            // silver, and three or more show all three slots; users past the third are ignored.
            // Example: after a list of three, a list of one hides silver and red again.
            if (guardUserList.size() > 0) {
                RequestBuilder builder = ImageLoader.newBuilder();
                builder.bindTo(context);
                // The avatar URL is cropped to a square of 35 dp converted to pixels. The gold
                // default drawable covers both the loading state and a failed load.
                builder.load(ImageUrls.cropCenterSquare(guardUserList.get(0).avatarURL, com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(getContext(), 35.0F)));
                builder.progressiveRendering();
                builder.circle();
                builder.placeholderRes(R.drawable.live_guard_defaule_avatar_gold);
                builder.error(R.drawable.live_guard_defaule_avatar_gold);
                builder.into(goldAvatarView);
                goldLayout.setVisibility(VISIBLE);
                silveryLayout.setVisibility(GONE);
                redLayout.setVisibility(GONE);
            }
            if (guardUserList.size() > 1) {
                RequestBuilder builder = ImageLoader.newBuilder();
                builder.bindTo(context);
                builder.load(ImageUrls.cropCenterSquare(guardUserList.get(1).avatarURL, com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(getContext(), 35.0F)));
                builder.progressiveRendering();
                builder.circle();
                builder.placeholderRes(R.drawable.live_guard_defaule_avatar_sliver);
                builder.error(R.drawable.live_guard_defaule_avatar_sliver);
                builder.into(silveryAvatarView);
                goldLayout.setVisibility(VISIBLE);
                silveryLayout.setVisibility(VISIBLE);
                redLayout.setVisibility(GONE);
            }
            if (guardUserList.size() > 2) {
                RequestBuilder builder = ImageLoader.newBuilder();
                builder.bindTo(context);
                builder.load(ImageUrls.cropCenterSquare(guardUserList.get(2).avatarURL, com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(getContext(), 35.0F)));
                builder.progressiveRendering();
                builder.circle();
                builder.placeholderRes(R.drawable.live_guard_defaule_avatar_red);
                builder.error(R.drawable.live_guard_defaule_avatar_red);
                builder.into(redAvatarView);
                goldLayout.setVisibility(VISIBLE);
                silveryLayout.setVisibility(VISIBLE);
                redLayout.setVisibility(VISIBLE);
            }
        }
        // The count is written with a leading space, so 12 becomes " 12". It is set even when the
        // list is null.
        guardCountView.setText(" " + guardNumber);
    }

    public void setIconMoreViewVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the icon gives up its space when hidden.
        moreMomentView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        if (guardItemClickListener != null) {
            guardItemClickListener.onGuardClick();
        }
    }

    public void setGuardItemClickListener(GuardItemClickListener guardItemClickListener) {
        this.guardItemClickListener = guardItemClickListener;
    }

    public interface GuardItemClickListener {

        void onGuardClick();
    }
}
