/*
 * Renders one moment in a list or detail page: the author header with follow button, the text, a
 * media area whose content layout is picked per moment, a topic label, praise and comment counts,
 * time, gifts and location. The constructor inflates the layout, looks up the child views, builds
 * the praise model (with a presenter host only when the context is a BaseView) and then wires
 * clicks, in that order. Flags such as source, follow, delete and praise visibility are read
 * inside bind, so they take effect on the next bind. Clicks are dispatched by view id and source
 * code to navigation routes, model requests or the action listener. Praise results come back
 * through onPraiseChanged.
 */
package com.za.youth.ui.moments.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.za.youth.R;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.SyncPraiseEvent;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.main.MainActivity;
import com.za.youth.ui.moments.HotTopicDetailActivity;
import com.za.youth.ui.moments.MomentFragment;
import com.za.youth.ui.moments.callback2.MomentDetailView;
import com.za.youth.ui.moments.detail.MomentDetailActivity;
import com.za.youth.ui.moments.entity.Moment;
import com.za.youth.ui.moments.entity.MomentCommentDraft;
import com.za.youth.ui.moments.entity.MomentGift;
import com.za.youth.ui.moments.entity.MomentPhoto;
import com.za.youth.ui.moments.helper.MomentPraiseModel;
import com.za.youth.ui.moments.listener.MomentListener;
import com.za.youth.ui.moments.location.NearbyMomentActivity;
import com.za.youth.ui.moments.personal.MyMomentActivity;
import com.za.youth.ui.moments.stat.ListPosition;
import com.za.youth.ui.moments.stat.MomentTracker;
import com.za.youth.ui.profile.ProfileActivity;
import com.za.youth.user.UserInfoManager;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.za.youth.util2.NumberFormatter;
import com.za.youth.util2.TimeFormatUtils;
import com.za.youth.widget.BoldTextView;
import com.za.youth.widget.MomentExpandableTextView;
import com.talreren.base.view.BasePresenter;
import com.talreren.base.view.BaseView;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.NetworkUtils;
import com.talreren.base.util.StringUtils2;
import com.talreren.base.util.ToastUtils;
import com.talreren.base.util.ViewUtils;
import com.talreren.base.widget.LoadingDotsDrawable;

import java.util.Date;
import java.util.List;

/**
 * Acts as the click listener for its own children, receives photo and action callbacks from the
 * media content layout, and exposes that layout's video view to video hosts.
 */
public class MomentLayout extends LinearLayout implements View.OnClickListener, MomentContentLayout.ContentItemClickListener, VideoPlayerHost {

    /**
     * Joins BasePresenter with MomentDetailView. The constructor is package-private, so only types
     * in this package can extend it, such as the MomentActionCallback built in initPresenter.
     */
    public static abstract class MomentPresenterBase extends BasePresenter implements MomentDetailView {
        MomentPresenterBase(BaseView view) {
            super(view);
        }
    }

    /**
     * Stays -1 until bind asks ContentLayoutFactory for a type; loadVideoLayout passes it to
     * createLayout to choose the media layout.
     */
    private int layoutType = -1;
    /**
     * Comment counts are shown only while this is true and the count is zero or more.
     */
    private boolean showCommentCount = true;
    /**
     * Read by bindPraise: when false, the whole praise area and both count texts are hidden.
     * setCommentVisible writes it.
     */
    private boolean showPraise = true;
    /**
     * Read only by updateDeleteVisibility, which bind calls, so setShowDelete takes effect on the
     * next bind or on an explicit update call.
     */
    private boolean showDelete = false;
    /**
     * When false, bind and updateFollow leave the follow area exactly as it is.
     */
    private boolean showFollow = true;
    /**
     * The moment currently shown. bind assigns it even when null, which hides the whole view.
     */
    protected Moment entity;
    /**
     * True when the bound moment's author id equals the signed-in member id; recomputed on every
     * non-null bind.
     */
    protected boolean isSelf;
    /**
     * Sends follow and praise requests; created once in initPresenter.
     */
    private MomentPraiseModel presenter;
    /**
     * Selects the source string passed to the profile page: "MomentDetail" when true, otherwise
     * "MomentList".
     */
    private boolean fromDetail = false;
    /**
     * Optional; each use below checks it for null first.
     */
    protected MomentListener actionListener;

    /**
     * Holds the integer source code returned by getSource; values 3, 4, 5, 7 and 8 change click
     * routing and gift display.
     */
    private ListPosition sourceTracker;
    /**
     * Horizontal padding in pixels for the media area, read once from a dimension resource.
     */
    private int listPadding;
    private ContentLayoutFactory layoutFactory;
    private FrameLayout middleLayout;
    /**
     * Replaced on each bind that has media; stays null if the factory returns nothing for the
     * type.
     */
    private MomentContentLayout contentLayout;
    /**
     * Stays null when the constructing context is not a BaseView; the praise model then receives
     * null.
     */
    private MomentPresenterBase basePresenterHost;

    private View rootLayout;
    private View headLayout;
    private ImageView avatarImage;
    private TextView nicknameText;
    private ImageView vipIcon;
    private ImageView genderIcon;
    private ImageView rotateIcon;

    private View followLayout;
    private TextView followText;
    private ImageView followIcon;
    /**
     * Mirrors the last bound follow state. The follow click only sends a request while this is
     * false.
     */
    private boolean followed;
    private MomentExpandableTextView contentText;
    private View expandCollapse;
    private BoldTextView topicLabel;
    private View operateLayout;
    private TextView timeText;
    private View praiseLayout;
    private ImageView praiseIcon;
    private View commentLayout;
    private TextView commentNumText;
    TextView praiseNumText;
    TextView praiseNewNumText;
    private TextView publishStateText;
    private View cutLine;
    /**
     * Spacer views that bind shows or hides depending on whether text, photos and a topic are
     * present.
     */
    private View blockView1, blockView2;
    private ImageView deleteIcon;

    private ImageView profileIcon;
    private TextView profileTimeText;
    private View profileTimeLayout;
    private LinearLayout giftLayout;
    private TextView giftCountText;
    private TextView locationText;
    private ReceiveGiftTypeLayout receiveGiftLayout;


    public MomentLayout(Context context) {
        this(context, null);
    }

    /**
     * The constructor context. It is used for toasts, route navigation and the instanceof checks
     * in initPresenter and openSourceActivity.
     */
    private Context context;

    public MomentLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initLayout must run first because initViews searches the inflated layout, and
     * bindClickListeners needs the views that initViews found to be non-null.
     */
    public MomentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initLayout(context);
        initViews();
        initPresenter(context);
        bindClickListeners();
    }

    /**
     * Creates the source tracker and layout factory before inflating. The view starts INVISIBLE so
     * nothing shows before bind decides between VISIBLE and GONE.
     */
    protected void initLayout(Context context) {
        sourceTracker = new ListPosition();
        layoutFactory = new ContentLayoutFactory();
        // Passing this as the root attaches the inflated item directly as children of this
        // LinearLayout.
        inflate(context, R.layout.layout_moments_common_item, this);
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        listPadding = context.getResources().getDimensionPixelSize(R.dimen.moments_list_padding);
        setVisibility(INVISIBLE);
        LoadingDotsDrawable loadingAnimation = new LoadingDotsDrawable();
        loadingAnimation.setCallback(this);
    }

    /**
     * Looks up every child view once so the bind methods can update them without further lookups.
     */
    protected void initViews() {
        rootLayout = findViewById(R.id.root_layout);
        headLayout = findViewById(R.id.layout_head);
        avatarImage = (ImageView) findViewById(R.id.img_avatar);
        nicknameText = (TextView) findViewById(R.id.tv_nickname);
        followLayout = findViewById(R.id.layout_follow);
        followText = (TextView) findViewById(R.id.tv_follow);
        followIcon = (ImageView) findViewById(R.id.ic_follow);
        rotateIcon = (ImageView) findViewById(R.id.iv_rotate);
        contentText = (MomentExpandableTextView) findViewById(R.id.expandable_tv_moments_content);
        expandCollapse = findViewById(R.id.expand_collapse);
        middleLayout = (FrameLayout) findViewById(R.id.layout_middle);
        topicLabel = (BoldTextView) findViewById(R.id.tv_hot_topic_label);
        operateLayout = findViewById(R.id.layout_operate);
        timeText = (TextView) findViewById(R.id.tv_time);
        praiseIcon = (ImageView) findViewById(R.id.lav_praise);
        praiseNumText = (TextView) findViewById(R.id.tv_praise_num);
        praiseNewNumText = (TextView) findViewById(R.id.tv_praise_new_num);
        praiseLayout = findViewById(R.id.layout_praise_icon);
        commentLayout = findViewById(R.id.layout_comment_icon);
        commentNumText = (TextView) findViewById(R.id.tv_comment_num);
        vipIcon = (ImageView) findViewById(R.id.vip_iv);
        genderIcon = (ImageView) findViewById(R.id.gender_iv);
        cutLine = findViewById(R.id.view_cut_line);
        blockView1 = findViewById(R.id.block_view1);
        blockView2 = findViewById(R.id.block_view2);
        deleteIcon = (ImageView) findViewById(R.id.ic_delete);
        publishStateText = (TextView) findViewById(R.id.tv_publish_state);
        giftLayout = findViewById(R.id.fl_gift);
        giftCountText = findViewById(R.id.tv_gift_count);
        locationText = findViewById(R.id.tv_location);
        receiveGiftLayout = findViewById(R.id.receive_gift_layout);
    }

    /**
     * The action callback is created only when the context implements BaseView; otherwise the
     * praise model is built with a null host.
     */
    protected void initPresenter(Context context) {
        if (context instanceof BaseView) {
            basePresenterHost = new MomentActionCallback(this, (BaseView) context, context);
        }
        presenter = new MomentPraiseModel(this, basePresenterHost);
    }

    /**
     * Each listed view routes to onClick, where its id selects the action. The expandable text
     * routes through MomentLayoutClickListener wrapped around this view.
     */
    protected void bindClickListeners() {
        ViewUtils.setClickListener(rootLayout, this);
        ViewUtils.setClickListener(followLayout, this);
        ViewUtils.setClickListener(avatarImage, this);
        ViewUtils.setClickListener(nicknameText, this);
        ViewUtils.setClickListener(topicLabel, this);
        ViewUtils.setClickListener(praiseLayout, this);
        ViewUtils.setClickListener(commentLayout, this);
        ViewUtils.setClickListener(expandCollapse, this);
        ViewUtils.setClickListener(headLayout, this);
        ViewUtils.setClickListener(praiseNumText, this);
        ViewUtils.setClickListener(deleteIcon, this);
        ViewUtils.setClickListener(giftLayout, this);
        ViewUtils.setClickListener(locationText, this);
        contentText.setTextClickListener(new MomentLayoutClickListener(this));
    }

    public Moment getEntity() {
        return entity;
    }

    public void setEntity(Moment moment) {
        this.entity = moment;
    }

    /**
     * The stored source code steers onClick routing and decides in bind whether received gifts are
     * listed.
     */
    public void setSource(int source) {
        sourceTracker.setPosition(source);
    }

    public int getSource() {
        return sourceTracker.getPosition();
    }

    public void setPosition(int position) {
    }

    public int getPosition() {
        return 0;
    }

    public void setHeadLayoutVisible(boolean visible) {
        headLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 设置点赞显示
     */
    public void setCommentVisible(boolean visible) {
        // Only changes showPraise, so the praise area changes on the next bindPraise call.
        showPraise = visible;
    }

    public void setFollowLayoutVisible(boolean visible) {
        showFollow = visible;
    }

    public void setFromDetailActivity(boolean fromDetailActivity) {
        this.fromDetail = fromDetailActivity;
    }

    /**
     * Safe to call more than once: after the first inflate the ViewStub is replaced in the
     * hierarchy, so the early return prevents looking it up again. Once inflated, bind fills the
     * time text and type icon.
     */
    public void inflateProfileTime() {
        if (profileTimeLayout != null) return;
        ViewStub stub = (ViewStub) findViewById(R.id.profile_moment_time_layout);
        profileTimeLayout = stub.inflate();
        profileIcon = (ImageView) profileTimeLayout.findViewById(R.id.profile_icon_view);
        profileTimeText = (TextView) profileTimeLayout.findViewById(R.id.profile_time_tv);
    }

    /**
     * Enlarges the nickname, topic and content text, lifts the collapsed-line limit so the content
     * never folds, and makes the cut line transparent.
     */
    public void applyLargeStyle() {
        nicknameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        topicLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        contentText.setTextSize(18);
        contentText.setMaxCollapsedLines(Integer.MAX_VALUE);
        cutLine.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    /**
     * Applies the showDelete flag; bind calls it on every non-null moment.
     */
    public void updateDeleteVisibility() {
        if (showDelete) {
            deleteIcon.setVisibility(VISIBLE);
        } else {
            deleteIcon.setVisibility(GONE);
        }
    }

    @Override
    public VideoPlayerView getVideoView() {
        if (contentLayout == null || contentLayout.getLayoutView() == null || !(contentLayout.getLayoutView() instanceof VideoPlayerView)) {
            return null;
        } else {
            return (VideoPlayerView) contentLayout.getLayoutView();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_follow:
                // Tapping an already followed author does nothing; tracking is recorded only when
                // a follow request is made.
                if (!followed) {
                    requestFollow();
                    MomentTracker.trackFollowClick(getSource(), entity.memberID, entity.momentID);
                }

                break;
            case R.id.img_avatar:
            case R.id.tv_nickname:
                if (getSource() != 4 && getSource() != 5 && getSource() != 8 && getSource() != 7) {
                    openProfile(entity);
                    MomentTracker.trackUserHeadClick(getSource(), entity.memberID, entity.momentID);
                } else {
                    // Reset before each detail open so the detail page does not start in comment
                    // mode left over from an earlier comment click.
                    clickComment = false;
                    openDetail();
                }
                break;
            case R.id.root_layout:
                if (getSource() != 3) {
                    clickComment = false;
                    openDetail();
                }
                break;
            case R.id.expand_collapse:
                if (getSource() != 3) {
                    clickComment = false;
                    openDetail();
                }
                break;
            case R.id.layout_head:
                if (getSource() == 7 || getSource() == 8) {
                    clickComment = false;
                    openDetail();
                } else {
                    openProfile(entity);
                }
                break;
            case R.id.layout_praise_icon:
            case R.id.tv_praise_num:
                onPraiseClick();
                MomentTracker.trackGreatClick(getSource(), entity.memberID, entity.momentID);
                break;
            case R.id.layout_comment_icon:
                MomentTracker.trackCommentClick(getSource(), entity.memberID, entity.momentID);
                // Outside source 3 the detail page opens with the comment flag set; in source 3
                // the comment is handed to the listener as a draft instead.
                if (getSource() != 3) {
                    clickComment = true;
                    openDetail();
                } else {
                    onCommentClick();
                }
                break;
            case R.id.ic_delete:
                onDeleteClick();
                break;
            case R.id.tv_hot_topic_label:
                openHotTopic();
                break;
            case R.id.fl_gift:
                // A verifyStatus of 0 shows an under-review toast and 2 shows a not-found toast.
                // Any other value hands the gift tap to the hosting page.
                if (entity.verifyStatus == 0) {
                    ToastUtils.show(context, "瞬间正在审核中");
                } else if (entity.verifyStatus == 2) {
                    ToastUtils.show(context, "瞬间不存在");
                } else {
                    openSourceActivity();
                }
                break;
            case R.id.tv_location:
                // The location page receives the whole moment as a serializable extra rather than
                // just its id.
                Postcard postcard = ZARouter.getInstance().getARouter("/moment/NearbyMomentActivity");
                postcard.withSerializable("moment_full_entity", entity);
                postcard.navigation(context);
                break;
            default:
                break;
        }
    }

    /**
     * Read by openDetail as the is_click_comment_icon extra; every caller sets it just before
     * opening the detail.
     */
    boolean clickComment = false;

    /**
     * Skipped for a missing moment or a member id of 0. It asks for the opposite of the current
     * state; from onClick, that is always a follow.
     */
    private void requestFollow() {
        if (entity != null && entity.memberID != 0) {
            presenter.updateFollow(!followed, entity.memberID);
        }
    }

    /**
     * publishState 2 (publishing) and 1 (failed) block praising with a toast. Otherwise the
     * listener is told first, then the model is asked to toggle: for example, hasPraised true
     * sends 0 (unpraise) and false sends 1.
     */
    private void onPraiseClick() {
        if (entity == null) {
            return;
        }
        if (entity.publishState == 2) {
            ToastUtils.show(context, R.string.moment_is_publishing);
        } else if (entity.publishState == 1) {
            ToastUtils.show(context, R.string.moment_has_failed);
        } else {
            if (actionListener != null) {
                actionListener.onPraiseClick(entity.momentID);
            }
            presenter.togglePraise(entity.momentID, entity.hasPraised ? 0 : 1, entity.memberID);
        }
    }

    /**
     * A member id of 0 opens nothing. For the signed-in member only the id is passed; for anyone
     * else the nickname and avatar URL are added so the page can show them at once.
     */
    protected void openProfile(Moment moment) {
        if (moment.memberID == 0) {
            return;
        }
        String through = "MomentList";
        if (fromDetail) {
            through = "MomentDetail";
        }
        if (moment.memberID == UserInfoManager.getInstance().getMemberId()) {
            Postcard postcard = ZARouter.getInstance().getARouter("/profile/ProfileActivity");
            postcard.withString("source", through);
            postcard.withLong("user_id", UserInfoManager.getInstance().getMemberId());
            postcard.navigation(getContext());
        } else {
            Postcard postcard = ZARouter.getInstance().getARouter("/profile/ProfileActivity");
            postcard.withString("source", through);
            postcard.withLong("user_id", moment.memberID);
            postcard.withString("nickName", moment.nickname);
            postcard.withString("avatar_url", moment.avatarURL);
            postcard.navigation(getContext());
        }
    }

    /**
     * Builds a draft from the moment and author ids and hands it, with this view, to the listener;
     * it does nothing without a listener.
     */
    public void onCommentClick() {
        if (actionListener != null) {
            actionListener.onCommentClick(MomentLayout.this, new MomentCommentDraft(entity.momentID, entity.memberID));
        }
    }

    /**
     * The network check comes first, then a publishing moment is refused. A failed moment whose id
     * is zero or less is reported to the listener immediately; every other case that passes
     * reaches the same listener call at the end.
     */
    private void onDeleteClick() {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.show(getContext(), getContext().getString(R.string.no_network_connected));
            return;
        }

        if (entity.publishState == 2) {
            ToastUtils.show(getContext(), getContext().getString(R.string.moment_is_publishing));
            return;
        } else if (entity.publishState == 1) {
            if (entity.momentID <= 0) {
                if (actionListener != null) {
                    actionListener.onDeleteClick(entity.momentID);
                }
                return;
            }
        }

        if (actionListener != null) {
            actionListener.onDeleteClick(entity.momentID);
        }
    }

    /**
     * 打开热点
     */
    private void openHotTopic() {
        if (entity == null) {
            return;
        }
        Postcard hotTopicPost = ZARouter.getInstance().getARouter("/moments/hotTopicDetailActivity");
        hotTopicPost.withLong("topicID", entity.topicID);
        hotTopicPost.withString("topicName", entity.topicName);
        hotTopicPost.withString("topicImg", entity.topicImg);
        hotTopicPost.navigation(getContext());
    }

    /**
     * Applies the same publishState gate as praising: only a moment that is neither publishing (2)
     * nor failed (1) opens the detail, with the comment flag taken from clickComment.
     */
    final void openDetail() {
        if (entity == null) {
            return;
        }
        if (entity.publishState == 2) {
            ToastUtils.show(context, R.string.moment_is_publishing);
        } else if (entity.publishState == 1) {
            ToastUtils.show(context, R.string.moment_has_failed);
        } else {
            Postcard postcard = ZARouter.getInstance().getARouter("/moment/MomentDetailActivity");
            postcard.withLong("moment_id", entity.momentID);
            postcard.withLong("object_id", entity.memberID);
            postcard.withString("nickName", entity.nickname);
            postcard.withBoolean("is_click_comment_icon", clickComment);
            postcard.navigation(context);
        }

    }

    /**
     * Forwards a completed praise toggle to the listener, keyed by moment id.
     */
    public void onPraiseToggled() {
        if (entity == null) return;
        if (actionListener != null) {
            actionListener.onPraiseToggled(entity.momentID);
        }
    }

    /**
     * 交给所在页面处理礼物点击
     */
    private void openSourceActivity() {
        if (context instanceof MomentDetailActivity) {
            ((MomentDetailActivity) context).refreshGifts();
        }
        if (context instanceof MyMomentActivity) {
            ((MyMomentActivity) context).playMoment(entity);
        }
        if (context instanceof HotTopicDetailActivity) {
            ((HotTopicDetailActivity) context).setGiftTarget(entity);
        }
        if (context instanceof NearbyMomentActivity) {
            ((NearbyMomentActivity) context).updateMomentInfo(entity);
        }
        if (context instanceof ProfileActivity) {
            ((ProfileActivity) context).handleMomentGift(entity);
        }
        if (context instanceof MainActivity) {
            Fragment fragment = ((MainActivity) context).getCurrentFragment();
            if (fragment instanceof MomentFragment) {
                ((MomentFragment) fragment).onMomentChanged(entity);
            }
        }
    }


    public void setOnActionListener(MomentListener listener) {
        actionListener = listener;
    }

    /**
     * Fills the first gift row, which holds fewer items because of the prompt beside it (see the
     * row math in bind).
     */
    public void setReceiveGiftFirstList(List<MomentGift> giftList) {
        receiveGiftLayout.addGiftTipsAndItems(giftList);
    }

    public void setReceiveGiftList(List<MomentGift> giftList) {
        receiveGiftLayout.setGiftItems(giftList);
    }

    /**
     * Clears all gift children on every call, so callers must add the gifts again after making the
     * layout visible; bind does this in that order.
     */
    public void setReceiveGiftVisible(int visibility) {
        if (receiveGiftLayout != null) {
            receiveGiftLayout.setVisibility(visibility);
            receiveGiftLayout.removeAllViews();
        }
    }

    /**
     * @desc 设置cutless是否显示
     */
    public void setCutLineVisible(boolean visible) {
        cutLine.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cutLine.getLayoutParams();
        layoutParams.topMargin = DimensionUtils.dpToPx(getContext(), 8);
        cutLine.setLayoutParams(layoutParams);
    }

    /**
     * The argument is in dp. For example, 10 gives a top padding of dpToPx(10), with 20dp on the
     * left and right and none at the bottom.
     */
    public void setPaddingTop(int top) {
        rootLayout.setPadding(DimensionUtils.dpToPx(getContext(), 20), DimensionUtils.dpToPx(getContext(), top), DimensionUtils.dpToPx(getContext(), 20), 0);
    }


    /**
     * A negative count hides the number. Counts are formatted by NumberFormatter before display.
     */
    private void bindCommentCount(Moment moment) {
        if (hasEntity()) {
            if (showCommentCount && moment.commentCount >= 0) {
                commentNumText.setVisibility(VISIBLE);
                String count = NumberFormatter.formatLikeCount(moment.commentCount);
                commentNumText.setText(count);
            } else {
                commentNumText.setVisibility(GONE);
            }
        }
    }

    /**
     * Hidden for a null moment or an empty topic name.
     */
    private void bindTopic(Moment moment) {
        if (moment == null || TextUtils.isEmpty(moment.topicName)) {
            topicLabel.setVisibility(GONE);
        } else {
            topicLabel.setVisibility(VISIBLE);
            topicLabel.setText(moment.topicName);
        }
    }

    /**
     * Hidden when there is no location or its address is empty.
     */
    private void bindLocation(Moment moment) {
        if (moment.location == null || StringUtils2.isEmpty(moment.location.address)) {
            locationText.setVisibility(GONE);
        } else {
            locationText.setVisibility(VISIBLE);
            locationText.setText(moment.location.address);
        }
    }

    /**
     * Hidden for a null moment or a gift count of zero or less.
     */
    private void bindGiftCount(Moment moment) {
        if (moment == null || moment.giftCount <= 0) {
            giftCountText.setVisibility(GONE);
        } else {
            giftCountText.setVisibility(VISIBLE);
            String count = NumberFormatter.formatLikeCount(moment.giftCount);
            giftCountText.setText(count);
        }
    }

    private boolean hasEntity() {
        return entity != null;
    }

    /**
     * The follow area is made visible first so that a row reused for another author shows it
     * again; own moments then hide it. With a member id of 0, neither the styling nor the followed
     * field is updated.
     */
    private void bindFollowState(boolean followedMember) {
        followLayout.setVisibility(VISIBLE);
        rotateIcon.setVisibility(GONE);
        if (entity != null && entity.memberID != 0) {
            if (entity.memberID == UserInfoManager.getInstance().getMemberId()) {
                followLayout.setVisibility(GONE);//自己的瞬间不显示
                rotateIcon.setVisibility(GONE);
            }
            followed = followedMember;
            if (followedMember) {
                followText.setText(R.string.had_follow);
                followText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_have_follow_text));
                followLayout.setBackgroundResource(R.drawable.bg_moments_have_follow);
                // Removes any compound drawable and its padding so the followed label shows plain
                // text.
                followText.setCompoundDrawables(null, null, null, null);
                followText.setCompoundDrawablePadding(0);
                rotateIcon.setBackgroundResource(R.drawable.icon_loading_follow_dark);
                followIcon.setVisibility(GONE);
            } else {
                followLayout.setBackgroundResource(R.drawable.bg_moments_no_follow);
                followText.setText(R.string.follow);
                followIcon.setVisibility(VISIBLE);
                followText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_626166));
                followIcon.setImageResource(R.drawable.icon_add_follow);
                rotateIcon.setBackgroundResource(R.drawable.icon_loading_follow);
            }
        }
    }

    private void showPraisedIcon() {
        praiseIcon.setImageResource(R.drawable.ic_have_praised);
    }

    /**
     * Only verifyStatus 2 shows the publish-state text; every other value hides it.
     */
    public void updateVerifyStatus(Moment moment) {
        if (moment.verifyStatus == 2) {
            publishStateText.setVisibility(VISIBLE);
        } else {
            publishStateText.setVisibility(GONE);
        }
    }

    /**
     * Fades the old count out and the new one in together over 500 ms. PraiseAnimationListener
     * receives this view for the end of the animation.
     */
    private void animatePraise() {
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(praiseNumText, "alpha", 1.0f, 0.0f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(praiseNewNumText, "alpha", 0.0f, 1.0f);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animator1, animator2);
        set.addListener(new PraiseAnimationListener(this));
        set.setDuration(500);
        set.start();
    }

    /**
     * Without animation only the current count is shown. With animation, the old view shows count
     * minus one and the new view shows the count: for example, 5 shows 4 fading out and 5 fading
     * in. A negative count hides both numbers, but the icon still follows hasPraised.
     */
    public void bindPraise(Moment moment, boolean animate) {
        if (showPraise && hasEntity()) {
            praiseLayout.setVisibility(VISIBLE);
            praiseNumText.setVisibility(VISIBLE);
            praiseNewNumText.setVisibility(VISIBLE);
            String count = NumberFormatter.formatLikeCount(moment.praiseCount);
            if (moment.praiseCount >= 0) {
                if (!animate) {
                    praiseNumText.setVisibility(VISIBLE);
                    praiseNumText.setText(count);
                    praiseNewNumText.setVisibility(GONE);
                } else {
                    // At a count of 1 the old value would be 0, so the old view is hidden instead
                    // of fading out a zero.
                    if (moment.praiseCount == 1) {
                        praiseNumText.setVisibility(INVISIBLE);
                    } else {
                        praiseNumText.setVisibility(VISIBLE);
                    }
                    praiseNewNumText.setVisibility(VISIBLE);
                    praiseNumText.setText(NumberFormatter.formatLikeCount(moment.praiseCount - 1));
                    praiseNewNumText.setText(count);
                    // The old count fades out while the new one fades in. The old view holds the
                    // previous count.
                    animatePraise();
                    showPraisedIcon();
                }
            } else {
                praiseNumText.setVisibility(GONE);
                praiseNewNumText.setVisibility(GONE);
            }
            if (moment.hasPraised) {
                praiseIcon.setImageResource(R.drawable.ic_have_praised);
            } else {
                praiseIcon.setImageResource(R.drawable.ic_praise);
            }
        } else {
            praiseLayout.setVisibility(GONE);
            praiseNewNumText.setVisibility(GONE);
            praiseNumText.setVisibility(GONE);
        }
    }

    /**
     * Type 0 removes a praise and any other value adds one. The animation runs only for type 1.
     * The entity must be bound, because it is changed directly. The posted event lets other views
     * showing the same moment sync their count.
     */
    public void onPraiseChanged(int type) {
        if (type == 0) {
            entity.praiseCount--;
            entity.hasPraised = false;
        } else {
            entity.praiseCount++;
            entity.hasPraised = true;
        }
        bindPraise(entity, type == 1);
        EventBusUtil.post(new SyncPraiseEvent(entity.momentID, entity.praiseCount, entity.hasPraised));
    }

    /**
     * The moment's follow flag is updated even when the follow area is hidden, so a later bind
     * shows the new state.
     */
    void updateFollow(boolean followed) {
        if (entity != null) {
            entity.hasFollowed = followed;
        }
        if (showFollow) {
            bindFollowState(followed);
        }
    }

    /**
     * Acts only for audio moments (type 3) whose content layout is the audio layout; otherwise it
     * returns without doing anything.
     */
    public void resetAudio(boolean stopPlayer) {
        if (entity == null || entity.type != 3 || !(contentLayout instanceof ContentAudioLayout)) {
            return;
        }
        ((ContentAudioLayout) contentLayout).resetAudio(stopPlayer);
    }

    /**
     * Returns false unless the bound moment is type 3 and the audio layout is in place.
     */
    public boolean isAudioPlaying() {
        if (entity == null || entity.type != 3 || !(contentLayout instanceof ContentAudioLayout)) {
            return false;
        }
        return ((ContentAudioLayout) contentLayout).isPlaying();
    }

    @Override
    public void onPhotoClick(MomentPhoto photo, int position) {
        switch (layoutType) {
            default:
                break;
        }
    }

    /**
     * Called from the content layout; it opens the detail without the comment flag.
     */
    @Override
    public void onActionClick() {
        clickComment = false;
        openDetail();
    }

    @Override
    public boolean isPlaying() {
        return layoutType == -5;
    }

    @Override
    public boolean isFullScreen() {
        return contentLayout != null && contentLayout.getLayoutView() != null && ViewUtils.isShown(contentLayout.getLayoutView());
    }

    /**
     * Main entry point for showing a moment. Header, follow, delete, verify and comment count are
     * bound first; deleted moments stop there. Then come media, spacers, topic, praise, time,
     * gifts and location.
     */
    public void bind(Moment moment) {
        // Assigned before the null check, so binding null drops the previous moment as well as
        // hiding the view.
        entity = moment;
        if (entity == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        isSelf = moment.memberID == UserInfoManager.getInstance().getMemberId();

        loadAvatar(moment.avatarURL);
        nicknameText.setText(moment.nickname);
        nicknameText.getPaint().setFakeBoldText(true);
        // Gender 0 shows the male icon; every other value shows the female icon.
        if (moment.gender == 0) {
            genderIcon.setImageResource(R.drawable.icon_male);
        } else {
            genderIcon.setImageResource(R.drawable.icon_female);
        }
        if (moment.vipFlag) {
            vipIcon.setImageResource(R.drawable.icon_vip);
            vipIcon.setVisibility(VISIBLE);
        } else {
            vipIcon.setVisibility(GONE);
        }

        if (showFollow) {
            bindFollowState(moment.hasFollowed);
        }
        updateDeleteVisibility();
        updateVerifyStatus(moment);

        /*显示评论数*/
        bindCommentCount(moment);

        // For a deleted moment, text, media, topic and actions are hidden and the rest of bind is
        // skipped. Praise, time, gift and location views are therefore not updated in this case.
        if (moment.hasDeleted) {//显示空白瞬间
            contentText.setVisibility(GONE);
            middleLayout.setVisibility(GONE);
            topicLabel.setVisibility(GONE);
            operateLayout.setVisibility(GONE);
            return;
        } else {
            contentText.setVisibility(VISIBLE);
            middleLayout.setVisibility(VISIBLE);
            topicLabel.setVisibility(VISIBLE);
            operateLayout.setVisibility(VISIBLE);
        }
        //文本
        if (TextUtils.isEmpty(moment.content)) {
            contentText.setVisibility(GONE);
        } else {
            contentText.setVisibility(VISIBLE);
            contentText.setText(moment.content);
        }

        // When photos exist, the layout type is chosen and a new content layout is created. A
        // layout that reports itself empty gets side padding; otherwise the media spans the full
        // width.
        if (CollectionUtils.isNotEmpty(moment.photos)) {
            middleLayout.setVisibility(VISIBLE);
            layoutType = ContentLayoutFactory.getLayoutType(moment);
            loadVideoLayout(getContext());
            if (contentLayout != null) {
                contentLayout.setPhotoContent(moment.photos);
                if (contentLayout.isEmpty()) {
                    middleLayout.setPadding(listPadding, 0, listPadding, 0);
                } else {
                    middleLayout.setPadding(0, 0, 0, 0);
                }
            }
        } else if (moment.type == 2 || moment.type == 3) {
            layoutType = ContentLayoutFactory.getLayoutType(moment);
            middleLayout.setVisibility(VISIBLE);
            loadVideoLayout(getContext());
            if (contentLayout != null) {
                contentLayout.setAudioContent(moment);
                if (StringUtils2.isEmpty(moment.content)) {
                    middleLayout.setPadding(listPadding, 0, listPadding, 0);
                } else {
                    middleLayout.setPadding(listPadding, getResources().getDimensionPixelSize(R.dimen.dimen_15dp), listPadding, 0);
                }
            }
        } else {
            middleLayout.setVisibility(GONE);
        }

        // Both spacers show when there is text and photos. Only the second shows when there are
        // photos and a topic but no text. Every other combination hides both.
        if (!TextUtils.isEmpty(moment.content)) {
            if (!CollectionUtils.isEmpty(moment.photos)) {
                blockView1.setVisibility(VISIBLE);
                blockView2.setVisibility(VISIBLE);
            } else {
                blockView1.setVisibility(GONE);
                blockView2.setVisibility(GONE);
            }
        } else {
            if (!CollectionUtils.isEmpty(moment.photos)) {
                if (!TextUtils.isEmpty(moment.topicName)) {
                    blockView1.setVisibility(GONE);
                    blockView2.setVisibility(VISIBLE);
                } else {
                    blockView1.setVisibility(GONE);
                    blockView2.setVisibility(GONE);
                }
            } else {
                blockView1.setVisibility(GONE);
                blockView2.setVisibility(GONE);
            }
        }

        bindTopic(moment);
        //点赞
        bindPraise(moment, false);

        // publishTime goes to the Date constructor, which treats it as epoch milliseconds.
        timeText.setText(TimeFormatUtils.formatRelativeTime(new Date(moment.publishTime)));
        //个人主页进入时间
        if (profileTimeText != null) {
            profileTimeText.setText(TimeFormatUtils.formatDateShort(new Date(moment.publishTime)));
            // Type 0 gets the image icon, 2 the video icon and 3 the voice icon; any other type
            // gets the text icon.
            if (moment.type == 0) {
                profileIcon.setImageResource(R.drawable.icon_msg_instant_image);
            } else if (moment.type == 2) {
                profileIcon.setImageResource(R.drawable.icon_msg_instant_video);
            } else if (moment.type == 3) {
                profileIcon.setImageResource(R.drawable.icon_msg_instant_voice);
            } else {
                profileIcon.setImageResource(R.drawable.icon_msg_instant_text);
            }
        }

        setEntity(moment);

        //礼物
        bindGiftCount(moment);

        // Integer division counts how many 38dp slots fit. For example, a 1080px display at
        // density 3 gives (1080 - 420) / 114 = 5 on the first row and (1080 - 168) / 114 = 8 on
        // later rows.
        int firstItemCount = (DimensionUtils.getDisplayWidth(getContext()) - DimensionUtils.dpToPx(getContext(), 140)) / DimensionUtils.dpToPx(getContext(), 38);//首行的个数
        int itemCount = (DimensionUtils.getDisplayWidth(getContext()) - DimensionUtils.dpToPx(getContext(), 56)) / DimensionUtils.dpToPx(getContext(), 38);
        receiveGiftLayout.setFirstItemCount(firstItemCount);
        receiveGiftLayout.setItemCount(itemCount);
        // Only source 3 lists received gifts; for other sources the gift layout is left as it was.
        if (getSource() == 3) {
            if (moment.gifts != null && moment.gifts.size() > 0) {
                setReceiveGiftVisible(VISIBLE);
                // For example, 7 gifts with a first-row count of 5 put gifts 0 to 4 on the first
                // row and gifts 5 and 6 on the following rows. The sublists are views backed by
                // the moment's list.
                if (moment.gifts.size() <= firstItemCount) {
                    setReceiveGiftFirstList(moment.gifts);
                } else {
                    setReceiveGiftFirstList(moment.gifts.subList(0, firstItemCount));
                    setReceiveGiftList(moment.gifts.subList(firstItemCount, moment.gifts.size()));
                }
            } else {
                setReceiveGiftVisible(GONE);
            }
        }

        bindLocation(moment);
    }

    /**
     * A non-empty URL loads a 120px center-square crop; an empty one shows the default avatar.
     */
    private void loadAvatar(String url) {
        if (!StringUtils2.isEmpty(url)) {
            ImageUtils.displayTransformed(avatarImage, ImageUrls.cropCenterSquare(url, 120));
        } else {
            ImageUtils.displayResourceIfNonZero(avatarImage, R.drawable.default_avatar);
        }
    }

    /**
     * Creates a new content layout for the current type. If the factory returns null or a layout
     * without a view, the media area's old children stay in place. Otherwise they are replaced,
     * and this view is registered as the layout's click listener.
     */
    protected void loadVideoLayout(Context context) {
        contentLayout = layoutFactory.createLayout(context, layoutType);
        if (contentLayout != null && contentLayout.getLayoutView() != null) {
            middleLayout.removeAllViews();
            middleLayout.addView(contentLayout.getLayoutView());
            contentLayout.setOnClickListener(this);
        }
    }

}
