/*
 * A narrow drop-down list popup for choosing which anchor receives a gift, backed by a
 * GiftReceiverAdapter created in initViews. Callers fill it with setData and listen with
 * setItemListener. Both use the adapter, so they only work after initViews has run.
 */
package com.za.youth.ui.live_video.dialog;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;

import com.za.youth.R;
import com.za.youth.ui.live_video.adapter.GiftReceiverAdapter;
import com.za.youth.ui.live_video.entity.LiveUserEntity;
import com.talreren.base.utils.DensityUtils;

import java.util.List;

public class GiftReceiverDialog extends BasePopupWindow {

    private ListView listView;
    private GiftReceiverAdapter giftAdapter;


    public GiftReceiverDialog(Activity context) {
        super(context);
    }

    public void setItemListener(GiftReceiverAdapter.GiftReceiverSelectListener itemListener) {
        giftAdapter.setListener(itemListener);
    }

    @Override
    protected void initViews() {
        listView = (ListView) findView(R.id.list_view);
        giftAdapter = new GiftReceiverAdapter(getHostContext());
        listView.setAdapter(giftAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_live_video_gift_receiver_window;
    }

    @Override
    protected int getWindowWidth() {
        // Fixed width of 115dp.
        return DensityUtils.dp2px(getHostContext(), 115);
    }

    /**
     * One 40dp row per receiver plus 20 pixels; with 3 receivers at density 3 that is 3*120 + 20 =
     * 380.
     */
    public int getListHeight() {
        return  ((int) getHostContext().getResources().getDimension(R.dimen.dimen_40dp))*giftAdapter.getCount() + 20;
    }

    @Override
    protected int getWindowHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public void setData(List<LiveUserEntity> anchors, LiveUserEntity anchor) {
        // The adapter is notified after the update so the list redraws.
        giftAdapter.updateReceivers(anchors, anchor);
        giftAdapter.notifyDataSetChanged();
    }
}
