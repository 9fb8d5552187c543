package com.za.youth.user;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.za.youth.framework.push.PushEntity;
import com.za.youth.ui.live_video.entity.LiveRoomEntity;
import com.za.youth.ui.live_video.entity.SpecialEffectEntity;
import com.za.youth.ui.profile.model.WealthInfo;
import com.za.youth.ui.splash.model.SplashConfig;
import com.za.youth.util2.SessionStore;
import com.talreren.base.util.StringUtils2;

import java.util.HashMap;

/**
 * Process-wide session state. Only the login config is persisted; token, location, room and push
 * data live in memory only.
 */
public class UserInfoManager {

    private static UserInfoManager instance;
    private UserInfoManager() {mainHandler = new Handler(Looper.getMainLooper());}
    private Handler mainHandler;

    public static synchronized UserInfoManager getInstance(){
        if(instance == null) {
            instance = new UserInfoManager();
        }
        return instance;
    }

    private SplashConfig splashUser;
    private boolean loggedIn;
    private String token, city, district, region;
    private int roomType;
    private PushEntity pushInfo;
    private HashMap<String, SpecialEffectEntity> liveUsers;
    private WealthInfo wealthInfo;
    private LiveRoomEntity liveRoomInfo;
    private String cacheKey;
    private String dayRankInfo, weekRankInfo, dayRankInfoNum, weekRankInfoNum, anchorContributorRank;

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    /**
     * 用户登录的信息
     */
    public synchronized SplashConfig getUser() {
        // Restores lazily from the stored JSON. Corrupt data leaves the field null, so every later
        // call tries to parse again.
        if (splashUser == null) {
            String localData = SessionStore.getAppConfigData();
            if (StringUtils2.isEmpty(localData)) {
                return null;
            }
            try {
                splashUser = new Gson().fromJson(localData, SplashConfig.class);
            } catch (Exception e) {
                splashUser = null;
            }
        }
        return splashUser;
    }

    public String getAvatarUrl() {
        if (getUser() != null) {
            // Reads the field directly, relying on getUser() having filled it.
            return splashUser.avatarURL;
        }
        return null;
    }

    /**
     * Never touches storage and may be null even when a saved user exists.
     */
    public SplashConfig getCachedUser(){
        return splashUser;
    }


    public int getGender() {
        if (getUser() != null) {
            return splashUser.gender;
        }
        return 0;
    }

    public long getMemberId() {
        if (getUser() != null) {
            return splashUser.memberID;
        }
        return 0;
    }

    public String getToken() {
        return token;
    }


    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getRegion() {
        return region;
    }

    public String getNickname() {
        if (getUser() != null) {
            return splashUser.nickname;
        }
        return null;
    }


    public int getRoomType() {
        return roomType;
    }

    public PushEntity getPushInfo() {
        return pushInfo;
    }

    public HashMap<String, SpecialEffectEntity> getLiveUsers() {
        return liveUsers;
    }

    public WealthInfo getWealthInfo() {
        return wealthInfo;
    }


    public boolean isAnchor() {
        SplashConfig splashConfig = getUser();
        if(splashConfig == null) return false;
        // Returns false when no user is stored.
        return getUser().liveType == 0;
    }

    public boolean isLoggedIn() {
        return loggedIn;

    }

    /**
     * 退出登录
     */
    public void logout() {
        mainHandler.removeCallbacksAndMessages(null);
        pushInfo = null;
        splashUser = null;
        SessionStore.saveAppConfigData("");
    }

    /**
     * Persisting is posted to the main looper, so the write happens after this returns. Passing
     * null clears only memory, so the next getUser reloads the last saved user.
     */
    public synchronized void setSplashUser(SplashConfig splashUser) {
        this.splashUser = splashUser;
        if(splashUser != null){
            mainHandler.post(new SaveUserTask(this, splashUser));
        }
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setPushInfo(PushEntity pushInfo) {
        this.pushInfo = pushInfo;
    }

    public void setLiveRoomInfo(LiveRoomEntity liveRoomInfo) {
        this.liveRoomInfo = liveRoomInfo;

    }

    public void setLiveUsers(HashMap<String, SpecialEffectEntity> liveUsers) {
        this.liveUsers = liveUsers;
    }

    public void setWealthInfo(WealthInfo wealthInfo) {
        this.wealthInfo = wealthInfo;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    /**
     * The user's ranks in the live room that is open: day and week rank, their numbers, and the
     * anchor contributor rank; kept in memory only.
     */
    public String getDayRankInfo() {
        return dayRankInfo;
    }

    public void setDayRankInfo(String dayRankInfo) {
        this.dayRankInfo = dayRankInfo;
    }

    public String getWeekRankInfo() {
        return weekRankInfo;
    }

    public void setWeekRankInfo(String weekRankInfo) {
        this.weekRankInfo = weekRankInfo;
    }

    public String getDayRankInfoNum() {
        return dayRankInfoNum;
    }

    public void setDayRankInfoNum(String dayRankInfoNum) {
        this.dayRankInfoNum = dayRankInfoNum;
    }

    public String getWeekRankInfoNum() {
        return weekRankInfoNum;
    }

    public void setWeekRankInfoNum(String weekRankInfoNum) {
        this.weekRankInfoNum = weekRankInfoNum;
    }

    public String getAnchorContributorRank() {
        return anchorContributorRank;
    }

    public void setAnchorContributorRank(String anchorContributorRank) {
        this.anchorContributorRank = anchorContributorRank;
    }

}
