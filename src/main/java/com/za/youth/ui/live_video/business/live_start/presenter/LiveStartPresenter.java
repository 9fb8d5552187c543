/*
 * Starts a live broadcast from the start screen, then routes to the matching anchor screen.
 * startLive checks the topic against a regex read from shared preferences, sends the start request
 * and hands the response to StartLiveObserver. On success the observer stores the room in
 * liveStartInfo and tells the view. openLiveRoom acts only once liveStartInfo is filled, so it
 * must follow a successful start. The view must be a Fragment, because the activity is reached by
 * casting it.
 */
package com.za.youth.ui.live_video.business.live_start.presenter;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.live_video.business.live_start.api.LiveStartService;
import com.za.youth.ui.live_video.business.live_start.contract.LiveStartContract;
import com.za.youth.ui.live_video.business.live_start.contract.LiveStartView;
import com.za.youth.ui.live_video.business.live_start.model.LiveRoomInfo;
import com.za.youth.ui.live_voice.controller.LiveStartConverter;
import com.talreren.base.util.SpUtils;
import com.talreren.base.util.ToastUtils;
import com.talreren.network.NetworkManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LiveStartPresenter implements LiveStartContract {

    /**
     * Package-private so that StartLiveObserver can report results to the same view.
     */
    LiveStartView view;
    private LiveStartService service;

    /**
     * Set only by StartLiveObserver.onSuccess, and null until a start request succeeds.
     */
    public LiveRoomInfo liveStartInfo; // 开始直播后获得直播间信息
    private String sensitiveWordsPattern; // 敏感词

    public LiveStartPresenter(LiveStartView view) {
        this.view = view;
        service = NetworkManager.createService(LiveStartService.class);
    }

    @Override
    public void startLive(String liveBackImage, String topic, String liveTitleTag, int liveTechType) {
        // 敏感词检测
        if (!TextUtils.isEmpty(topic)) {
            // The pattern is read on the first non-empty topic and then reused; while nothing is
            // stored it stays null and is read again next time.
            if (sensitiveWordsPattern == null) {
                sensitiveWordsPattern = SpUtils.getString(getActivity(), "live_video_conn_sensitive_words", null);
            }
            // With no stored pattern, Pattern.compile(null) throws NullPointerException. The catch
            // swallows it, so the check is skipped and the request still goes out.
            try {
                Pattern pattern = Pattern.compile(sensitiveWordsPattern);
                Matcher matcher = pattern.matcher(topic);
                // find() matches anywhere in the topic, so a single hit blocks the start and skips
                // both the request and the click event.
                if (matcher.find()) {
                    ToastUtils.show(getActivity(), "标题含有敏感内容，请修改后开播");
                    return;
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        NetworkManager.newLifecycleRequestBuilder(this.view.getLifecycleProvider())
                .createCall(service.liveStart(liveBackImage, topic, liveTitleTag, liveTechType))
                .subscribe(new StartLiveObserver(this));

        PageEvent.createClickEvent()
                .setPageName("LiveStartPage")
                .setElementName("LiveGoBtnClick")
                .send();
    }


    /**
     * 打开相应的房间
     */
    @Override
    public boolean openLiveRoom(int cameraFace, boolean isQueenOpen, LiveRoomInfo liveRoomInfo) {
        // liveType 0 opens the video anchor screen with the camera and queen flags, and 1 opens
        // the voice anchor screen with the tech type. The user list and tech type come from the
        // liveRoomInfo argument, not from liveStartInfo.
        if (liveStartInfo != null) {
            if (liveStartInfo.liveType == 0) {
                Postcard videoPostcard = ZARouter.getInstance().getARouter("/live/liveAnchorActivity");
                videoPostcard.withSerializable("live_room_params", LiveStartConverter.toLiveRoomInfo(liveStartInfo));
                videoPostcard.withSerializable("live_room_gaming_params", liveRoomInfo.liveRoomUsers);
                videoPostcard.withString("source", "LiveStartPage");
                videoPostcard.withInt("camera_type", cameraFace);
                videoPostcard.withBoolean("queeen_mode_oopen", isQueenOpen);
                videoPostcard.navigation(getActivity());
            } else if (liveStartInfo.liveType == 1) {
                Postcard voicePostcard = ZARouter.getInstance().getARouter("/live/voiceLiveAnchorActivity");
                voicePostcard.withSerializable("live_room_params", LiveStartConverter.toLiveRoomInfo(liveStartInfo));
                voicePostcard.withSerializable("live_room_gaming_params", liveRoomInfo.liveRoomUsers);
                voicePostcard.withInt("live_tech_type", liveRoomInfo.techType);
                voicePostcard.withString("source", "LiveStartPage");
                voicePostcard.navigation(getActivity());
            }
            // This runs whenever liveStartInfo is set, including liveType values other than 0 or
            // 1.
            getActivity().finish();
        }
        // Returns false on every path.
        return false;
    }

    private FragmentActivity getActivity() {
        // Throws ClassCastException if the view is not a Fragment.
        return ((Fragment) view).getActivity();
    }
}
