/*
 * Dialog showing a user's contribution ranking in a paged DragRecyclerView, backed by a
 * TrueHeartListPresenter that has this dialog as its view. The constructor builds the presenter
 * and the layout manager, then wires clicks, the adapter, RefreshLoadMoreListener for refresh and
 * load-more, and ProfileNavigationListener for item taps. bindData fills the anchor header, the
 * viewer's own rank row and the list, replacing rows on page 1 and appending them afterwards.
 * showLoadError and showEmptyList switch the screen to the error or the empty state. When userId
 * equals the current user's member ID, the list gets a fixed height and the viewer row stays
 * hidden.
 */
package com.za.youth.ui.live_video.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.za.youth.R;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.live_video.adapter.TrueHeartListAdapter;
import com.za.youth.ui.live_video.entity.ContributorRankEntity;
import com.za.youth.ui.live_video.entity.LiveViewerEntity;
import com.za.youth.ui.live_video.linkmic.TrueHeartCallback;
import com.za.youth.ui.live_video.presenter.TrueHeartListPresenter;
import com.za.youth.user.UserInfoManager;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.talreren.base.util.ViewUtils;
import com.talreren.base.widget.recyclerview.DragRecyclerView;

public class TrueHeartListDialog extends BaseFullscreenDialog implements View.OnClickListener, TrueHeartCallback {

    /**
     * Holds the ranked viewers; its item count decides whether an error or an empty page replaces
     * the list.
     */
    TrueHeartListAdapter adapter;

    private ImageView anchorAvatar;
    private TextView anchorName;
    private DragRecyclerView recyclerView;
    private TextView noneListText;
    private RelativeLayout audienceLayout;
    private ImageView audienceAvatar;
    private TextView audienceRankText;
    private TextView audienceTrueHeartText;
    private View sendGiftView;
    private LinearLayout netErrorLayout;
    private Button refreshButton;
    private TextView shopMallText;

    /**
     * The user whose ranking is shown; it is compared with the current member ID to choose between
     * the own-list and other-user layouts.
     */
    long userId;
    /**
     * Page being loaded, set outside this class: 1 makes bindData replace the rows, and any other
     * value appends.
     */
    int pageIndex;
    private OnSendGiftListener sendGiftListener;
    /**
     * Captured in bindData for the profile link; null before the first bind.
     */
    private String anchorNickname, anchorAvatarUrl;

    /**
     * Created in initLayout with this dialog as its view.
     */
    TrueHeartListPresenter controller;

    /**
     * initLayout runs first, so the presenter and the layout manager exist before the adapter and
     * the listeners are attached.
     */
    public TrueHeartListDialog(Context context, long userId) {
        super(context);
        this.userId = userId;
        initLayout();
        initListeners();
    }

    private void initListeners() {
        ViewUtils.setClickListener(anchorName, this);
        ViewUtils.setClickListener(sendGiftView, this);
        ViewUtils.setClickListener(refreshButton, this);
        ViewUtils.setClickListener(shopMallText, this);

        // The adapter receives userId as well as the context.
        adapter = new TrueHeartListAdapter(context, userId);
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh and load-more go to RefreshLoadMoreListener, and item taps go to
        // ProfileNavigationListener.
        recyclerView.setOnLoadListener(new RefreshLoadMoreListener(this));
        recyclerView.setOnItemClickListener(new ProfileNavigationListener(this));
    }

    private void initLayout() {
        controller = new TrueHeartListPresenter();
        controller.setView(this);

        //设置排行榜列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        // 隐藏观众
        audienceLayout.setVisibility(View.GONE);

        //主播的列表
        if (userId == UserInfoManager.getInstance().getMemberId()){
            // The user's own list gets a fixed height of 284dp in place of its layout size.
            LinearLayout.LayoutParams params =  new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(context, 284.0F)
            );
            recyclerView.setLayoutParams(params);
        }
    }

    @Override
    public void showLoadError(){
        // When a later page fails, the loaded rows stay on screen; only an empty list is swapped
        // for the network error layout.
        if (adapter.getItems().size() == 0) {
            recyclerView.setVisibility(View.GONE);
            noneListText.setVisibility(View.GONE);
            audienceLayout.setVisibility(View.GONE);
            netErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_refresh://网络重试
                // Retry restores the list, resets its load-more state and loads page 1 again.
                recyclerView.setVisibility(View.VISIBLE);
                noneListText.setVisibility(View.GONE);
                netErrorLayout.setVisibility(View.GONE);
                if (recyclerView!=null)recyclerView.loadMoreComplete();
                recyclerView.refresh();
                break;

            case R.id.tv_send_gift://送礼物
                // Hands the request to the listener and then closes the dialog.
                sendGiftListener.onClick();
                dismiss();
                break;

            case R.id.tv_anchor_name://主播个人页
                // Opens the profile for userId with the nickname and avatar taken from the last
                // bindData.
                com.alibaba.android.arouter.facade.Postcard utils = ZARouter.getInstance().getARouter("/profile/ProfileActivity");
                utils.withLong("user_id", userId);
                utils.withString("nickName", anchorNickname);
                utils.withString("avatar_url", anchorAvatarUrl);
                utils.navigation(getContext());
                break;

            case R.id.sf_mall_tv:
                // The mall opens only when the current user has a shopping URL, with the shop
                // center string as its title.
                String mShoppingURL = UserInfoManager.getInstance().getUser().shoppingURL;
                if (!TextUtils.isEmpty(mShoppingURL)) {
                    com.alibaba.android.arouter.facade.Postcard mutils = ZARouter.getInstance().getARouter("/html/ShopCenterHtmlActivity");
                    mutils.withString("url", mShoppingURL);
                    mutils.withString("title", getContext().getResources().getString(R.string.shop_center));
                    mutils.navigation(getContext());
                }
                break;

        }
    }

    public interface OnSendGiftListener{
        void onClick();
    }

    @Override
    public void showFullscreen() {
        // Clears any pending load-more state before the dialog is shown again.
        recyclerView.loadMoreComplete();
        super.showFullscreen();
    }

    /**
     * Unlike showLoadError, this shows the "no list" text rather than the network error layout.
     */
    public void showEmptyList() {
        recyclerView.setVisibility(View.GONE);
        audienceLayout.setVisibility(View.GONE);
        noneListText.setVisibility(View.VISIBLE);
    }

    public void stopLoading() {
        // Only the pull-to-refresh indicator ends here; the load-more state is left as it is.
        recyclerView.refreshComplete();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_true_heart_list_layout;
    }

    @Override
    protected void bindListeners() {
        anchorAvatar = (ImageView) findView(R.id.iv_anchor_img);
        anchorName = (TextView) findView(R.id.tv_anchor_name);
        recyclerView = (DragRecyclerView) findView(R.id.recycler_view);
        noneListText = (TextView) findView(R.id.tv_none_list);
        audienceLayout = (RelativeLayout) findView(R.id.rl_audience);
        audienceAvatar = (ImageView) findView(R.id.iv_audience_img);
        audienceRankText = (TextView) findView(R.id.tv_audience_rank);
        audienceTrueHeartText = (TextView) findView(R.id.tv_audience_true_heart_num);
        sendGiftView = findView(R.id.tv_send_gift);
        netErrorLayout = (LinearLayout) findView(R.id.ll_net_error);
        refreshButton = (Button) findView(R.id.btn_refresh);
        shopMallText = (TextView) findView(R.id.sf_mall_tv);
    }

    public void bindData(ContributorRankEntity<LiveViewerEntity> contributorRankEntity) {
        // Keeps the anchor's name and avatar for the profile link, then fills the header with a
        // 60dp square avatar and the formatted anchor_true_heart title.
        this.anchorNickname = contributorRankEntity.anchorNickname;
        this.anchorAvatarUrl = contributorRankEntity.anchorAvatarURL;

        ImageUtils.displayTransformed(anchorAvatar, ImageUrls.cropCenterSquare(contributorRankEntity.anchorAvatarURL, com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(context, 60.0F)));
        anchorName.setText(context.getString(R.string.anchor_true_heart, contributorRankEntity.anchorNickname));

        //主播榜单不显示观众
        if (userId != UserInfoManager.getInstance().getMemberId()) {
            // For another user's list, the viewer's own row shows a 40dp avatar, a rank text and a
            // contribution value, and each text is hidden when empty.
            audienceLayout.setVisibility(View.VISIBLE);

            ImageUtils.displayTransformed(audienceAvatar, ImageUrls.cropCenterSquare(contributorRankEntity.myAvatarURL, com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(context, 40.0F)));

            if (!TextUtils.isEmpty(contributorRankEntity.contributorRankInfo)) {
                // The rank text must have at least five characters: the first five keep their
                // color and the rest turn #FF5C7C, so a nine-character text colors indices 5 to 8.
                SpannableString spannableString = new SpannableString(contributorRankEntity.contributorRankInfo);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5C7C")),
                        5, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                audienceRankText.setText(spannableString);
                audienceRankText.setVisibility(View.VISIBLE);
            } else {
                // A later bind with rank text shows the row again.
                audienceRankText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(contributorRankEntity.contributorValueInfo)) {
                audienceTrueHeartText.setText(contributorRankEntity.contributorValueInfo);
                audienceTrueHeartText.setVisibility(View.VISIBLE);
            } else audienceTrueHeartText.setVisibility(View.GONE);
        }

        //设置分页
        recyclerView.setLoadMoreEnable(contributorRankEntity.hasNext);
        // An empty page leaves the adapter untouched. On page 1 or with an empty adapter the list
        // turns INVISIBLE, keeping its space, and the empty text shows.
        if (contributorRankEntity.list != null && contributorRankEntity.list.size() > 0) {
            // Page 1 replaces the rows, so a refresh does not stack new data on old; later pages
            // append.
            recyclerView.setVisibility(View.VISIBLE);
            noneListText.setVisibility(View.GONE);

            //添加用户
            if (pageIndex == 1)
                adapter.replaceAll(contributorRankEntity.list);
            else  adapter.addItems(contributorRankEntity.list);
        } else if (pageIndex == 1 || adapter.getItems().size() == 0) {
            recyclerView.setVisibility(View.INVISIBLE);
            noneListText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must be set before the send gift button is tapped, because that click calls the listener
     * directly.
     */
    public void setSendGiftListener(OnSendGiftListener giftListener) {
        this.sendGiftListener = giftListener;
    }

}
