/*
 * Shows recommended profiles as a stack of swipeable cards. SwipeListPresenter loads ids into
 * objectIds, which SwipeAdapter shares, and CardStackLayoutManager reports drags and swipes back
 * through the CardStackListener methods. A right swipe, by hand or through the like button, likes
 * the profile. Left and right swipes and button presses send tracking events, and the swiped
 * position is saved so a later load can resume after it. Dragging moves a like or dislike hint
 * icon. When no ids remain, a countdown with the list's remaining time starts.
 */
package com.za.youth.ui.swipe_recommend;

import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.framework.BaseTabFragment;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.swipe_recommend.contract.SwipeRecommendView;
import com.za.youth.ui.swipe_recommend.adapter.SwipeAdapter;
import com.za.youth.ui.swipe_recommend.model.SwipeListResponse;
import com.za.youth.ui.swipe_recommend.presenter.SwipeListPresenter;
import com.za.youth.ui.swipe_recommend.util.CountdownTimer;
import com.za.youth.ui.swipe_recommend.util.RecommendCacheUtil;
import com.za.youth.user.UserInfoManager;
import com.za.youth.util2.ProfileLikeHelper;
import com.za.youth.widget.RadarView;
import com.za.youth.widget.card_stack_view.AnimationDuration;
import com.za.youth.widget.card_stack_view.CardStackLayoutManager;
import com.za.youth.widget.card_stack_view.CardStackListener;
import com.za.youth.widget.card_stack_view.CardStackView;
import com.za.youth.widget.card_stack_view.StackFrom;
import com.za.youth.widget.card_stack_view.SwipeAnimationSetting;
import com.za.youth.widget.card_stack_view.SwipeDirection;
import com.za.youth.widget.card_stack_view.SwipeableMethod;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.NetworkUtils;
import com.talreren.base.util.ToastUtils;
import com.talreren.base.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SwipeRecommendFragment extends BaseTabFragment implements CardStackListener, View.OnClickListener, SwipeRecommendView {
    /**
     * Built in initListeners over the same objectIds list, so showSwipeList only refills that list
     * and notifies.
     */
    private SwipeAdapter adapter;
    private CardStackLayoutManager layoutManager;
    CardStackView cardStackView;
    /**
     * Null until showEmptyView first inflates the stub. retry checks it before hiding.
     */
    ViewStub emptyLayoutStub;
    RadarView radarView;
    View likeSelectLayout;

    private ImageView likeButton;
    private ImageView dislikeButton;
    private SwipeListPresenter presenter;
    private CountdownTimer countdownTimer;
    private TextView farmView;

    private ImageView likeAnimIcon;//喜欢动画View
    private ImageView dislikeAnimIcon;//无感动画View
    private int halfScreenWidth;//半个屏幕宽
    /**
     * Offset of objectIds inside the server list, added to each swiped position so the saved value
     * indexes the full list. For example, startIndex 4 and swiped position 2 save 6.
     */
    private int startIndex = 0;//开始坐标值
    /**
     * Set in onCardAppeared and read by the button handlers to tag their event with the shown id.
     */
    private int currentPosition = 0;//当前停留的卡片坐标值
    /**
     * Set just before a button-driven swipe and cleared at the end of onCardSwiped. That callback
     * reads it to skip the swipe event and to choose the likeUser source.
     */
    private boolean swipedByButton = false;//按钮喜欢或者无感标志
    /**
     * noData is true when showSwipeList leaves no ids to show. dataLoaded becomes true on each
     * list result and false on retry.
     */
    boolean noData = false;
    boolean dataLoaded = false;

    /**
     * 当前展示的推荐卡片资料 id 列表
     */
    private List<Long> objectIds = new ArrayList<>();

    public static SwipeRecommendFragment newInstance() {
        return new SwipeRecommendFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_swipe_recommend_layout;
    }

    @Override
    public void initData() {
        // Only looks up views. Click listeners are attached in loadData.
        cardStackView = (CardStackView) findView(R.id.card_stack_view);
        radarView = (RadarView) findView(R.id.radar_view);
        likeSelectLayout = findView(R.id.like_select_layout);
        likeButton = (ImageView) findView(R.id.like_btn);
        dislikeButton = (ImageView) findView(R.id.dislike_btn);
        farmView = (TextView) findView(R.id.farm_view);
        likeAnimIcon = (ImageView) findView(R.id.anim_like_icon_view);
        dislikeAnimIcon = (ImageView) findView(R.id.anim_dislike_icon_view);
    }

    @Override
    public void initViews() {

        setTitleBarVisible(false);
        countdownTimer = new CountdownTimer();
        presenter = new SwipeListPresenter(this);
        presenter.loadSwipeList();
        // Half the display width in pixels, which updateSwipeHint scales by the drag ratio.
        halfScreenWidth = DimensionUtils.getDisplayWidth(App.getAppContext()) / 2;
    }

    @Override
    public void initListeners() {
        adapter = new SwipeAdapter(objectIds);
        setupCardStack();
        radarView.setRadarListener(new RadarFinishListener(this));
    }


    private void setupCardStack() {
        layoutManager = new CardStackLayoutManager(getContext(), this);
        layoutManager.setStackFrom(StackFrom.None);
        layoutManager.setVisibleCount(3);
        layoutManager.setTranslationInterval(0.1f);
        layoutManager.setScaleInterval(0.99f);
        layoutManager.setSwipeThreshold(0.35f);
        layoutManager.setMaxDegree(20f);
        layoutManager.setDirections(SwipeDirection.FREEDOM);
        // Horizontal scrolling is toggled later by onCardDragging, onCardSwiped and
        // resetCardAnimation. Vertical scrolling stays off.
        layoutManager.setCanScrollHorizontal(true);
        layoutManager.setCanScrollVertical(false);
        layoutManager.setSwipeableMethod(SwipeableMethod.AutomaticAndManual);
        layoutManager.setOverlayInterpolator(new LinearInterpolator());
        cardStackView.setLayoutManager(layoutManager);
        cardStackView.setAdapter(adapter);
    }

    @Override
    protected void retry() {
        // Returns the screen to its loading state: cancels the countdown, hides the buttons, the
        // cards and any inflated empty view, restarts the radar and reloads the list. onCardSwiped
        // also calls this after the last card.
        super.retry();
        dataLoaded = false;
        countdownTimer.cancel();
        likeSelectLayout.setVisibility(View.GONE);
        cardStackView.setVisibility(View.GONE);
        if (emptyLayoutStub != null) {
            emptyLayoutStub.setVisibility(View.GONE);
        }
        radarView.setVisibility(View.VISIBLE);
        radarView.startAnimation();
        presenter.loadSwipeList();
    }

    @Override
    public void showLoadError() {
        showNetErrorView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.farm_view:
                // Both branches open the current member's profile. Only a room type above 0 adds
                // the source, scene, resource id and exit-direct extras.
                int room_type = UserInfoManager.getInstance().getRoomType();
                if (room_type > 0) {
                    // 去我的果园
                    com.alibaba.android.arouter.facade.Postcard arouter = ZARouter.getInstance().getARouter("/profile/ProfileActivity");
                    arouter.withLong("user_id", UserInfoManager.getInstance().getMemberId());
                    arouter.withInt("profile_source", 1);
                    arouter.withInt("profile_scene", 3);
                    arouter.withInt("orchard_resource_id", room_type);
                    arouter.withBoolean("exit_direct", true);
                    arouter.navigation(getActivity());
                } else {
                    // 去我的资料
                    com.alibaba.android.arouter.facade.Postcard arouter = ZARouter.getInstance().getARouter("/profile/ProfileActivity");
                    arouter.withLong("user_id", UserInfoManager.getInstance().getMemberId());
                    arouter.navigation(getActivity());
                }
                break;
            case R.id.like_btn:
                // Offline, the button only shows a toast, so no swipe and no like happen.
                if (!NetworkUtils.isNetworkAvailable(App.getAppContext())) {
                    ToastUtils.showToast(App.getAppContext(), "网络异常，请重试");
                    return;
                }
                // 添加喜欢
                swipedByButton = true;
                // Sets a right-direction animation and swipes the top card. The like itself is
                // sent later by onCardSwiped, which sees swipedByButton and passes 2 instead of 1.
                SwipeAnimationSetting.Builder likeBuilder = new SwipeAnimationSetting.Builder();
                likeBuilder.setDirection(SwipeDirection.Right);
                likeBuilder.setDuration(AnimationDuration.Normal.duration);
                likeBuilder.setInterpolator(new AccelerateInterpolator());
                SwipeAnimationSetting setting = likeBuilder.build();
                layoutManager.setSwipeAnimationSetting(setting);
                cardStackView.swipe();

                //按 喜欢按钮
                if (currentPosition < objectIds.size()) {
                    // The bounds guard skips the event when currentPosition is past the end of
                    // objectIds, e.g. after the list was cleared.
                    AccessPointEvent.newInstance().setResourceKey("SFRecommend").setAccessPoint(6)
                            .setAccessPointDesc("推荐卡片点击喜欢按钮").setExtString1(String.valueOf(objectIds.get(currentPosition))).send();
                }
                break;
            case R.id.dislike_btn:
                if (!NetworkUtils.isNetworkAvailable(App.getAppContext())) {
                    ToastUtils.showToast(App.getAppContext(), "网络异常，请重试");
                    return;
                }
                //添加无感
                swipedByButton = true;
                // Mirrors the like branch with a left swipe. A left swipe sends no like, so only
                // the tracking event records it.
                SwipeAnimationSetting.Builder dislikeBuilder = new SwipeAnimationSetting.Builder();
                dislikeBuilder.setDirection(SwipeDirection.Left);
                dislikeBuilder.setDuration(AnimationDuration.Normal.duration);
                dislikeBuilder.setInterpolator(new AccelerateInterpolator());
                SwipeAnimationSetting dislikeSetting = dislikeBuilder.build();
                layoutManager.setSwipeAnimationSetting(dislikeSetting);
                cardStackView.swipe();

                //按 无感按钮
                if (currentPosition < objectIds.size()) {
                    AccessPointEvent.newInstance().setResourceKey("SFRecommend").setAccessPoint(5)
                            .setAccessPointDesc("推荐卡片点击无感按钮").setExtString1(String.valueOf(objectIds.get(currentPosition))).send();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        countdownTimer.release(getContext());
    }

    @Override
    public void onCardRewound() {

    }

    @Override
    public void onCardMoved(SwipeDirection direction, float ratio) {
    }

    @Override
    public void onCardCanceled() {
        Log.i("rade6", "card cancel");
        // A cancelled drag returns the card, so the hint icons and horizontal scrolling are reset.
        resetCardAnimation();
    }

    @Override
    public void loadData() {
        // Click listeners are attached only here, for the three ids onClick handles.
        ViewUtils.setClickListener(likeButton, this);
        ViewUtils.setClickListener(farmView, this);
        ViewUtils.setClickListener(dislikeButton, this);
    }

    /**
     * 更新滑动中的动画操作
     *
     * @param direction 滑动方向
     * @param ratio     0-1 比例值
     */
    private void updateSwipeHint(SwipeDirection direction, float ratio) {
        // The icon's margin is halfScreenWidth times ratio, less half the icon's width to centre
        // it. For example, 540 and 0.5 with a 100 px icon give 270 - 50 = 220. Alpha is ratio plus
        // 0.2, so 0.7 at half the drag.
        int marginLeft = (int) (halfScreenWidth * ratio);
        /* 0.2f 为添加一个渐变的基础值*/
        float alphaRatio = ratio + 0.2f;
        // Left drags move the dislike icon from the left margin. Any other direction moves the
        // like icon by its right margin. Each branch hides the other icon.
        if (direction == SwipeDirection.Left) {
            ConstraintLayout.LayoutParams dislikeParams = (ConstraintLayout.LayoutParams) dislikeAnimIcon.getLayoutParams();
            dislikeParams.leftMargin = marginLeft - dislikeAnimIcon.getWidth() / 2;
            dislikeAnimIcon.setVisibility(View.VISIBLE);
            dislikeAnimIcon.setLayoutParams(dislikeParams);
            dislikeAnimIcon.setAlpha(alphaRatio);
            likeAnimIcon.setVisibility(View.GONE);
        } else {
            ConstraintLayout.LayoutParams likeParams = (ConstraintLayout.LayoutParams) likeAnimIcon.getLayoutParams();
            likeParams.rightMargin = -likeAnimIcon.getWidth() / 2 + marginLeft;
            likeAnimIcon.setVisibility(View.VISIBLE);
            likeAnimIcon.setLayoutParams(likeParams);
            likeAnimIcon.setAlpha(alphaRatio);
            dislikeAnimIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCardDragging(SwipeDirection direction, float ratio) {
        Log.i("rade6", "dragging:" + direction + "   " + ratio);
        updateSwipeHint(direction, ratio);
        // At half the drag or more while offline, horizontal scrolling is turned off and a toast
        // shows. onCardSwiped or resetCardAnimation turns scrolling back on.
        if (ratio >= 0.5f && !NetworkUtils.isNetworkAvailable(App.getAppContext())) {
            layoutManager.setCanScrollHorizontal(false);
            ToastUtils.showToast(App.getAppContext(), "网络异常，请重试");
        }
    }

    @Override
    public void onCardSwiped(SwipeDirection direction, int position) {
        Log.i("rade6", "onCardSwiped:" + position + "   " + direction);
        // Re-enables horizontal scrolling that onCardDragging may have turned off.
        layoutManager.setCanScrollHorizontal(true);
        long objectId = objectIds.get(position);
        // Saves the position in the full server list, not in objectIds, so showSwipeList can
        // resume after it.
        RecommendCacheUtil.saveRecommendPosition(startIndex + position);
        // After the last card, retry hides the stack and reloads. The like and tracking below
        // still use the objectId read before it.
        if (position == objectIds.size() - 1) {
            retry();
        }
        //进行添加喜欢操作
        if (isRightSwipe(direction)) {
            // Passes 2 when the swipe came from the like button and 1 for a hand swipe.
            ProfileLikeHelper.likeUser(objectId, swipedByButton ? 2 : 1);
        }
        //滑动添加到无感或者喜欢
        if (!swipedByButton) {
            // Button swipes were already tracked in onClick, so only hand swipes send the left or
            // right event here.
            if (direction == SwipeDirection.Left) {
                AccessPointEvent.newInstance().setResourceKey("SFRecommend").setAccessPoint(3)
                        .setAccessPointDesc("推荐卡片左滑").setExtString1(String.valueOf(objectId)).send();
            } else if (direction == SwipeDirection.Right) {
                AccessPointEvent.newInstance().setResourceKey("SFRecommend").setAccessPoint(4)
                        .setAccessPointDesc("推荐卡片右滑").setExtString1(String.valueOf(objectId)).send();
            }
        }
        // Reset so the next hand swipe is not taken for a button one.
        swipedByButton = false;
    }


    @Override
    public void onCardDisappeared(View view, int position) {
        Log.i("rade6", "card onCardDisappeared");
        // The card has left, so the hint icons are cleared for the next card.
        resetCardAnimation();
    }

    @Override
    public void onCardAppeared(View view, int position) {
        Log.i("rade6", "onCardAppeared:" + position);
        // Each appearing card sends an exposure event with its id and becomes currentPosition for
        // the buttons.
        AccessPointEvent.newInstance().setResourceKey("SFRecommend").setAccessPoint(1)
                .setAccessPointDesc("推荐卡片曝光").setExtString1(String.valueOf(objectIds.get(position))).send();
        currentPosition = position;
    }

    /**
     * 是否是右边划
     *
     * @param direction 方向
     * @return 是否是右边滑动
     */
    private boolean isRightSwipe(SwipeDirection direction) {
        return direction == SwipeDirection.Right;
    }

    /**
     * 重置卡片的动画 View 等
     */
    private void resetCardAnimation() {
        // Undoes what updateSwipeHint and onCardDragging set: scrolling back on, both margins at 0
        // and both icons hidden.
        layoutManager.setCanScrollHorizontal(true);

        ConstraintLayout.LayoutParams dislikeParams = (ConstraintLayout.LayoutParams) dislikeAnimIcon.getLayoutParams();
        dislikeParams.leftMargin = 0;
        dislikeAnimIcon.setLayoutParams(dislikeParams);
        dislikeAnimIcon.setVisibility(View.GONE);

        ConstraintLayout.LayoutParams likeParams = (ConstraintLayout.LayoutParams) likeAnimIcon.getLayoutParams();
        likeParams.rightMargin = 0;
        likeAnimIcon.setLayoutParams(likeParams);
        likeAnimIcon.setVisibility(View.GONE);
    }

    @Override
    public void showSwipeList(SwipeListResponse response) {
        // Clears first so an empty result leaves no old ids. dataLoaded is set whatever the
        // result.
        objectIds.clear();
        dataLoaded = true;

        // A null or empty id list starts the countdown with leftTime and returns before the resume
        // logic.
        if (response.objectIDList == null || response.objectIDList.size() == 0) {
            noData = true;
            countdownTimer.start(response.leftTime);
            return;
        }

        // When isTagChanged reports true for recommendDate, display resumes after the saved
        // position. Otherwise the saved position is reset to -1 and the full list is shown.
        if (RecommendCacheUtil.isTagChanged(response.recommendDate)) {
            //从上次浏览到的位置之后继续
            startIndex = RecommendCacheUtil.getRecommendPosition() + 1;
            //如果接口返回中 有对象的index
            if (startIndex >= 0 && startIndex < response.objectIDList.size()) {
                // Example: saved position 4 gives startIndex 5, so a 10-id list shows ids 5 to 9.
                // A saved position of 9 or more leaves objectIds empty.
                objectIds.addAll(response.objectIDList.subList(startIndex, response.objectIDList.size()));
            }
        } else {
            // -1 makes the next resume start at index 0.
            RecommendCacheUtil.saveRecommendPosition(-1);
            startIndex = 0;
            objectIds.addAll(response.objectIDList);
        }
        Log.i("rade7", "size:" + objectIds.size());

        // Resuming past the end counts as no data and starts the countdown as for an empty
        // response.
        if (objectIds.size() > 0) {
            noData = false;
            adapter.notifyDataSetChanged();
        } else {
            countdownTimer.start(response.leftTime);
            noData = true;
        }
    }

    /**
     * Opens the main activity on tab position 1.
     */
    final void openHomeTab() {
        com.alibaba.android.arouter.facade.Postcard arouter = ZARouter.getInstance().getARouter("/framework/mainActivity");
        arouter.withInt("show_tab_position", 1);
        arouter.navigation(getActivity());
    }

    final void showEmptyView() {
        // The stub is inflated only once. That first call also binds the countdown to the root
        // view and sets its listener, and later calls just show the layout again.
        if (emptyLayoutStub == null) {
            emptyLayoutStub = (ViewStub) findView(R.id.recommend_empty_layout);
            emptyLayoutStub.inflate();
            countdownTimer.bind(getRootView(), getContext());
            RecommendControlListener listener = new RecommendControlListener(this);
            countdownTimer.setListener(listener);
        } else {
            emptyLayoutStub.setVisibility(View.VISIBLE);
        }
    }
}
