/*
 * Red packet result dialog whose header depends on mode and the packet data, and whose receiver
 * list pages through RedPacketReceiversLoader. initViews finds the views, initData fills the
 * header and attaches the adapter, and initListeners creates the loader and requests page 1 with a
 * member cursor of 0. Later pages come from LuckRedPacketLoadMoreListener, which shares pageIndex,
 * adapter, presenter and the packet fields with this dialog. Results arrive in
 * onRedPacketReceivers, which fills or appends rows and sizes the list container by row count;
 * onReceiversLoadFailed handles failed loads.
 */
package com.za.youth.ui.live_video.dialog;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.android.arouter.facade.Postcard;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.user.UserInfoManager;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.live_video.adapter.LuckRedPacketAdapter;
import com.za.youth.ui.live_video.linkmic.RedPacketReceiversView;
import com.za.youth.ui.live_video.entity.RedPacketDetailEntity;
import com.za.youth.ui.live_video.entity.RedPacketReceiverPageEntity;
import com.za.youth.ui.live_video.presenter.RedPacketReceiversLoader;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.za.youth.widget.CommonDialog;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.StringUtils2;
import com.talreren.base.util.ViewUtils;
import com.talreren.base.widget.recyclerview.DragRecyclerView;

/**
 * Shows the result of a grabbed red packet: the sender, the grabbed amount and a paged receiver
 * list. The list is loaded through RedPacketReceiversLoader, which reports back through
 * RedPacketReceiversView.
 */
public class LuckRedPacketResultDialog extends CommonDialog implements
        View.OnClickListener, RedPacketReceiversView {

    private ImageView closeView;
    private ImageView avatarView;
    private TextView senderNameView;
    private TextView goldView;
    private TextView goldCountView;
    private LinearLayout goldContentView;
    private TextView notRedPacketTipView;
    private TextView redPacketTipView;
    /**
     * Shown in place of the list when the first page fails or when a response has no receiver
     * list.
     */
    private TextView recyclerErrorTipView;
    private TextView conditionView;
    private FrameLayout recyclerContainer;
    private DragRecyclerView recyclerView;

    /**
     * Package-private so that LuckRedPacketLoadMoreListener can reuse it for later page requests.
     */
    long redPacketId;
    RedPacketDetailEntity redPacket;
    private Context context;
    /**
     * 0 by default; a value of 1 makes the header follow grabResultCode instead of status.
     */
    private int mode;

    public LuckRedPacketResultDialog(
            @NonNull Context context, long redPacketId, RedPacketDetailEntity redPacket) {
        // Delegates with mode 0, so the header follows redPacket.status.
        this(context, redPacketId, redPacket, 0);
    }

    public LuckRedPacketResultDialog(@NonNull Context context,
                                     long redPacketId, RedPacketDetailEntity redPacket, int mode) {
        super(context, false);
        this.redPacketId = redPacketId;
        this.redPacket = redPacket;
        this.mode = mode;
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_luck_red_packet_result_dialog;
    }

    @Override
    protected void initViews() {
        closeView = findViewById(R.id.iv_close);
        avatarView = findViewById(R.id.iv_user_avatar);
        senderNameView = findViewById(R.id.tv_sender_name);
        goldCountView = findViewById(R.id.tv_gold_count);
        // Fake bold thickens the glyphs of the count through its Paint, without needing a bold
        // font.
        goldCountView.getPaint().setFakeBoldText(true);
        goldView = findViewById(R.id.tv_gold);
        goldContentView = findViewById(R.id.ll_gold_content);
        notRedPacketTipView = findViewById(R.id.tv_not_red_packet_tip);
        redPacketTipView = findViewById(R.id.tv_red_packet_tip);
        conditionView = findViewById(R.id.tv_condition);
        recyclerContainer = findViewById(R.id.fl_recycler);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerErrorTipView = findViewById(R.id.tv_recycler_error_tip);
    }

    @Override
    protected void initData() {
        // With a null redPacket the header views keep their layout defaults. initListeners and
        // onClick still read redPacket, so callers must pass a non-null one.
        if (redPacket != null) {
            // Shows a center-square crop of the sender's avatar at size 92, falling back to the
            // default avatar drawable.
            ImageUtils.displayOrShowPlaceholder(avatarView,
                    ImageUrls.cropCenterSquare(redPacket.senderAvatarURL, 92), R.drawable.default_avatar);
            // The header shows the sender's nickname followed by a fixed suffix.
            senderNameView.setText(redPacket.senderNickname + "的红包");
            goldCountView.setText(redPacket.grabCount);
            // In mode 1, a grabResultCode of "402" or "408" shows the no-packet tip and hides the
            // amount, the tip and the gold label; any other code does the reverse, so the tip and
            // the amount are never visible together.
            if (mode == 1) {
                int notRedPacketTipVisibility =
                        StringUtils2.isEqual("402", redPacket.grabResultCode) || StringUtils2.isEqual("408", redPacket.grabResultCode) ?
                                View.VISIBLE : View.INVISIBLE;
                // Each visibility change is reported to the GrowingIO agent right after it is set.
                notRedPacketTipView.setVisibility(notRedPacketTipVisibility);
                VdsAgent.onSetViewVisibility(notRedPacketTipView, notRedPacketTipVisibility);
                int goldCountVisibility =
                        StringUtils2.isEqual("402", redPacket.grabResultCode) || StringUtils2.isEqual("408", redPacket.grabResultCode) ?
                                View.INVISIBLE : View.VISIBLE;
                goldCountView.setVisibility(goldCountVisibility);
                VdsAgent.onSetViewVisibility(goldCountView, goldCountVisibility);
                int redPacketTipVisibility =
                        StringUtils2.isEqual("402", redPacket.grabResultCode) || StringUtils2.isEqual("408", redPacket.grabResultCode) ?
                                View.INVISIBLE : View.VISIBLE;
                redPacketTipView.setVisibility(redPacketTipVisibility);
                VdsAgent.onSetViewVisibility(redPacketTipView, redPacketTipVisibility);
                int goldVisibility =
                        StringUtils2.isEqual("402", redPacket.grabResultCode) || StringUtils2.isEqual("408", redPacket.grabResultCode) ?
                                View.INVISIBLE : View.VISIBLE;
                goldView.setVisibility(goldVisibility);
                VdsAgent.onSetViewVisibility(goldView, goldVisibility);
            } else {
                // Otherwise status 2 takes the role of those two codes; INVISIBLE rather than GONE
                // keeps the space of the hidden views, so the layout doesn't shift.
                int notRedPacketTipVisibility = redPacket.status == 2 ? View.VISIBLE : View.INVISIBLE;
                notRedPacketTipView.setVisibility(notRedPacketTipVisibility);
                VdsAgent.onSetViewVisibility(notRedPacketTipView, notRedPacketTipVisibility);
                int goldCountVisibility = redPacket.status == 2 ? View.INVISIBLE : View.VISIBLE;
                goldCountView.setVisibility(goldCountVisibility);
                VdsAgent.onSetViewVisibility(goldCountView, goldCountVisibility);
                int redPacketTipVisibility = redPacket.status == 2 ? View.INVISIBLE : View.VISIBLE;
                redPacketTipView.setVisibility(redPacketTipVisibility);
                VdsAgent.onSetViewVisibility(redPacketTipView, redPacketTipVisibility);
                int goldVisibility = redPacket.status == 2 ? View.INVISIBLE : View.VISIBLE;
                goldView.setVisibility(goldVisibility);
                VdsAgent.onSetViewVisibility(goldView, goldVisibility);
            }
        }

        // The list scrolls vertically and starts empty; rows arrive through onRedPacketReceivers.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Built with the application instance rather than the dialog's context.
        adapter = new LuckRedPacketAdapter(App.getInstance());
        // After the adapter is set, change animations are turned off so that rows updated in place
        // don't cross-fade; the cast needs the item animator to be a SimpleItemAnimator.
        recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) recyclerView.getRecyclerView().getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(layoutManager);
    }


    @Override
    protected int getContentWidth() {
        // A fixed 315dp content width, converted to pixels for the current density.
        return DimensionUtils.dpToPx(App.getInstance(), 315.0F);
    }

    @Override
    protected void initListeners() {
        // The loader calls back into this dialog as its RedPacketReceiversView.
        presenter = new RedPacketReceiversLoader(this);
        ViewUtils.setOnClickListener(closeView, this);
        ViewUtils.setOnClickListener(avatarView, this);

        // Page 1 with a cursor of 0L asks for the first page; later pages pass the memberID of the
        // last receiver.
        pageIndex = 1;
        presenter.loadReceivers(redPacketId, pageIndex, redPacket.coinRedPacketID, 0L);

        // LuckRedPacketLoadMoreListener handles paging, and pull-to-refresh is off, so only
        // load-more triggers further requests.
        recyclerView.setOnLoadListener(new LuckRedPacketLoadMoreListener(this));
        recyclerView.setRefreshEnable(false);
        setOnDismissListener(new LuckRedPacketDismissListener(this));
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();

        if (id == R.id.iv_user_avatar) {
            // For another user, the profile route gets their id, nickname and avatar URL; for the
            // current user it gets only their own member id.
            if (redPacket.senderID != UserInfoManager.getInstance().getMemberId()) {
                Postcard postcard = ZARouter.getInstance().getARouter("/profile/ProfileActivity");
                postcard.withLong("user_id", redPacket.senderID);
                postcard.withString("nickName", redPacket.senderNickname);
                postcard.withString("avatar_url", redPacket.senderAvatarURL);
                postcard.navigation(getContext());
            } else {
                Postcard postcard = ZARouter.getInstance().getARouter("/profile/ProfileActivity");
                postcard.withLong("user_id", UserInfoManager.getInstance().getMemberId());
                postcard.navigation(getContext());
            }
        } else if (id == R.id.iv_close) {
            dismiss();
        }
    }

    /**
     * adapter, presenter and pageIndex are package-private so that LuckRedPacketLoadMoreListener
     * can read and advance them.
     */
    LuckRedPacketAdapter adapter;
    RedPacketReceiversLoader presenter;
    /**
     * The page last requested, starting at 1; it is incremented before each load-more request and
     * decremented when that page fails.
     */
    int pageIndex;

    @Override
    public void onRedPacketReceivers(RedPacketReceiverPageEntity entity) {
        // Undoes any error state that a failed first page or a null receiver list left behind.
        if (recyclerView.getVisibility() == View.GONE) {
            recyclerView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(recyclerView, View.VISIBLE);
        }
        if (recyclerErrorTipView.getVisibility() == View.VISIBLE) {
            recyclerErrorTipView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(recyclerErrorTipView, View.GONE);
        }

        // Clears the loading footer before deciding whether more pages exist.
        recyclerView.refreshComplete();
        // hasNext false ends paging, but the rows from this page are still added below.
        if (!entity.hasNext) {
            recyclerView.setNoMore(true);
            recyclerView.setLoadMoreEnable(false);
        }

        // A later page with no receivers ends paging and returns before the count text or the rows
        // change.
        if (CollectionUtils.isEmpty(entity.receivers) && pageIndex > 1) {
            recyclerView.setNoMore(true);
            recyclerView.setLoadMoreEnable(false);
            return;
        }

        // The count line fills the has_grab_tip string with hasGrabNum and total.
        conditionView.setText(App.getInstance().getString(R.string.has_grab_tip, entity.hasGrabNum, entity.total));

        // An empty but non-null page keeps the current rows and container height; only the count
        // text has changed.
        if (entity.receivers != null && entity.receivers.size() == 0) {
            return;
        }

        // Empty lists have already returned, so only a null receivers list reaches the else branch
        // below.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) recyclerContainer.getLayoutParams();
        if (entity.receivers != null && entity.receivers.size() > 0) {
            // Page 1 replaces any old rows and scrolls to the top; later pages append.
            if (pageIndex == 1) {
                adapter.replaceAll(entity.receivers);
                recyclerView.getRecyclerView().scrollToPosition(0);
            } else {
                adapter.appendAll(entity.receivers);
            }

            // The container follows the total row count: 1 row gives 65dp, 2 give 110dp, and 3 or
            // more stay at 165dp. For example, a first page of 2 gives 110dp, and appending 5 more
            // makes 7 rows and 165dp.
            if (adapter.getItems().size() == 1) {
                layoutParams.height = DimensionUtils.dpToPx(App.getInstance(), 65.0F);
            } else if (adapter.getItems().size() == 2) {
                layoutParams.height = DimensionUtils.dpToPx(App.getInstance(), 110.0F);
            } else {
                layoutParams.height = DimensionUtils.dpToPx(App.getInstance(), 165.0F);
            }
            recyclerContainer.setLayoutParams(layoutParams);
        } else {
            // A null receivers list shows the error tip in a 58dp container instead of the list.
            recyclerView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(recyclerView, View.GONE);
            recyclerErrorTipView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(recyclerErrorTipView, View.VISIBLE);

            layoutParams.height = DimensionUtils.dpToPx(App.getInstance(), 58.0F);
            recyclerContainer.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onReceiversLoadFailed() {
        // A failed later page keeps the shown rows, clears the loading footer and restores the
        // page index so the page can be requested again.
        if (pageIndex > 1) {
            recyclerView.refreshComplete();
            pageIndex--;
            return;
        }
        // A failed first page hides the list and shows the error tip in a 40dp container. The
        // next successful load reverses this.
        recyclerView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(recyclerView, View.GONE);
        recyclerErrorTipView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(recyclerErrorTipView, View.VISIBLE);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) recyclerContainer.getLayoutParams();
        layoutParams.height = DimensionUtils.dpToPx(App.getInstance(), 40.0F);
        recyclerContainer.setLayoutParams(layoutParams);
    }

    @Override
    public com.trello.rxlifecycle2.LifecycleProvider getLifecycleProvider() {
        return null;
    }

}
