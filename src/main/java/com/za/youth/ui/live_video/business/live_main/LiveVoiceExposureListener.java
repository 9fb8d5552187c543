/*
 * Reports exposures for the voice live list. For each visible position that holds a LiveRoom, it
 * adds one "SFLiveList" access-point-1 bean, and the collected beans are sent in one page-event
 * report. There are no page-view or banner beans here, unlike the video listener.
 */
package com.za.youth.ui.live_video.business.live_main;

import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.statistics.bean.ReporterBean;
import com.za.youth.ui.live_video.business.live_main.model.BaseLiveModel;
import com.za.youth.ui.live_video.business.live_main.model.LiveRoom;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.widget.recyclerview.xrecylerview.ScrollListeners;

import java.util.ArrayList;
import java.util.List;

class LiveVoiceExposureListener implements ScrollListeners.OnScrollListener {
    final LiveVoiceFragment fragment;

    LiveVoiceExposureListener(LiveVoiceFragment liveVoiceFragment) {
        fragment = liveVoiceFragment;
    }


    @Override
    public void onExposure(List<Integer> list) {
        PageEvent pageEvent = PageEvent.createViewEvent();
        AccessPointEvent accessPointUploadEvent = AccessPointEvent.create();
        List<ReporterBean> arrayList = new ArrayList<>();
        // Skips everything when the position list or the adapter is null, or the adapter has no
        // items.
        if (list != null && fragment.adapter != null && CollectionUtils.isNotEmpty(fragment.adapter.getItems())) {
            for (Integer num : list) {
                if (CollectionUtils.isNotEmpty(fragment.adapter.getItems()) && num.intValue() >= 0 && num.intValue() < fragment.adapter.getItems().size()) {
                    LiveRoom liveRoom = null;
                    // Position 0 is read directly when it holds a LiveRoom; other items are cast
                    // to BaseLiveModel and kept only if they are LiveRooms.
                    if (num.intValue() == 0 && (fragment.adapter.getItems().get(0) instanceof LiveRoom)) {
                        liveRoom = (LiveRoom) fragment.adapter.getItems().get(0);
                    } else {
                        BaseLiveModel item = (BaseLiveModel) fragment.adapter.getItems().get(num);
                        if ((item instanceof LiveRoom)) {
                            liveRoom = (LiveRoom) item;
                        }
                    }
                    if (liveRoom != null) {
                        // extString2 "2" marks the voice list. extInt1 is the one-based position,
                        // so position 0 gives 1, and extInt2 is 2 when in link-mic, otherwise 1.
                        arrayList.add(accessPointUploadEvent.reset().setResourceKey("SFLiveList").setAccessPoint(1).setAccessPointDesc("列表项曝光").setExtInt1(num.intValue() + 1).setExtInt2(liveRoom.isInLinkMic ? 2 : 1).setExtString1(liveRoom.channel).setExtString2("2").createBean());
                    }
                }
            }
        }
        // The report is sent only when at least one bean was collected.
        if (arrayList.size() > 0) {
            pageEvent.addBeans(arrayList).report();
        }
    }
}
