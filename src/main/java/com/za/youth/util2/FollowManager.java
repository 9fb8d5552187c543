/*
 * Static entry points for following and unfollowing a user over the network. The shorter follow
 * overloads fill in null for the source code and lifecycle host and false for the self-card flag,
 * all ending in the six-argument form. Each call creates the profile service, binds the request to
 * the given lifecycle host and passes the reply to FollowCallback or UnfollowCallback, which in
 * turn notify the listener.
 */
package com.za.youth.util2;

import com.za.youth.ui.profile.api.ProfileService;
import com.talreren.network.NetworkManager;

import com.trello.rxlifecycle2.LifecycleProvider;

public class FollowManager {
    public static void follow(long uid, FollowListener listener, int pageCode) {
        follow(uid, null, null, listener, pageCode);
    }

    public static void follow(long uid, LifecycleProvider lifecycleHost, FollowListener listener, int pageCode) {
        follow(uid, null, lifecycleHost, listener, pageCode);
    }

    public static void follow(long uid, String sourceCode, LifecycleProvider lifecycleHost, FollowListener listener, int pageCode) {
        follow(uid, sourceCode, lifecycleHost, listener, pageCode, false);
    }

    public static void follow(long uid, String sourceCode, LifecycleProvider lifecycleHost, FollowListener listener, int pageCode, boolean followFromSelfCard) {
        ProfileService service = NetworkManager.createService(ProfileService.class);

        // The uid given here is also handed to the callback, so the event and listener calls name
        // the same user as the request.
        NetworkManager.newLifecycleRequestBuilder(lifecycleHost)
                .createCall(service.follow(uid, sourceCode))
                .subscribe(new FollowCallback(uid, listener, pageCode));
    }

    public static void unfollow(long uid, LifecycleProvider lifecycleHost, UnfollowListener listener) {
        ProfileService service = NetworkManager.createService(ProfileService.class);

        NetworkManager.newLifecycleRequestBuilder(lifecycleHost)
                .createCall(service.unFollow(uid))
                .subscribe(new UnfollowCallback(uid, listener));
    }

    /**
     * onUnfollowFailed fires both on a server failure and on a transport error; onUnfollowSuccess
     * only on a reply with data.
     */
    public interface UnfollowListener {
        void onUnfollowFailed(long uid);

        void onUnfollowSuccess(long uid);
    }

    /**
     * onFollowSuccess fires only on a reply with data; onFollowFinished fires from the callback's
     * onFinish.
     */
    public interface FollowListener {
        void onFollowFinished();

        void onFollowSuccess(long userId, int followStatus);
    }
}
