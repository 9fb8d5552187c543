/*
 * Runs connection requests, dispatch of received packages and send-timeout checks on one handler
 * thread, chosen by message.what: 0 connect, 1 reconnect, 2 received package, 3 timeout check, 4
 * drop cached ids. Received packages are parsed according to their type, acknowledged when they
 * ask for it, filtered against a window of the 16 most recent keys, and reported through the
 * ServiceCallback. Outgoing packages that await a reply are kept in a MessageStore under their id.
 * A type 6 reply removes the entry and reports the result; otherwise a check every 2 seconds
 * resends the package, or, once it is more than 10 seconds past its timestamp, removes it and
 * reports a timeout.
 */
package com.talreren.im.handler;

import android.os.Message;
import android.util.Log;

import com.talreren.im.api.state.DataMessage;
import com.talreren.im.api.state.Response;
import com.talreren.im.api.state.ServerInfo;
import com.talreren.im.connection.packet.DataPackage;
import com.talreren.im.connection.socket.Logger;
import com.talreren.im.connection.socket.MessageListener;
import com.talreren.im.connection.socket.ServiceCallback;
import com.talreren.im.store.MessageStore;
import com.talreren.im.connection2.ImConnection;
import com.talreren.im.b.message.BaseMessage;
import com.talreren.im.b.message.Result;
import com.talreren.im.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * IM消息分发处理Handler
 */
public class ImMessageHandler extends BaseHandler implements MessageListener {

	private final static String TAG = "c";

	// 重复指令的ID缓存队列
	private ConcurrentLinkedQueue<String> recentMessageIds;

	// 待确认的消息id
	private MessageStore messageStore;
	private ServiceCallback callback;
	private ImConnection connector;

	/**
	 * Time of the previous connect attempt, used only to log the gap between attempts; 0 means
	 * there has been none yet.
	 */
	private long lastConnectTime = 0;

	public ImMessageHandler(ImConnection ImConnection, Logger logger) {
		super(TAG, logger);
		this.connector = ImConnection;
		messageStore = new MessageStore();

		// 初始化重复消息ID缓存列表 (LinkedQueue 基于链表的无界队列)
		recentMessageIds = new ConcurrentLinkedQueue<>();
	}

	/**
	 * A what 4 message carries a string, and every cached key that contains it as a substring is
	 * dropped, so later packages matching those keys are no longer filtered as duplicates.
	 */
	private void removeMatchingIds(Message message) {
		// 移除包含该字符串的所有缓存消息ID
		String sendUserId = (String) message.obj;

		if (sendUserId == null || recentMessageIds.isEmpty())
			return;

		List<String> tmpIds = new ArrayList<String>();
		for (String str : recentMessageIds) {
			if (str.contains(sendUserId)) {
				tmpIds.add(str);
			}
		}
		if (!tmpIds.isEmpty()) {
			recentMessageIds.removeAll(tmpIds);
		}
	}

	private void dispatchReceived(Message message) {
		if (message != null) {

			Object object = message.obj;
			if (object instanceof DataPackage) {
				DataPackage dataPackage = (DataPackage) object;

				// Type 5 goes to notifyChatMessage, type 8 to kick-out or notice, and type 6 to
				// responses and heartbeat replies; any other type is ignored.
				switch (dataPackage.messageType) {
					case 5:
						DataMessage msg = JsonUtil.parseTotal(dataPackage.content);

						// 验证失败的包，会被过滤，不回复ACK
						if (msg != null && msg.isValid()) {
							// The ack goes out before the duplicate check, so a repeated package
							// is acknowledged again but not delivered twice.
							if (msg.getNeedAck()) {
								notifyAck(msg.getId());
							}

							// 过滤掉重复的数据包
							if (isDuplicate(msg.getId(), dataPackage)) {
								return;
							}

							if (callback != null) {
								callback.notifyChatMessage(msg);
							}
						}

						break;
					case 8:
						Response response = JsonUtil.fromJson(dataPackage.content, Response.class);

						// 验证失败的包，会被过滤，不回复ACK
						if (response != null && response.isValid()) {

							if (response.getNeedAck()) {
								notifyAck(response.getId());
							}

							// 过滤掉重复的数据包
							if (isDuplicate(response.getId(), dataPackage)) {
								return;
							}

							// Code -2 with a body is reported as a kick-out; otherwise the same
							// content is parsed again as a DataMessage and passed on as a notice.
							if (response.getBody() != null && response.getCode() == -2) {
								if (callback != null) {
									callback.notifyKickedOut(response);
								}
							} else {
								@SuppressWarnings("rawtypes")
                                DataMessage total = JsonUtil.parseTotal(dataPackage.content);
								if (total != null && total.isValid()) {
									if (callback != null) {
										callback.notifyNoticeMessage(total);
									}
								}
							}
						}
						break;
					case 6:
						// 处理响应的数据包
						Response rsp = JsonUtil.fromJson(dataPackage.content, Response.class);

						// 验证失败的包，会被过滤，不回复ACK
						if (rsp != null && rsp.isValid()) {

							if (rsp.getNeedAck()) {
								notifyAck(rsp.getId());
							}

							// 过滤掉重复的数据包
							if (isDuplicate(rsp.getId(), dataPackage)) {
								return;
							}

							// 不回复ACK的消息，服务器也会传id(可以检测id是否重复)
							String id = rsp.getId();

							// A response without a body is treated as a heartbeat reply and skips
							// the MessageStore lookup.
							if (rsp.getBody() == null) {
								// 服务器没有BODY 时，此为心跳包
								log(Log.INFO, "【接收到心跳包】 id:" + id);

								if (callback != null) {
									callback.notifyHeartbeat(id);
								}
							} else {
								// Code -4 is reported as not logged in, and processing still goes
								// on to the store lookup below.
								if (rsp.getCode() == -4 && callback != null) {
									callback.notifyNotLoggedIn(rsp);
								}

								// The id links this response to a package saved by storeMessage;
								// once it is removed, the pending timeout check finds nothing and
								// stops resending.
								DataPackage storedDataPackage = messageStore.get(id);

								if (storedDataPackage != null) {
									// 收到回执，清理缓存
									messageStore.remove(id);

									// The type of the stored package picks the callback: 10
									// command, 5 chat, 1 login; for other types only
									// notifyResponse follows.
									switch (storedDataPackage.messageType) {
										case 10:
											if (callback != null) {
												callback.notifyCommandSent(rsp.isCodeSuccess(), rsp);
											}
											break;
										case 5:
											if (callback != null) {
												callback.notifyChatSent(rsp.isCodeSuccess(), rsp);
											}
											break;
										case 1:
											// 鉴权
											if (callback != null) {
												callback.notifyLogin(rsp.isCodeSuccess(), rsp);
											}
											break;
									}
								}

								// Reached for every valid, non-duplicate response with a body,
								// whether or not a stored package matched.
								if (callback != null) {
									callback.notifyResponse(id);
								}
							}
							break;
						}
				}

			}
		}
	}

	private void scheduleTimeout(String key) {
		Message message = Message.obtain();
		message.what = 3;
		message.obj = key;
		// Each check fires 2000 ms after the package is stored or resent.
		handler.sendMessageDelayed(message, 2000);
	}

	@Override
	public boolean handleMessage(Message message) {
		if (message == null) {
			return false;
		}
		switch (message.what) {
			case 0:
				// 连接
				doConnect(message, false);
				break;
			case 1:
				// 重连
				doConnect(message, true);
				break;
			case 2:
				// 接收到的数据包
				dispatchReceived(message);
				break;
			case 3:
				// 超时检测
				checkTimeout(message);
				break;
			case 4:
				// 移除匹配的缓存消息ID
				removeMatchingIds(message);
				break;
		}
		return false;
	}

	// 是否为重复的IM数据包，true表示重复
	private boolean isDuplicate(String id, DataPackage dataPackage) {
		// With a null id the package is never treated as a duplicate and nothing is cached.
		if (id == null || dataPackage == null) {
			return false;
		}

		// 消息重复的标识为:[id + messageType + body], 服务器发送时，id可能会重复，需要本地验证
		// ConcurrentLinkedQueue的长度不会很大，因此此处遍历也在可接受范围内
		int msgType = dataPackage.messageType;
		String body = JsonUtil.extractBody(dataPackage.content);

		// 如果 recentMessageId 的空间不够，需要添加之前，先移除最老的
		if (recentMessageIds.size() >= 16) {
			recentMessageIds.poll();
		}

		// Id, numeric type and body are joined with no separator; for example id a1, type 5 and
		// body {} give the key a15{}.
		String key = id + msgType + body;

		if (recentMessageIds.contains(key)) {

			log(Log.WARN, "【收到重复ID数据包】接收到IM服务器重复数据包，丢弃本条消息！[id:" + id + " messageType:" + msgType + " body:" + body + "]");
			return true;
		}

		recentMessageIds.offer(key);

		return false;
	}

	public void setCallback(ServiceCallback callback) {
		this.callback = callback;
	}

	/**
	 * Queues the server as what 0 so that doConnect runs on the handler thread.
	 */
	public void connect(ServerInfo serverInfo) {
		Message message = Message.obtain();
		message.what = 0;
		message.obj = serverInfo;
		sendMessage(message);
	}

	/**
	 * 连接IM服务器
	 */
	private synchronized void doConnect(Message message, boolean manualConnect) {
		// Messages whose obj is not a ServerInfo are ignored; the reconnect flag set by what 1
		// only changes the log text.
		if (message == null || !(message.obj instanceof ServerInfo)) {
			return;
		}

		long time = System.currentTimeMillis();
		log(Log.INFO, "connectIMServer(isReconnect:" + manualConnect + ") consume time:" + (lastConnectTime == 0 ? 0 : time - lastConnectTime));

		lastConnectTime = time;

		connector.connect(((ServerInfo) message.obj).ip, ((ServerInfo) message.obj).port);
	}

	/**
	 * Queues the removal as what 4 so it runs on the handler thread.
	 */
	public void scheduleRemoveRecentId(String id) {
		Message message = Message.obtain();
		message.obj = id;
		message.what = 4;
		handler.sendMessage(message);
	}

	public void removeStoredMessage(String key) {
		messageStore.remove(key);
	}

	/**
	 * Runs each time a what 3 message fires for a stored key; a key that is already gone means a
	 * reply arrived, and the cycle ends.
	 */
	private void checkTimeout(Message message) {

		if (message != null) {

			Object obj = message.obj;
			if (obj instanceof String) {
				String key = (String) obj;

				DataPackage dataPackage = messageStore.get(key);
				if (dataPackage == null) {
					return;
				}

				BaseMessage packet = JsonUtil.parseTotal(dataPackage.content);
				if (packet != null && packet.isValid()) {
					long packTime = packet.getTimestamp();

					long currentTime = System.currentTimeMillis();

					// Age is measured from the package's own timestamp. Example: a package stamped
					// 9000 ms ago is resent and checked again 2 s later, when its age of about
					// 11000 ms passes the limit.
					long timeoutTime = currentTime - packTime;

					if (timeoutTime <= 10000) {
						log(Log.WARN, "IM消息发送超时，重发消息： id:" + key + " 超时时间:" + timeoutTime);
						resendMessage(key, dataPackage);
					} else {
						messageStore.remove(key);

						// 构造超时响应
						Response response = new Response(key);
						((Result) response.getBody()).code = -100000004;

						// 按消息类型回调超时
						switch (dataPackage.messageType) {
							case 1:
								response.setContent("登录超时!");
								if (callback != null) {
									callback.notifyLogin(false, response);
								}
								break;
							case 10:
								response.setContent("指令消息发送超时!");
								if (callback != null) {
									callback.notifyCommandSent(false, response);
								}
								break;
							case 5:
								response.setContent("聊天消息发送超时!");
								if (callback != null) {
									callback.notifyChatSent(false, response);
								}
								break;
							// Other types are removed from the store with no callback and no error
							// log.
							default:
								return;
						}
						log(Log.ERROR, "IM消息发送超时： id:" + key + " errorMsg:" + response.getContent());
					}
				}
			}
		}
	}

	/**
	 * Resending also re-arms the 2-second check, which keeps the cycle going until a reply removes
	 * the key or the age limit is passed.
	 */
	private void resendMessage(String key, DataPackage dataPackage) {
		if (callback != null) {
			callback.resendPackage(dataPackage);// 重发消息
		}
		scheduleTimeout(key);// 2秒后再次超时检测
	}

	/**
	 * 接收到IM数据包后，交给处理线程分发
	 */
	@Override
	public void onMessage(DataPackage packet) {
		// Posting as what 2 moves dispatch onto this handler's thread, whatever thread calls
		// onMessage.
		Message message = Message.obtain();
		message.what = 2;
		message.obj = packet;
		sendMessage(message);
	}

	/**
	 * 保存待服务器回执的消息
	 */
	public void storeMessage(String key, DataPackage dataPackage) {

		// A later put under the same key replaces the stored package and schedules one more
		// timeout check.
		messageStore.put(key, dataPackage);
		scheduleTimeout(key);

	}

	public DataPackage getStoredMessage(String id) {
		return messageStore.get(id);
	}

	// 需要回复ACK的消息，通知回调
	private void notifyAck(String id) {
		// The ack is sent only when a callback is set; without one no ack goes out.
		if (callback != null) {
			callback.sendAck(id);
			callback.notifyAckSent(id);
		}
	}
}
