/*
 * Shows one topic: a title taken from the topic name, a cover image or a default picture, and a
 * ViewPager of moment lists built for the topic id, with the topic fields filled by router
 * injection in init. The publish icon and the title bar's right icon both open the publish page
 * filled in with this topic. Status-bar opacity follows the collapsing app bar and gift-effect
 * events, and a shadow shows while it is opaque. Gift-count events add the gifts' total to the
 * matching moment in the pager's fragments, and a MomentGiftPanel shows the gift board until it is
 * released in onDestroy.
 */
package com.za.youth.ui.moments;

import android.graphics.Bitmap;
import com.talreren.lib.image.loader.target.BitmapTarget;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.za.youth.R;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.GiftEffectEvent;
import com.za.youth.event.SyncGiftCountEvent;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.live_video.business.gift.widget.GiftLayout;
import com.za.youth.ui.live_video.business.gift.widget.GreatGiftEffectLayout;
import com.za.youth.ui.live_video.entity.GiftSendEntity;
import com.za.youth.ui.moments.adapter.NewestAndHotsViewPagerAdapter;
import com.za.youth.ui.moments.entity.Moment;
import com.za.youth.ui.moments.entity.MomentBaseBean;
import com.za.youth.ui.moments.helper.MomentGiftPanel;
import com.za.youth.ui.moments.stat.MomentTracker;
import com.talreren.base.util.StringUtils2;
import com.talreren.base.ActivityStack;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.frame.activity.BaseFragmentActivity;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.utils.StringUtils;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 热门话题详情页面
 */
public class HotTopicDetailActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Filled by injection; if the intent has no such extra, it keeps its default of 0.
     */
    long topicID;

    String topicName;

    ImageView publishIcon;
    ImageView messageIcon;
    String topicImg;
    private ViewPager viewPager;
    private View shadowView;
    private AppBarLayout appBarLayout;
    private GiftLayout giftLayout;
    private GreatGiftEffectLayout giftEffectLayout;

    private ArrayList<String> tabTitles;
    private EmptyHolder adapterHolder;
    private NewestAndHotsViewPagerAdapter pagerAdapter;
    private MomentGiftPanel giftAnimator;

    boolean isTopicLoaded;


    private void clearAdapterHolder() {
        adapterHolder = null;
    }

    /**
     * Passes the topic name and id to the publish route, then records the click under the page
     * name used for this screen.
     */
    final void openPublishPage() {
        com.alibaba.android.arouter.facade.Postcard postcard = ZARouter.getInstance().getARouter("/moment/PublishActivity");
        postcard.withString("topicName", topicName);
        postcard.withLong("topicID", topicID);
        postcard.navigation(HotTopicDetailActivity.this);
        MomentTracker.trackPublishBtnClick("MomentTopicPage");
    }

    @Override
    public void bindListener() {
        publishIcon.setOnClickListener(this);
        getBaseTitleBar().setRightIcon(R.drawable.publish_small_icon, v -> openPublishPage());
        // The bar turns opaque only when fully collapsed, e.g. with range 300 an offset of -300
        // gives alpha 1 and -299 gives 0; a range of 0 always gives 0.
        appBarLayout.addOnOffsetChangedListener((layout, verticalOffset) -> {
            // 头部完全收起后状态栏变为不透明
            int range = layout.getTotalScrollRange();
            setTitleBarAlpha(range > 0 && Math.abs(verticalOffset) >= range ? 1f : 0f);
        });
        // The panel wraps the gift views found in findViews, so they must already be set.
        giftAnimator = new MomentGiftPanel((BaseActivity) getActivity(), giftLayout, giftEffectLayout);
    }

    @Override
    public void findViews() {
        appBarLayout = (AppBarLayout) find(R.id.app_bar_layout);
        messageIcon = (ImageView) find(R.id.text_message);
        viewPager = (ViewPager) find(R.id.view_pager_newest_and_hots);
        publishIcon = (ImageView) find(R.id.icon_publish);
        shadowView = find(R.id.view_shadow);
        giftLayout = (GiftLayout) find(R.id.gift_layout);
        giftEffectLayout = (GreatGiftEffectLayout) find(R.id.layout_live_video_gift_effect);
    }

    /**
     * Runs on the main thread because it changes the status bar and views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void giftEffect(GiftEffectEvent event) {
        if (event == null) {
            return;
        }
        setTitleBarAlpha(event.alpha);
    }

    @Override
    public void init() {
        // Injection fills the topic fields that initViewData reads.
        ZARouter.inject(this);
        EventBusUtil.registerIfAbsent(this);
        ActivityStack.getInstance().finishByClassKeeping(HotTopicDetailActivity.class, 3);
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar immersionBar = getImmersionBar();
        immersionBar.keyboardEnable(isKeyboardEnable());
        immersionBar.init();
    }

    @Override
    public void initViewData() {
        // The title is the topic name shortened by ellipsizeTo with a limit of 10.
        setTitle(StringUtils2.ellipsizeTo(topicName, 10));
        tabTitles = new ArrayList<>();
        // The adapter gets an empty title list, the topic id and the page name "MomentTopicPage".
        pagerAdapter = new NewestAndHotsViewPagerAdapter(getSupportFragmentManager(), tabTitles, topicID, "MomentTopicPage");
        viewPager.setAdapter(pagerAdapter);
        clearAdapterHolder();

        // A non-empty image address is loaded tied to this activity's lifecycle; the callback
        // ignores a null bitmap or a missing view. Otherwise the default topic drawable is shown.
        if (!StringUtils.isEmpty(topicImg)) {
            RequestBuilder requestBuilder = ImageLoader.newRequest();
            requestBuilder.bindTo(HotTopicDetailActivity.this);
            requestBuilder.load(topicImg);
            // 话题封面加载完成后显示
            requestBuilder.into(new BitmapTarget() { @Override public void onResourceReady(Bitmap bitmap) {
                if (bitmap != null && messageIcon != null) {
                    messageIcon.setImageBitmap(bitmap);
                }
            }});
        } else {
            messageIcon.setImageResource(R.drawable.img_topic_default);
        }
    }

    @Override
    protected boolean isKeyboardEnable() {
        return false;
    }

    @Override
    protected int getFragmentContainerId() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hot_topic;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.icon_publish) {
            openPublishPage();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (giftAnimator != null) {
            // The board is dismissed before the panel releases its resources.
            giftAnimator.dismissGiftBoard();
            giftAnimator.release();
        }
        EventBusUtil.unregisterIfPresent(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncGiftCount(SyncGiftCountEvent event) {
        if (event == null) {
            return;
        }
        long momentID = event.getMomentId();
        viewPager.getCurrentItem();
        List<GiftSendEntity> gifts = event.getGifts();
        int totalCount = 0;
        if (!CollectionUtils.isEmpty(gifts)) {
            for (int idx = 0; idx < gifts.size(); idx++) {
                GiftSendEntity entity = gifts.get(idx);
                totalCount += entity.count;
            }
        }
        // Nothing is updated until the adapter has a fragment list.
        if (pagerAdapter.getFragments() == null) {
            return;
        }
        for (int j = 0; j < pagerAdapter.getFragments().size(); j++) {
            if (pagerAdapter.getFragments().get(j) instanceof RecommendFragment) {
                RecommendFragment recommendFragment = (RecommendFragment) pagerAdapter.getFragments().get(0);
                RecyclerView.Adapter recommendAdapter = recommendFragment.getAdapter();
                ArrayList<MomentBaseBean> moments = recommendFragment.getMomentList();
                for (int k = 0; k < moments.size(); k++) {
                    // Recommend lists can hold beans other than Moment; those are skipped.
                    if (!(moments.get(k) instanceof Moment)) {
                        continue;
                    }
                    Moment entity = (Moment) moments.get(k);
                    if (momentID == entity.momentID) {
                        entity.giftCount += totalCount;
                        if (recommendAdapter != null) {
                            // Adapter positions are one more than list indices; only the first
                            // matching moment in each list is changed.
                            recommendAdapter.notifyItemChanged(k + 1);
                        }
                        break;
                    }
                }
            } else if (pagerAdapter.getFragments().get(j) instanceof NewestFragment) {
                NewestFragment newestFragment = (NewestFragment) pagerAdapter.getFragments().get(1);
                RecyclerView.Adapter newestAdapter = newestFragment.getAdapter();
                ArrayList<Moment> moments = newestFragment.getMomentList();
                for (int k = 0; k < moments.size(); k++) {
                    Moment entity = moments.get(k);
                    if (momentID == entity.momentID) {
                        entity.giftCount += totalCount;
                        if (newestAdapter != null) {
                            newestAdapter.notifyItemChanged(k + 1);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Does nothing until bindListener has created the gift panel.
     */
    public void setGiftTarget(Moment moment) {
        if (giftAnimator != null) {
            giftAnimator.showGiftBoard(moment);
        }
    }

    /**
     * Resets ImmersionBar on every call, then rebuilds a white status bar with the given alpha.
     * Exactly 0 gives dark status-bar text and hides the shadow; any other value, including
     * partial alphas from gift events, shows the shadow.
     */
    private void setTitleBarAlpha(float alpha) {
        final ImmersionBar immersionBar = getImmersionBar();
        immersionBar.reset();
        immersionBar.keyboardEnable(false);
        immersionBar.statusBarAlpha(alpha);
        immersionBar.statusBarColor(R.color.white);
        if (alpha == 0.0f) {
            immersionBar.statusBarDarkFont(true);
            immersionBar.init();
            if (shadowView.getVisibility() == View.VISIBLE) {
                shadowView.setVisibility(View.GONE);
            }
        } else {
            immersionBar.init();
            if (shadowView.getVisibility() == View.GONE) {
                shadowView.setVisibility(View.VISIBLE);
            }
        }
    }


    static class EmptyHolder {

    }
}
