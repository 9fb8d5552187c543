/*
 * Loads recommended users with a per-day request count stored through SpUtils under a key per
 * member. loadRecommend reads the count and sends it, and RecommendCallback saves count plus one
 * on success. A stored count from an earlier day, or no stored count, restarts at 1. The
 * requesting flag is set here and cleared by the callback, so a second call is dropped while one
 * is pending.
 */
package com.za.youth.ui.home.presenter;

import android.text.TextUtils;

import com.za.youth.App;
import com.za.youth.ui.home.api.HomeService;
import com.za.youth.ui.home.view.HomeListView;
import com.za.youth.user.UserInfoManager;
import com.talreren.base.util.SpUtils;
import com.talreren.network.NetworkManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendPresenter {

    private HomeService service;
    HomeListView view;

    /**
     * Shared with RecommendCallback, which resets it on every outcome.
     */
    boolean requesting = false;

    public RecommendPresenter(HomeListView view) {
        this.view = view;
        this.service = NetworkManager.createService(HomeService.class);
    }

    private int readCachedTimes() {
        int times = 1;
        // The stored value is JSON with "date" as yyyyMMdd and "times" as the count.
        String strMsg = SpUtils.getString(App.getAppContext(), "home_recommend_msg" + UserInfoManager.getInstance().getMemberId(), "");
        if (!TextUtils.isEmpty(strMsg)) {
            try {
                JSONObject jsonObject = new JSONObject(strMsg);
                // A count saved on another day is ignored, so the first request each day sends 1;
                // unreadable JSON also falls back to 1.
                boolean savedToday = isToday(jsonObject.optString("date"));
                if (savedToday) {
                    times = jsonObject.optInt("times", 1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return times;
    }

    void saveRecommendTimes(int times) {
        long time = System.currentTimeMillis();
        String curFormateDate = new SimpleDateFormat("yyyyMMdd").format(new Date(time));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("date", curFormateDate);
            jsonObject.put("times", times);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SpUtils.put(App.getAppContext(), "home_recommend_msg" + UserInfoManager.getInstance().getMemberId(), jsonObject.toString());
    }

    public void loadRecommend() {
        // A call made while a request is pending is dropped, not queued.
        if (requesting) {
            return;
        }
        requesting = true;

        int times = readCachedTimes();
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(service.getCastleRecommend(times))
                .subscribe(new RecommendCallback(this, times));

    }

    private boolean isToday(String curDate) {
        if (TextUtils.isEmpty(curDate)) {
            return false;
        }
        long time = System.currentTimeMillis();
        String curFormateDate = new SimpleDateFormat("yyyyMMdd").format(new Date(time));
        return curDate.equals(curFormateDate);
    }
}
