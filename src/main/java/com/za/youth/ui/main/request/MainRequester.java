package com.za.youth.ui.main.request;

import android.text.TextUtils;

import com.za.youth.event.EventBusUtil;
import com.za.youth.event.TabRedPointEvent;
import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.main.api.MainService;
import com.za.youth.ui.main.model.SensitiveWords;
import com.za.youth.ui.main.model.TabStatusInfo;
import com.za.youth.ui.main.view.MainPageView;
import com.za.youth.ui.message.api.MessageService;
import com.talreren.base.util.SpUtils;
import com.talreren.network.NetworkManager;
import com.trello.rxlifecycle2.LifecycleProvider;

/**
 * The main screen's own requests: the tabs' red dots, handed on as a TabRedPointEvent event, and the
 * sensitive words, stored where the live screens read them.
 */
public class MainRequester {
    final MainPageView view;

    public MainRequester(MainPageView view) {
        this.view = view;
    }

    public void fetchTabStatus() {
        fetchTabStatus(view.getLifecycleProvider());
    }

    public static void fetchTabStatus(LifecycleProvider provider) {
        NetworkManager.newLifecycleRequestBuilder(provider)
                .createCall(NetworkManager.createService(MessageService.class).getTotalMessageUnreadCount())
                .subscribe(new TabStatusCallback());
    }

    public void fetchSensitiveWords() {
        NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                .createCall(NetworkManager.createService(MainService.class).getSensitiveWords())
                .subscribe(new SensitiveWordsCallback(this));
    }

    static class TabStatusCallback extends ResponseCallback<ApiResponse<TabStatusInfo>> {
        @Override
        public void onSuccess(ApiResponse<TabStatusInfo> response) {
            EventBusUtil.post(new TabRedPointEvent(response.data));
        }
    }

    static class SensitiveWordsCallback extends ResponseCallback<ApiResponse<SensitiveWords>> {
        final MainRequester requester;

        SensitiveWordsCallback(MainRequester requester) {
            this.requester = requester;
        }

        @Override
        public void onSuccess(ApiResponse<SensitiveWords> response) {
            if (response.data != null && !TextUtils.isEmpty(response.data.words)) {
                SpUtils.put(requester.view.getContext(), "live_video_conn_sensitive_words", response.data.words);
            }
        }
    }
}
