/*
 * Confirmation dialog shown before an audience member orders a song with coins. It reads the
 * anchor id and price from its arguments, shows the price in the hint, and lets the user toggle a
 * stored preference; KtvMusicListFragment checks that same preference to skip this dialog.
 * Confirming calls the OnSureListener, then sends a click event and dismisses. The close icon
 * dismisses silently, "no" sends an event and dismisses, and the tip row only toggles.
 */
package com.za.youth.ui.live_video.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.analytics3.PageEvent;
import com.talreren.base.util.SpUtils;

public class KtvPlantMusicDialog extends BaseDialogFragment implements View.OnClickListener {
    public static String KEY_ORDER_PRICE = "orderPrice";
    public static String KEY_ANCHOR_ID = "anchorId";
    private LinearLayout tipLayout;
    private ImageView tipImage;
    private TextView tipText;
    private TextView noText;
    private TextView sureText;
    private ImageView cancelImage;
    private int anchorId;
    /**
     * The value 20 is kept only when no arguments are set. With arguments, getInt replaces it, and
     * a missing key yields 0.
     */
    private int orderPrice = 20;
    private OnSureListener sureListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_live_video_ktv_game_plant_music_dialog, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        setListeners();
        // Sent after initView so anchorId has already been read from the arguments.
        PageEvent.createViewEvent().setPageName("LiveHousePage").setElementName("SongPay").setReceiverId(anchorId).send();
    }

    private void initView() {
        tipImage = (ImageView) findView(R.id.img_tip);
        tipLayout = (LinearLayout) findView(R.id.layout_tip);
        tipText = (TextView) findView(R.id.tv_tip);
        noText = (TextView) findView(R.id.tv_no);
        sureText = (TextView) findView(R.id.tv_sure);
        cancelImage = (ImageView) findView(R.id.img_cancel);
        if (getArguments() != null) {
            anchorId = getArguments().getInt(KEY_ANCHOR_ID);
            orderPrice = getArguments().getInt(KEY_ORDER_PRICE);
        }
        TextView tvHint = (TextView) findView(R.id.tv_hint);
        tvHint.getPaint().setFakeBoldText(true);
        // With the default price the hint reads "用20金币点播这首歌".
        tvHint.setText("用" + orderPrice + "金币点播这首歌");
    }

    private void setListeners() {
        tipLayout.setOnClickListener(this);
        noText.setOnClickListener(this);
        sureText.setOnClickListener(this);
        cancelImage.setOnClickListener(this);
    }

    public void setOnSureListener(OnSureListener listener) {
        sureListener = listener;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.img_cancel:
                dismiss();
                break;
            case R.id.layout_tip:
                // Flips the stored flag and shows its new state through the icon and text color.
                // Turning it on (false → true) also sends a "Caution" click event; turning it off
                // sends none.
                if (SpUtils.getBoolean(App.getAppContext(), "live_video_ktv_game_pant_tip", false)) {
                    tipImage.setImageResource(R.drawable.bg_live_video_ktv_plant_music_tip_circle_gray);
                    tipText.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.color_b5b4b8));
                    SpUtils.putBoolean(App.getAppContext(), "live_video_ktv_game_pant_tip", Boolean.valueOf(false));
                } else {
                    tipImage.setImageResource(R.drawable.icon_live_video_ktv_game_plant_tip_selected);
                    tipText.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.color_9463f7));
                    SpUtils.putBoolean(App.getAppContext(), "live_video_ktv_game_pant_tip", Boolean.valueOf(true));
                    PageEvent.createClickEvent().setPageName("LiveHousePage").setElementName("SongPayClick").setSource("Caution").setReceiverId(anchorId).send();
                }
                break;
            case R.id.tv_no:
                PageEvent.createClickEvent().setPageName("LiveHousePage").setElementName("SongPayClick").setSource("ThinkMore").setReceiverId(anchorId).send();
                dismiss();
                break;
            case R.id.tv_sure:
                // The listener is optional. With none set, confirming only sends the event and
                // dismisses.
                if (sureListener != null) {
                    sureListener.onSure();
                }
                PageEvent.createClickEvent().setPageName("LiveHousePage").setElementName("SongPayClick").setSource("Ok").setReceiverId(anchorId).send();
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Implemented by the caller to carry out the order once the user confirms.
     */
    public interface OnSureListener {
        void onSure();
    }
}
