/*
 * Stacks a full-size background image under three LiveViewSlot children (left, center, right),
 * each driven by its own LiveUnitAdapter, whose unit list records which users sit in that slot.
 * insertUser places a user, with its type choosing the slot. removeUser and showLoading first find
 * the slot that owns a uid. getUnits, findUnit and showSurface work on a merged copy of all three
 * lists. setLiveLayStyle sizes this view and hands one style object to every slot, and release
 * drops pending handler work and empties and recycles the three adapters.
 */
package com.za.youth.ui.live_video_conn.live_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.za.youth.R;
import com.za.youth.ui.live_video_conn.live_views.model.LiveUserUnit;
import com.za.youth.ui.live_video_conn.live_views.model.LiveVideoUnit;
import com.talreren.base.util.DataList;
import com.talreren.log.Logger;

import java.util.Iterator;

public class AgoraVideoLayHolder extends FrameLayout {

    private static final String TAG = AgoraVideoLayHolder.class.getSimpleName();
    private LiveUnitAdapter leftAdapter;
    private LiveUnitAdapter centerAdapter;
    private LiveUnitAdapter rightAdapter;
    private LiveViewSlot leftView;
    private LiveViewSlot centerView;
    private LiveViewSlot rightView;
    private int layoutWidth;
    private int layoutHeight;
    private android.widget.ImageView backgroundView;

    public AgoraVideoLayHolder(Context context) {
        super(context);
        initViews();
    }

    public AgoraVideoLayHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AgoraVideoLayHolder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        backgroundView = new ImageView(getContext());
        backgroundView.setImageResource(R.drawable.zalive_video_base_bg);
        backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        backgroundView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));

        leftView = new LiveViewSlot(getContext());
        centerView = new LiveViewSlot(getContext());
        rightView = new LiveViewSlot(getContext());
        leftAdapter = new LiveUnitAdapter(getContext());
        centerAdapter = new LiveUnitAdapter(getContext());
        rightAdapter = new LiveUnitAdapter(getContext());
        leftView.setLiveAdapter(leftAdapter);
        centerView.setLiveAdapter(centerAdapter);
        rightView.setLiveAdapter(rightAdapter);

        // The background is added first so it is drawn beneath the slots; later children draw on
        // top, so right sits over center and center over left where they overlap.
        addView(backgroundView);
        addView(leftView);
        addView(centerView);
        addView(rightView);
    }

    /**
     * Deletes matching units from only the adapter that findAdapterByUid returns, both through the
     * iterator of its unit list and through removeUnit, logging each one. An unknown uid does
     * nothing, and a uid held by two slots is removed only from the first found in left, center,
     * right order.
     */
    public void removeUser(int uid) {
        LiveUnitAdapter adapter = findAdapterByUid(uid);
        if (adapter != null) {
            Iterator<LiveUserUnit> iterator = adapter.getUnits().iterator();
            while (iterator.hasNext()) {
                LiveUserUnit unit = iterator.next();
                if (unit.uid == uid) {
                    iterator.remove();
                    adapter.removeUnit(uid);
                    Logger.log(TAG, "removeUser: "+uid);
                }
            }
        }
    }

    /**
     * All three slots receive the same list object; it is not divided between them.
     */
    public void setUnits(DataList<LiveUserUnit> localVideoUnits) {
        leftView.setUnits(localVideoUnits);
        centerView.setUnits(localVideoUnits);
        rightView.setUnits(localVideoUnits);
    }

    /**
     * Matching goes through contains with a fresh unit that carries only the uid, so a hit depends
     * on the unit type's equals treating equal uids as equal. Slots are tried left, center, right
     * and the first hit wins; null means no slot holds the uid.
     */
    private LiveUnitAdapter findAdapterByUid(int uid) {
        if (leftAdapter.getUnits().contains(new LiveVideoUnit().withUid(uid))) {
            return leftAdapter;
        } else if (centerAdapter.getUnits().contains(new LiveVideoUnit().withUid(uid))) {
            return centerAdapter;
        } else if (rightAdapter.getUnits().contains(new LiveVideoUnit().withUid(uid))) {
            return rightAdapter;
        } else {
            return null;
        }
    }

    /**
     * For type 1, for instance, the unit goes to the center list only if that list does not
     * already contain it. The slot first receives the local unit list, then the unit is appended
     * and the adapter is notified for its uid. Any type other than 0, 1 or 2 is ignored without
     * logging.
     */
    public void insertUser(LiveVideoUnit liveVideoUnit, DataList<LiveUserUnit> localVideoUnits) {
        // type 决定放入哪一个分区：0 左、1 中、2 右
        switch (liveVideoUnit.type) {
            case 0:
                DataList<LiveUserUnit> leftUnits = leftAdapter.getUnits();
                if (!leftUnits.contains(liveVideoUnit)) {
                    Logger.log(TAG, "insertuser" + liveVideoUnit.toString());
                    leftView.setUnits(localVideoUnits);
                    leftUnits.add(liveVideoUnit);
                    leftAdapter.notifyUnitChanged(liveVideoUnit.uid);
                }
                break;
            case 1:
                DataList<LiveUserUnit> centerUnits = centerAdapter.getUnits();
                if (!centerUnits.contains(liveVideoUnit)) {
                    Logger.log(TAG, "insertuser" + liveVideoUnit.toString());
                    centerView.setUnits(localVideoUnits);
                    centerUnits.add(liveVideoUnit);
                    centerAdapter.notifyUnitChanged(liveVideoUnit.uid);
                }
                break;
            case 2:
                DataList<LiveUserUnit> rightUnits = rightAdapter.getUnits();
                if (!rightUnits.contains(liveVideoUnit)) {
                    Logger.log(TAG, "insertuser" + liveVideoUnit.toString());
                    rightView.setUnits(localVideoUnits);
                    rightUnits.add(liveVideoUnit);
                    rightAdapter.notifyUnitChanged(liveVideoUnit.uid);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Scans a new merged copy built by getUnits in left, center, right order and returns the first
     * unit with the uid, or null.
     */
    public LiveUserUnit findUnit(int uid) {
        for (LiveUserUnit unit : getUnits()) {
            if (unit.uid == uid) {
                return unit;
            }
        }
        return null;
    }

    /**
     * Sets this view's layout size from the style, creating wrap-content params when none exist
     * yet. It then sets the style's frame background to the transparent resource on the caller's
     * own object before all three slots receive that same object.
     */
    public void setLiveLayStyle(LiveLayStyle layStyle) {
        layoutWidth = layStyle.getSize().width;
        layoutHeight = layStyle.getSize().height;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.width = layoutWidth;
        params.height = layoutHeight;
        setLayoutParams(params);
        layStyle.frame.backgroundColor = R.color.transparent;
        leftView.setLiveLayStyle(layStyle);
        centerView.setLiveLayStyle(layStyle);
        rightView.setLiveLayStyle(layStyle);
    }

    /**
     * Returns a new list on each call, so adding to or removing from it leaves the adapters
     * untouched; the units inside are the adapters' own objects.
     */
    public DataList<LiveUserUnit> getUnits() {
        DataList<LiveUserUnit> units = new DataList<>();
        units.addAll(leftAdapter.getUnits());
        units.addAll(centerAdapter.getUnits());
        units.addAll(rightAdapter.getUnits());
        return units;
    }

    /**
     * getHandler is null while the view is detached, so pending callbacks are dropped only when
     * attached. Each adapter is cleared before it is recycled.
     */
    public void release() {
        if (getHandler() != null) {
            getHandler().removeCallbacksAndMessages(null);
        }
        leftAdapter.clearUnits();
        leftAdapter.recycle();
        centerAdapter.clearUnits();
        centerAdapter.recycle();
        rightAdapter.clearUnits();
        rightAdapter.recycle();
    }

    /**
     * Only the units of the slot found for the uid are checked. Each match is cast to
     * LiveVideoUnit, so a unit of another LiveUserUnit type there would throw ClassCastException.
     */
    public void showLoading(int uid) {
        LiveUnitAdapter adapter = findAdapterByUid(uid);
        if (adapter != null) {
            for (LiveUserUnit unit : adapter.getUnits()) {
                if (unit.uid == uid) {
                    ((LiveVideoUnit) unit).loadingView.setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * Unlike showLoading, this searches the merged list and stops at the first match. The log
     * records null for an unknown uid, and nothing is shown in that case.
     */
    public void showSurface(int uid) {
        LiveUserUnit userUnit = findUnit(uid);
        Logger.log("showSurfaveWithId", uid + (userUnit == null ? "null" : userUnit.toString()));
        if (userUnit != null) {
            ((LiveVideoUnit) userUnit).surfaceView.setVisibility(VISIBLE);
        }
    }
}
