/*
 * Bottom dialog that lists the users guarding one member, paged from the live service twenty at a
 * time. Callers call open() first, which stores the guarded user, the room owner and the tracking
 * source, builds the views and registers for events; then showFromBottom() loads page 1 and shows
 * the window. Pull-to-refresh, load-more and a payment event each reset or advance the shared
 * pageIndex before a page is requested, and the request callback gets this dialog and that page
 * number. The adapter renders the shared guardList and gives the first two rows gold and silver
 * badges.
 */
package com.za.youth.ui.live_video.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.IntHolder5;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.entity.SimpleUserEntity;
import com.za.youth.ui.live_video.service.LiveService;
import com.za.youth.user.UserInfoManager;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.NumberFormatter;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.util.ActivityHelper;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.ToastUtils;
import com.talreren.base.widget.recyclerview.DragRecyclerView;
import com.talreren.base.widget.recyclerview.xrecylerview.LoadMoreListener;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;
import com.talreren.network.NetworkManager;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import com.trello.rxlifecycle2.LifecycleProvider;

public class LiveGuardDialog extends Dialog implements View.OnClickListener, LoadMoreListener {
    private BaseActivity activity;
    View emptyLayout;
    private TextView managerText;
    /**
     * The adapter holds this same instance, so the list must be changed in place rather than
     * reassigned, or the rows stop following it.
     */
    List<SimpleUserEntity> guardList = new ArrayList<>();
    /**
     * Set through setAlreadyGuarded and cleared when the window detaches, so a reused instance
     * starts out not guarded.
     */
    private boolean alreadyGuarded;
    private LiveService liveService;
    private long guardUserId;
    GuardAdapter adapter;
    Button guardButton;
    private long roomOwnerId;
    /**
     * Page numbers start at 1: showFromBottom, onRefresh and the payment event reset it to 1, and
     * onLoadMore pre-increments it.
     */
    private int pageIndex = 1;
    /**
     * Passed as the source of both the panel view event and the guard button click event.
     */
    private String trackSource;
    DragRecyclerView recyclerView;

    /**
     * Only the style and activity are set here; views are built later in open().
     */
    public LiveGuardDialog(@NonNull BaseActivity activity) {
        super(activity, R.style.CommonDialog_Fullscreen);
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.guard_btn:
                // There are three outcomes: the viewer is the guarded user, the guard is already
                // done (a toast for each), or the app routes to the guard payment page with
                // guard_id. The click event below is sent in every case.
                if (guardUserId == UserInfoManager.getInstance().getMemberId()) {
                    ToastUtils.show(getContext(), "不能守护自己哟");
                } else if (alreadyGuarded) {
                    ToastUtils.show(getContext(), "您已经守护过了");
                } else {
                    ZARouter.getInstance().getARouter("/pay/guardActivity").withLong("guard_id", guardUserId).navigation(getContext());
                }
                // 点击直播间守护面板守护按钮
                PageEvent.createClickEvent().setPageName("LiveHousePage")
                        .setElementName("GuardBoardBtnClick")
                        .setSource(trackSource)
                        .setReceiverId(guardUserId)
                        .setContentId(roomOwnerId)
                        .send();
                break;
            // Closes this dialog first, then opens the room manager panel with the activity's
            // hasGuard flag; nothing opens if the host is not a BaseLiveActivity.
            case R.id.room_manager_tv:
                dismissDialog();
                if (activity instanceof BaseLiveActivity) {
                    new RoomManagerDialog((BaseLiveActivity) activity, roomOwnerId, ((BaseLiveActivity) activity).hasGuard).showPanel();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.alreadyGuarded = false;
        // Pairs with the registration in open(), so a closed dialog no longer reacts to payment
        // events.
        EventBusUtil.unregisterIfPresent(this);
    }

    @Override
    public void onLoadMore() {
        // The pre-increment stores the new page before the request, so from page 1 this asks for
        // page 2 and leaves pageIndex at 2.
        requestGuardList(++pageIndex);
    }

    @Subscribe
    public void onPayEvent(IntHolder5 intHolder5) {
        // Only a holder value of 2 reloads from page 1; every other value is ignored.
        if (intHolder5.value == 2) {
            pageIndex = 1;
            requestGuardList(pageIndex);
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        // Load-more is switched back on before page 1 is reloaded, so paging can continue after a
        // refresh.
        recyclerView.setLoadMoreEnable(Boolean.TRUE);
        requestGuardList(pageIndex);
    }


    /**
     * Needs initViews to have run first, because the view fields are null until then.
     */
    private void bindListeners() {
        guardButton.setOnClickListener(this);
        recyclerView.setOnLoadListener(this);
        managerText.setOnClickListener(this);
    }


    final void refreshList() {
        recyclerView.refresh();
        recyclerView.refreshComplete();
    }

    private void dismissDialog() {
        this.dismiss();
    }

    private void initViews() {
        // Inflates with no parent, so the layout becomes the whole content view that the
        // findViewById calls below search.
        setContentView(getLayoutInflater().inflate(R.layout.popup_window_guard_layout, null, false));
        recyclerView = findViewById(R.id.proguard_recycler_view);
        emptyLayout = findViewById(R.id.empty_layout);
        managerText = findViewById(R.id.room_manager_tv);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Receives the guardList instance itself, which ties the rows to that field.
        adapter = new GuardAdapter(guardList, getContext());
        guardButton = findViewById(R.id.guard_btn);

        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshEnable(Boolean.TRUE);
        recyclerView.setEnabled(Boolean.TRUE);

        // 如果是守护自己的守护列表，暂无人守护文案修改
        if (guardUserId == UserInfoManager.getInstance().getMemberId()) {
            ((TextView) findViewById(R.id.tvGuardHint01)).setText("还没有人守护你，好孤单~");
        }

        // The manager entry appears only when the list belongs to the room owner, the viewer is
        // that owner, and the host is a live activity; otherwise the layout's own visibility
        // stays.
        if (guardUserId == roomOwnerId && activity instanceof BaseLiveActivity && roomOwnerId == UserInfoManager.getInstance().getMemberId()) {
            managerText.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(managerText, View.VISIBLE);
        }
    }

    private void setWindowLayout() {
        WindowManager.LayoutParams layoutParams;
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Returns without resizing if either the window service or the window is missing.
        if (windowManager == null) {
            return;
        }
        Display defaultDisplay = windowManager.getDefaultDisplay();

        if (getWindow() == null) {
            return;
        } else {
            layoutParams = getWindow().getAttributes();
        }
        // Full display width with wrap-content height, offset by y = -20 relative to the gravity
        // set by showFromBottom.
        layoutParams.width = defaultDisplay.getWidth();
        layoutParams.x = 0;
        layoutParams.y = -20;

        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Must run before showFromBottom: it creates liveService, which requestGuardList uses, and
     * builds the views. Calling it again re-inflates the views, while event registration happens
     * only if absent.
     */
    public void open(long guardUserId, long roomOwnerId, String trackSource) {
        this.guardUserId = guardUserId;
        this.roomOwnerId = roomOwnerId;
        this.trackSource = trackSource;

        liveService = NetworkManager.createService(LiveService.class);
        initViews();
        bindListeners();
        EventBusUtil.registerIfAbsent(this);

        // 守护面板曝光
        PageEvent.createViewEvent().setPageName("LiveHousePage")
                .setElementName("GuardBoardView")
                .setSource(trackSource)
                .setContentId(roomOwnerId)
                .send();
    }

    public void setAlreadyGuarded(boolean alreadyGuarded) {
        this.alreadyGuarded = alreadyGuarded;
    }

    private void requestGuardList(int pageIndex) {
        // Asks for 20 items of the given page for guardUserId and hands this dialog and the page
        // number to the callback.
        NetworkManager.newLifecycleRequestBuilder((LifecycleProvider) null).createCall(liveService.getGuardList(guardUserId, pageIndex, 20))
                .subscribe(new GuardListCallback(this, pageIndex));
    }


    public void showFromBottom() {
        // Page 1 is requested before the window is shown; gravity and animation are set before
        // setWindowLayout and show() so they apply to this showing.
        pageIndex = 1;
        requestGuardList(pageIndex);
        ActivityHelper.hideSoftInput(activity);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setWindowAnimations(R.style.BottomPopupWindow);
        }
        setWindowLayout();
        show();
        VdsAgent.showDialog(this);
    }

    /**
     * Keeps the list it was given by reference, so getItemCount reflects whatever the dialog has
     * put in it.
     */
    public static class GuardAdapter extends RecyclerView.Adapter<GuardAdapter.GuardViewHolder> {
        private Context context;
        List<SimpleUserEntity> items;

        GuardAdapter(List<SimpleUserEntity> items, Context context) {
            this.items = items;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public GuardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_guard_item_lauyout, null);
            // The view is inflated without a parent, so these explicit params make each row full
            // width with wrap-content height.
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new GuardViewHolder(view);
        }

        @Override
        public void onBindViewHolder(GuardViewHolder holder, int position) {
            SimpleUserEntity simpleUserEntity = items.get(position);
            holder.nickNameView.setText(NumberFormatter.ellipsizeTo(simpleUserEntity.nickname, 6));
            RequestBuilder requestBuilder = ImageLoader.newRequest();
            requestBuilder.bindTo(holder.avatarView.getContext());
            // The avatar URL is requested as a centre-cropped square of 70dp converted to pixels,
            // drawn as a circle with the default avatar as placeholder.
            requestBuilder.load(ImageUrls.cropCenterSquare(simpleUserEntity.avatarURL, DimensionUtils.dpToPx(holder.avatarView.getContext(), 70.0F)));
            requestBuilder.placeholderRes(R.drawable.default_avatar);
            requestBuilder.progressiveRendering();
            requestBuilder.circle();
            requestBuilder.into(holder.avatarView);

            // Both branches set visibility because holders are recycled; without the GONE branch,
            // a VIP icon from an earlier row would show on a non-VIP user.
            if (simpleUserEntity.isVip) {
                holder.vipIconView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.vipIconView, View.VISIBLE);
            } else {
                holder.vipIconView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.vipIconView, View.GONE);
            }
            // Any user for whom isMale() is false gets the female icon.
            if (simpleUserEntity.isMale()) {
                holder.genderIconView.setImageResource(R.drawable.icon_male);
            } else {
                holder.genderIconView.setImageResource(R.drawable.icon_female);
            }
            // The badge depends on position alone: 0 gets gold, 1 gets silver, and 2 and beyond
            // get red.
            if (position == 0) {
                holder.guardIconView.setImageResource(R.drawable.icon_guard_gold_with_wing);
            } else if (position == 1) {
                holder.guardIconView.setImageResource(R.drawable.icon_guard_silver_with_wing);
            } else {
                holder.guardIconView.setImageResource(R.drawable.icon_guard_red_with_wing);
            }
            holder.guardDayView.setText("剩余" + simpleUserEntity.duration + "天");
            // A new listener is made on every bind, so it carries the position of this bind rather
            // than that of a recycled row.
            holder.itemView.setOnClickListener(new GuardItemClickListener(this, position));
        }

        /**
         * Routes to the profile page with source LiveRoomProfile and the given user id, using the
         * adapter's context.
         */
        final void openProfile(long user) {
            ZARouter.getInstance().getARouter("/profile/ProfileActivity").withString("source", "LiveRoomProfile").withLong("user_id", user).navigation(context);
        }

        /**
         * Looks up each row's views once when the holder is created, so binding does no lookups.
         */
        class GuardViewHolder extends RecyclerView.ViewHolder {
            private TextView guardDayView;
            private TextView nickNameView;
            private ImageView genderIconView;
            private ImageView guardIconView;
            private ImageView avatarView;
            private View vipIconView;

            GuardViewHolder(View itemView) {
                super(itemView);
                avatarView = itemView.findViewById(R.id.avatar_view);
                nickNameView = itemView.findViewById(R.id.nick_name_tv);
                vipIconView = itemView.findViewById(R.id.vip_icon_view);
                genderIconView = itemView.findViewById(R.id.gender_icon_view);
                guardIconView = itemView.findViewById(R.id.guard_icon_view);
                guardDayView = itemView.findViewById(R.id.guard_day_tv);
            }
        }
    }
}
