/*
 * Header panel that shows the current user's avatar, nickname and monthly ranking, plus a button
 * that opens a ranking web page. The constructor inflates the layout, binds the child views, fills
 * them from UserInfoManager and wires the button. That order matters because each step needs the
 * one before it. updateRanking replaces the placeholder ranking and records the game type, which
 * later decides which ranking page the button opens.
 */
package com.za.youth.ui.playground.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.Postcard;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.h5list.H5UrlKeys;
import com.za.youth.ui.h5list.H5UrlListManager;
import com.za.youth.ui.home.statistics.HomeEntryTracker;
import com.za.youth.user.UserInfoManager;
import com.talreren.base.util.StringUtils2;
import com.talreren.base.util.ViewUtils;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;

/**
 * Description: 玩家信息面板
 */

public class GamerInfoLayout extends FrameLayout implements View.OnClickListener {
    private Context context;
    private ImageView avatarView;
    private TextView nameView;
    private TextView rankingView;
    private ImageView gameListButton;
    /**
     * Set only by updateRanking. It stays 0 until then, so the button opens the playground
     * ranking.
     */
    private int gameType;

    public GamerInfoLayout(Context context) {
        this(context, null);
    }

    public GamerInfoLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GamerInfoLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflateLayout();
        bindViews();
        loadUserInfo();
        setClickListeners();
    }

    private void inflateLayout() {
        inflate(context, R.layout.layout_gamer_info, this);
    }

    private void bindViews() {
        avatarView = findViewById(R.id.avatar);
        nameView = findViewById(R.id.tv_gamer_name);
        rankingView = findViewById(R.id.tv_gamer_ranking);
        gameListButton = findViewById(R.id.iv_game_list);
    }

    private void loadUserInfo() {
        // Loads the avatar bound to this view's context, uses the default avatar as placeholder
        // and on error, and crops it to a circle.
        RequestBuilder requestBuilder = ImageLoader.newRequest();
        requestBuilder.bindTo(getContext());
        requestBuilder.load(UserInfoManager.getInstance().getAvatarUrl());
        requestBuilder.placeholderRes(R.drawable.default_avatar);
        requestBuilder.error(R.drawable.default_avatar);
        requestBuilder.scaleType(2);
        requestBuilder.circle();
        requestBuilder.into(avatarView);
        nameView.setText(UserInfoManager.getInstance().getNickname());
        // Shows ranking 11 until updateRanking supplies a value.
        rankingView.setText(getContext().getString(R.string.game_ranking, 11));
    }

    private void setClickListeners() {
        ViewUtils.setClickListener(gameListButton, this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.iv_game_list) {
            // Type 2 selects the chess ranking key. Every other type, including the 1 sent by the
            // choose-game screen, selects the playground key.
            H5UrlKeys.UrlKey urlKey = gameType == 2 ?
                    H5UrlKeys.UrlKey.CHESS_RANK :
                    H5UrlKeys.UrlKey.PLAY_GROUND_RANK;
            String gameListH5Url = H5UrlListManager.getUrl(urlKey);

            // Without a configured URL the click does nothing and no tracking event is sent.
            if (StringUtils2.isEmpty(gameListH5Url)) return;

            // Opens the generic web activity through the router, passing the page in the "url"
            // extra.
            Postcard postcard = ZARouter.getInstance()
                    .getARouter("/html/BaseHtmlActivity");
            postcard.withString("url", gameListH5Url);
            postcard.navigation(getContext());

            HomeEntryTracker.trackRankClick(gameType);
        }
    }

    public void updateRanking(int ranking, int gameType) {
        this.gameType = gameType;

        String rankingString = getContext().getString(R.string.game_ranking, ranking);

        // Values above 9999 show as the formatted 9999 followed by "+"; for example, 12000 gives
        // that text. 0 shows the not-ranked-this-month text. Any other value, negatives included,
        // is formatted as it is.
        if (ranking > 9999) {
            rankingString = getContext().getString(R.string.game_ranking, 9999) + "+";
        }else if(ranking == 0){
            rankingString = "本月未上榜";
        }

        rankingView.setText(rankingString);
    }
}
