/*
 * Keeps per-user recommendation state in SpUtils under keys suffixed with the current member id:
 * the last recommend tag and the last list position. Keys change when the member id changes, so
 * each user's values are kept apart.
 */
package com.za.youth.ui.swipe_recommend.util;

import android.text.TextUtils;

import com.za.youth.App;
import com.za.youth.user.UserInfoManager;
import com.talreren.base.util.SpUtils;

public class RecommendCacheUtil {
    /**
     * 保存当前推荐用户Tag，并返回它是否与上次保存的Tag相同
     */
    public static boolean isTagChanged(String currentTag) {
        // An empty tag returns false and stores nothing.
        if (TextUtils.isEmpty(currentTag)) {
            return false;
        }
        String recommendTagUser = SpUtils.getString(App.getAppContext(), "recommend_tag_" +
                UserInfoManager.getInstance().getMemberId(), "");
        // With no stored tag, the current one is saved and the method returns false.
        if (TextUtils.isEmpty(recommendTagUser)) {
            SpUtils.save(App.getAppContext(), "recommend_tag_" +
                    UserInfoManager.getInstance().getMemberId(), (Object) currentTag);
            return false;
        } else {
            // The old value was read before this overwrite. It returns true only when the new tag
            // equals it: stored "a" with current "a" gives true, while current "b" gives false and
            // stores "b".
            SpUtils.save(App.getAppContext(), "recommend_tag_" +
                    UserInfoManager.getInstance().getMemberId(), (Object) currentTag);
            return currentTag.equals(recommendTagUser);
        }
    }

    public static void saveRecommendPosition(int position) {
        SpUtils.save(App.getAppContext(), "recommend_position_user_" + UserInfoManager.getInstance().getMemberId(), Integer.valueOf(position));
    }

    public static int getRecommendPosition() {
        // Returns 0 when no position was saved for this member.
        return SpUtils.getInt(App.getAppContext(), "recommend_position_user_" + UserInfoManager.getInstance().getMemberId(), 0);
    }

}
