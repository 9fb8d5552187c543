/*
 * Offers to unlock a game with a gift and, when the user accepts, sends a game invitation for the
 * current live room. Callers chain setters for the live id, mode, game, gift and activity, and for
 * either one inviter (mode 0) or three players (mode 1). initData creates a GameInvitePresenter
 * with this dialog as its callback and binds the gift. The unlock click builds a grouped player
 * list as JSON and sends it through the presenter. onConfirm then opens the ticket gift dialog in
 * the activity's bottom layout with that JSON, notifies the UnlockListener and closes. onFail
 * shows the error. Showing the dialog and clicking unlock also send analytics events.
 */
package com.za.youth.ui.live_video.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.entity.GameEntity;
import com.za.youth.ui.live_video.entity.GamePlayResultEntity;
import com.za.youth.ui.live_video.entity.GamePlayer;
import com.za.youth.ui.live_video.entity.GamePlayerEntity;
import com.za.youth.ui.live_video.entity.GiftEntity;
import com.za.youth.ui.live_video.linkmic.GameInviteCallback;
import com.za.youth.ui.live_video.presenter.GameInvitePresenter;
import com.za.youth.user.UserInfoManager;
import com.za.youth.widget.CommonDialog;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.StringUtils2;
import com.talreren.base.util.ToastUtils;
import com.talreren.base.util.ViewUtils;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;
import com.talreren.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class UnlockGameDialog extends CommonDialog implements View.OnClickListener, GameInviteCallback {

	private long liveId;

	/**
	 * 解锁游戏按钮
	 */
	private TextView unlockBtn;

	/**
	 * 关闭按钮
	 */
	private View closeBtn;
	private ImageView headBg;
	private TextView title;
	ImageView giftIcon;
	private TextView giftPrice;
	private TextView unlockDesc1;
	private TextView unlockDesc2;
	private TextView unlockDesc3;

	private GiftEntity gift;
	private GameInvitePresenter presenter;

	private UnlockListener unlockListener;
	private GamePlayer inviter;

	//mode 为 1 时使用的三位玩家
	private GamePlayer firstPlayer = null;
	private GamePlayer secondPlayer = null;
	private GamePlayer thirdPlayer = null;
	private BaseLiveActivity activity;
	/**
	 * 0 pairs the user with one inviter and 1 with three players. Any other value yields no JSON
	 * and no target, so unlock sends nothing.
	 */
	private int mode;
	private GameEntity game;

	public UnlockGameDialog(@NonNull Context context) {
		super(context);
	}

	public UnlockGameDialog setLiveId(long liveId) {
		this.liveId = liveId;
		return this;
	}


	@Override
	protected void initListeners() {
		ViewUtils.setClickListener(closeBtn, this);
		ViewUtils.setClickListener(unlockBtn, this);
	}

	/**
	 * Returns the player groups as JSON, or an empty string when the mode's players are missing.
	 * In mode 0, group 1 holds the current user and group 2 the inviter with role 1. In mode 1,
	 * group 1 holds the user and firstPlayer (role 0), and group 2 holds secondPlayer (role 1) and
	 * thirdPlayer (role 0). The roles are written into the caller's GamePlayer objects. The list
	 * is rebuilt and logged on every call.
	 */
	private String buildPlayerJson() {
		String playerJson = "";
		if (mode == 0 && inviter != null) {
			List<GamePlayResultEntity> list = new ArrayList<>();
			GamePlayResultEntity entity1 = new GamePlayResultEntity();
			entity1.groupID = 1;
			List<GamePlayerEntity> selfList = new ArrayList<>();
			selfList.add(GamePlayerEntity.createSelfPlayer());
			entity1.playerList = selfList;
			GamePlayResultEntity entity2 = new GamePlayResultEntity();
			entity2.groupID = 2;
			inviter.role = 1;
			List<GamePlayerEntity> inviterList = new ArrayList<>();
			inviterList.add(toPlayerEntity(inviter));
			entity2.playerList = inviterList;
			list.add(entity1);
			list.add(entity2);
			// For mode 0, only fields marked with Gson's @Expose are written.
			Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
			playerJson = gson.toJson(list);
		} else if (mode == 1 && firstPlayer != null && secondPlayer != null && thirdPlayer != null) {
			List<GamePlayResultEntity> list = new ArrayList<>();
			{
				//自己和第一个玩家分在第一组
				GamePlayResultEntity entity1 = new GamePlayResultEntity();
				List<GamePlayerEntity> role2List = new ArrayList<>();
				entity1.groupID = 1;
				role2List.add(GamePlayerEntity.createSelfPlayer());
				firstPlayer.role = 0;
				role2List.add(toPlayerEntity(firstPlayer));
				entity1.playerList = role2List;
				list.add(entity1);
			}
			{
				//第二个和第三个玩家分在第二组
				GamePlayResultEntity entity2 = new GamePlayResultEntity();
				List<GamePlayerEntity> role2List = new ArrayList<>();
				entity2.groupID = 2;

				secondPlayer.role = 1;
				role2List.add(toPlayerEntity(secondPlayer));
				thirdPlayer.role = 0;
				role2List.add(toPlayerEntity(thirdPlayer));
				entity2.playerList = role2List;
				list.add(entity2);
			}
			Gson gson = new GsonBuilder().excludeFieldsWithModifiers().create();
			playerJson = gson.toJson(list);
		}
		Logger.error("twj124", playerJson);
		return playerJson;
	}

	/**
	 * The invited user is the inviter in mode 0 and secondPlayer, the role-1 player, in mode 1. 0
	 * means there is no target.
	 */
	private long getTargetObjectId() {
		long targetObjectId = 0;
		switch (mode) {
			case 0:
				targetObjectId = inviter != null ? inviter.objectID : 0;
				break;
			case 1:
				targetObjectId = secondPlayer != null ? secondPlayer.objectID : 0;
				break;
		}
		return targetObjectId;
	}

	private void submitUnlock() {
		// Every id must be non-zero and the JSON non-empty, or nothing is sent and no message is
		// shown. For example, mode 1 with thirdPlayer null gives empty JSON and skips the invite.
		// The target and JSON are computed again for the call itself.
		if (getTargetObjectId() != 0 && game != null && game.gameID != 0 && liveId != 0 && !StringUtils2.isEmpty(buildPlayerJson())) {
			presenter.sendGameInvite(getTargetObjectId(), game.gameID, liveId, 1, buildPlayerJson());
		}
	}

	@Override
	public void onConfirm(long time) {
		// setActivity must have been called. The time from the presenter is passed through
		// unchanged, and the JSON is rebuilt from the current players.
		activity.bottomLayout.showTicketGiftDialog(buildPlayerJson(), mode, game, time);
		if (unlockListener != null) {
			unlockListener.onUnlocked();
		}
		dismiss();
	}

	@Override
	public void onFail(String code, String msg) {
		// Only this one error code also opens the wallet screen. The server message is toasted in
		// every case.
		if (code.equals("-10502602")) {
			ZARouter.getInstance().getARouter("/mywallet/myWalletActivity").navigation();
		}
		ToastUtils.showToast(App.getAppContext(), msg);
	}

	private void bindGiftInfo() {
		// Without a gift nothing is bound, not even the header background, so setGift must be
		// called before initData.
		if (gift == null) return;

		RequestBuilder builder = ImageLoader.newRequest();
		builder.bindTo(getContext());
		builder.loadRes(R.drawable.bg_unlock_games_dialog_header);
		builder.roundedCorners(DimensionUtils.dpToPx(getContext(), 20), 0, DimensionUtils.dpToPx(getContext(), 20), 0);
		builder.into(headBg);

		if (!StringUtils2.isEmpty(gift.iconURL)) {
			RequestBuilder builder1 = ImageLoader.newRequest();
			builder1.bindTo(getContext());
			builder1.load(gift.iconURL);
			// The gift icon goes to AvatarBitmapCallback rather than straight into giftIcon.
			builder1.into(new AvatarBitmapCallback(this));
		}
		// A price of zero or less hides the price label.
		if (gift.price > 0) {
			giftPrice.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(giftPrice, View.VISIBLE);
			giftPrice.setText(getContext().getResources().getString(R.string.gift_price, gift.price));
		} else {
			giftPrice.setVisibility(View.GONE);
			VdsAgent.onSetViewVisibility(giftPrice, View.GONE);
		}
		if (StringUtils2.isEmpty(gift.unlockText)) {
			unlockDesc1.setVisibility(View.GONE);
			VdsAgent.onSetViewVisibility(unlockDesc1, View.GONE);
			unlockDesc2.setVisibility(View.GONE);
			VdsAgent.onSetViewVisibility(unlockDesc2, View.GONE);
			unlockDesc3.setVisibility(View.GONE);
			VdsAgent.onSetViewVisibility(unlockDesc3, View.GONE);
		} else {
			// unlockText holds three lines joined by '&', so 'a&b&c' fills the three labels. Fewer
			// than three parts returns early and leaves the labels' visibility as laid out; extra
			// parts are ignored. String.split drops trailing empty parts, so 'a&b&' counts as two.
			String[] texts = gift.unlockText.split("&");
			if (texts.length < 3) {
				return;
			}
			unlockDesc1.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(unlockDesc1, View.VISIBLE);
			unlockDesc2.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(unlockDesc2, View.VISIBLE);
			unlockDesc3.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(unlockDesc3, View.VISIBLE);
			unlockDesc1.setText(texts[0]);
			unlockDesc2.setText(texts[1]);
			unlockDesc3.setText(texts[2]);
		}
	}

	@Override
	protected void initData() {
		title.getPaint().setFakeBoldText(true);
		setCanceledOnTouchOutside(false);
		presenter = new GameInvitePresenter(this);
		bindGiftInfo();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_unlock_game_layout;
	}

	@Override
	public com.trello.rxlifecycle2.LifecycleProvider getLifecycleProvider() {
		return null;
	}

	@Override
	protected void initViews() {
		headBg = findViewById(R.id.iv_head_bg);
		title = findViewById(R.id.dialog_title);
		closeBtn = findViewById(R.id.layout_close);
		unlockBtn = findViewById(R.id.tv_unlock_game);
		giftIcon = findViewById(R.id.iv_gift_icon);
		giftPrice = findViewById(R.id.tv_gift_price);
		unlockDesc1 = findViewById(R.id.tv_unlock_desc1);
		unlockDesc2 = findViewById(R.id.tv_unlock_desc2);
		unlockDesc3 = findViewById(R.id.tv_unlock_desc3);
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		switch (view.getId()) {
			case R.id.tv_unlock_game: {
				// 发送游戏邀请并上报点击
				submitUnlock();
				// This click event is sent even when submitUnlock sent nothing. The target id is
				// recomputed and is 0 when none is set.
				AccessPointEvent.newInstance()
						.setResourceKey("SFGame")
						.setAccessPoint(4)
						.setAccessPointDesc("解锁并邀请开始游戏按钮点击")
						.setExtString1(String.valueOf(UserInfoManager.getInstance().getMemberId()))
						.setExtString2(String.valueOf(getTargetObjectId()))
						.send();
			}
			break;
			case R.id.layout_close: {
				dismiss();
			}
			break;
		}
	}


	@Override
	public void show() {
		super.show();
		// Reports the exposure after showing, with the same user and target ids as the click
		// event.
		AccessPointEvent.newInstance()
				.setResourceKey("SFGame")
				.setAccessPoint(3)
				.setAccessPointDesc("解锁游戏弹窗曝光")
				.setExtString1(String.valueOf(UserInfoManager.getInstance().getMemberId()))
				.setExtString2(String.valueOf(getTargetObjectId()))
				.send();
	}

	private GamePlayerEntity toPlayerEntity(GamePlayer player) {
		GamePlayerEntity entity = new GamePlayerEntity();
		// A null player yields an empty entity rather than failing.
		if (player == null) return entity;
		entity.objectID = player.objectID;
		entity.nickname = player.nickName;
		entity.avatarURL = player.avatarURL;
		entity.gender = player.gender;
		entity.role = player.role;

		return entity;
	}

	public void setGift(GiftEntity gift) {
		this.gift = gift;
	}

	/**
	 * Notified after a confirmed unlock, before the dialog closes.
	 */
	public interface UnlockListener {
		void onUnlocked();
	}

	public void setUnlockListener(UnlockListener unlockListener) {
		this.unlockListener = unlockListener;
	}

	/**
	 * Used only in mode 0.
	 */
	public UnlockGameDialog setInviter(GamePlayer inviter) {
		this.inviter = inviter;
		return this;
	}

	/**
	 * Used only in mode 1; setting the players does not change the mode.
	 */
	public UnlockGameDialog setPlayers(GamePlayer firstPlayer, GamePlayer secondPlayer, GamePlayer thirdPlayer) {
		this.firstPlayer = firstPlayer;
		this.secondPlayer = secondPlayer;
		this.thirdPlayer = thirdPlayer;
		return this;
	}

	public UnlockGameDialog setMode(int mode) {
		this.mode = mode;
		return this;
	}

	public UnlockGameDialog setGame(GameEntity game) {
		this.game = game;
		return this;
	}

	public UnlockGameDialog setActivity(BaseLiveActivity activity) {
		this.activity = activity;
		return this;
	}

}
