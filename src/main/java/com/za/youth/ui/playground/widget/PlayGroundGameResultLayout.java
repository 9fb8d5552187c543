/*
 * Renders the end-of-game result panel for a playground match from two GameEndGroupStats sides. It
 * switches between a one-player-per-side layout (gameMode 0) and a two-player-per-side layout
 * (gameMode 1). bindResult is the main entry: it finds which side holds the current member by
 * UserInfoManager's member id, then fills avatar slots, score text, star award, result image and
 * the one-more-game button. The button state lives in the shared status field, which setStatus,
 * updateOneMoreTimeButton and bindResult write and onClick reads before calling
 * RoundAgainListener. Avatar taps open a profile route, and follow taps report an event and call
 * FollowManager.
 */
package com.za.youth.ui.playground.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.user.UserInfoManager;
import com.za.youth.util2.FollowManager;
import com.za.youth.util2.ImageUtils;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.live_video.entity.GamePlayerEntity;
import com.za.youth.ui.live_video.im.live_bean.GameEndMsg;
import com.za.youth.ui.live_video.widget.GameAvatarLayout;
import com.za.youth.ui.playground.PlaygroundManager;
import com.za.youth.ui.playground.entity.GroupEntity;
import com.za.youth.ui.profile.tracking.CastleEventReporter;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.StringUtils2;
import com.talreren.base.util.ViewUtils;

import java.util.List;

/**
 * Handles clicks on the one-more-game text itself and receives avatar and follow callbacks from
 * the four GameAvatarLayout slots.
 */
public class PlayGroundGameResultLayout extends FrameLayout implements View.OnClickListener, GameAvatarLayout.OnAvatarClickListener {

    private Context context;
    private RoundAgainListener roundAgainListener;
    /**
     * Values used by the code: 0 idle, 1 waiting for the other side, 2 other side ready, 3 other
     * side left; any other value is shown and stored as 0 by bindResult.
     */
    private int status;//"再来一局状态"

    /**
     * The code reads 0 as one player per side and 1 as two per side; in bindResult any other value
     * leaves both score layouts untouched, and updateAvatar treats every non-zero value like mode
     * 1.
     */
    protected int gameMode;//游戏模式：单排：1v1，组队：2v2
    /**
     * Holds the sides from the last bindResult call that passed its null and empty check.
     */
    protected GameEndMsg.GameEndGroupStats firstResult;
    protected GameEndMsg.GameEndGroupStats secondResult;

    private ImageView resultImage;//标识胜利，失败，平局

    //1v1
    protected View score1v1Layout;
    /**
     * In mode 0 the anchor slot always gets the side bindResult takes as the member's, and the
     * player slot gets the other side.
     */
    protected GameAvatarLayout anchorAvatarLayout;
    protected GameAvatarLayout playerAvatarLayout;
    protected TextView score1v1Text;

    //2v2
    protected View score2v2Layout;
    /**
     * In mode 1 only the member's own team is shown: the member in the captain slot, the teammate
     * in the member slot.
     */
    protected GameAvatarLayout leftCaptainLayout;
    protected GameAvatarLayout leftMemberLayout;
    protected TextView score2v2Text;

    protected TextView starNumText;
    protected ImageView gameIcon;

    //个人战绩
    protected TextView winCountText;
    protected TextView matchNumText;
    protected TextView match2v2NumText;

    protected TextView oneMoreTimeText;

    public PlayGroundGameResultLayout(Context context) {
        this(context, null);
    }

    public PlayGroundGameResultLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: the layout must be inflated before initViews can find its children, and
     * bindListeners dereferences the views that initViews found.
     */
    public PlayGroundGameResultLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        inflateLayout();
        initViews();
        bindListeners();
    }

    @Override
    public void onAvatarClick(long userId) {
        com.alibaba.android.arouter.facade.Postcard postcard = ZARouter.getInstance()
                .getARouter("/profile/ProfileActivity");
        postcard.withLong("user_id", userId);
        postcard.withString("source", "PlayGroundProfile");
        postcard.navigation(getContext());
    }

    private void inflateLayout() {
        // Passing this as the root attaches the inflated views as children of this FrameLayout.
        inflate(context, R.layout.layout_play_ground_result, this);
    }

    private void initViews() {
        resultImage = findViewById(R.id.iv_win_or_lose);

        score1v1Layout = findViewById(R.id.layout_score_1v1);
        anchorAvatarLayout = findViewById(R.id.anchor_avatar_layout);
        playerAvatarLayout = findViewById(R.id.player_avatar_layout);
        score1v1Text = findViewById(R.id.tv_game_score_1v1);

        score2v2Layout = findViewById(R.id.layout_score_2v2);
        leftCaptainLayout = findViewById(R.id.left_layout_2v2_captain);
        leftMemberLayout = findViewById(R.id.left_layout_2v2_member);
        score2v2Text = findViewById(R.id.tv_game_score_2v2);

        starNumText = findViewById(R.id.tv_star_num);
        gameIcon = findViewById(R.id.iv_game_icon);

        winCountText = findViewById(R.id.tv_win_count);
        matchNumText = findViewById(R.id.tv_match_num);
        match2v2NumText = findViewById(R.id.tv_2v2_match_num);

        oneMoreTimeText = findViewById(R.id.tv_one_more_time);
    }

    private void bindListeners() {
        // The one-more-game text is the only view routed to onClick.
        ViewUtils.bindClick(oneMoreTimeText, this);

        anchorAvatarLayout.setOnAvatarLayoutClickListener(this);
        playerAvatarLayout.setOnAvatarLayoutClickListener(this);
        leftCaptainLayout.setOnAvatarLayoutClickListener(this);
        leftMemberLayout.setOnAvatarLayoutClickListener(this);
    }

    public int getStatus() {
        return status;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Instrumentation hook that runs for every click before the id check.
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.tv_one_more_time) {
            // status 1: waiting for the other side, the button does nothing
            if (status != 1) {
                if (roundAgainListener != null) {
                    // The current status is passed on so the listener knows which button state was
                    // tapped; with no listener set the tap does nothing.
                    roundAgainListener.onRoundAgain(status);
                }
            }
        }
    }

    public void setRoundAgainClickListener(RoundAgainListener roundAgainClickListener) {
        this.roundAgainListener = roundAgainClickListener;
    }

    public void setStatus(int status) {
        // Only stores the value; the button's text and background change only when bindResult or
        // updateOneMoreTimeButton runs.
        this.status = status;
    }

    public void bindResult(GameEndMsg.GameEndGroupStats firstResult, GameEndMsg.GameEndGroupStats secondResult, int gameMode, String icon) {
        // Returns before touching any field or view when either side is null or has no players.
        if (firstResult==null || secondResult==null
                || CollectionUtils.isEmpty(firstResult.playerList) || CollectionUtils.isEmpty(secondResult.playerList)) {
            return;
        }
        this.firstResult = firstResult;
        this.secondResult = secondResult;
        // These fields are set before the per-mode size checks, so a size mismatch below returns
        // with the fields updated but the views unchanged.
        this.gameMode = gameMode;

        int firstScore = firstResult.playerScore;
        int secondScore = secondResult.playerScore;

        switch (gameMode) {
            case 0:
                // Mode 0 needs exactly one player on each side; otherwise the method returns and
                // skips the icon, award, result image and button.
                if (firstResult.playerList.size() != 1 || secondResult.playerList.size() != 1) {
                    return;
                }
                // If the first side's only player is the member, the first side fills the anchor
                // slot and its text and play count are shown; otherwise the second side is taken
                // as the member's, even when neither side holds the member.
                if (firstResult.playerList.get(0).objectID == UserInfoManager.getInstance().getMemberId()) {
                    bindPlayerAvatar(anchorAvatarLayout, firstResult.playerList.get(0), true);
                    bindPlayerAvatar(playerAvatarLayout, secondResult.playerList.get(0), false);
                    score1v1Text.setText(firstResult.getWinLoseText());
                    matchNumText.setText(getContext().getString(R.string.game_1v1_game_count, firstResult.playTimes));
                } else {
                    bindPlayerAvatar(anchorAvatarLayout, secondResult.playerList.get(0), true);
                    bindPlayerAvatar(playerAvatarLayout, firstResult.playerList.get(0), false);
                    score1v1Text.setText(secondResult.getWinLoseText());
                    matchNumText.setText(getContext().getString(R.string.game_1v1_game_count, secondResult.playTimes));
                }
                score1v1Layout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(score1v1Layout, View.VISIBLE);
                // INVISIBLE rather than GONE keeps the hidden score layout measured.
                score2v2Layout.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(score2v2Layout, View.INVISIBLE);
                break;
            case 1:
                if (firstResult.playerList.size() != 2 || secondResult.playerList.size() != 2) {
                    return;
                }

                // Returns 1 or 2 for the member's side, or 0 when the member is on neither; with 0
                // no avatars or play count are set, yet the mode 1 layout is still shown with the
                // second side's text.
                int playerSize = findUserSide(firstResult, secondResult);
                if (playerSize == 1) {
                    // Puts the member in the captain slot: with list [me, A] the order is kept;
                    // with [A, me] index 1 becomes captain and A becomes member.
                    if (firstResult.playerList.get(0).objectID == UserInfoManager.getInstance().getMemberId()) {
                        bindPlayerAvatar(leftCaptainLayout, firstResult.playerList.get(0), true);
                        bindPlayerAvatar(leftMemberLayout, firstResult.playerList.get(1), true);
                    } else {
                        bindPlayerAvatar(leftCaptainLayout, firstResult.playerList.get(1), true);
                        bindPlayerAvatar(leftMemberLayout, firstResult.playerList.get(0), true);
                    }
                    match2v2NumText.setText(getContext().getString(R.string.game_2v2_game_count, firstResult.playTimes));
                } else if (playerSize == 2) {
                    if (secondResult.playerList.get(0).objectID == UserInfoManager.getInstance().getMemberId()) {
                        bindPlayerAvatar(leftCaptainLayout, secondResult.playerList.get(0), true);
                        bindPlayerAvatar(leftMemberLayout, secondResult.playerList.get(1), true);
                    } else {
                        bindPlayerAvatar(leftCaptainLayout, secondResult.playerList.get(1), true);
                        bindPlayerAvatar(leftMemberLayout, secondResult.playerList.get(0), true);
                    }
                    match2v2NumText.setText(getContext().getString(R.string.game_2v2_game_count, secondResult.playTimes));
                }

                // Both team slots get the same player text width of 80.
                leftCaptainLayout.setPlayerTvWidth(80);
                leftMemberLayout.setPlayerTvWidth(80);

                score1v1Layout.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(score1v1Layout, View.INVISIBLE);
                score2v2Layout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(score2v2Layout, View.VISIBLE);

                // Shows the first side's text when the user is on that side; in every other case
                // the second side's text is used.
                if (playerSize == 1) {
                    score2v2Text.setText(firstResult.getWinLoseText());
                } else {
                    score2v2Text.setText(secondResult.getWinLoseText());
                }
                break;
        }

        //游戏头像
        ImageUtils.displayWithBorderAndPlaceholder(gameIcon, icon,
                context.getResources().getColor(R.color.white), 5, R.drawable.default_game_icon);
        //若两侧任何一侧胜利了, 就显示获得奖励
        if (firstResult.winAward > 0 || secondResult.winAward > 0) {
            // Shown when either side has an award; the first side's award is used when positive,
            // else the second's, so awards 0 and 10 show "+10". When both are 0 this block leaves
            // the star text's visibility as it was.
            starNumText.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(starNumText, View.VISIBLE);
            starNumText.setText("星星 +" + (firstResult.winAward > 0?firstResult.winAward:secondResult.winAward));
        }
        //三种结果:win, equal, lose
        winCountText.setText("胜场数 +0");
        // Equal scores mean a draw, checked first because isPlayerWin returns false on a tie.
        if (firstScore == secondScore) {
            resultImage.setImageResource(R.drawable.bg_game_result_equal);
            starNumText.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(starNumText, View.GONE);
        } else if (isPlayerWin(firstResult, firstScore, secondScore)) {
            // isPlayerWin decides the side from membership of the first side only.
            resultImage.setImageResource(R.drawable.bg_game_result_win);
            winCountText.setText("胜场数 +1");
        } else {
            // Example: scores 3 to 1 with the member on the second side reach here, so the lose
            // image shows and the star text is hidden.
            resultImage.setImageResource(R.drawable.bg_game_result_lose);
            starNumText.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(starNumText, View.GONE);
        }

        // Reapplies the stored status so the button matches it after every bind; values outside 1
        // to 3 reset status to 0.
        switch (status) {
            case 1:
                updateOneMoreTimeButton(R.drawable.bg_play_ground_ready, 1);
                break;
            case 2:
                updateOneMoreTimeButton(R.drawable.bg_play_ground_other_side_ready, 2);
                break;
            case 3:
                updateOneMoreTimeButton(R.drawable.bg_play_ground_other_side_leave, 3);
                break;
            default:
                updateOneMoreTimeButton(R.drawable.bg_play_ground_one_more_game, 0);
                break;
        }
    }

    private void bindPlayerAvatar(GameAvatarLayout layout, GamePlayerEntity player, boolean isPlayAudio) {
        layout.bindData(player.avatarURL, player.nickname, player.gender, isPlayAudio, false);
        layout.setUserId(player.objectID);
        // Follow state is looked up only for other players; the member's own slot never gets
        // setIsFollow.
        if (player.objectID != UserInfoManager.getInstance().getMemberId()) {
            updateFollowStatus(layout, player.objectID);
        }
    }

    /**
     * The string argument is compared with "1" to set the mic state. The member's id selects the
     * anchor or captain slot; any other id goes to the player or member slot, so in mode 1 an
     * opponent's id also lands on the teammate slot.
     */
    public void updateAvatar(long userId, String avatarUrl) {
        switch (gameMode) {
            case 0:
                if (UserInfoManager.getInstance().getMemberId() == userId) {
                    anchorAvatarLayout.setMicState(StringUtils2.isEqual(avatarUrl, "1"));
                } else {
                    playerAvatarLayout.setMicState(StringUtils2.isEqual(avatarUrl, "1"));
                }
                break;
            default:
                if (UserInfoManager.getInstance().getMemberId() == userId) {
                    leftCaptainLayout.setMicState(StringUtils2.isEqual(avatarUrl, "1"));
                } else {
                    leftMemberLayout.setMicState(StringUtils2.isEqual(avatarUrl, "1"));
                }
                break;
        }
    }

    /**
     * A state of 1 sets the mic state of the member's own slot to true; every other value sets it
     * to false.
     */
    public void updateFollowState(int state) {
        if (gameMode == 0) {
            anchorAvatarLayout.setMicState(state == 1);
        } else {
            leftCaptainLayout.setMicState(state == 1);
        }
    }

    private void updateFollowStatus(GameAvatarLayout layout, long objectId) {
        // The group list JSON is parsed again on each call; Gson returns null for null input,
        // which the loop guard handles.
        String playerJson = PlaygroundManager.getInstance().getGroupListJson();
        List<GroupEntity> groupList = new Gson().fromJson(playerJson, new TypeToken<List<GroupEntity>>(){}.getType());
        for (int i = 0; groupList != null && i < groupList.size(); i++) {
            for (int j = 0; j < groupList.get(i).playerList.size(); j++) {
                // The break leaves only the inner loop, so the same id found in several groups is
                // applied and may be reported once per group.
                if (groupList.get(i).playerList.get(j).objectID == objectId) {
                    layout.setIsFollow(groupList.get(i).playerList.get(j).isFollow);
                    if (! groupList.get(i).playerList.get(j).isFollow) {
                        // The exposure event is sent only when the matched player is not yet
                        // followed.
                        CastleEventReporter.reportGameResultFollowExposure(PlaygroundManager.getInstance().getTitle());
                    }
                    break;
                }
            }
        }
    }

    /**
     * Win means the member's side scored strictly higher: with scores 2 and 5 and the member on
     * the second side, inAutoGroup is false and 2 < 5 gives true.
     */
    private boolean isPlayerWin(GameEndMsg.GameEndGroupStats firstResult, int firstScore, int secondScore) {
        boolean inAutoGroup = false;
        if (firstResult.playerList != null) {
            for (GamePlayerEntity playerEntity : firstResult.playerList) {
                if (playerEntity.objectID == UserInfoManager.getInstance().getMemberId()) {
                    inAutoGroup = true;
                    break;
                }
            }
        }
        return ((firstScore > secondScore) && inAutoGroup)
                || ((firstScore < secondScore) && ! inAutoGroup);
    }

    /**
     * Checks the first side before the second, so an id present on both returns 1; null or empty
     * sides and an absent member return 0.
     */
    public int findUserSide(GameEndMsg.GameEndGroupStats firstResult, GameEndMsg.GameEndGroupStats secondResult) {
        if (firstResult == null
                || secondResult == null
                || CollectionUtils.isEmpty(firstResult.playerList)
                || CollectionUtils.isEmpty(secondResult.playerList)) {
            return 0;
        }
        for (GamePlayerEntity playerEntity : firstResult.playerList) {
            if (playerEntity.objectID == UserInfoManager.getInstance().getMemberId()) {
                return 1;
            }
        }
        for (GamePlayerEntity playerEntity : secondResult.playerList) {
            if (playerEntity.objectID == UserInfoManager.getInstance().getMemberId()) {
                return 2;
            }
        }
        return 0;
    }

    /**
     * The id is a drawable used as the button background. Status is stored before the text is
     * chosen, so onClick sees the new value; with no button found, the call leaves status
     * unchanged.
     */
    public void updateOneMoreTimeButton(int id, int status) {
        if (oneMoreTimeText == null) {
            return;
        }
        this.status = status;
        String text;
        switch (status) {
            case 1:
                text = "等待对方准备";
                break;
            case 2:
                text = "对方已准备，点击再战";
                break;
            case 3:
                // Status 3 shows a find-another-opponent text in mode 0 and a
                // find-another-teammate text otherwise.
                if (this.gameMode == 0) {
                    text = "对方已离开，换个对手";
                } else {
                    text = "对方已离开，换个队友";
                }
                break;
            default:
                text = "再来一局";
                break;
        }
        oneMoreTimeText.setText(text);
        oneMoreTimeText.setBackgroundResource(id);
    }

    @Override
    public void onFollowClick(long objectId) {
        CastleEventReporter.reportGameResultFollowClick(PlaygroundManager.getInstance().getTitle());
        FollowManager.follow(objectId, new FollowStateCallback(this), 5);
    }

    /**
     * Called with the status at tap time, which onClick never lets be 1.
     */
    public interface RoundAgainListener {
        void onRoundAgain(int status);
    }
}
