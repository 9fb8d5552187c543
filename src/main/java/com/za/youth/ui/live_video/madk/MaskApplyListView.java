/*
 * Overlay that lists members who applied for a seat as a horizontal row with a count label. The
 * constructor inflates the layout, binds the list and label, and wires the adapter, a touch
 * listener and a click handler. It then shows the initial count. refreshSeatText updates the label
 * when the data changes.
 */
package com.za.youth.ui.live_video.madk;

import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.za.youth.R;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.adapter.LiveSeatAdapter;
import com.za.youth.ui.live_video.entity.ApplyMemberEntity;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.MemberList;

public class MaskApplyListView extends MaskView {

    private TextView seatText;
    private RecyclerView seatList;
    private LiveSeatAdapter seatAdapter;

    public MaskApplyListView(@NonNull BaseLiveActivity context, MemberList<ApplyMemberEntity> datum) {
        super(context);

        RelativeLayout.inflate(context, R.layout.layout_live_mask_apply_list, this);

        // The views are looked up only after inflating, because they come from that layout.
        seatList = findViewById(R.id.live_seat_list);
        seatText = findViewById(R.id.live_seat_text);

        seatAdapter = new LiveSeatAdapter(context, datum);
        seatList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        seatList.addItemDecoration(new SpacingDecoration());
        seatList.setAdapter(seatAdapter);

        seatList.setOnTouchListener(new MaskApplyListTouchListener(this));

        this.refreshSeatText(datum);

        setOnClickListener(new MaskApplyClickHandler(this, context, context));
    }

    public void refreshSeatText(MemberList<ApplyMemberEntity> datum) {
        // A null list counts as 0. The count is put in front of the seat text, e.g. 3 items gives
        // "3" followed by the resource string.
        int count = datum != null ? datum.size() : 0;
        String seatStr = count + getContext().getResources().getString(R.string.live_seat_text);
        seatText.setText(seatStr);
    }

    private class SpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Every item after the first is shifted left by 8 dp, so neighbours overlap.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = 0;
            } else {
                outRect.left = DimensionUtils.dpToPx(getContext(), -8);
            }
        }
    }
}
