/*
 * Shows a profile's received-gift preview and opens the full gift dialog from it. The constructor
 * inflates widget_receive_gift into this layout, finds the inner LiveReceiveGiftLayout and
 * registers a ReceiveGiftListener that holds this layout. setGift stores the GiftWall and passes
 * its preview list and received count to the inner layout, or hides the whole widget when there is
 * nothing to preview. showGiftDialog builds a ReceiveGiftDialog from the stored GiftWall.
 */
package com.za.youth.ui.profile.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.ui.mine.model.GiftWall;
import com.za.youth.ui.profile.dialog.ReceiveGiftDialog;

/**
 * 用户资料--收到礼物
 */
public class AutoProfileReceiveGiftLayout extends LinearLayout implements View.OnClickListener{

	private Context ctx;
	private LiveReceiveGiftLayout giftLayout;
	
	private GiftWall gift;
	
	public AutoProfileReceiveGiftLayout(Context context) {
		this(context,null);
	}
	
	public AutoProfileReceiveGiftLayout(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public AutoProfileReceiveGiftLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context,attrs,defStyleAttr);
		this.ctx = context;
		
		// Order matters: the layout must be inflated before findViews, and giftLayout stays null
		// until findViews runs, so initListener has to come last.
		inflateLayout();
		findViews();
		initState();
		initListener();
	}
	
	private void inflateLayout() {
		LayoutInflater.from(ctx).inflate(R.layout.widget_receive_gift, this);
	}
	
	private void findViews() {
		giftLayout = findViewById(R.id.live_receive_gift_layout);
	}
	
	private void initState() {
		
	}
	
	private void initListener() {
		giftLayout.setListener(new ReceiveGiftListener(this));
	}

	public void setGift(GiftWall gift) {
		// A null GiftWall, a null preview list or an empty list hides the widget, and the stored
		// gift field is not overwritten in that case.
		if (gift == null || gift.previewGiftList == null || gift.previewGiftList.size() == 0) {
			setVisibility(View.GONE);
			VdsAgent.onSetViewVisibility(this, View.GONE);
		} else {
			this.gift = gift;
			setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(this, View.VISIBLE);
			
			giftLayout.setGifts(gift.previewGiftList, true, gift.receiveGiftCount);
			
		}
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		// Only reports the click to the GrowingIO agent; initListener registers
		// ReceiveGiftListener on giftLayout, not this layout.
		VdsAgent.onClick(this, v);
	}
	
	/**
	 * Opens the dialog only after setGift has stored a gift. If the context is an Activity that is
	 * finishing or destroyed, it returns without showing, because a dialog window needs a live
	 * activity.
	 */
	final void showGiftDialog(){
		if(getContext() != null && gift != null){
			if(getContext() instanceof Activity){
				Activity activity = (Activity) getContext();
				if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
					return;
				}
			}
			new ReceiveGiftDialog(getContext(), gift).show();
		}
	}
}
