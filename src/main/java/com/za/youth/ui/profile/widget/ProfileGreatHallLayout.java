/*
 * Shows a castle owner's honor hall as a custom view. A sorted member list is split into a lobby
 * slice, drawn by the menu layout, and a garden slice, drawn in a looping two-row horizontal grid.
 * Placeholder entries pad each slice to its size. bindData stores the hall info and member list
 * and then sets up either the owner's view, which asks the presenter for reward info, or a
 * visitor's view with a join or clean button; refreshAll redraws both slices from that same list.
 * Presenter callbacks through the ProfileItemView methods update the star, tips and button views
 * and post EventBus events. A gift-success subscriber merges the current user's heart value into
 * the members and redraws, and the view is registered with the EventBus only while attached to a
 * window.
 */
package com.za.youth.ui.profile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.za.youth.R;
import com.za.youth.event.CleanSuccessEvent;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.IntPairHolder;
import com.za.youth.event.CleanFailureEvent;
import com.za.youth.event.SendGiftSuccessEvent;
import com.za.youth.event.HallGiftClickEvent;
import com.za.youth.ui.main.MainActivity;
import com.za.youth.ui.profile.adapter.ProfileGardenAdapter;
import com.za.youth.ui.profile.dialog.JoinGreatHallDialog;
import com.za.youth.ui.profile.model.CastleHallInfo;
import com.za.youth.ui.profile.model.CastleHallInfo.HallMemberInfo;
import com.za.youth.ui.profile.model.HeartValueInfo;
import com.za.youth.ui.profile.model.MeteorRecords;
import com.za.youth.ui.profile.model.ReceiveCountInfo;
import com.za.youth.ui.profile.model.ReceiveCountResult;
import com.za.youth.ui.profile.presenter.GreatHallPresenter;
import com.za.youth.ui.profile.tracking.CastleEventReporter;
import com.za.youth.ui.profile.view.ProfileItemView;
import com.za.youth.user.UserInfoManager;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.StringUtils2;
import com.talreren.base.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileGreatHallLayout extends ConstraintLayout implements View.OnClickListener, ProfileItemView {
    /**
     * bindData overwrites these with the server values, and getHallData and getGardenData raise
     * them to at least 4 and 6 and keep the raised value in the field.
     */
    private int lobbyNum = 4, gardenNum = 6; // 大厅和花园成员的数量
    private CastleHallInfo hallInfo; // 模块数据
    private long hallOwnerId; // 荣誉大厅的所有者
    private int castleGrade; // 城堡等级
    /**
     * Sorted by HallMemberInfo's natural order. The first lobbyNum entries form the lobby and the
     * rest form the garden. This is the same list object as hallInfo.members, so sorting and
     * adding here also change that list.
     */
    private List<HallMemberInfo> members;
    private TextView receiveStarText; // 领取流星文案
    private TextView tipsText; // 领取文案
    private GreatHallMenuLayout menuLayout; // 菜单选项
    private View joinOrCleanLayout; // 加入/清理荣誉大厅布局
    private TextView joinOrCleanText; // 加入/清理荣誉大厅文案
    private ImageView joinOrCleanIcon; // 加入or清理icon
    private ImageView giftIcon; // 礼物标识
    private ProfileGardenAdapter gardenAdapter;
    private ArcRecyclerView gardenRecycler;
    private GreatHallPresenter presenter;
    /**
     * Heart value from the last banner passed to showBanner. sendGiftSuccess adds it to each
     * gift's own value when it builds the current user's entry.
     */
    private int heartValue;
    /**
     * These come from bindData, and showItemsAt sets one of them to true after a successful clean.
     * They decide whether the button offers cleaning or is only disabled.
     */
    private boolean lobbyCleaned;
    private boolean gardenCleaned;

    public ProfileGreatHallLayout(Context context) {
        this(context, null);
    }

    public ProfileGreatHallLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews must run first, because initGarden and bindListeners use the views it looks up.
     */
    public ProfileGreatHallLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.activity_profile_layout_great_hall, this);
        initViews();
        initGarden();
        bindListeners();
    }

    private void initGarden() {
        gardenAdapter = new ProfileGardenAdapter(getContext());
        // The presenter is created here, so bindData and the click handlers depend on the
        // constructor having run this.
        presenter = new GreatHallPresenter(this);
        int spanCount;
        spanCount = 2;
        // Two rows filled column by column; arrangeGardenRows orders the items for this layout.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount, GridLayoutManager.HORIZONTAL, false);
        gardenRecycler.addItemDecoration(new GardenItemDecoration());
        gardenRecycler.setLayoutManager(gridLayoutManager);
        gardenRecycler.setNeedLoop(true);
        gardenRecycler.setAdapter(gardenAdapter);
    }

    private void initViews() {
        menuLayout = findViewById(R.id.layout_hall_menu);
        receiveStarText = findViewById(R.id.tv_great_hall_receive_star);
        tipsText = findViewById(R.id.tv_tips);
        joinOrCleanLayout = findViewById(R.id.layout_join_or_clean_great_hall);
        joinOrCleanIcon = findViewById(R.id.iv_join_or_clean_great_hall);
        joinOrCleanText = findViewById(R.id.tv_join_or_clean_great_hall);
        joinOrCleanText.getPaint().setFakeBoldText(true); // 设置加粗
        giftIcon = findViewById(R.id.iv_send_gift);
        gardenRecycler = findViewById(R.id.rv_garden);
    }

    // 当前用户是否在花园
    private boolean hasUserInGarden() {
        // getGardenData builds a new list on each call. The current user's member id is compared
        // with every garden entry, placeholders included.
        if (CollectionUtils.isEmpty(getGardenData())) {
            return false;
        }
        for (HallMemberInfo gardenMember : getGardenData()) {
            if (gardenMember.objectID == UserInfoManager.getInstance().getMemberId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取转化之后的荣誉大厅数据
     */
    private List<HallMemberInfo> getConvertedHallData() {
        // Builds the menu order for the lobby. The first three slots get ranks 1 to 3 and later
        // slots get 0. Even-indexed entries come first in their order and odd-indexed ones follow
        // reversed, so a lobby of A, B, C, D becomes A, C, D, B.
        List<HallMemberInfo> hallList = new ArrayList<HallMemberInfo>();
        List<HallMemberInfo> gardenList = new ArrayList<>();
        List<HallMemberInfo> innerList = new ArrayList<>();

        // getHallData is rebuilt on each call here, but real entries are the same objects held in
        // members, so their rank is written onto those objects.
        for (int i = 0; i < getHallData().size(); i++) {
            // 1、排名转换
            if (i <= 2) {
                getHallData().get(i).rank = i + 1;
            } else {
                getHallData().get(i).rank = 0;
            }

            if (i % 2 == 0) {
                innerList.add(getHallData().get(i));
            } else {
                gardenList.add(getHallData().get(i));
            }
        }
        hallList.addAll(innerList);
        Collections.reverse(gardenList);
        hallList.addAll(gardenList);
        return hallList;
    }

    // 根据原始荣誉大厅数据计算以及展示的花园数据
    private List<HallMemberInfo> getGardenData() {
        List<HallMemberInfo> realGardenData = new ArrayList<>();
        // The raised value stays in the field for later calls.
        if (gardenNum <= 6) {
            gardenNum = 6;
        }

        // There are no members past the lobby, so the garden is all placeholders. For example, 3
        // members with lobbyNum 4 give 6 blank entries.
        if (members.size() - lobbyNum <= 0) {
            realGardenData.addAll(buildPlaceholders(gardenNum));
        } else if (members.size() - lobbyNum <= 0 || members.size() - lobbyNum >= gardenNum) {
            for (int i = lobbyNum; i < members.size(); i++) {
                realGardenData.add(members.get(i));
            }
        } else {
            // Fewer than gardenNum members are past the lobby, so real members come first and
            // placeholders follow. With lobbyNum 4, gardenNum 6 and 7 members, that gives 3
            // members plus 10 - 7 = 3 placeholders.
            for (int i = lobbyNum; i < members.size(); i++) {
                realGardenData.add(members.get(i));
            }
            realGardenData.addAll(buildPlaceholders((gardenNum + lobbyNum) - members.size()));
        }
        return realGardenData;
    }

    private List<HallMemberInfo> getHallData() {
        List<HallMemberInfo> realHallData = new ArrayList<>();
        // getGardenData and isInLobby read lobbyNum as it currently stands, so they see the raised
        // value only after this has run.
        if (lobbyNum <= 4) {
            lobbyNum = 4;
        }

        // A null or empty member list gives a lobby of placeholders only.
        if (CollectionUtils.isEmpty(members)) {
            realHallData.addAll(buildPlaceholders(lobbyNum));
        } else if (members.size() < lobbyNum) {
            realHallData.addAll(members);
            realHallData.addAll(buildPlaceholders(lobbyNum - members.size()));
        } else {
            for (int i = 0; i < lobbyNum; i++) {
                realHallData.add(members.get(i));
            }
        }
        return realHallData;
    }

    /**
     * This compares ids only, and hallOwnerId stays 0 until bindData sets it.
     */
    private boolean isSelfHall() {
        return hallOwnerId == UserInfoManager.getInstance().getMemberId();
    }

    /**
     * 点击事件
     */
    private void onJoinOrCleanClick() {
        // The branch order decides the action. A lobby member who has not cleaned cleans with type
        // 1, and a garden member who has not cleaned uses type 2. A member who already cleaned
        // only gets the text disabled, and anyone else asks to join. Lobby membership is tested
        // before the garden.
        if (isInLobby() && !lobbyCleaned) {
            presenter.cleanUp(hallOwnerId, 1); // 清理荣誉大厅
            CastleEventReporter.reportHallSweepClick(hallOwnerId, castleGrade);
        } else if (hasUserInGarden() && !gardenCleaned) {
            presenter.cleanUp(hallOwnerId, 2); // 清理荣誉花园
            CastleEventReporter.reportHallSweepClick(hallOwnerId, castleGrade);
        } else if (isInLobby() && lobbyCleaned) {
            joinOrCleanText.setEnabled(false);
        } else if (hasUserInGarden() && gardenCleaned) {
            joinOrCleanText.setEnabled(false);
        } else {
            presenter.joinGreatHall(hallOwnerId); // 加入荣誉大厅
            CastleEventReporter.reportJoinHallClick(hallOwnerId, castleGrade);
        }
    }

    private void onReceiveStarClick() {
        // 领取流星
        presenter.receiveReward(hallOwnerId, 1);
    }

    private void refreshGarden() {
        // Garden entries are reordered for the two-row grid before the adapter gets them, and the
        // list returns to the start on each refresh.
        gardenAdapter.setItems(arrangeGardenRows(getGardenData()));
        gardenRecycler.scrollToPosition(0);
    }

    private void refreshMenus() {
        // Every ConstraintLayout child is removed before the menus are set again. After a removal,
        // the index and the count both step back so the child that shifted into slot i is not
        // skipped. Nothing is removed when the menu has one child or none.
        if (menuLayout.getChildCount() > 1) {
            int childCount = menuLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (menuLayout.getChildAt(i) instanceof ConstraintLayout) {
                    menuLayout.removeViewAt(i);
                    childCount--;
                    i--;
                }
            }
        }
        menuLayout.setMenus(getConvertedHallData());
    }

    private void bindListeners() {
        ViewUtils.setOnClickListener(receiveStarText, this);
        ViewUtils.setOnClickListener(joinOrCleanLayout, this);
        ViewUtils.setOnClickListener(giftIcon, this);
        menuLayout.setOnMenuItemClickListener(new GreatHallMenuListener(this));
    }

    private void updateInHallState() {
        boolean isInHall = false;
        // This recomputes membership from the current members list, which must not be null here.
        // The result is written back to hallInfo and the button is restyled.
        for (HallMemberInfo member : members) {
            if (member.objectID == UserInfoManager.getInstance().getMemberId()) {
                isInHall = true;
                break;
            }
        }
        hallInfo.isInHall = isInHall;
        updateJoinButton(isInHall);
    }

    // 绑定数据
    public ProfileGreatHallLayout bindData(CastleHallInfo info, long ownerId) {
        // A null info hides the whole view and leaves earlier state as it was.
        if (info == null) {
            setVisibility(View.GONE);
            return this;
        }

        hallInfo = info;
        lobbyNum = info.lobbyNum;
        gardenNum = info.gardenNum;
        hallOwnerId = ownerId;
        lobbyCleaned = info.isCleanRequired();
        gardenCleaned = info.isCleanDone();
        members = info.members;
        // Sorts in place. The lobby and garden slices take members by index, so they rely on this
        // order.
        Collections.sort(members);

        // The owner gets reward info loaded by the presenter and no gift icon. A visitor loses the
        // star and tips views and gets the join or clean button, styled from info.isInHall.
        // Nothing is redrawn here; refreshAll does that.
        if (isSelfHall()) {
            // 领取带薪
            presenter.loadRewardInfo(ownerId);
            giftIcon.setVisibility(View.GONE);
        } else {
            receiveStarText.setVisibility(View.GONE);
            tipsText.setVisibility(View.GONE);
            joinOrCleanLayout.setVisibility(View.VISIBLE);
            updateJoinButton(info.isInHall);
        }
        return this;
    }

    public boolean isInLobby() {
        // Only the first lobbyNum members are checked, or all of them when there are fewer.
        // lobbyNum is used as it currently stands, so a value below 4 from bindData is used
        // unraised until getHallData runs.
        if (CollectionUtils.isEmpty(members)) {
            return false;
        }
        if (members.size() < lobbyNum) {
            for (HallMemberInfo member : members) {
                if (member.objectID == UserInfoManager.getInstance().getMemberId()) {
                    return true;
                }
            }
        } else {
            for (int i = 0; i < lobbyNum; i++) {
                HallMemberInfo member = this.members.get(i);
                if (member.objectID == UserInfoManager.getInstance().getMemberId()) {
                    return true;
                }
            }
        }
        return false;
    }

    private void refreshHallViews() {
    }

    public void clearLayout() {

    }

    public void refreshAll() {
        // refreshMenus runs first, and through getHallData it raises lobbyNum before getGardenData
        // reads it for the garden.
        refreshMenus();
        refreshGarden();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with the unregister in onDetachedFromWindow, so sendGiftSuccess
        // only gets events while the view is attached.
        EventBusUtil.registerIfAbsent(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_great_hall_receive_star:
                CastleEventReporter.reportReceiveStarClick(hallOwnerId, castleGrade);
                onReceiveStarClick();
                break;
            case R.id.layout_join_or_clean_great_hall:
                // On the owner's hall this button reports an invite click and does not join or
                // clean.
                if (isSelfHall()) {
                    clearLayout();
                    CastleEventReporter.reportInviteFriendClick(hallOwnerId, castleGrade);
                } else {
                    onJoinOrCleanClick();
                }
                break;
            case R.id.iv_send_gift:
                // Gift clicks are only forwarded as an event carrying the owner id.
                EventBusUtil.post(new HallGiftClickEvent(hallOwnerId));
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusUtil.unregisterIfPresent(this);
    }

    /**
     * Ignores gifts to other owners. A gift of price 3 with a heartValue of 50 builds an entry
     * worth 100*3+50=350 for the current user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendGiftSuccess(SendGiftSuccessEvent event) {
        if (event != null && menuLayout != null && hallOwnerId == event.receiverId) {
            HallMemberInfo sender = new HallMemberInfo();
            sender.heartValue = (100 * event.price) + heartValue;
            sender.avatarURL = UserInfoManager.getInstance().getAvatarUrl();
            sender.gender = UserInfoManager.getInstance().getGender();
            sender.nickname = UserInfoManager.getInstance().getUser().nickname;
            sender.isVIP = UserInfoManager.getInstance().getUser().isVip;
            sender.objectID = UserInfoManager.getInstance().getMemberId();
            sender.timeStamp = System.currentTimeMillis();
            // The entry is merged into members. Then both slices are redrawn and the button is
            // restyled, because the sender may now sit in the lobby or the garden.
            addHeartValue(sender);
            refreshAll();
            updateInHallState();
        }
    }

    public void setCastleGrade(int castleGrade) {
        this.castleGrade = castleGrade;
    }

    public void setLayoutAlpha(float alpha) {
        if (gardenRecycler != null) {
            gardenRecycler.setAlpha(alpha);
        }
    }

    @Override
    public LifecycleProvider getLifecycleProvider() {
        return null;
    }

    /**
     * Not being in the hall shows the join label and hides the gift icon. Being in the lobby or
     * the garden shows a clean or cleaned label. A cleaning exposure is reported only when the
     * clean option is shown.
     */
    private void updateJoinButton(boolean isInHall) {
        if (isInHall) {
            giftIcon.setVisibility(View.VISIBLE);
            // Lobby membership is checked first and is styled by lobbyCleaned; the garden branch
            // uses gardenCleaned.
            if (isInLobby()) {
                if (lobbyCleaned) {
                    joinOrCleanText.setText(getContext().getString(R.string.has_cleaned));
                    joinOrCleanIcon.setBackground(getContext().getResources().getDrawable(R.drawable.icon_castle_clean_dark));
                    joinOrCleanLayout.setBackground(getContext().getResources().getDrawable(R.drawable.bg_castle_btn_dark));
                } else {
                    joinOrCleanText.setText(getContext().getString(R.string.clean_great_hall));
                    joinOrCleanIcon.setBackground(getContext().getResources().getDrawable(R.drawable.icon_castle_clean_normal));
                    joinOrCleanLayout.setBackground(getContext().getResources().getDrawable(R.drawable.bg_castle_btn_normal));
                    CastleEventReporter.reportHallSweepExposure(hallOwnerId, castleGrade);
                }
            } else {
                if (hasUserInGarden()) {
                    if (gardenCleaned) {
                        joinOrCleanText.setText(getContext().getString(R.string.has_cleaned));
                        joinOrCleanIcon.setBackground(getContext().getResources().getDrawable(R.drawable.icon_castle_clean_dark));
                        joinOrCleanLayout.setBackground(getContext().getResources().getDrawable(R.drawable.bg_castle_btn_dark));
                    } else {
                        joinOrCleanText.setText(getContext().getString(R.string.clean_garden));
                        joinOrCleanIcon.setBackground(getContext().getResources().getDrawable(R.drawable.icon_castle_clean_normal));
                        joinOrCleanLayout.setBackground(getContext().getResources().getDrawable(R.drawable.bg_castle_btn_normal));
                        CastleEventReporter.reportHallSweepExposure(hallOwnerId, castleGrade);
                    }
                }
            }
        } else {
            giftIcon.setVisibility(View.GONE);
            joinOrCleanText.setText(getContext().getString(R.string.join_great_hall));
            joinOrCleanIcon.setBackground(getContext().getResources().getDrawable(R.drawable.icon_castle_gift));
            joinOrCleanLayout.setBackground(getContext().getResources().getDrawable(R.drawable.bg_castle_btn_normal));
        }
    }

    /**
     * An existing entry with the same objectID gains the new heart value; otherwise the entry is
     * added. After sorting, the last entry is dropped when the list is longer than gardenNum +
     * lobbyNum, so 11 entries with 4 + 6 slots leave 10.
     */
    private void addHeartValue(HallMemberInfo sender) {
        if (CollectionUtils.isEmpty(members)) {
            members.add(sender);
        } else {
            boolean hasAdd = false;
            for (HallMemberInfo member : members) {
                if (member.objectID == sender.objectID) {
                    member.heartValue = member.heartValue + sender.heartValue;
                    hasAdd = true;
                    break;
                }
            }
            if (!hasAdd) {
                members.add(sender);
                // Sorting comes before trimming, so the entry removed is whichever one sorts last.
                Collections.sort(members);
                if (members.size() > (gardenNum + lobbyNum)) {
                    members.remove(members.size() - 1);
                }
            } else {
                Collections.sort(members);
            }
        }
    }

    /**
     * The list holds one blank member repeated count times, so every placeholder is the same
     * object. A count of zero or less gives an empty list.
     */
    private List<HallMemberInfo> buildPlaceholders(int count) {
        List<HallMemberInfo> checkedList = new ArrayList<>();
        HallMemberInfo checkedMember = new HallMemberInfo();
        for (int i = 0; i < count; i++) {
            checkedList.add(checkedMember);
        }
        return checkedList;
    }

    // 前半部分与后半部分交错排列，适配两行横向网格
    private List<HallMemberInfo> arrangeGardenRows(List<HallMemberInfo> gardenList) {
        List<HallMemberInfo> realGardenList = new ArrayList<>();
        List<HallMemberInfo> gardenTop = new ArrayList<>();
        List<HallMemberInfo> gardenBottom = new ArrayList<>();
        if (gardenList.size() == 0) {
            return realGardenList;
        }
        // The top row takes the larger half when the count is odd, so 5 entries give 3 on top and
        // 2 below.
        int topCount = (gardenList.size() + 1) / 2;
        for (int i = 0; i < topCount; i++) {
            gardenTop.add(gardenList.get(i));
        }
        for (int i = topCount; i < gardenList.size(); i++) {
            gardenBottom.add(gardenList.get(i));
        }
        // The loop runs over the growing top list and inserts one bottom entry at each odd index;
        // leftover bottom entries go at the end. With entries 0 to 5, top is 0,1,2 and bottom is
        // 3,4,5, giving 0,3,1,4,2,5. The two-row grid then places 0,1,2 in the first row and 3,4,5
        // in the second.
        for (int i = 0; i < gardenTop.size(); i++) {
            if (i % 2 == 1) {
                gardenTop.add(i, gardenBottom.get(0));
                gardenBottom.remove(0);
            }
        }
        if (gardenBottom.size() != 0) {
            gardenTop.addAll(gardenBottom);
        }
        realGardenList = gardenTop;
        return realGardenList;
    }

    @Override
    public void showHeaderInfo(MeteorRecords headerInfo) {
        if (headerInfo == null) return;
        // The receive text appears only for the owner with a positive meteor count, and it then
        // replaces the join or clean button.
        if (isSelfHall() && headerInfo.meteor > 0) {
            receiveStarText.setVisibility(View.VISIBLE);
            receiveStarText.setText("×" + headerInfo.meteor);
            CastleEventReporter.reportReceiveStarExposure(hallOwnerId, castleGrade);
            joinOrCleanLayout.setVisibility(View.GONE);
        } else {
            receiveStarText.setVisibility(View.GONE);
        }

        // 显示薪水来源信息
        if (isSelfHall() && !StringUtils2.isEmpty(headerInfo.records)) {
            tipsText.setVisibility(View.VISIBLE);
            tipsText.setText(headerInfo.records);
        } else {
            tipsText.setVisibility(View.GONE);
        }
        refreshHallViews();
    }

    public void hideStarViews() {
        receiveStarText.setVisibility(View.GONE);
        joinOrCleanLayout.setVisibility(View.GONE);
    }

    @Override
    public void showBanner(HeartValueInfo bannerInfo) {
        if (bannerInfo == null) return;
        // The heart value is kept before the dialog opens, so a later gift success can add it to
        // the gift's own value.
        heartValue = bannerInfo.heartValue;
        JoinGreatHallDialog dialog = new JoinGreatHallDialog(getContext());
        dialog.setData(bannerInfo, hallOwnerId, castleGrade);
        dialog.show();
    }

    @Override
    public void showGiftsList(ReceiveCountResult countResult) {
        receiveStarText.setVisibility(View.GONE);
        tipsText.setVisibility(View.GONE);
        refreshHallViews();
        // fromType is 0 when the host is MainActivity and 1 otherwise, and it is posted together
        // with the receive count.
        int fromType = 1;
        if (getContext() instanceof MainActivity) {
            // 首页卡片打开
            fromType = 0;
        }
        EventBusUtil.post(new IntPairHolder(countResult.receiveCount, fromType));
    }

    @Override
    public void showItemsAt(int position, ReceiveCountInfo info) {
        // The button is marked as cleaned for any position. Position 1 then sets lobbyCleaned and
        // position 2 sets gardenCleaned, so later clicks take the disabled branch.
        joinOrCleanText.setText(getContext().getString(R.string.has_cleaned));
        joinOrCleanIcon.setBackground(getContext().getResources().getDrawable(R.drawable.icon_castle_clean_dark));
        joinOrCleanLayout.setBackground(getContext().getResources().getDrawable(R.drawable.bg_castle_btn_dark));
        if (position == 1) {
            lobbyCleaned = true;
        } else if (position == 2) {
            gardenCleaned = true;
        }

        int fromType = 1;
        if (getContext() instanceof MainActivity) {
            // 首页卡片打开
            fromType = 0;
        }
        EventBusUtil.post(new CleanSuccessEvent(hallOwnerId, info.receiveCount, fromType));
    }

    @Override
    public void showFailureAt(int position, String code) {
        // Only these two failure codes become an event; any other code is ignored.
        if (code.equals("-105192") || code.equals("-105193")) {
            EventBusUtil.post(new CleanFailureEvent(hallOwnerId, position));
        }
    }
}
