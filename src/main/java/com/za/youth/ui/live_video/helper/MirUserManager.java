/*
 * Keeps the list of live-room users and the current user behind one manager. Writers are
 * synchronized and the list is a CopyOnWriteArrayList. Lookups walk a snapshot without locking.
 * Anchors are put at the front of the list and other users at the end. Lookups that find nothing
 * return a fresh empty LiveUserEntity, not null. The list is created lazily by setCurrentUser or
 * addUser. Until then, getUsers returns a new empty list and the find methods return empty
 * entities.
 */
package com.za.youth.ui.live_video.helper;

import android.text.TextUtils;
import android.util.Log;

import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.entity.LiveUserEntity;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.util.CollectionUtils;

import java.util.ListIterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class MirUserManager {
    private BaseActivity activity;
    private LiveUserEntity currentUser;

    /**
     * Null until the first setCurrentUser or addUser call. Every read checks for null first.
     */
    private CopyOnWriteArrayList<LiveUserEntity> users;

    public MirUserManager(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Matches only non-anchor users, comparing memberID with TextUtils.equals, so a null id
     * matches a user whose memberID is null.
     */
    public LiveUserEntity findUser(String pairAgoraId) {
        if (users != null) {
            for (final ListIterator<LiveUserEntity> i = users.listIterator(); i.hasNext(); ) {
                final LiveUserEntity user = i.next();
                if (!user.anchor && TextUtils.equals(pairAgoraId, user.memberID)) {
                    return user;
                }
            }
        }
        // Callers always get an entity. A miss is an object with default fields, not null.
        return new LiveUserEntity();
    }

    public synchronized void setCurrentUser(LiveUserEntity user) {
        if (user != null) {
            currentUser = user;
            if (users == null) {
                users = new CopyOnWriteArrayList<>();
            }
            // Duplicates are detected with LiveUserEntity.equals. The current user is appended
            // without the anchor-first placement that addUser applies.
            if (!users.contains(user)) {
                users.add(user);
            }
        }
    }

    public CopyOnWriteArrayList<LiveUserEntity> getUsers() {
        if (users != null) {
            Log.e("MirUserManager", "get mir users size = " + users.size());
        }
        // Returns the manager's own list when it exists, so changes made by callers change the
        // manager's state.
        return users == null ? new CopyOnWriteArrayList<>() : users;
    }

    public LiveUserEntity getFirstNonAnchorUser() {
        if (users != null) {
            for (final ListIterator<LiveUserEntity> i = users.listIterator(); i.hasNext(); ) {
                final LiveUserEntity user = i.next();
                if (!user.anchor) {
                    return user;
                }
            }
        }
        return new LiveUserEntity();
    }

    public synchronized void removeNonAnchorUsers() {
        if (users == null) {
            return;
        }
        // Iterating a CopyOnWriteArrayList walks a snapshot, so removing during the loop does not
        // throw. Each remove rebuilds the backing array.
        for (LiveUserEntity user : users) {
            if (!user.anchor) {
                users.remove(user);
            }
        }
        Log.e("MirUserManager", "clean size = " + users.size());
    }

    /**
     * Falls back to the activity's roomId (the anchor's id) when the stored user has no id or "0". If that is also
     * empty or "0", the id is "-1".
     */
    public LiveUserEntity getCurrentUser() {
        if (currentUser == null || TextUtils.isEmpty(currentUser.memberID) || "0".equals(currentUser.memberID)) {
            // This fallback entity is built fresh on each call and is not stored in currentUser.
            LiveUserEntity user = new LiveUserEntity();
            if (activity instanceof BaseLiveActivity) {
                user.memberID = String.valueOf(((BaseLiveActivity) activity).roomId);
            }
            if (TextUtils.isEmpty(user.memberID) || "0".equals(user.memberID)) {
                user.memberID = "-1";
            }
            return user;
        } else {
            return currentUser;
        }
    }

    public synchronized void addUser(LiveUserEntity user) {
        if (users != null) {
            if (!users.contains(user)) {
                // Anchors go to index 0. Non-anchor users are appended behind them.
                if (user.anchor) {
                    users.add(0, user);
                } else {
                    // A non-anchor user is not added while the list is empty, so the list stays
                    // empty until an anchor or a setCurrentUser call adds someone.
                    if (CollectionUtils.isEmpty(users)) {
                        return;
                    }
                    users.add(user);
                }
                if (user != null) {
                    Log.e("MirUserManager", "add user = " + user.memberID + "      size = " + users.size());
                }
            }
        } else {
            // When the list is first created here, the user goes in at index 0 whether or not it
            // is an anchor.
            users = new CopyOnWriteArrayList<>();
            if (!users.contains(user)) {
                users.add(0, user);
                if (user != null) {
                    Log.e("MirUserManager", "add user = " + user.memberID + "      size = " + users.size());
                }
            }
        }
    }
}
