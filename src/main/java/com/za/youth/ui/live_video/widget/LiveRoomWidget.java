/*
 * Lays out a list of seat entries as a vertical stack of two-item horizontal rows. Each item is an
 * avatar or seat icon followed by a one-line label. setDates rebuilds every child view from
 * scratch, keeps the list for getDates, and reports to an OnLiveRoomListener the number of enabled
 * seats and the IDs of occupied seats. Click handlers are attached to each item only when a
 * listener is passed: a member handler for occupied seats and a seat handler for empty ones. The
 * constructors fill the widget with six placeholder seats, so it has content before real data
 * arrives.
 */
package com.za.youth.ui.live_video.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.za.youth.R;
import com.za.youth.ui.live_video.entity.ManagerSeatListEntity;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.talreren.base.util.DimensionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:意见直播间视图
 */

public class LiveRoomWidget extends LinearLayout {
    /**
     * Side of each square avatar image in pixels, fixed at 40dp when the view is constructed.
     */
    private int avatarSize;
    /**
     * Last non-empty list passed to setDates; a null or empty call leaves it unchanged.
     */
    private List<ManagerSeatListEntity.ManagerPlaceEntity> dates;

    public LiveRoomWidget(Context context) {
        this(context, null);
    }

    public LiveRoomWidget(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRoomWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        avatarSize = DimensionUtils.dpToPx(context, 40);
        // Six entries with placeStatus 1 give three rows of two. No listener is passed, so these
        // placeholders get no click handling and report nothing.
        List<ManagerSeatListEntity.ManagerPlaceEntity> dates = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            ManagerSeatListEntity.ManagerPlaceEntity d = new ManagerSeatListEntity.ManagerPlaceEntity();
            d.placeStatus = 1;
            dates.add(d);
        }
        setDates(dates, null);
    }

    public void setDates(List<ManagerSeatListEntity.ManagerPlaceEntity> dates,
                         OnLiveRoomListener onLiveRoomListener) {
        // Views are cleared before the empty check, so a null or empty list leaves the widget
        // blank without notifying the listener.
        removeAllViews();
        if (dates == null || dates.size() == 0) {
            return;
        }
        this.dates = dates;
        List<Long> memberIds = new ArrayList<>();
        LinearLayout columnLayout = null;
        int count = 0;
        for (int i = 0; i < dates.size(); i++) {
            // Even indexes open a new row, so five seats give rows holding indexes 0-1, 2-3 and 4.
            // Every row after the first gets a 25dp top gap.
            if (i % 2 == 0) {
                columnLayout = new LinearLayout(getContext());
                LayoutParams columnParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                columnLayout.setOrientation(HORIZONTAL);
                if (i > 0) {
                    columnParams.topMargin = DimensionUtils.dpToPx(getContext(), 25);
                }
                addView(columnLayout, columnParams);
            }
            ManagerSeatListEntity.ManagerPlaceEntity place = dates.get(i);
            if (place.isSeatEnabled()) {
                count++;
            }
            if (place.isOccupiedSeat()) {
                memberIds.add(place.memberID);
            }
            columnLayout.addView(createItemView(place, onLiveRoomListener));
        }
        // Both callbacks fire once, after every item is built, with totals for the whole list.
        if (onLiveRoomListener != null) {
            onLiveRoomListener.onCountChanged(count);
            onLiveRoomListener.onMemberIdsChanged(memberIds);
        }
    }

    public List<ManagerSeatListEntity.ManagerPlaceEntity> getDates() {
        return dates;
    }

    private View createItemView(ManagerSeatListEntity.ManagerPlaceEntity date, OnLiveRoomListener onLiveRoomListener) {
        LinearLayout itemLayout = new LinearLayout(getContext());
        itemLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Zero width with weight 1 makes the two items in a row share its width equally; a lone
        // last item takes the whole row.
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        itemLayout.setOrientation(HORIZONTAL);
        itemLayout.setLayoutParams(params);
        ImageView ivRoomInner = new ImageView(getContext());
        LayoutParams roomInnerParams = new LayoutParams(avatarSize, avatarSize);
        // Occupied seats load the avatar URL cropped to a 70dp square, with default_avatar as the
        // placeholder. Other seats show the icon resource the entry supplies.
        if (date.isOccupiedSeat()) {
            ImageUtils.displayOrShowPlaceholder(ivRoomInner, ImageUrls.cropCenterSquare(date.avatarURL,
                    DimensionUtils.dpToPx(getContext(), 70)), R.drawable.default_avatar);
        } else {
            ImageUtils.displayResource(ivRoomInner, date.getSeatIconRes());
        }
        bindClickListener(ivRoomInner, date, onLiveRoomListener);
        ivRoomInner.setLayoutParams(roomInnerParams);
        itemLayout.addView(ivRoomInner);
        TextView tvRoleName = new TextView(getContext());
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.leftMargin = DimensionUtils.dpToPx(getContext(), 10);
        bindClickListener(tvRoleName, date, onLiveRoomListener);
        tvRoleName.setLayoutParams(leftParams);
        tvRoleName.setEllipsize(TextUtils.TruncateAt.END);
        tvRoleName.setMaxLines(1);
        tvRoleName.setText(date.getPlaceText());
        tvRoleName.setTextColor(date.getPlaceTextColor());
        itemLayout.addView(tvRoleName);
        return itemLayout;
    }

    /**
     * The image and the label get the same handler. Seats that are neither occupied nor empty, and
     * calls without a listener, stay unclickable.
     */
    private void bindClickListener(View view, ManagerSeatListEntity.ManagerPlaceEntity date, OnLiveRoomListener onLiveRoomListener) {
        if (date.isOccupiedSeat() && onLiveRoomListener != null) {
            view.setOnClickListener(new RoomMemberClickListener(this,onLiveRoomListener,date));
        }
        if (date.isEmptySeat() && onLiveRoomListener != null) {
            view.setOnClickListener(new RoomWidgetClickListener(this,onLiveRoomListener));
        }
    }

    /**
     * setDates calls onCountChanged and onMemberIdsChanged; the count covers seats whose
     * isSeatEnabled returns true.
     */
    public interface OnLiveRoomListener {
        void onCountChanged(int count);
        void onMemberIdsChanged(List<Long> memberIds);
        void onSeatClick();
        void onMemberClick(long memberID);
    }

}
