/*
 * Holds the storage paths, size and age limits and optional encryption key and iv that
 * LogRouter.init hands to LoggoControlCenter.create. Outside the package, instances come only from
 * Builder.build, because the constructor and setters are package-private; build copies each
 * Builder field in through those setters. The public Builder can set only the two paths, so the
 * size, age and sdcard limits keep their defaults and the key and iv stay null.
 */
package com.talreren.zaloggo.api;

import android.text.TextUtils;

public class CacheConfig {
    /**
     * 缓存路径
     */
    public String cachePath;
    /**
     * 日志文件路径
     */
    public String filePath;
    /**
     * 单个日志文件最大多少,单位:B
     */
    public long maxFileSize = 10 * 1024 * 1024;
    /**
     * 日志文件多久删除,时间戳 (单位: 毫秒)
     */
    public long deleteAfterMillis = 7 * 24 * 60 * 60 * 1000;
    /**
     * 任务队列的最大值
     */
    public long maxQueue = 500;
    /**
     * SDCard最低需要剩余空间
     */
    public long minSdcardSize = 50 * 1024 * 1024;
    /**
     * 加密使用的 key 和 iv，为 null 时使用 so 中的默认值
     */
    public byte[] encryptKey;
    public byte[] encryptIv;

    CacheConfig() {
    }

    /**
     * Both paths must be non-null and non-empty, so a Builder that set only one of them yields an
     * invalid config.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(cachePath) && !TextUtils.isEmpty(filePath);
    }

    void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    void setMinSdcardSize(long minSdcardSize) {
        this.minSdcardSize = minSdcardSize;
    }

    @Override
    public String toString() {
        // Converts units for display: the default maxFileSize of 10485760 divided twice by 1024
        // prints 10.0M, and the default deleteAfterMillis of 604800000 divided by 86400000f prints
        // 7.0D. Key and iv bytes are decoded with the platform default charset.
        return "Cache path: " + cachePath + "\n"
                + "File path: " + filePath + "\n"
                + "Max file: " + maxFileSize * 1.0f / 1024 / 1024 + "M\n"
                + "Delete day: " + deleteAfterMillis / (24 * 60 * 60 * 1000f) + "D\n"
                + "Max queue: " + maxQueue + "\n"
                + "Min sdcard size: " + minSdcardSize * 1.0f / 1024 / 1024 + "M\n"
                + "Encrypt key: " + (encryptKey == null ? "default value(in so)" : new String(encryptKey)) + "\n"
                + "Encrypt iv: " + (encryptIv == null ? "default value(in so)" : new String(encryptIv));
    }

    void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }

    void setMaxFileSize(long maxFileSize) {
        this.maxFileSize = maxFileSize;
    }

    void setDeleteAfterMillis(long deleteAfterMillis) {
        this.deleteAfterMillis = deleteAfterMillis;
    }

    void setEncryptKey(byte[] encryptKey) {
        this.encryptKey = encryptKey;
    }

    void setEncryptIv(byte[] encryptIv) {
        this.encryptIv = encryptIv;
    }

    public static final class Builder {
        String cachePath;
        String filePath;
        /**
         * These defaults match the ones on CacheConfig. 7*24*60*60*1000 is 604800000, which fits
         * in int arithmetic before it widens to long.
         */
        long maxFileSize = 10 * 1024 * 1024;
        long deleteAfterMillis = 7 * 24 * 60 * 60 * 1000;
        long minSdcardSize = 50 * 1024 * 1024;

        byte[] encryptKey;
        byte[] encryptIv;

        //设置字段值
        public Builder setCachePath(String cachePath) {
            this.cachePath = cachePath;
            return this;
        }

        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        /**
         * maxQueue is not copied here, so every built config keeps its field default of 500.
         */
        public CacheConfig build() {
            final CacheConfig cacheConfig = new CacheConfig();
            // 传入值
            cacheConfig.setCachePath(cachePath);
            cacheConfig.setFilePath(filePath);
            cacheConfig.setMaxFileSize(maxFileSize);
            cacheConfig.setMinSdcardSize(minSdcardSize);
            cacheConfig.setDeleteAfterMillis(deleteAfterMillis);
            cacheConfig.setEncryptKey(encryptKey);
            cacheConfig.setEncryptIv(encryptIv);
            return cacheConfig;
        }
    }
}
