/*
 * Shows a small dialog from its own layout: once the view exists it finds the confirm text and the
 * hint, bolds the hint, and hooks the confirm and cancel views to click listeners that each get
 * this dialog. A caller passes an OnConfirmListener through setConfirmListener before showing the
 * dialog, and the field holding it is package-visible.
 */
package com.za.youth.ui.live_video.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.za.youth.R;

public class KtvAnchorFirstPlantDialog extends BaseDialogFragment {

    private TextView tvSure;

    OnConfirmListener listener;

    public void setConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    private void initView(){
        tvSure = (TextView) findView(R.id.tv_sure);
        TextView tvToto = (TextView) findView(R.id.tv_hint);
        tvToto.getPaint().setFakeBoldText(true);
    }

    private void setListeners(){
        tvSure.setOnClickListener(new PlantTipClickListener(this));
        findView(R.id.img_cancel).setOnClickListener(new PlantCancelClickListener(this));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first because it assigns tvSure, which setListeners then uses; in the
        // other order the click hookup would hit a null field.
        initView();
        setListeners();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent drops the root element's layout_ attributes, so the dialog
        // window decides the size.
        View v = inflater.inflate(R.layout.layout_live_video_ktv_game_anchor_plant_music_dialog, null);
        return v;
    }

    public interface OnConfirmListener{
        void onConfirm();
    }
}
