/*
 * Shows a user's gains: honors and landmarks, received gifts, used shows, and guard, live and game
 * records. initViews reads the user id from the arguments and starts the presenter loads, and the
 * presenter answers through the ProfileTagListView callbacks, each filling one widget bound in
 * initData. showAlbumInfo and bindGuardClick use interactRecord without a null check, so the
 * widgets must be bound before they run, and initListeners needs the userId that initViews sets.
 * While attached, the fragment listens on the event bus, and a pay event reloads the live record.
 */
package com.za.youth.ui.profile.fragment;

import android.content.Context;
import android.view.View;

import com.za.youth.R;
import com.za.youth.event.IntHolder5;
import com.za.youth.event.EventBusUtil;
import com.za.youth.ui.mine.model.GiftWall;
import com.za.youth.ui.profile.view.ProfileTagListView;
import com.za.youth.ui.profile.model.FashionCategory;
import com.za.youth.ui.profile.model.HonorLandmarkInfo;
import com.za.youth.ui.profile.model.LiveRoomStats;
import com.za.youth.ui.profile.presenter.ShowcasePresenter;
import com.za.youth.ui.profile.widget.AutoProfileHonorLayout;
import com.za.youth.ui.profile.widget.AutoProfileInteractRecord;
import com.za.youth.ui.profile.widget.AutoProfileReceiveGiftLayout;
import com.za.youth.ui.profile.widget.AutoProfileUseShowLayout;
import com.talreren.base.frame.fragment.BaseFragment;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class UserGainsFragment extends BaseFragment implements ProfileTagListView {

    private AutoProfileHonorLayout honorLayout;
    private AutoProfileInteractRecord interactRecord;
    private AutoProfileUseShowLayout useShowLayout;
    private AutoProfileReceiveGiftLayout receiveGiftLayout;

    private ShowcasePresenter presenter;

    private long userId;
    /**
     * Last stats delivered to showAlbumInfo; null until then, and read by GuardClickListener to
     * tell the dialog whether the user is already guarded.
     */
    LiveRoomStats gainsInfo;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_gains_layout;
    }

    @Override
    public void initData() {
        honorLayout = (AutoProfileHonorLayout) findView(R.id.honor_layout);
        receiveGiftLayout = (AutoProfileReceiveGiftLayout) findView(R.id.receive_gift_layout);
        useShowLayout = (AutoProfileUseShowLayout) findView(R.id.user_show_layout);
        interactRecord = (AutoProfileInteractRecord) findView(R.id.user_interact_record_layout);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initViews() {
        // getArguments must not be null here or this throws; a bundle without "user_id" yields 0,
        // and every load below uses that value.
        userId = getArguments().getLong("user_id");
        presenter = new ShowcasePresenter(this);
        presenter.loadUserShowCollection(userId);
        presenter.loadUserShowDetail(userId);
        presenter.loadHonorInfo(userId);
        presenter.loadLiveRecord(userId);
        // requestGainsData only loads received gifts; being public, it can be called again later
        // to reload them.
        requestGainsData();
    }

    @Override
    public void initListeners() {
        // Passes the userId field that initViews sets, so the guard dialog gets the right user
        // only when initViews has run first.
        bindGuardClick(userId);
    }

    public void requestGainsData() {
        presenter.loadReceiveGifts(userId);
    }

    @Override
    public void setReceiveGiftData(GiftWall gift) {
        if(receiveGiftLayout != null) {
            receiveGiftLayout.setGift(gift);
        }
    }


    @Override
    public void showTagList(List<FashionCategory.FashionItem> tagList) {
        if(useShowLayout != null) {
            useShowLayout.setUserShows(tagList);
        }
    }

    @Override
    public void showGiftList(List<Object> giftList) {
        // The gift list is not shown on this page.
    }

    @Override
    public void showAlbumInfo(LiveRoomStats bean) {
        // Stored before the widgets update so a later guard click can read isHasGuard from it.
        gainsInfo = bean;
        interactRecord.updateGuardLayout(gainsInfo.guardCount, gainsInfo.guardInfoList);
        interactRecord.updateLiveRecord(gainsInfo);
        interactRecord.updateGameRecords(gainsInfo.gameInfoResultList);
    }

    public void bindGuardClick(final long userId) {
        interactRecord.setGuardItemClickListener(new GuardClickListener(this, userId));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBusUtil.registerIfAbsent(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBusUtil.unregisterIfPresent(this);
    }

    @Subscribe
    public void onPayEvent(IntHolder5 event) {
        // presenter is still null if the event arrives after attach but before initViews, and the
        // event is then dropped.
        if (presenter != null) {
            presenter.loadLiveRecord(userId);
        }
    }

    @Override
    public void showMatchInfo(HonorLandmarkInfo bean) {
        if (honorLayout == null) return;
        // The honor layout is hidden only when both lists are null or empty; if either has items,
        // both lists are passed on, even when one of them is null.
        if (bean.honorList == null || bean.honorList.size() == 0) {
            if (bean.landmarkList == null || bean.landmarkList.size() == 0) {
                honorLayout.setVisibility(View.GONE);
                return;
            }
        }
        honorLayout.setVisibility(View.VISIBLE );
        honorLayout.setHonor(bean.honorList);
        honorLayout.setLandmark(bean.landmarkList);
    }

}
