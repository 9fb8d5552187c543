/*
 * Holds a process-wide map from string keys to RedPacketGrabResultEntity values, behind a lazily
 * created singleton.
 */
package com.za.youth.ui.live_video.ktv;

import com.za.youth.ui.live_video.entity.RedPacketGrabResultEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * Desc:点歌缓存
 */

public class SongCache {
    /**
     * volatile together with the double-checked lock in getInstance publishes a single, fully
     * built instance to every thread.
     */
    private static volatile SongCache instance = null;
    private Map<String, RedPacketGrabResultEntity> cache;

    private SongCache() {
        cache = new HashMap<>();
    }

    public static SongCache getInstance() {
        if (instance == null) {
            synchronized (SongCache.class) {
                if (instance == null) {
                    instance = new SongCache();
                }
            }
        }
        return instance;
    }

    /**
     * 添加缓存
     *
     * @param key  缓存的key
     * @param song key对应的歌曲信息
     */
    public void putSong(String key, RedPacketGrabResultEntity song) {
        if (cache != null) {
            // The map is a plain HashMap with no locking; only the creation of the instance is
            // guarded.
            cache.put(key, song);
        }
    }

    /**
     * 根据key获取缓存中的歌曲
     *
     * @param key 缓存的key
     */
    public RedPacketGrabResultEntity getSong(String key) {
        // A missing key and a key mapped to null both return null.
        if (cache != null && cache.containsKey(key)) {
            return cache.get(key);
        }
        return null;
    }
}
