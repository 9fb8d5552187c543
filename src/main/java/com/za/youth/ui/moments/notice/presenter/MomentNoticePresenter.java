/*
 * Loads notice pages for a view. The cursor in a KeywordHolderImpl picks the request overload and
 * its callback, and those callbacks write the next cursor into the same holder and call into the
 * view, so view and cache stay package-visible. Each request asks for 20 items of type
 * MessageListManager.TYPE_PROMPT and is built with the view's lifecycle provider.
 */
package com.za.youth.ui.moments.notice.presenter;

import com.za.youth.chat.model.MessageListManager;
import com.za.youth.ui.moments.notice.api.MomentNoticeService;
import com.za.youth.ui.moments.notice.contract.KeywordHolder;
import com.za.youth.ui.moments.notice.contract.MomentNoticeMarker;
import com.za.youth.ui.moments.notice.contract.MomentNoticeView;
import com.za.youth.ui.moments.notice.model.KeywordHolderImpl;
import com.talreren.base.util.StringUtils2;
import com.talreren.network.NetworkManager;

public class MomentNoticePresenter implements MomentNoticeMarker {

    MomentNoticeView view;
    KeywordHolder cache;
    private MomentNoticeService service;

    public MomentNoticePresenter(MomentNoticeView view) {
        this.view = view;
        this.cache = new KeywordHolderImpl();
        service = NetworkManager.createService(MomentNoticeService.class);
    }

    public void loadNotices(int page) {
        // No cursor yet means a first-page request without sid; otherwise the stored sid goes with
        // it.
        if (StringUtils2.isEmpty(cache.getKeyword())) {
            NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                    .createCall(service.getMomentNotice(MessageListManager.TYPE_PROMPT, page, 20))
                    .subscribe(new LoadFirstPageCallback(this));
        } else {
            NetworkManager.newLifecycleRequestBuilder(view.getLifecycleProvider())
                    .createCall(service.getMomentNotice(MessageListManager.TYPE_PROMPT, cache.getKeyword(), page, 20))
                    .subscribe(new LoadNextPageCallback(this));
        }
    }

    public void setLastSid(String lastSId) {
        cache.setKeyword(lastSId);
    }
}
