/*
 * Lets the user pick room managers from a paged list of guardians of one live room and save the
 * choice. Setup is split across the CommonDialog hooks getLayoutId, initViews, initData and
 * initListeners. initData attaches GuardAdapter over mGuardEntityList and loads page 1 through
 * loadGuards, whose replies go to PlayerListLoadCallback; RoomManagerLoadListener is the load-more
 * listener and RoomManagerItemClickListener the row-tap listener. The chosen users are kept in
 * mSelectManager, and Save sends their objectIDs as one comma-separated string to
 * setLiveRoomManagers, handled by SetManagerCallback.
 */
package com.za.youth.ui.live_video.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.ui.live_video.entity.ManagerSeatListEntity;
import com.za.youth.ui.live_video.entity.SimpleUserEntity;
import com.za.youth.ui.live_video.service.LiveService;
import com.za.youth.util2.ImageUrls;
import com.za.youth.widget.CommonDialog;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.MemberList;
import com.talreren.base.widget.recyclerview.xrecylerview.XRecyclerView;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;
import com.talreren.network.NetworkManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间管理设置对话框
 */
public class RoomManagerSettingDialog extends CommonDialog implements View.OnClickListener {

    private long mLiveId;
    //回调
    ManagerCallback mCallback;
    //房管数量上限
    int mMaxAmount;
    //关闭窗口按钮
    private ImageView mClose;
    //列表
    XRecyclerView mGuardList;
    /**
     * Holds the same list instance as mGuardEntityList, so rows added there appear once the
     * adapter is notified.
     */
    GuardAdapter mAdapter;
    //加载更多
    int currentPage = 1;
    //守护集合
    List<SimpleUserEntity> mGuardEntityList = new ArrayList<>();
    //房管集合
    MemberList<SimpleUserEntity> mSelectManager = new MemberList<>();
    //房管列表
    List<Long> mManagerList = new ArrayList<>();
    //保存
    private TextView mSave;

    /**
     * managerList is copied, so later changes in the caller's list are not seen here, and null
     * gives an empty list.
     */
    public RoomManagerSettingDialog(@NonNull Context context, long liveId, int maxAmount, List<Long> managerList, ManagerCallback callback) {
        super(context);
        mLiveId = liveId;
        mMaxAmount = maxAmount;
        mCallback = callback;
        if (managerList != null) {
            mManagerList.addAll(managerList);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_room_manager_setting_layout;
    }

    @Override
    protected void initViews() {
        mClose = findViewById(R.id.close_iv);
        mGuardList = findViewById(R.id.guard_recycler_view);
        mSave = findViewById(R.id.tv_save_btn);
    }

    @Override
    protected void initData() {
        //初始化守护列表
        mGuardList.setPullRefreshEnabled(false);
        // Pull-to-refresh is off and load-more is on, so the list only grows page by page from the
        // first page.
        mGuardList.setLoadingMoreEnabled(true);
        mGuardList.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new GuardAdapter(mGuardEntityList);
        mGuardList.setAdapter(mAdapter);
        // currentPage is 1 at construction, so the first request is for page 1.
        loadGuards(currentPage);
    }

    @Override
    protected void initListeners() {
        mClose.setOnClickListener(this);
        mSave.setOnClickListener(this);
        mGuardList.setOnLoadingListener(new RoomManagerLoadListener(this));
        mGuardList.setOnItemClickListener(new RoomManagerItemClickListener(this));
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.close_iv:
                dismiss();
                break;
            // Example: selected objectIDs 11 and 22 build "11,22,", and the trailing comma is cut
            // to send "11,22". An empty selection sends "", and the size check keeps substring
            // from being called with an end index of -1.
            case R.id.tv_save_btn:
                StringBuilder builder = new StringBuilder();
                if (mSelectManager.size() > 0) {
                    for (SimpleUserEntity userEntity : mSelectManager) {
                        builder.append(userEntity.objectID).append(",");
                    }
                    //保存
                    saveManagers(builder.toString().substring(0, builder.toString().length() - 1));
                } else {
                    saveManagers("");
                }
                break;
        }
    }

    /**
     * The reply goes to SetManagerCallback, which holds this dialog.
     */
    private void saveManagers(String managers) {
        NetworkManager.newLifecycleRequestBuilder(null)
                .createCall(NetworkManager.createService(LiveService.class).setLiveRoomManagers(managers))
                .subscribe(new SetManagerCallback(RoomManagerSettingDialog.this));
    }

    /**
     * Requests page index with 50 entries per page and passes the same index to
     * PlayerListLoadCallback.
     */
    void loadGuards(int index) {
        NetworkManager.newLifecycleRequestBuilder(null)
                .createCall(NetworkManager.createService(LiveService.class).getGuardList(mLiveId, index, 50))
                .subscribe(new PlayerListLoadCallback(this, index));
    }

    /**
     * After detach mCallback is null, so any code calling it later must check for null first.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mCallback = null;
    }

    final void onReset() {
    }

    /**
     * 守护用户列表adapter
     */
    public static class GuardAdapter extends RecyclerView.Adapter<GuardAdapter.GuardViewHolder> {

        private List<SimpleUserEntity> guards;
        /**
         * When set, unchecked rows show the full icon instead of the normal one; checked rows are
         * unaffected.
         */
        private boolean isFull;

        GuardAdapter(List<SimpleUserEntity> guards) {
            this.guards = guards;
        }

        /**
         * Does not rebind rows itself; rows show the new state only after they are rebound.
         */
        public void setFull(boolean full) {
            this.isFull = full;
        }

        @Override
        public int getItemCount() {
            return guards.size();
        }

        @Override
        public void onBindViewHolder(GuardViewHolder holder, int i) {
            SimpleUserEntity entity = guards.get(i);
            holder.nickNameView.setText(entity.nickname);
            RequestBuilder request = ImageLoader.newRequest();
            request.bindTo(holder.avatarView.getContext());
            // The avatar URL is cropped to a centered square of 35dp in pixels, drawn as a circle,
            // with default_avatar shown until it loads.
            request.load(ImageUrls.cropCenterSquare(entity.avatarURL, DimensionUtils.dpToPx(holder.avatarView.getContext(), 35.0F)));
            request.placeholderRes(R.drawable.default_avatar);
            request.progressiveRendering();
            request.circle();
            request.into(holder.avatarView);

            if (entity.isVip) {
                holder.vipIcon.setVisibility(View.VISIBLE);
            } else {
                holder.vipIcon.setVisibility(View.GONE);
            }

            if (entity.isMale()) {
                holder.genderIcon.setImageResource(R.drawable.icon_male);
            } else {
                holder.genderIcon.setImageResource(R.drawable.icon_female);
            }

            // Box rule: checked gives the selected icon, unchecked while full gives the full icon,
            // and anything else gives the normal icon.
            if (entity.isCheck) {
                holder.selectBox.setImageResource(R.drawable.icon_room_manager_select);
            } else {
                if (isFull) {
                    holder.selectBox.setImageResource(R.drawable.icon_room_manager_full);
                } else {
                    holder.selectBox.setImageResource(R.drawable.icon_room_manager_normal);
                }
            }
        }

        @NonNull
        @Override
        public GuardViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adpter_room_manager_setting_item_layout, null);
            return new GuardViewHolder(itemView);
        }

        /**
         * Looks up the five row views once, so binding only sets their content.
         */
        class GuardViewHolder extends RecyclerView.ViewHolder {

            private ImageView selectBox;
            private ImageView avatarView;
            private TextView nickNameView;
            private ImageView vipIcon;
            private ImageView genderIcon;

            GuardViewHolder(View view) {
                super(view);
                selectBox = view.findViewById(R.id.select_box_view);
                avatarView = view.findViewById(R.id.avatar_view);
                nickNameView = view.findViewById(R.id.nick_name_tv);
                vipIcon = view.findViewById(R.id.icon_vip_view);
                genderIcon = view.findViewById(R.id.icon_gender_view);
            }
        }
    }

    /**
     * Receives an updated manager seat list; RoomManagerDialog redraws its widget from it.
     */
    public interface ManagerCallback {

        void onManagersChanged(List<ManagerSeatListEntity.ManagerPlaceEntity> placeList);
    }
}
