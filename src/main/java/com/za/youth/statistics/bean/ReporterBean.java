/*
 * Builds one analytics report record: the constructor snapshots the current time, the logged-in
 * member id and device and client details, and chained setters add a business type, an iid, an
 * optional member id or time override and up to twenty free-form data fields. getCommonValue joins
 * the snapshot fields into a U+0001-separated prefix that keeps three @...@ placeholder tokens as
 * literal text, while toString hands the whole object to ReporterJsonBuilder. Values are fixed at
 * construction, so a bean built early still carries its original time and member.
 */
package com.za.youth.statistics.bean;

import android.text.TextUtils;

import com.za.youth.framework.info.ClientInfo;
import com.za.youth.report.json.ReporterJsonBuilder;
import com.za.youth.ui.splash.model.SplashConfig;
import com.za.youth.user.UserInfoManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ReporterBean {

    /**
     * Literal tokens written into getCommonValue where report time, client IP and session id go;
     * this class never replaces them with real values.
     */
    private static final String REPORT_TIME = "@reporttime@";
    private static final String CLIENT_IP = "@clientip@";
    private static final String SESSION_ID = "@sessionid@";

    /**
     * Set by the constructor from the device clock in the default time zone; setOccurTime can
     * replace it with any string, unchecked.
     */
    private String occurtime; //操作时间	格式:yyyy-MM-dd HH:mm:ss
    /**
     * Holds the logged-in member id as text, or "0" when UserInfoManager has no user; setMemberId
     * overrides it only with a non-empty value.
     */
    private String memberid; //会员id
    /**
     * The constructor fills this with ClientInfo.getAndroidId(), and subchannelid with
     * ClientInfo.getChannel().
     */
    private String channelid; // 渠道id
    private String subchannelid; //投放渠道id
    private String mobileinfo; // 手机型号
    /**
     * platform holds ClientInfo's API version and network its network type code; both are appended
     * as decimal ints.
     */
    private int platform; //平台
    private int network; //网络类型
    private String version; //版本号
    private int    biz; //业务类型
    private String iid;
    /**
     * biz, iid and data1 to data20 are reached only through the setters and getters here;
     * getCommonValue leaves all of them out.
     */
    private String     data1; //自定义参数
    private String     data2; //自定义参数
    private String     data3; //自定义参数
    private String     data4; //自定义参数
    private String     data5; //自定义参数
    private String     data6; //自定义参数
    private String     data7; //自定义参数
    private String     data8; //自定义参数
    private String     data9; //自定义参数
    private String     data10; //自定义参数
    private String     data11; //自定义参数
    private String     data12; //自定义参数
    private String     data13; //自定义参数
    private String     data14; //自定义参数
    private String     data15; //自定义参数
    private String     data16; //自定义参数
    private String     data17; //自定义参数
    private String     data18; //自定义参数
    private String     data19; //自定义参数
    private String     data20; //自定义参数
    /**
     * Octal escape for the U+0001 control character; getCommonValue puts one after every field.
     */
    public static final String SPLIT_CHAR = "\1";
    public static final String COMMA_PREFIX = ",";
    public static final String COLON_PREFIX = ":";
    public static final String DATA_PREFIX = "data";

    /**
     * Every field is captured here, so build the bean when the event happens; later changes to the
     * user or network do not reach it.
     */
    public ReporterBean() {
        // A fresh SimpleDateFormat per bean avoids sharing that class, which is not thread-safe,
        // across threads; it uses the default locale and time zone.
        occurtime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date());
        memberid = String.valueOf(getUserId());
        channelid = ClientInfo.getInstance().getAndroidId();
        subchannelid = ClientInfo.getInstance().getChannel();
        mobileinfo = ClientInfo.getInstance().getDeviceModel();
        platform = ClientInfo.getInstance().getApiVersion();
        network = ClientInfo.getInstance().getNetworkType();
        version = ClientInfo.getInstance().getAppVersion();
    }

    /**
     * Returns 0 rather than failing when no user is cached, so memberid becomes "0".
     */
    private long getUserId() {
        SplashConfig user = UserInfoManager.getInstance().getUser();
        if (user == null) {
            return 0;
        }
        return user.memberID;
    }

    public int getBiz() {
        return biz;
    }

    public String getCommonValue() {
        StringBuilder commonBuilder = new StringBuilder();
        commonBuilder.append(REPORT_TIME)
                .append(SPLIT_CHAR)
                .append(occurtime)
                .append(SPLIT_CHAR)
                .append(memberid)
                .append(SPLIT_CHAR)
                .append(CLIENT_IP)
                .append(SPLIT_CHAR)
                .append(channelid)
                .append(SPLIT_CHAR)
                .append(subchannelid)
                .append(SPLIT_CHAR)
                .append(SESSION_ID)
                .append(SPLIT_CHAR)
                .append(mobileinfo)
                .append(SPLIT_CHAR)
                .append(platform)
                .append(SPLIT_CHAR)
                .append(network)
                .append(SPLIT_CHAR)
                .append(version)
                .append(SPLIT_CHAR);
        return commonBuilder.toString();
    }

    public String getIid() {
        return iid;
    }

    /**
     * Every setter returns this so calls chain, e.g. new ReporterBean().setBiz(3).setData1("x");
     * none validate, and null is stored as given.
     */
    public ReporterBean setBiz(int biz) {
        this.biz = biz;
        return this;
    }

    public ReporterBean setData1(String data1) {
        this.data1 = data1;
        return this;
    }

    public ReporterBean setData10(String data10) {
        this.data10 = data10;
        return this;
    }

    public ReporterBean setData11(String data11) {
        this.data11 = data11;
        return this;
    }

    public ReporterBean setData12(String data12) {
        this.data12 = data12;
        return this;
    }

    public ReporterBean setData13(String data13) {
        this.data13 = data13;
        return this;
    }

    public ReporterBean setData14(String data14) {
        this.data14 = data14;
        return this;
    }

    public ReporterBean setData15(String data15) {
        this.data15 = data15;
        return this;
    }

    public ReporterBean setData16(String data16) {
        this.data16 = data16;
        return this;
    }

    public ReporterBean setData17(String data17) {
        this.data17 = data17;
        return this;
    }

    public ReporterBean setData18(String data18) {
        this.data18 = data18;
        return this;
    }

    public ReporterBean setData19(String data19) {
        this.data19 = data19;
        return this;
    }

    public ReporterBean setData2(String data2) {
        this.data2 = data2;
        return this;
    }

    public ReporterBean setData20(String data20) {
        this.data20 = data20;
        return this;
    }

    public ReporterBean setData3(String data3) {
        this.data3 = data3;
        return this;
    }

    public ReporterBean setData4(String data4) {
        this.data4 = data4;
        return this;
    }

    public ReporterBean setData5(String data5) {
        this.data5 = data5;
        return this;
    }

    public ReporterBean setData6(String data6) {
        this.data6 = data6;
        return this;
    }

    public ReporterBean setData7(String data7) {
        this.data7 = data7;
        return this;
    }

    public ReporterBean setData8(String data8) {
        this.data8 = data8;
        return this;
    }

    public ReporterBean setData9(String data9) {
        this.data9 = data9;
        return this;
    }

    public ReporterBean setIid(String iid) {
        this.iid = iid;
        return this;
    }

    /**
     * Null or empty input is ignored, leaving the constructor's value (the cached member id or
     * "0").
     */
    public ReporterBean setMemberId(String memberid) {
        if (!TextUtils.isEmpty(memberid)) {
            this.memberid = memberid;
        }
        return this;
    }

    /**
     * Replaces the constructor's timestamp with no format check, so callers must already use
     * yyyy-MM-dd HH:mm:ss if that format matters downstream.
     */
    public ReporterBean setOccurTime(String occurTime) {
        this.occurtime = occurTime;
        return this;
    }

    /**
     * The string form comes from ReporterJsonBuilder.toJson, not from getCommonValue, so logging
     * this bean shows that builder's output.
     */
    @Override
    public String toString() {
        return ReporterJsonBuilder.toJson(this);
    }
}
