/*
 * Shows the waiting screen while a match is being searched for. The screen holds the game icon and
 * name, two tips and either a 1v1 or a 2v2 avatar area with the user's own avatar. Each showView
 * rebuilds the screen from the scene courier, preferring its match info over its own icon, title
 * and play type, and in 2v2 may fill the teammate slot from the last game's end message. The
 * cancel text asks the match presenter to cancel; onMatchCancelled, from MatchCancelView, either
 * closes the activity or sends an event on, and event 41 refreshes the first tip.
 */
package com.za.youth.ui.playground.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.ui.live_video.entity.GameEntity;
import com.za.youth.ui.live_video.entity.GamePlayerEntity;
import com.za.youth.ui.live_video.im.live_bean.GameEndMsg;
import com.za.youth.ui.playground.PlayGroundActivity;
import com.za.youth.ui.playground.PlaygroundManager;
import com.za.youth.ui.playground.view.MatchCancelView;
import com.za.youth.ui.playground.presenter.MatchPresenter;
import com.za.youth.ui.playground.entity.GameMatchSuccessEntityNotifyMsg;
import com.za.youth.ui.profile.tracking.CastleEventReporter;
import com.za.youth.user.UserInfoManager;
import com.za.youth.util2.ImageUtils;
import com.za.youth.widget.CenteredImageSpan;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.ViewUtils;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;

import java.util.List;

public class PlayGroundMatchingLayout extends BasePlayGroundView implements View.OnClickListener, MatchCancelView {

    /**
     * Inflates without attaching to the parent; the cast holds only if the layout's root element
     * is this class.
     */
    public static PlayGroundMatchingLayout inflate(Context context, ViewGroup parent) {
        return (PlayGroundMatchingLayout) LayoutInflater.from(context).inflate(R.layout.play_ground_matching_game_layout, parent, false);
    }

    private LottieAnimationView matchingAnimation;
    private ImageView gameIcon;
    private TextView gameNameText;
    private ConstraintLayout oneVsOneContent;
    private ImageView firstAvatar;
    private ConstraintLayout twoVsTwoContent;
    private ImageView leftFirstAvatar;
    private TextView cancelMatchText;

    private TextView tipOneText;
    private TextView tipTwoText;
    /**
     * Created anew on every refresh, so it stays null until the view is first shown, and onClick
     * depends on that.
     */
    private MatchPresenter matchPresenter;
    /**
     * Waiting animation for the teammate slot in 2v2; it is hidden once a teammate from the last
     * game is found.
     */
    private View leftSecondAnimation;
    private ImageView leftSecondAvatarBg;
    private ImageView leftSecondAvatar;

    public PlayGroundMatchingLayout(Context context) {
        this(context, null, 0);
    }

    public PlayGroundMatchingLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayGroundMatchingLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs from onFinishInflate, so all these fields are set before showView can refresh them.
     */
    private void bindViews() {
        matchingAnimation = (LottieAnimationView) findViewById(R.id.matching_animation);
        gameIcon = (ImageView) findViewById(R.id.game_icon);
        gameNameText = (TextView) findViewById(R.id.tv_game_name);
        oneVsOneContent = (ConstraintLayout) findViewById(R.id.cl_1v1_content);
        firstAvatar = (ImageView) findViewById(R.id.first_avatar);
        twoVsTwoContent = (ConstraintLayout) findViewById(R.id.cl_2V2_content);
        leftFirstAvatar = (ImageView) findViewById(R.id.left_first_avatar);
        cancelMatchText = (TextView) findViewById(R.id.tv_cannel_match);
        tipOneText = (TextView) findViewById(R.id.tv_tip1);
        tipTwoText = (TextView) findViewById(R.id.tv_tip2);
        leftSecondAnimation = findViewById(R.id.lottie_animation_left_second);
        leftSecondAvatarBg = (ImageView) findViewById(R.id.left_second_avatar_bg);
        leftSecondAvatar = findViewById(R.id.left_second_avatar);
    }

    /**
     * Must run after bindViews. On each call it resets the teammate slot's animation and
     * background before any teammate lookup.
     */
    private void refreshMatchingView() {
        matchPresenter = new MatchPresenter(this);
        // The string is formatted with the courier's group count and match round.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(App.getInstance().getString(R.string.play_ground_game_tip1, sceneCourier.getGroupCount(), sceneCourier.getMatchRound()));
        CenteredImageSpan imageSpan = new CenteredImageSpan(getContext(), R.drawable.icon_play_ground_tip_start);
        // The icon span covers only the first character, so an empty tip string would make setSpan
        // throw.
        stringBuilder.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tipOneText.setText(stringBuilder);

        SpannableStringBuilder span2 = new SpannableStringBuilder(App.getInstance().getString(R.string.play_ground_game_tip2));
        CenteredImageSpan imageSpan2 = new CenteredImageSpan(getContext(), R.drawable.icon_play_ground_tip_start);
        span2.setSpan(imageSpan2, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tipTwoText.setText(span2);

        // Match info wins when present; for example, a null entity with courier play type 0 leads
        // to the 1v1 area below.
        GameEntity entity = sceneCourier.getMatchInfo();
        String gameIconUrl = entity == null ? sceneCourier.getIconUrl() : entity.icon;
        String gameName = entity == null ? sceneCourier.getTitle() : entity.title;
        int gameType = entity == null ? sceneCourier.getPlayType() : entity.playType;

        // The icon request is bound to the application instance and uses the default game image
        // both while loading and on error.
        RequestBuilder builder = ImageLoader.newRequest();
        builder.bindTo(App.getInstance());
        builder.load(gameIconUrl);
        builder.error(R.drawable.icon_game_popupup_game_default);
        builder.placeholderRes(R.drawable.icon_game_popupup_game_default);
        // The corner radius is the pixel value of 10dp, so it changes with screen density.
        builder.roundedCorners(DimensionUtils.dpToPx(App.getInstance(), 10.0F));
        builder.into(gameIcon);

        gameNameText.setText(gameName);
        leftSecondAnimation.setVisibility(VISIBLE);
        leftSecondAvatarBg.setImageResource(R.drawable.bg_play_ground_dian);
        // Play type 0 shows the 1v1 area; any other value shows the 2v2 area.
        if (gameType == 0) {
            oneVsOneContent.setVisibility(VISIBLE);
            twoVsTwoContent.setVisibility(GONE);
            ImageUtils.displayOrShowPlaceholder(firstAvatar, UserInfoManager.getInstance().getAvatarUrl(), R.drawable.default_avatar);
        } else {
            oneVsOneContent.setVisibility(GONE);
            twoVsTwoContent.setVisibility(VISIBLE);
            ImageUtils.displayOrShowPlaceholder(leftFirstAvatar, UserInfoManager.getInstance().getAvatarUrl(), R.drawable.default_avatar);

            Log.i("rade6", "status:"+sceneCourier.getMatchState());
            // Unless the status is 3, the previous game's end message is used to prefill the
            // teammate slot. The status stays as changeState set it (2, matching), so that the
            // match notice (112) finds this client matched, as the 1v1 view leaves it.
            if (sceneCourier.getMatchState() != 3) {
                GameEndMsg endMsg = sceneCourier.getGameEnd();
                if (endMsg != null) {
                    List<GameEndMsg.GameEndGroupStats> list = endMsg.groupList;
                    if (list != null) {
                        // Look for the teammate of the current user in the last game's groups
                        GamePlayerEntity gamer = null;
                        // Scans each group for the current member id. A user at index 0 pairs with
                        // player 1, and a user at any other index pairs with player 0. A user
                        // alone in a group finds no teammate, and the scan moves on to later
                        // groups.
                        for (GameEndMsg.GameEndGroupStats groupStats : list) {
                            // Groups without a player list are skipped; they do not end the
                            // search.
                            if (groupStats.playerList == null) {
                                continue;
                            }
                            for (int i = 0; i < groupStats.playerList.size(); i++) {
                                if (groupStats.playerList.get(i).objectID == UserInfoManager.getInstance().getMemberId()) {
                                    if (i == 0) {
                                        if (groupStats.playerList.size() > 1) {
                                            gamer = groupStats.playerList.get(1);
                                        }
                                    } else {
                                        gamer = i != 0 ? groupStats.playerList.get(0) : null;
                                    }
                                    // Ends this group's scan once the user is found, whether or
                                    // not a teammate was picked.
                                    break;
                                }
                            }
                            // Stops at the first group that yields a teammate.
                            if (gamer != null) {
                                break;
                            }
                        }
                        // A found teammate replaces the waiting animation with their avatar on the
                        // teammate background.
                        if (gamer != null) {
                            leftSecondAnimation.setVisibility(GONE);
                            leftSecondAvatarBg.setImageResource(R.drawable.bg_my_gamer_avatar_2v2);
                            ImageUtils.displayOrShowPlaceholder(leftSecondAvatar, gamer.avatarURL, R.drawable.default_avatar);
                        }
                    }
                }
                Log.i("rade6", "game end:" + endMsg);
            }
            ImageUtils.displayOrShowPlaceholder(leftFirstAvatar, UserInfoManager.getInstance().getAvatarUrl(), R.drawable.default_avatar);
        }

        // Registered on every refresh. Clicks go to onClick, which uses the presenter created at
        // the top of this method.
        ViewUtils.setClickListener(cancelMatchText, this);
        CastleEventReporter.reportMatchingPageExposure(PlaygroundManager.getInstance().getTitle());
    }

    /**
     * Status 5 from the shared manager closes the activity; any other status sends event 25
     * through sendEvent.
     */
    @Override
    public void onMatchCancelled() {
        PlaygroundManager playgroundManager = PlaygroundManager.getInstance();
        if (playgroundManager.getGameStatus() == 5) {
            //finish
            Activity activity = (Activity) getContext();
            // Only a PlayGroundActivity is finished, after which match state is reset, the manager
            // is reset and then released.
            if (activity instanceof PlayGroundActivity) {
                activity.finish();
                playgroundManager.resetMatchState();
                playgroundManager.reset();
                playgroundManager.release();
            }
        } else {
            sendEvent(25);
        }
    }

    /**
     * The base runs first, then the screen is rebuilt, so each show reflects the courier's current
     * game and state.
     */
    @Override
    public void showView(int event) {
        super.showView(event);
        refreshMatchingView();
    }

    @Override
    public void hideView(int event) {
        super.hideView(event);
        setVisibility(GONE);
    }

    /**
     * Only event 41 is handled, and it rebuilds just the first tip with the courier's current
     * group count and round.
     */
    @Override
    public void handleEvent(int event) {
        switch (event) {
            case 41:
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(App.getInstance().getString(R.string.play_ground_game_tip1, sceneCourier.getGroupCount(), sceneCourier.getMatchRound()));
                CenteredImageSpan imageSpan = new CenteredImageSpan(getContext(), R.drawable.icon_play_ground_tip_start);
                stringBuilder.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tipOneText.setText(stringBuilder);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the cancel text is handled; the click is reported before the presenter is asked to
        // cancel.
        if (v.getId() == R.id.tv_cannel_match) {
            CastleEventReporter.reportMatchCancelClick(PlaygroundManager.getInstance().getTitle());
            matchPresenter.cancelMatch(GameMatchSuccessEntityNotifyMsg.GAME_TYPE_PLAY_GROUND);
        }
    }

    @Override
    protected void onFinishInflate() {
        // Views are bound here, after inflation has created the children, so the lookups find
        // them.
        super.onFinishInflate();
        bindViews();
    }
}
