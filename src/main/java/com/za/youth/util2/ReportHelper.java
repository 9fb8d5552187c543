/*
 * Drives reporting a user. showReportDialog opens a bottom sheet of six reasons,
 * ReportClickListener asks for confirmation, ReportDialogListener calls submitReport, and
 * ReportResultHandler passes a successful response to the callback. The same ReportCallback
 * travels through every step and may be null, because each step checks it before use. The request
 * is built through the activity's lifecycle provider.
 */
package com.za.youth.util2;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.framework.network.ApiResponse;
import com.za.youth.ui.live_video.service.LiveService;
import com.za.youth.widget.bottom_popup_window.BaseBottomPopupWindow;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.network.NetworkManager;

/**
 * 举报
 */
public class ReportHelper {
    /**
     * 显示举报的dialog
     *
     * @param activity   当前activity
     * @param reportType 举报内容的类型
     * @param userId     举报用户的id
     * @param contentId  举报内容的id
     * @param callback   回调
     */
    public static void showReportDialog(final BaseActivity activity,
                                        final int reportType,
                                        final long userId,
                                        final String contentId,
                                        final ReportCallback callback) {
        // Ids 1 to 6 are listed in the same order as the six reason texts, so the nth id pairs
        // with the nth reason. contentId is passed on as the report content.
        DialogFragment fragment = BaseBottomPopupWindow.Companion.newInstance()
                .setButtonIds(new int[]{
                        1,
                        2,
                        3,
                        4,
                        5,
                        6
                })
                .setButtonTexts(new String[]{
                        "色情低俗",
                        "政治谣言",
                        "诈骗或垃圾信息",
                        "性别不符",
                        "骚扰或人身攻击",
                        "其他"
                })
                .setButtonClickListener(new ReportClickListener(activity, reportType, userId, contentId, callback));
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        // The GrowingIO call below gets the same fragment, manager and tag, so tracking records
        // the sheet under the name it was shown with.
        fragment.show(supportFragmentManager, "other_profile_report");
        VdsAgent.showDialogFragment(fragment, supportFragmentManager, "other_profile_report");
    }

    /**
     * Sends reportType, userId, reportContent and the reason id which to LiveService.report. The
     * call is built from the activity's lifecycle provider, and its result goes to
     * ReportResultHandler.
     */
    static void submitReport(BaseActivity activity,
                             int reportType,
                             long userId,
                             String reportContent,
                             int which, final ReportCallback callback) {

        //做举报用户的操作
        LiveService service = NetworkManager.createService(LiveService.class);
        NetworkManager.newLifecycleRequestBuilder(activity.getLifecycleProvider())
                .createCall(service.report(reportType,
                        userId,
                        reportContent,
                        which))
                .subscribe(new ReportResultHandler(callback));
    }

    /**
     * 举报操作的回调
     */
    public interface ReportCallback {
        /**
         * 点击取消举报的回调
         */
        void reportCancelClick();

        /**
         * 点击确认举报的的回调
         */
        void reportSureClick();

        /**
         * 确认框展示时的回调
         */
        void onConfirmDialogShow();

        /**
         * 举报接口请求成功的回调
         */
        void reportSuccess(ApiResponse.ApiResponseData data);
    }
}
