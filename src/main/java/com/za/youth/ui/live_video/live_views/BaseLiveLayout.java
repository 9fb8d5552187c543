/*
 * Keeps a FrameLayout's child views in step with a LiveAdapter's tile list. The adapter owns the
 * list and an observable, and setLiveAdapter registers this layout's LayoutObserver. After that,
 * every notifyUnitAdded, notifyUnitUpdated or notifyUnitRemoved creates, re-lays-out or removes a
 * child found by its uid tag. Callers change the list first and then notify, as syncUnits and
 * addUnit do; changing the list without notifying leaves the views as they were. Subclasses supply
 * the per-tile view through createUnitView.
 */
package com.za.youth.ui.live_video.live_views;

import android.content.Context;
import android.database.Observable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.za.youth.framework.log.LoggerFactory;
import com.za.youth.ui.live_video.live_views.model.VideoTile;
import com.za.youth.ui.live_video.live_views.model.VideoTileView;
import com.za.youth.ui.live_voice.userinfo.UserInfoItem;
import com.talreren.base.util.MemberList;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * 直播流容器
 */
public abstract class BaseLiveLayout extends FrameLayout {
    /**
     * Layer pixel size from the last style; 0 until setLiveLayStyle runs, so tiles created before
     * then get zero size.
     */
    protected int layWidth;
    protected int layHeight;

    public BaseLiveLayout(@NonNull Context context) {
        this(context, null);
    }

    public BaseLiveLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BaseLiveLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    protected abstract View createUnitView(VideoTile unit, int idx);

    protected LiveAdapter adapter;
    protected BaseLiveLayout.LayoutObserver observer;

    public void addUnit(VideoTile unit, MemberList<VideoTile> units) {
        // The tile is added before syncing, so units must contain it too; otherwise syncUnits
        // removes it again and notifyUnitAdded finds no tile to build a view for.
        MemberList<VideoTile> units_ = adapter.getUnits();
        if (!units_.contains(unit)) {
            if (units_.add(unit)) {
                LoggerFactory.createLogger("live").log("insertuser" + unit.toString());
                syncUnits(units);
                adapter.notifyUnitAdded(unit.uid, units.size());
            }
        }
    }

    /**
     * 删除用户
     */
    public void removeUser(int uid) {
        if (adapter == null) return;
        // Returns quietly without an adapter, and notifies once for each matching entry.
        for (Iterator<VideoTile> iterator = adapter.getUnits().iterator(); iterator.hasNext(); ) {
            VideoTile ut = iterator.next();
            if (ut.uid == uid) {
                iterator.remove();
                adapter.notifyUnitRemoved(uid);
                LoggerFactory.createLogger("live").log("removeUser: " + uid);
            }
        }
    }


    /**
     * 获取麦位
     */
    public MemberList<VideoTile> getUserSeat() {
        // Returns the adapter's own list, so changes made through it bypass the observer.
        return adapter.getUnits();
    }

    /**
     * 设置适配器并注册观察者
     */
    public void setLiveAdapter(LiveAdapter adapter) {
        if (this.adapter != null) {
            // The observer is detached from the old adapter before switching; a single observer
            // instance is reused across adapters.
            if (this.observer != null) this.adapter.removeObserver(this.observer);
        }

        this.adapter = adapter;

        if (adapter != null) {
            if (this.observer == null) this.observer = new LayoutObserver();
            adapter.addObserver(this.observer);
            // Discards the current children and builds one per tile already in the new adapter;
            // passing null only detaches and keeps the old views.
            rebuildViews();
        }
    }


    public void setLiveLayStyle(LiveLayStyle liveLayStyle) {
        layWidth = liveLayStyle.getStyle().width;
        layHeight = liveLayStyle.getStyle().height;

        // Requires existing params, which a layer has once it has been added to a parent.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();

        layoutParams.width = layWidth;
        layoutParams.height = layHeight;
        setLayoutParams(layoutParams);
        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            Log.e("LiveLayout", "index = " + i + " tag =" + view.getTag());
            LayoutParams layoutParams1 = (LayoutParams) view.getLayoutParams();

            // Each container keeps its width and margins, but its height becomes the layer height,
            // halved when there are more than three containers: with layHeight 640 and 4 children
            // it gets 320.
            int wLayHeight = layHeight;
            if (childCount > 3) {
                wLayHeight = wLayHeight / 2;
            }
            layoutParams1.height = wLayHeight;
            view.setLayoutParams(layoutParams1);
            // The cast requires every child to be a FrameLayout, as createUnitView builds them.
            setChildHeight((FrameLayout) view,wLayHeight);
            view.invalidate();
        }
    }


    public VideoTile findUnit(int uid) {
        // Searches only this layer's adapter, not the other layers.
        if (adapter == null) return null;
        List<VideoTile> units = adapter.getUnits();
        for (Iterator<VideoTile> it = units.iterator(); it.hasNext(); ) {
            VideoTile u = it.next();
            if (u.uid == uid) {
                return u;
            }
        }
        return null;
    }

    /**
     * 设置子控件高度
     */
    public void setChildHeight(FrameLayout frameLayout, int wLayHeight) {
        // Gives every direct child of the container (surface, mask, loading) the same height;
        // their params must be FrameLayout params, and a null container is ignored.
        if (frameLayout != null) {
            for (int j = 0; j < frameLayout.getChildCount(); j++) {
                View view1 = frameLayout.getChildAt(j);
                Log.e("LiveLayout", "FrameLayout tag =" + view1.getTag());
                LayoutParams layoutParams1 = (LayoutParams) view1.getLayoutParams();
                layoutParams1.height = wLayHeight;
                view1.setLayoutParams(layoutParams1);
                view1.invalidate();
            }
        }

    }




    public void clearAdapter() {
        if(adapter!=null) {
            // Clears without notifying, so existing child views stay until rebuilt.
            adapter.unregisterAll();
            adapter.clearUnits();
        }
    }

    protected void rebuildViews() {
        removeAllViews();

        for (int i = 0; i < adapter.getUnitCount(); i++) {
            // The second argument is the tile count, not the tile's position.
            addView(createUnitView(adapter.getUnits().get(i), adapter.getUnitCount()));
        }
    }

    /**
     * 同步列表
     */
    public void syncUnits(MemberList<VideoTile> dest) {
        // Requires an adapter. Tiles missing from dest are removed and notified; tiles in dest
        // that this layer lacks are not added.
        ListIterator<VideoTile> iterator = adapter.getUnits().listIterator();
        while (iterator.hasNext()) {
            VideoTile u = iterator.next();
            if (!dest.contains(u)) {
                iterator.remove();
                adapter.notifyUnitRemoved(u.uid);
            } else {
                VideoTile du = dest.get(dest.indexOf(u));
                // A present tile takes dest's x, y, z, width and height when its region differs,
                // or always once dest holds four or more tiles, so a list of 4 updates every tile
                // even if nothing moved.
                if (!u.isSameRegion(du) || dest.size() >= 4) {
                    iterator.remove();
                    u.x = du.x;
                    u.y = du.y;
                    u.z = du.z;
                    u.width = du.width;
                    u.height = du.height;
                    // Remove then add through the ListIterator puts the tile back at the same
                    // index, and iteration continues with the next tile; a changed z is copied,
                    // but the tile stays in this layer's list.
                    iterator.add(u);
                    adapter.notifyUnitUpdated(u.uid, dest.size());
                }
            }
        }
    }


    /**
     * 被观察者
     */
    static class LayoutObservable extends Observable<BaseLiveLayout.LayoutObserver> {
        /**
         * 用户更新
         */
        public void notifyUnitUpdated(int uid, int size) {
            // Iterating from the last observer down lets an observer unregister during dispatch
            // without the loop skipping or overrunning.
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onUnitUpdated(uid, size);
            }
        }


        public void notifyUnitAdded(int uid, int size) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onUnitAdded(uid, size);
            }
        }

        public void notifyUnitRemoved(int uid) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onUnitRemoved(uid);
            }
        }
    }


    /**
     * 向观察者分发用户变化
     */
    public static abstract class LayoutAdapter {

        /**
         * Each adapter owns its own observable, so observers hear only that adapter's changes.
         */
        private final BaseLiveLayout.LayoutObservable observable = new BaseLiveLayout.LayoutObservable();

        public void notifyUnitUpdated(int uid, int size) {
            observable.notifyUnitUpdated(uid, size);

        }

        public void notifyUnitAdded(int uid, int size) {
            observable.notifyUnitAdded(uid, size);
        }

        public void notifyUnitRemoved(int uid) {
            observable.notifyUnitRemoved(uid);
        }

        public void removeObserver(BaseLiveLayout.LayoutObserver observer) {
            observable.unregisterObserver(observer);
        }

        public void addObserver(BaseLiveLayout.LayoutObserver observer) {
            // Android's Observable throws on a null or already registered observer.
            observable.registerObserver(observer);
        }

        public void unregisterAll() {
            observable.unregisterAll();
        }
    }


    /**
     * 观察者
     */
    public class LayoutObserver {
        public void onUnitUpdated(int uid, int size) {
            // Recomputes the container's size and margins with the same round-up and round-down
            // rule as createUnitView; for a VideoTileView the surface is resized too, while mask
            // and loading keep their params.
            View unitView = findViewWithTag(uid);
            if (unitView != null) {
                for (Iterator<VideoTile> it = adapter.getUnits().iterator(); it.hasNext(); ) {
                    VideoTile u = it.next();
                    if (u.uid == uid) {
                        LayoutParams lp = new LayoutParams((int) Math.ceil(u.width * layWidth), (int) (Math.ceil(u.height * layHeight)));
                        if (u instanceof VideoTileView) {
                            ((VideoTileView) u).surfaceView.setLayoutParams(new LayoutParams((int) Math.ceil(u.width * layWidth), (int) (Math.ceil(u.height * layHeight))));
                        }else if(u instanceof UserInfoItem){

                        }
                        lp.leftMargin = (int) Math.floor(u.x * layWidth);
                        lp.topMargin = (int) Math.floor(u.y * layHeight);
                        unitView.setLayoutParams(lp);
                    }
                }
            }
        }

        public void onUnitAdded(int uid, int size) {
            // Builds a view for each list entry with the uid, so duplicate entries give duplicate
            // views.
            for (Iterator<VideoTile> it = adapter.getUnits().iterator(); it.hasNext(); ) {
                VideoTile u = it.next();
                if (u.uid == uid) {
                    View unitView = createUnitView(u, size);
                    addView(unitView);
                }
            }
        }

        public void onUnitRemoved(int uid) {
            // Removes only the first view found with that tag.
            View unitView = findViewWithTag(uid);
            LoggerFactory.createLogger("live").log("removeUser: " + uid);
            removeView(unitView);
        }
    }
}
