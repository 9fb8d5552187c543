/*
 * Connects the app to the GrowingIO analytics SDK. initGrowingIO starts the SDK with every
 * fragment tracked and with the channel read from the app context. setUserInfo tags the instance
 * from AbstractGrowingIO.getInstance() with the user's id and profile variables, and clearUser
 * removes that id from the same instance.
 */
package com.za.youth.analytics;

import com.growingio.android.sdk.collection.AbstractGrowingIO;
import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;
import com.za.youth.App;
import com.za.youth.ui.splash.model.SplashConfig;
import com.za.youth.util2.ChannelReader;
import com.talreren.base.util.StringUtils2;

public class GrowingTracker {
    public static void setUserInfo(SplashConfig splashUser) {
        // A null config sends nothing to the SDK.
        if (splashUser == null) {
            return;
        }
        String memberId = String.valueOf(splashUser.memberID);
        // The member id doubles as the ABtest bucket through its last two digits, e.g. id 123456
        // gives "56", while an id of one or two digits is sent whole. Avatar is "1" for a
        // non-empty URL and "0" otherwise, and isVip is either "VIP" or the ordinary-member label.
        AbstractGrowingIO.getInstance().setUserId(memberId)
                .setAppVariable("sex", String.valueOf(splashUser.gender))
                .setAppVariable("age", String.valueOf(splashUser.age))
                .setAppVariable("location", splashUser.workCityForGrowingIO)
                .setAppVariable("Avatar", StringUtils2.isEmpty(splashUser.avatarURL) ? "0" : "1")
                .setAppVariable("isVip", splashUser.isVip() ? "VIP" : "普通会员")
                .setAppVariable("RegisterChannel", splashUser.registerChannel)
                .setAppVariable("ABtest", memberId.length() > 2 ? memberId.substring(memberId.length() - 2) : memberId);
    }

    public static void initGrowingIO() {
        try {
            GrowingIO.startWithConfiguration(App.getInstance(),
                    new Configuration()
                            .trackAllFragments()
                            .setChannel(ChannelReader.getChannelInfo(App.getAppContext())));
        } catch (Exception e) {
            // Any exception from start-up is printed and swallowed, so it never reaches the
            // caller.
            e.printStackTrace();
        }
    }

    public static void clearUser() {
        AbstractGrowingIO.getInstance().clearUserId();
    }
}
