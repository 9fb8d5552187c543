/*
 * Shows an incoming game invitation with the game icon, game name, inviter avatar and a tip, and
 * lets the invitee accept or refuse within a countdown. Callers set it up through chained setters.
 * initData then creates an InviteRequest presenter with this dialog as its ChatCallback and, when
 * a room id is set, asks for the remaining time. A millisecond value delivered to onAccountId
 * starts a once-per-second Rx timer. Its ticks go to InviteCountdownConsumer, which shares the
 * acceptBtn and countdown fields. Accepting or refusing reports to the presenter, disposes the
 * timer and dismisses.
 */
package com.za.youth.ui.live_video.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.ui.live_game.GameManager;
import com.za.youth.ui.live_video.entity.GameInviteEntity;
import com.za.youth.ui.live_video.entity.GamePlayer;
import com.za.youth.ui.live_video.linkmic.ChatCallback;
import com.za.youth.ui.live_video.presenter.InviteRequest;
import com.za.youth.ui.live_video.widget.GameAvatarLayout;
import com.za.youth.util2.VibrationHelper;
import com.za.youth.widget.CommonDialog;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.StringUtils2;
import com.talreren.base.util.ViewUtils;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class InviteeCountdownDialog extends CommonDialog implements View.OnClickListener, ChatCallback {

	private Context context;
	private InviteRequest presenter;
	private long roomId;
	/**
	 * 接受
	 */
	TextView acceptBtn;
	/**
	 * 拒绝
	 */
	private TextView refuseBtn;

	private ImageView gameIcon;
	private TextView tips;
	private String gameIconUrl;
	private String gameTitle;
	private GamePlayer player;
	private GameAvatarLayout avatarLayout;
	private String tipText;
	private TextView gameName;
	/**
	 * Subscription of the running countdown. It is null until onAccountId starts one, and
	 * InviteCountdownConsumer reads it to decide whether to stop.
	 */
	io.reactivex.disposables.Disposable countdown;

	public InviteeCountdownDialog(@NonNull Context context, boolean cancelable) {
		super(context, cancelable);
		this.context = context;
		GameManager.getInstance().dismissDialog();
	}

	/**
	 * The presenter exists only after initData, so these three requests are skipped without notice
	 * if called before then.
	 */
	private void notifyAccept() {
		if (presenter != null) {
			presenter.agree(roomId);
		}
	}

	private void requestInviteInfo() {
		if (presenter != null) {
			presenter.getLeftTime(roomId);
		}
	}

	private void notifyRefuse() {
		if (presenter != null) {
			presenter.refuse(roomId);
		}
	}

	@Override
	protected void initListeners() {
		ViewUtils.setClickListener(refuseBtn, this);
		ViewUtils.setClickListener(acceptBtn, this);
	}

	public InviteeCountdownDialog setGameName(String gameName){
		this.gameTitle = gameName;
		return this;
	}

	@Override
	protected void initData() {
		presenter = new InviteRequest(this);
		// roomId must be set through setRoomId before initData runs. With zero, no left-time
		// request is sent.
		if (roomId != 0) {
			requestInviteInfo();
		}
		avatarLayout.setPlayerTvWidth(200);
		VibrationHelper.vibrateShort(App.getInstance());
		// Without an icon URL the default drawable is loaded directly; with one, the same drawable
		// is the fallback on error. Both are rounded to 10 dp.
		if (!StringUtils2.isEmpty(gameIconUrl)) {
			RequestBuilder builder = ImageLoader.newRequest();
			builder.bindTo(App.getInstance());
			builder.load(gameIconUrl);
			builder.error(R.drawable.icon_game_popupup_game_default);
			builder.roundedCorners(DimensionUtils.dpToPx(App.getInstance(), 10));
			builder.into(gameIcon);

		} else {
			RequestBuilder builder = ImageLoader.newRequest();
			builder.bindTo(App.getInstance());
			builder.loadRes(R.drawable.icon_game_popupup_game_default);
			builder.roundedCorners(DimensionUtils.dpToPx(App.getInstance(), 10));
			builder.into(gameIcon);
		}

		if (!StringUtils2.isEmpty(gameTitle)) {
			gameName.setText(gameTitle);
		}
		if (player != null) {
			avatarLayout.bindData(player.avatarURL, player.nickName, player.gender, true, false);
		}
		// The tip is drawn in fake bold only when text is present; otherwise the layout's own text
		// stays.
		if (!StringUtils2.isEmpty(tipText)) {
			tips.getPaint().setFakeBoldText(true);
			tips.setText(tipText);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.layout_invitee_count_down_dialog;
	}

	@Override
	public com.trello.rxlifecycle2.LifecycleProvider getLifecycleProvider() {
		return null;
	}

	@Override
	protected void initViews() {
		gameIcon = findViewById(R.id.game_icon);
		gameName = (TextView) findViewById(R.id.tv_game_name);
		avatarLayout = findViewById(R.id.invitee_avatar_layout);
		tips = (TextView) findViewById(R.id.tv_game_tips);
		refuseBtn = findViewById(R.id.tv_refuse);
		acceptBtn = findViewById(R.id.tv_accept);
	}

	public void cancelCountdown() {
		// Does nothing when no countdown was started or it is already disposed, so both buttons
		// and the consumer can call it.
		if (countdown != null && !countdown.isDisposed()){
			countdown.dispose();
		}
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		switch (view.getId()) {
			// Both buttons notify the presenter first, then stop the timer so no later tick writes
			// to the dismissed dialog's button, then dismiss.
			case R.id.tv_refuse: {
				// 拒绝邀请
				notifyRefuse();
				cancelCountdown();
				dismiss();
			}
			break;
			case R.id.tv_accept: {
				// 接受邀请
				notifyAccept();
				cancelCountdown();
				dismiss();
			}
			break;
		}
	}

	@Override
	public void onGameInvite(GameInviteEntity inviteEntity) {
		dismiss();
	}

	@Override
	public void onInviteEnd() {

	}

	@Override
	public void show() {
		// 此处判断弹窗实例化时用的上下文是否存在
		if (context == null){
			return;
		}
		// Showing a dialog on a destroyed or finishing activity fails with a window error on
		// Android, so show is skipped in that case.
		if (context instanceof Activity && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing())){
			return;
		}
		super.show();
	}

	@Override
	public void onAccountId(long countdownMillis) {
		// Integer division drops the remainder, so 15999 ms gives a 15-second countdown.
		startCountdown(countdownMillis / 1000);
	}

	private void startCountdown(long totalSeconds) {
		// interval first emits 0 after one second, then 1, 2 and so on each second. It is
		// subscribed on the io scheduler and delivered on the main thread because the consumer
		// updates a view.
		countdown = io.reactivex.Flowable.interval(1L, TimeUnit.SECONDS)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new InviteCountdownConsumer(this, totalSeconds));
	}

	/**
	 * These setters only store values and return this for chaining. They take effect when initData
	 * binds them, so they must be called before initData runs.
	 */
	public InviteeCountdownDialog setPlayer(GamePlayer player) {
		this.player = player;
		return this;
	}

	public InviteeCountdownDialog setTips(String tips) {
		this.tipText = tips;
		return this;
	}

	public InviteeCountdownDialog setGameIconUrl(String gameIconUrl) {
		this.gameIconUrl = gameIconUrl;
		return this;
	}

	public InviteeCountdownDialog setRoomId(long roomId) {
		this.roomId = roomId;
		return this;
	}

}
