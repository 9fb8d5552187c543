/*
 * Turns the positions that a scroll listener reports as visible into list-item exposure events for
 * the fragment's voice adapter, and uploads them together as one page view event. Only positions
 * holding a LiveRoom are reported; other models and out-of-range indices are skipped.
 */
package com.za.youth.ui.live_video.business.live_main.old;

import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.statistics.bean.ReporterBean;
import com.za.youth.ui.live_video.business.live_main.model.BaseLiveModel;
import com.za.youth.ui.live_video.business.live_main.model.LiveRoom;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.widget.recyclerview.xrecylerview.ScrollListeners;

import java.util.ArrayList;
import java.util.List;

class ExposureListener implements ScrollListeners.OnScrollListener {
    final OldLiveVoiceFragment fragment;

    ExposureListener(OldLiveVoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onExposure(List<Integer> visibleItems) {
        PageEvent submitUpload = PageEvent.createViewEvent();
        // One builder is reset and reused for every item, and each createBean call yields the bean
        // that is added to the batch.
        AccessPointEvent builder = AccessPointEvent.newInstance();
        List<ReporterBean> report = new ArrayList<>();
        if (visibleItems != null && fragment.voiceAdapter != null && CollectionUtils.isNotEmpty(fragment.voiceAdapter.getItems())) {
            for (Integer item : visibleItems) {
                // Indices are checked against the current list, so negative positions or positions
                // left stale by a data change are ignored.
                if (CollectionUtils.isNotEmpty(fragment.voiceAdapter.getItems()) && item >= 0 && item < fragment.voiceAdapter.getItems().size()) {
                    LiveRoom bean = null;
                    if (item == 0 && (fragment.voiceAdapter.getItems().get(0) instanceof LiveRoom)) {
                        bean = ((LiveRoom) fragment.voiceAdapter.getItems().get(0));
                    } else {
                        BaseLiveModel liveModel = fragment.voiceAdapter.getItems().get(item.intValue());
                        if (liveModel instanceof LiveRoom) {
                            bean = ((LiveRoom) liveModel);
                        }
                    }
                    if (bean != null) {
                        // ExtInt1 is the 1-based position and ExtInt2 is 2 for a room in link mic,
                        // else 1; for example, position 3 in link mic gives 4 and 2.
                        report.add(builder.reset().setResourceKey("SFLiveList").setAccessPoint(1).setAccessPointDesc("列表项曝光").setExtInt1(item.intValue() + 1).setExtInt2(bean.isInLinkMic ? 2 : 1).setExtString1(bean.channel).setExtString2("2").createBean());
                    }
                }
            }
        }
        // Nothing is uploaded when no visible LiveRoom was found.
        if (report.size() > 0) {
            submitUpload.addBeans(report).upload();
        }
    }
}
