/*
 * Shows the end-of-game result dialog for a 1v1 or 2v2 match. The caller chains the setters (both
 * groups' results, star count, dialog type, game mode) before the dialog is initialised, because
 * initData reads those fields. initData places the avatars with the current member's group on the
 * left, writes the score, picks a win, lose or draw image and sets up the star reward row and the
 * quit label. The quit button dismisses the dialog, and the other button calls the restartGame
 * hook that subclasses fill in.
 */
package com.za.youth.ui.live_video.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.ui.live_video.entity.GamePlayerEntity;
import com.za.youth.ui.live_video.im.live_bean.GameEndMsg;
import com.za.youth.ui.live_video.widget.GameAvatarLayout;
import com.za.youth.ui.live_video.widget.GameSelectAvatarLayout2V2;
import com.za.youth.user.UserInfoManager;
import com.za.youth.widget.CommonDialog;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.ViewUtils;

import java.util.List;

/**
 * description: 游戏结束,基类
 */

public class GameEndDialog extends CommonDialog implements View.OnClickListener {
    // 0 为 1v1,1 为 2v2
    protected int gameMode = 0;
    /**
     * Shown as "x N" only when dialogType is 1 and the self group's winAward is above zero.
     */
    protected int starCount;
    /**
     * A value of 1 switches the quit label to the cancel string and allows the star row; any other
     * value hides the star row.
     */
    protected int dialogType;
    /**
     * The group reported as "self". It may or may not hold the current member; initData checks
     * which group does before it chooses the left side.
     */
    protected GameEndMsg.GameEndGroupStats selfResult;
    protected GameEndMsg.GameEndGroupStats opponentResult;

    // 1v1布局
    protected View layout1v1;
    protected GameAvatarLayout anchorAvatarLayout;
    protected GameAvatarLayout playerAvatarLayout;
    protected TextView score1v1Text;

    // 2v2布局
    protected View layout2v2;
    protected GameSelectAvatarLayout2V2 leftCaptainLayout;
    protected GameSelectAvatarLayout2V2 leftMemberLayout;
    protected GameSelectAvatarLayout2V2 rightCaptainLayout;
    protected GameSelectAvatarLayout2V2 rightMemberLayout;
    protected TextView score2v2Text;

    // 公共布局元素
    protected LinearLayout starContent;
    protected TextView starNumText;
    private ImageView resultImage;
    protected TextView quitButton;
    protected TextView oneMoreButton;

    /**
     * Overwritten from playerScore in initData once the null and empty checks pass, so values from
     * setScores only last when initData returns early.
     */
    private int selfScore;
    private int opponentScore;

    public int extraValue;

    /**
     * Returns true when the current member's side has the higher score. Membership is checked only
     * in selfResult, so a member found in neither group counts as being on the opponent side.
     * selfResult must be non-null; initData calls this only after its null check.
     */
    private boolean isSelfWinning() {
        boolean selfContains = false;
        List<GamePlayerEntity> playerList = selfResult.playerList;
        if (playerList != null) {
            for (GamePlayerEntity entity : playerList) {
                if (entity.objectID == UserInfoManager.getInstance().getMemberId()) {
                    selfContains = true;
                    break;
                }
            }
        }

        // Example: self 3, opponent 1, member in self gives true; self 1, opponent 3, member not
        // in self also gives true; self 1, opponent 3, member in self gives false.
        if (selfScore > opponentScore && selfContains) {
            return true;
        } else if (selfScore < opponentScore && (!selfContains)) {
            return true;
        }

        return false;
    }

    public GameEndDialog(@NonNull Context context) {
        super(context, false);
    }

    /**
     * Each setter returns this so the calls can be chained before the dialog is shown.
     */
    public GameEndDialog setSelfResult(GameEndMsg.GameEndGroupStats selfResult) {
        this.selfResult = selfResult;
        return this;
    }

    public GameEndDialog setOpponentResult(GameEndMsg.GameEndGroupStats opponentResult) {
        this.opponentResult = opponentResult;
        return this;
    }

    public GameEndDialog setStarCount(int starCount) {
        this.starCount = starCount;
        return this;
    }

    public GameEndDialog setDialogType(int type) {
        this.dialogType = type;
        return this;
    }

    public GameEndDialog setGameMode(int gameMode) {
        this.gameMode = gameMode;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_base_game_end_dialog;
    }

    @Override
    protected void initViews() {
        resultImage = findViewById(R.id.iv_win_or_lose);

        layout1v1 = findViewById(R.id.layout_score_1v1);
        anchorAvatarLayout = findViewById(R.id.anchor_avatar_layout);
        playerAvatarLayout = findViewById(R.id.player_avatar_layout);
        score1v1Text = findViewById(R.id.tv_game_score_1v1);
        // The score texts are bolded through their Paint instead of a bold typeface.
        score1v1Text.getPaint().setFakeBoldText(true);

        layout2v2 = findViewById(R.id.layout_score_2v2);
        leftCaptainLayout = findViewById(R.id.left_layout_2v2_captain);
        leftMemberLayout = findViewById(R.id.left_layout_2v2_member);
        rightCaptainLayout = findViewById(R.id.right_layout_2v2_captain);
        rightMemberLayout = findViewById(R.id.right_layout_2v2_member);
        score2v2Text = findViewById(R.id.tv_game_score_2v2);
        score2v2Text.getPaint().setFakeBoldText(true);

        starContent = findViewById(R.id.ll_star_content);
        starNumText = findViewById(R.id.tv_star_num);
        quitButton = findViewById(R.id.tv_quit_game);
        oneMoreButton = findViewById(R.id.tv_one_more_time);
    }

    /**
     * 是否含有自己
     */
    public boolean containsSelf() {
        // Returns false when either group is missing or has no players, even if the member would
        // be in the other group. Otherwise each group is scanned for the member's id.
        if (selfResult == null || opponentResult == null
                || CollectionUtils.isEmpty(selfResult.playerList)
                || CollectionUtils.isEmpty(opponentResult.playerList)) {
            return false;
        }

        for (GamePlayerEntity entity : selfResult.playerList) {
            if (entity.objectID == UserInfoManager.getInstance().getMemberId()) {
                return true;
            }
        }

        for (GamePlayerEntity entity : opponentResult.playerList) {
            if (entity.objectID == UserInfoManager.getInstance().getMemberId()) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected void initListeners() {
        ViewUtils.setOnClickListener(quitButton, this);
        ViewUtils.setOnClickListener(oneMoreButton, this);
    }

    @Override
    protected void initData() {
        // Early returns leave every view as the layout inflated it: no avatars, score or result
        // image.
        if (selfResult == null || opponentResult == null) return;

        if (CollectionUtils.isEmpty(selfResult.playerList)
                || CollectionUtils.isEmpty(opponentResult.playerList)) {
            return;
        }

        selfScore = selfResult.playerScore;
        opponentScore = opponentResult.playerScore;

        // A gameMode other than 0 or 1 binds no avatars and skips the layout visibility changes,
        // but still sets the result image and the star row below.
        switch (gameMode) {
            case 0:
                // 1v1 needs exactly one player in each group. Any other count returns before the
                // result image is set.
                if (selfResult.playerList.size() != 1) return;
                if (opponentResult.playerList.size() != 1) return;

                // The current member's group always goes on the left (anchorAvatarLayout). The
                // score string lists the left group first, so with self 2, opponent 5 and the
                // member in the opponent group the text is formatted with (5, 2).
                if (selfResult.playerList.get(0).objectID == UserInfoManager.getInstance().getMemberId()) {
                    anchorAvatarLayout.bindData(selfResult.playerList.get(0).avatarURL,
                            selfResult.playerList.get(0).nickname,
                            selfResult.playerList.get(0).gender,
                            true, false);

                    playerAvatarLayout.bindData(opponentResult.playerList.get(0).avatarURL,
                            opponentResult.playerList.get(0).nickname,
                            opponentResult.playerList.get(0).gender,
                            false, false);

                    score1v1Text.setText(getContext().getString(R.string.game_score_result, selfScore, opponentScore));
                } else {
                    anchorAvatarLayout.bindData(opponentResult.playerList.get(0).avatarURL,
                            opponentResult.playerList.get(0).nickname,
                            opponentResult.playerList.get(0).gender,
                            true, false);

                    playerAvatarLayout.bindData(selfResult.playerList.get(0).avatarURL,
                            selfResult.playerList.get(0).nickname,
                            selfResult.playerList.get(0).gender,
                            false, false);

                    score1v1Text.setText(getContext().getString(R.string.game_score_result, opponentScore, selfScore));
                }

                // INVISIBLE rather than GONE keeps the hidden layout's space in the dialog.
                layout1v1.setVisibility(View.VISIBLE);
                layout2v2.setVisibility(View.INVISIBLE);
                break;
            case 1:
                // 2v2 needs exactly two players in each group. Index 0 is bound into the captain
                // view with true as the last argument, and index 1 into the member view with
                // false.
                if (selfResult.playerList.size() != 2) return;
                if (opponentResult.playerList.size() != 2) return;

                // The member may be either captain or teammate, so both slots are checked before
                // the self group is placed on the left.
                if (selfResult.playerList.get(0).objectID == UserInfoManager.getInstance().getMemberId()
                        || selfResult.playerList.get(1).objectID == UserInfoManager.getInstance().getMemberId()) {
                    leftCaptainLayout.bindData(selfResult.playerList.get(0).avatarURL,
                            selfResult.playerList.get(0).nickname,
                            selfResult.playerList.get(0).gender,
                            true, true);
                    // Each 2v2 slot calls hideInfo straight after bindData, so these four layouts
                    // are set up differently from the 1v1 avatars.
                    leftCaptainLayout.hideInfo();

                    leftMemberLayout.bindData(selfResult.playerList.get(1).avatarURL,
                            selfResult.playerList.get(1).nickname,
                            selfResult.playerList.get(1).gender,
                            true, false);
                    leftMemberLayout.hideInfo();

                    rightCaptainLayout.bindData(opponentResult.playerList.get(0).avatarURL,
                            opponentResult.playerList.get(0).nickname,
                            opponentResult.playerList.get(0).gender,
                            false, true);
                    rightCaptainLayout.hideInfo();

                    rightMemberLayout.bindData(opponentResult.playerList.get(1).avatarURL,
                            opponentResult.playerList.get(1).nickname,
                            opponentResult.playerList.get(1).gender,
                            false, false);
                    rightMemberLayout.hideInfo();

                    score2v2Text.setText(getContext().getString(R.string.game_score_result, selfScore, opponentScore));
                } else {
                    leftCaptainLayout.bindData(opponentResult.playerList.get(0).avatarURL,
                            opponentResult.playerList.get(0).nickname,
                            opponentResult.playerList.get(0).gender,
                            true, true);
                    leftCaptainLayout.hideInfo();

                    leftMemberLayout.bindData(opponentResult.playerList.get(1).avatarURL,
                            opponentResult.playerList.get(1).nickname,
                            opponentResult.playerList.get(1).gender,
                            true, false);
                    leftMemberLayout.hideInfo();

                    rightCaptainLayout.bindData(selfResult.playerList.get(0).avatarURL,
                            selfResult.playerList.get(0).nickname,
                            selfResult.playerList.get(0).gender,
                            false, true);
                    rightCaptainLayout.hideInfo();

                    rightMemberLayout.bindData(selfResult.playerList.get(1).avatarURL,
                            selfResult.playerList.get(1).nickname,
                            selfResult.playerList.get(1).gender,
                            false, false);
                    rightMemberLayout.hideInfo();

                    score2v2Text.setText(getContext().getString(R.string.game_score_result, opponentScore, selfScore));
                }

                layout1v1.setVisibility(View.INVISIBLE);
                layout2v2.setVisibility(View.VISIBLE);
                break;
        }

        // A draw hides only the star number text. starContent may still become visible below when
        // dialogType is 1 and winAward is above zero.
        if (selfScore == opponentScore) {
            resultImage.setImageResource(R.drawable.bg_game_result_equal);
            starNumText.setVisibility(View.GONE);
        } else {
            // Viewers who are in neither group see the win image. For example, with self 1 and
            // opponent 3 and the member in neither group, containsSelf is false, so win is shown.
            if (isSelfWinning() || !containsSelf()) {
                resultImage.setImageResource(R.drawable.bg_game_result_win);
            } else {
                resultImage.setImageResource(R.drawable.bg_game_result_lose);
            }
        }

        // The star count comes from setStarCount and not from winAward, which only decides whether
        // the row is shown. When winAward is zero, starContent keeps the visibility the layout
        // gives it.
        if (dialogType == 1) {
            quitButton.setText(App.getInstance().getString(R.string.live_micwindow_button_cancel_apply_confirm_cancel));

            if (selfResult.winAward > 0) {
                starContent.setVisibility(View.VISIBLE);
                starNumText.setText("x " + starCount);
            }
        } else {
            starContent.setVisibility(View.GONE);
            quitButton.setText(App.getInstance().getString(R.string.quit_game));
        }
    }

    @Override
    public void onClick(View v) {
        // The button is chosen by its view id. Both buttons share this listener through
        // initListeners.
        switch (v.getId()) {
            case R.id.tv_quit_game:
                dismiss();
                break;
            case R.id.tv_one_more_time:
                restartGame();
                break;
        }
    }

    /**
     * Empty here, so "one more time" does nothing unless a subclass overrides it.
     */
    protected void restartGame() {
    }

    /**
     * initData replaces both values with playerScore from the groups. They only stay in effect if
     * initData returns before reading the scores.
     */
    public GameEndDialog setScores(int selfScore, int opponentScore) {
        this.selfScore = selfScore;
        this.opponentScore = opponentScore;
        return this;
    }
}
