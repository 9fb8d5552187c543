/*
 * Builds one GET address describing a monitored API call and fires it through NetworkManager with
 * ReportService. The raw parameters are logged first. The monitored url and msg are URL-encoded,
 * code is added unencoded, and empty code or msg is left out. Any exception along the way is
 * logged and swallowed, so a failed report never reaches the caller.
 */
package com.za.youth.framework.report;

import com.talreren.base.util.StringUtils2;
import com.talreren.log.Logger;
import com.talreren.network.NetworkManager;


import java.net.URLEncoder;

public class ReportHelper {

    /**
     * 上报方法
     *
     * @param url    被监控的接口地址
     * @param rate   采样率
     * @param type   类型
     * @param delay  耗时
     * @param code   接口状态
     * @param msg    错误信息
     */
    public static void reportApiMonitor(String url, int rate, int type, long delay, String code, String msg) {
        // Logged before any encoding, so the log shows the parameters exactly as passed.
        Logger.info("获取上报初始参数: " + String.format("url: %s, rate: %d, type: %d, delay: %d, code: %s, msg: %s",
                url, rate, type, delay, code, msg));

        try {
            // The monitored url and msg are encoded, so their own ? and & characters do not split the
            // report query.
            String reportUrl = URLEncoder.encode(url, "utf-8");
            StringBuilder builder = new StringBuilder();
            builder.append("https://cdnlog.monitor.example/web_monitor?")
                    .append("dtype=api")
                    .append("&")
                    .append("url=").append(reportUrl)
                    .append("&")
                    .append("platform=").append("za_android_http_dns")
                    .append("&")
                    .append("rate=").append(rate)
                    .append("&")
                    .append("type=").append(type)
                    .append("&")
                    .append("delay=").append(delay);
            // Skipped when empty, so a caller with no status code sends only url, platform, rate,
            // type and delay.
            if (!StringUtils2.isEmpty(code)) {
                builder.append("&").append("code=").append(code);
            }
            if (!StringUtils2.isEmpty(msg)) {
                builder.append("&").append("msg=").append(URLEncoder.encode(msg, "utf-8"));
            }
            Logger.info(builder.toString());
            // The full report address is used both to create the service and as the @Url of the
            // request. subscribe is given null for its argument.
            NetworkManager.newLifecycleRequestBuilder(null)
                    .createCall(NetworkManager.createServiceForUrl(ReportService.class, builder.toString()).report(builder.toString()))
                    .subscribe(null);
        } catch (Exception e) {
            // Catches encoding failures as well as errors thrown while building or starting the
            // request.
            Logger.info("上报信息异常");
            Logger.info(e);
        }
    }
}
