package com.talreren.zaloggo.api;

import androidx.annotation.IntRange;

import com.talreren.log.Logger;
import com.talreren.zaloggo.core.LogListener;
import com.talreren.zaloggo.core.LogUploadCallback;
import com.talreren.zaloggo.core.LoggoControlCenter;

import java.util.Random;

/**
 * LOG 模块的路由类,负责写入、上传、刷新日志等操作
 */
public class LogRouter {
    /**
     * 标记Loggo 是否可用
     */
    private static boolean enabled;

    /**
     * Set by init. Until then write drops records with a warning.
     */
    private static LoggoControlCenter controlCenter;

    private static LogListener listener;

    /**
     * 传入 CacheConfig，初始化 LoggoControlCenter
     * @param cacheConfig   缓存的配置信息
     */
    static void init(CacheConfig cacheConfig) {
        // 根据 CacheConfig 的值调用 create 初始化
        controlCenter = LoggoControlCenter.create(cacheConfig);
    }

    /**
     * Loggo 是否可用
     * @return boolean
     */
    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * 写入具体数据
     * @param category  数据类型
     * @param dataType  数据具体类型
     * @param sampleRate    取样率
     * @param content   数据
     */
    static void write(String category, String dataType, @IntRange(from = 1) int sampleRate, String content) {
        // Called before Loggo.init, the record is dropped with only a warning.
        if(controlCenter == null) {
            Logger.warn("LOGGO_SDK", "Loggo never init. sLoggoControlCenter is null");
            return;
        }

        // Records not chosen by sampling are dropped before reaching the control center.
        if(!shouldSample(sampleRate)) {
            Logger.info("LOGGO_SDK", "Sample rate is " + sampleRate + ". It's not the sample. It doesn't need to write into file.");
            return;
        }
        // 调用 LoggoControlCenter 的 write 进行写入
        controlCenter.write(category, dataType, sampleRate, content);
    }

    /**
     * Unlike write, this does not check for null, so it needs init to have run first.
     */
    static void upload(final Long[] cacheIds, final LogUploadCallback callback) {
        controlCenter.upload(cacheIds, callback);
    }

    /**
     * Like upload, this requires init to have run first.
     */
    public static void flush() {
        controlCenter.flush();
    }

    public static void setEnabled(boolean enabled) {
        LogRouter.enabled = enabled;
    }

    /**
     * Does nothing when no listener is set.
     */
    public static void onLog(String message, int logLevel) {
        if(listener != null) {
            listener.onLog(message, logLevel);
        }
    }

    /**
     * Only one listener is kept. Setting a new one replaces the old one, and null removes it.
     */
    public static void setListener(LogListener listener) {
        LogRouter.listener = listener;
    }

    /**
     * 通过给定的 sampleRate 随机生成一个 int 值，并判断是否匹配
     * @param sampleRate    指定采样率
     * @return boolean
     */
    static boolean shouldSample(@IntRange(from=1) int sampleRate) {
        // 采样率为 1 不采样；
        return sampleRate <= 1 || (new Random().nextInt(sampleRate) == 0);
    }
}
