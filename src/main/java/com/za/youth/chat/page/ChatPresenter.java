package com.za.youth.chat.page;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.talreren.android.im.business.session2.P2PSession;
import com.talreren.base.util.MemberList;
import com.talreren.network.NetworkManager;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.za.youth.blacklist.api.BlockView;
import com.za.youth.blacklist.impl.BlockControllerImpl;
import com.za.youth.chat.model.MessageListManager;
import com.za.youth.framework.upload.impl.MediaUploader;
import com.za.youth.message.contract.MessageDataSource;
import com.za.youth.message.contract.MessageListView;
import com.za.youth.ui.email_chat.api.EmailChatService;
import com.za.youth.ui.email_chat.entity.MessageEntity;
import com.za.youth.ui.message.model.LikeMessageSession;
import com.za.youth.user.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat with one member: its messages (history from the IM client page by page, new ones as
 * they arrive), sending text, voice and photos (media uploaded first, then sent as their URL),
 * the block state, and the page info that decides the like tip.
 */
public class ChatPresenter {

    MessageListView view;
    final MessageDataSource dataSource = new MessageListManager();
    /**
     * The member chatted with.
     */
    final long currentUserId;
    final String pageSource;
    final Handler handler = new Handler(Looper.getMainLooper());
    boolean pageViewReported;
    boolean sendSucceeded;

    private final LifecycleProvider lifecycleProvider;
    private final EmailChatService chatService;
    private P2PSession session;
    private BlockControllerImpl blockController;

    public ChatPresenter(MessageListView view, LifecycleProvider lifecycleProvider, long userId, String source) {
        this.view = view;
        this.lifecycleProvider = lifecycleProvider;
        this.currentUserId = userId;
        this.pageSource = source;
        this.chatService = NetworkManager.createService(EmailChatService.class);
    }

    boolean isViewAttached() {
        return view != null;
    }

    /**
     * The chat page has no list position to report.
     */
    int getLocId() {
        return 0;
    }

    /**
     * Opens the IM session with the member, takes its new messages, and asks whether either side
     * blocked the other.
     */
    public void initData() {
        session = new P2PSession(currentUserId);
        session.register();
        session.load(new NewMessageCallback(this));
        blockController = new BlockControllerImpl(new ChatBlockView());
        blockController.setBlockListener(new OptionChangeCallback(this));
        refreshStatus(currentUserId);
    }

    public void destroy() {
        if (session != null) {
            session.unregister();
        }
        handler.removeCallbacksAndMessages(null);
        view = null;
    }

    public MemberList<MessageEntity> getMessages() {
        return dataSource.getData();
    }

    /**
     * The relation that the loaded messages show (None, SelfMsg, OtherMsg, MutualMsg).
     */
    public String getStatisticsExtra() {
        return dataSource.getRelation();
    }

    /**
     * The page before the oldest loaded message; the newest page when none is loaded.
     */
    public void loadMessages() {
        long before = dataSource.getLastMessageId();
        session.loadHistory(before, new MessageLoadCallback(this, before));
    }

    public void requestMessagePageInfo(long userId) {
        NetworkManager.newLifecycleRequestBuilder(lifecycleProvider)
                .createCall(chatService.getMessagePageInfo(userId))
                .subscribe(new PageInfoCallback(this));
    }

    public void setMessageSession(LikeMessageSession session) {
        dataSource.setPageInfo(session);
    }

    public void refreshStatus(long userId) {
        NetworkManager.newLifecycleRequestBuilder(lifecycleProvider)
                .createCall(chatService.queryExceptionStatus(userId))
                .subscribe(new ExceptionStatusCallback(this));
    }

    public boolean isBlocked() {
        return dataSource.isBlocked();
    }

    public void switchBlockStatus(long userId) {
        blockController.blockUser(userId, !isBlocked());
    }

    /**
     * A message row showed this send time: the time label of the newest message hides when it
     * is within two minutes of the one before.
     */
    public void handleTimestamp(long timestamp) {
        dataSource.updateLastSendTime(timestamp);
    }

    /**
     * After paying for VIP the open-VIP tip goes.
     */
    public void onPaySuccess() {
        dataSource.removeVipTip();
    }

    public void sendTextMessage(String content) {
        MessageEntity message = newMessage(MessageEntity.MAIL_TYPE_TEXT);
        message.content = content;
        show(message);
        sendMessage(message);
    }

    public void sendVoiceMessage(int time, String filePath, long size) {
        MessageEntity message = newMessage(MessageEntity.MAIL_TYPE_VOICE);
        message.voiceContent.voiceLength = time;
        message.voiceContent.voiceSize = size;
        message.voiceLocalPath = filePath;
        show(message);
        upload(filePath, new VoiceUploadCallback(this, message));
    }

    public void sendImageMessage(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        MessageEntity message = newMessage(MessageEntity.MAIL_TYPE_PHOTO);
        message.mailImageUrl = path;
        show(message);
        upload(path, new ContentUploadCallback(this, message));
    }

    public void sendImageMessages(List<String> paths) {
        if (paths == null || paths.isEmpty()) {
            return;
        }
        ArrayList<MessageEntity> messages = new ArrayList<>();
        for (String path : paths) {
            MessageEntity message = newMessage(MessageEntity.MAIL_TYPE_PHOTO);
            message.mailImageUrl = path;
            messages.add(message);
            show(message);
        }
        MediaUploader uploader = MediaUploader.getInstance();
        uploader.setContext(view.getContext());
        uploader.setListener(new ImageUploadCallback(this, messages, new int[]{0}));
        uploader.uploadFiles(0, false, 1, new ArrayList<>(paths), false);
    }

    /**
     * Sends a message that failed again; media whose upload failed is uploaded again first.
     */
    public void resendMessage(MessageEntity message) {
        message.sendState = MessageEntity.SEND_STATE_SENDING;
        view.notifyDataSetChanged();
        if (message.mailType == MessageEntity.MAIL_TYPE_VOICE && TextUtils.isEmpty(message.voiceContent.voicePath)) {
            upload(message.voiceLocalPath, new VoiceUploadCallback(this, message));
        } else if (message.mailType == MessageEntity.MAIL_TYPE_PHOTO && TextUtils.isEmpty(message.content)) {
            upload(message.mailImageUrl, new ContentUploadCallback(this, message));
        } else {
            sendMessage(message);
        }
    }

    /**
     * Hands a message whose content is ready to the IM client; its send state follows on the
     * same object.
     */
    void sendMessage(MessageEntity message) {
        if (session == null) {
            return;
        }
        message.sendState = MessageEntity.SEND_STATE_SENDING;
        session.send(message, new SendResultCallback(this));
    }

    private MessageEntity newMessage(int mailType) {
        MessageEntity message = new MessageEntity();
        message.uid = UserInfoManager.getInstance().getMemberId();
        message.receiverId = currentUserId;
        message.mailType = mailType;
        message.sendType = mailType;
        message.isMyMail = true;
        message.timestamp = System.currentTimeMillis();
        message.sendState = MessageEntity.SEND_STATE_SENDING;
        return message;
    }

    private void show(MessageEntity message) {
        dataSource.addMessage(message);
        view.notifyDataSetChanged();
        view.scroll2Bottom();
    }

    private void upload(String path, MediaUploader.ResultListener listener) {
        MediaUploader uploader = MediaUploader.getInstance();
        uploader.setContext(view.getContext());
        uploader.setListener(listener);
        uploader.uploadSingleFile(path);
    }

    /**
     * Block and unblock requests report to the chat screen.
     */
    private class ChatBlockView implements BlockView {
        @Override
        public android.content.Context getContext() {
            return view == null ? null : view.getContext();
        }

        @Override
        public LifecycleProvider getLifecycleProvider() {
            return lifecycleProvider;
        }
    }
}
