package com.za.youth.chat.page;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.za.youth.blacklist.api.BlockController;
import com.za.youth.blacklist.api.BlockView;
import com.za.youth.blacklist.impl.BlockControllerImpl;
import com.za.youth.chat.model.MessageListManager;
import com.za.youth.framework.upload.impl.MediaUploader;
import com.za.youth.message.contract.MessageBaseMarker;
import com.za.youth.message.contract.MessageDataSource;
import com.za.youth.message.contract.MessageListView;
import com.za.youth.ui.email_chat.api.EmailChatService;
import com.za.youth.ui.email_chat.entity.MessageEntity;
import com.za.youth.ui.message.model.LikeMessageSession;
import com.za.youth.user.UserInfoManager;
import com.talreren.android.im.business.model.message.SendableMessage;
import com.talreren.android.im.business.session2.P2PSession;
import com.talreren.base.util.MemberList;
import com.talreren.network.NetworkManager;

import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.ArrayList;
import java.util.UUID;

/**
 * The mail chat with one member: the P2P session's history and new messages fill the data source,
 * text goes straight to the session, voice and photos are uploaded first and sent with their
 * remote address; page info, exception status and blocking go through the backend.
 */
public class ChatPresenter implements MessageBaseMarker, BlockView {

    /**
     * Upload type of the signing request for chat photos.
     */
    static final int PHOTO_FILE_TYPE = 1;

    MessageListView view;

    final LifecycleProvider lifecycleProvider;

    /**
     * The chat partner: messages whose receiverId is this id are the user's own.
     */
    final long currentUserId;

    final String pageSource;

    final MessageDataSource dataSource = new MessageListManager();

    final Handler handler = new Handler(Looper.getMainLooper());

    boolean pageViewReported;

    boolean sendSucceeded;

    private boolean destroyed;

    private final EmailChatService chatService;

    private final P2PSession session;

    private final BlockController blockController;

    public ChatPresenter(MessageListView view, LifecycleProvider lifecycleProvider, long userId, String source) {
        this.view = view;
        this.lifecycleProvider = lifecycleProvider;
        this.currentUserId = userId;
        this.pageSource = source;
        chatService = NetworkManager.createService(EmailChatService.class);
        session = new P2PSession(userId);
        blockController = new BlockControllerImpl(this);
        blockController.setBlockListener(new OptionChangeCallback(this));
    }

    /**
     * Joins the IM session; new and synced messages arrive through NewMessageCallback.
     */
    public void initData() {
        session.register();
        session.load(new NewMessageCallback(this));
    }

    /**
     * The first call loads the newest page (request -1); later calls the page before the oldest
     * message shown.
     */
    public void loadMessages() {
        long requestId = dataSource.isEmpty() ? -1 : dataSource.getLastMessageId();
        session.loadHistory(requestId, new MessageLoadCallback(this, requestId));
    }

    public MemberList<MessageEntity> getMessages() {
        return dataSource.getData();
    }

    public void requestMessagePageInfo(long memberId) {
        NetworkManager.newLifecycleRequestBuilder(lifecycleProvider)
                .request(chatService.getMessagePageInfo(memberId))
                .enqueue(new PageInfoCallback(this));
    }

    public void setMessageSession(LikeMessageSession session) {
        dataSource.setPageInfo(session);
    }

    public void refreshStatus(long memberId) {
        NetworkManager.newLifecycleRequestBuilder(lifecycleProvider)
                .request(chatService.queryExceptionStatus(memberId))
                .enqueue(new ExceptionStatusCallback(this));
    }

    /**
     * The data source's loading flag is what the exception status and block results set.
     */
    public boolean isBlocked() {
        return dataSource.hasMoreMessages();
    }

    public void switchBlockStatus(long memberId) {
        blockController.blockUser(memberId, !isBlocked());
    }

    public void sendTextMessage(String text) {
        MessageEntity message = newMessage(MessageEntity.MAIL_TYPE_TEXT);
        message.content = text;
        show(message);
        sendMessage(message);
    }

    public void sendVoiceMessage(int seconds, String filePath, long size) {
        MessageEntity message = newMessage(MessageEntity.MAIL_TYPE_VOICE);
        message.voiceContent.voiceLength = seconds;
        message.voiceContent.voiceSize = size;
        message.voiceLocalPath = filePath;
        show(message);
        uploadVoice(message);
    }

    public void sendImageMessage(String filePath) {
        MessageEntity message = newMessage(MessageEntity.MAIL_TYPE_PHOTO);
        message.mailImageUrl = filePath;
        show(message);
        uploadImage(message);
    }

    /**
     * One upload for the whole batch; each photo is sent when its remote name comes back.
     */
    public void sendImageMessages(ArrayList<String> filePaths) {
        if (filePaths == null || filePaths.isEmpty()) {
            return;
        }
        ArrayList<MessageEntity> messages = new ArrayList<>();
        for (String path : filePaths) {
            MessageEntity message = newMessage(MessageEntity.MAIL_TYPE_PHOTO);
            message.mailImageUrl = path;
            messages.add(message);
            show(message);
        }
        MediaUploader uploader = MediaUploader.getInstance();
        uploader.setContext(view.getContext());
        uploader.setListener(new ImageUploadCallback(this, messages, new int[]{0}));
        uploader.uploadFiles(PHOTO_FILE_TYPE, false, PHOTO_FILE_TYPE, filePaths, false);
    }

    /**
     * A voice or photo whose upload failed is uploaded again; anything else is sent again.
     */
    public void resendMessage(MessageEntity message) {
        if (message == null) {
            return;
        }
        message.sendState = SendableMessage.SEND_STATE_SENDING;
        view.notifyDataSetChanged();
        if (message.mailType == MessageEntity.MAIL_TYPE_VOICE && TextUtils.isEmpty(message.voiceContent.voicePath)) {
            uploadVoice(message);
        } else if (message.mailType == MessageEntity.MAIL_TYPE_PHOTO && TextUtils.isEmpty(message.content)) {
            uploadImage(message);
        } else {
            sendMessage(message);
        }
    }

    /**
     * The send time of the newest message is hidden when it follows the one before within two
     * minutes.
     */
    public void handleTimestamp(long timestamp) {
        dataSource.setLastMessageId(timestamp);
    }

    /**
     * After paying, the open-VIP tip leaves the list.
     */
    public void onPaySuccess() {
        dataSource.clearMessages();
    }

    /**
     * The relation seen in the messages: None, SelfMsg, OtherMsg or MutualMsg.
     */
    public String getStatisticsExtra() {
        return dataSource.getUserId();
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        session.unregister();
        MediaUploader.getInstance().setListener(null);
    }

    void sendMessage(MessageEntity message) {
        sendSucceeded = false;
        message.sendState = SendableMessage.SEND_STATE_SENDING;
        session.send(message, new SendResultCallback(this));
    }

    boolean isViewAttached() {
        return !destroyed && view != null;
    }

    /**
     * The place of the latest message in the chat, as the analytics events report it.
     */
    int getLocId() {
        return dataSource.getSize();
    }

    @Override
    public Context getContext() {
        return view.getContext();
    }

    @Override
    public LifecycleProvider getLifecycleProvider() {
        return lifecycleProvider;
    }

    private MessageEntity newMessage(int mailType) {
        MessageEntity message = new MessageEntity();
        message.id = UUID.randomUUID().toString();
        message.uid = UserInfoManager.getInstance().getMemberId();
        message.receiverId = currentUserId;
        message.mailType = mailType;
        message.timestamp = System.currentTimeMillis();
        message.sendTimeLocal = message.timestamp;
        message.isMyMail = true;
        message.sendState = SendableMessage.SEND_STATE_SENDING;
        return message;
    }

    private void show(MessageEntity message) {
        dataSource.addMessage(message);
        view.notifyDataSetChanged();
        view.scroll2Bottom();
    }

    private void uploadVoice(MessageEntity message) {
        MediaUploader uploader = MediaUploader.getInstance();
        uploader.setContext(view.getContext());
        uploader.setListener(new VoiceUploadCallback(this, message));
        uploader.uploadSingleFile(message.voiceLocalPath);
    }

    private void uploadImage(MessageEntity message) {
        MediaUploader uploader = MediaUploader.getInstance();
        uploader.setContext(view.getContext());
        uploader.setListener(new ContentUploadCallback(this, message));
        uploader.uploadSingleFile(message.mailImageUrl);
    }
}
