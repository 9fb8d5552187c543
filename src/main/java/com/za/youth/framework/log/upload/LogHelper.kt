/*
 * Configures the Loggo logging library with internal cache and file directories, starts a
 * crash-check task on its own thread, and turns dates into day-start timestamp arrays for
 * Loggo.upload. A user-picked day goes up as one timestamp with backhaul false. A server-sent JSON
 * range is parsed, expanded to every day start from start to end inclusive, and uploaded with
 * backhaul true.
 */
package com.za.youth.framework.log.upload

import android.app.Application
import android.text.TextUtils
import com.google.gson.Gson
import com.za.youth.App
import com.za.youth.framework.log.LogUploader
import com.za.youth.framework.log.entity.UploadLogFileEntity
import com.talreren.log.Logger
import com.talreren.zaloggo.api.CacheConfig
import com.talreren.zaloggo.api.Loggo
import com.talreren.zaloggo.util.DateUtils
import com.talreren.zaloggo.util.JsonUtils
import java.io.File

/**
 * 日志util
 */
object LogHelper {

    @JvmStatic
    fun init(application: Application){

        // Logging is on only when the App singleton reports debug mode, not based on the passed
        // application.
        Loggo.setEnabled(App.getInstance().isDebugMode)

        //Loggo内部初始化
        val config = CacheConfig.Builder().apply {
            setCachePath(application.filesDir.absolutePath
                    + File.separator
                    + "Cache"
                    + File.separator
                    + "ZALoggo")
            // getExternalFilesDir returns null when external storage is unavailable, so files then
            // fall back to an internal ZALoggo folder.
            setFilePath(application.getExternalFilesDir(null)?.absolutePath
                ?: (application.filesDir.absolutePath + File.separator + "ZALoggo"))
        }.build()
        Loggo.init(application, config)
        Loggo.setListener(CloggoLogListener.INSTANCE)
        Logger.info("", "loggo init")

        // The crash check runs on a new thread so init returns without waiting for it.
        Thread(CrashCheckTask.INSTANCE).start()

    }

    @JvmStatic
    fun registerCallback() {
        LogUploader.INSTANCE.checkNeedUpload(CheckUploadCallback())
    }

    /**
     * 根据用户选择的日期，上报该日日志文件
     * @param timestamp Long 00:00:00 日起点的时间戳
     */
    @JvmStatic
    fun reportDate(timestamp: Long) {
        // A single day-start timestamp is sent, and false marks the upload as user-chosen rather
        // than a server command.
        Loggo.upload(arrayOf(timestamp), LogFileUploader(false))
    }

    /**
     * 标准协议下发，二次上传指令，上报日志
     * @param json String
     */
    @JvmStatic
    fun reportFromJson(json: String) {
        // An empty string returns at once without any upload.
        if (TextUtils.isEmpty(json)) {
            return
        }
        val config = JsonUtils.fromJson(json, UploadLogFileEntity::class.java)
        // A null parse result is skipped, so malformed JSON uploads nothing.
        config?.let {
            reportDateRange(it.startTimestamp, it.endTimestamp, true)
        }
    }

    /**
     * 检测起始和结束时间戳，在此日期区间的所有日志打包上传
     * @param startTime Long
     * @param endTime Long
     * @param backhaul Boolean  是否为服务端指令上报日志
     */
    private fun reportDateRange(startTime: Long, endTime: Long, backhaul: Boolean) {
        val startDay = DateUtils.startOfDay(startTime)
        // Both ends are cut to day starts, so the gap counts whole days; an end before the start
        // gives a negative gap and only the start day.
        var duration = DateUtils.startOfDay(endTime) - startDay
        var timestampArray: Array<Long>
        // 86400000 ms = one day
        if (duration < 86400000L) {
            timestampArray = arrayOf(startDay)
        } else {
            duration /= 86400000L
            val timeList = mutableListOf<Long>()
            // The range is inclusive: a gap of 172800000 becomes 2, giving three timestamps
            // startDay, +86400000 and +172800000.
            for (i in 0..duration) {
                timeList.add(startDay + i * 86400000L)
            }
            timestampArray = timeList.toTypedArray()
        }
        Loggo.upload(timestampArray, LogFileUploader(backhaul))
        Logger.info("LOGGO_BUSINESS", "" + Gson().toJson(timestampArray))
    }
}
