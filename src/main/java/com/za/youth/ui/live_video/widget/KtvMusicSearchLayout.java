/*
 * Builds a song-search header: a layout is inflated into this RelativeLayout, its header
 * background is loaded with rounded corners, and two linear animators slide the search icon left
 * by slideWidth and back. Clicks, editor actions and text changes are delegated to separate
 * listener classes that each receive this layout. A host can register a SearchListener through
 * setSearchAnimListener. slideWidth is computed before initAnimators runs, because both animators
 * capture it when built.
 */
package com.za.youth.ui.live_video.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.za.youth.R;
import com.talreren.base.util.DimensionUtils;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;

public class KtvMusicSearchLayout extends RelativeLayout {

    ImageView cancelIcon;

    ImageView leftIcon;

    ImageView rightIcon;

    TextView titleView;

    TextView searchText;

    TextView cancelText;

    EditText searchEdit;

    int anchorId;

    public void setAnchorId(int anchorId) {
        this.anchorId = anchorId;
    }

    public void setSearchAnimListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    SearchListener searchListener;

    private ImageView searchIcon;

    Animation enterAnim;

    Animation exitAnim;

    ObjectAnimator slideInAnimator;

    ObjectAnimator slideOutAnimator;

    public KtvMusicSearchLayout(Context context) {
        super(context, null);
    }

    public KtvMusicSearchLayout(Context context, AttributeSet attr) {
        super(context, attr);
        // Inflation, animators and listeners are set up from this constructor.
        initViews(context);
    }

    public KtvMusicSearchLayout(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    /**
     * Duration in ms of both slide animators; it is read when they are built, so a later change
     * affects only layouts created afterwards.
     */
    public static int ANIM_DURATION = 250;

    private ImageView headBgView;


    private void initViews(Context context) {
        long margin = DimensionUtils.dpToPx(context, 26);
        // Slide distance is the display width minus 73dp and 26dp; on a 1080px-wide screen at
        // density 3 this is 1080 - 219 - 78 = 783px.
        slideWidth = DimensionUtils.getDisplayWidth(context) - DimensionUtils.dpToPx(context, 73) - margin;

        // With this layout as root the inflated views are attached directly to it, so the lookups
        // below search them.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_live_video_ktv_music_search, this);
        headBgView = view.findViewById(R.id.iv_head_bg);
        titleView = view.findViewById(R.id.tv_ktv_music_search_title);
        leftIcon = view.findViewById(R.id.img_title_left);
        rightIcon = view.findViewById(R.id.img_title_right);
        searchText = view.findViewById(R.id.tv_ktv_music_search);
        cancelText = view.findViewById(R.id.tv_ktv_music_search_cancel);
        searchIcon = view.findViewById(R.id.img_ktv_music_search);
        searchEdit = view.findViewById(R.id.et_ktv_music_search);
        cancelIcon = view.findViewById(R.id.tv_ktv_music_search_cance);

        enterAnim = AnimationUtils.loadAnimation(getContext(), R.anim.enter_in_from_right);
        exitAnim = AnimationUtils.loadAnimation(getContext(), R.anim.enter_out_from_right);
        initAnimators();
        bindListeners();
    }

    private void initAnimators() {
        // The header background is loaded into headBgView with 15dp radii on two of the four
        // corner arguments.
        RequestBuilder request = ImageLoader.newRequest();
        request.bindTo(getContext());
        request.loadRes(R.drawable.icon_live_ktv_music_search_title_bg);
        request.progressiveRendering();
        int horizontalPadding = DimensionUtils.dpToPx(getContext(), 15);
        request.roundedCorners(horizontalPadding, 0, horizontalPadding, 0);
        request.into(headBgView);

        // Slide-in moves the icon from its place to slideWidth pixels left, and slide-out reverses
        // it; each has its own listener class, given this layout.
        slideInAnimator = ObjectAnimator.ofFloat(searchIcon, "translationX", 0, -slideWidth);
        slideInAnimator.setDuration(ANIM_DURATION);
        slideInAnimator.setInterpolator(new LinearInterpolator());
        slideInAnimator.addListener(new KtvSearchOpenListener(this));

        slideOutAnimator = ObjectAnimator.ofFloat(searchIcon, "translationX", -slideWidth, 0);
        slideOutAnimator.setDuration(ANIM_DURATION);
        slideOutAnimator.setInterpolator(new LinearInterpolator());
        slideOutAnimator.addListener(new KtvSearchAnimListener(this));
    }

    /**
     * Pixel distance the search icon travels, set in initViews.
     */
    private long slideWidth;

    private void bindListeners() {
        searchText.setOnClickListener(new KtvSearchButtonClickListener(this));
        cancelText.setOnClickListener(new KtvSearchCancelClickListener(this));
        cancelIcon.setOnClickListener(new KtvSearchClearClickListener(this));
        searchEdit.setOnEditorActionListener(new KtvSearchEditorActionListener(this));
        searchEdit.addTextChangedListener(new KtvSearchTextWatcher(this));
    }

    /**
     * Setting empty text also fires the text watcher registered in bindListeners.
     */
    public void clearSearchText() {
        searchEdit.setText("");
    }

    /**
     * Host callbacks: one method takes a search key, the other two have no arguments.
     */
    public interface SearchListener {
        void onSearch(String key);

        void onSearchOpen();

        void onSearchClose();
    }
}
