/*
 * Part of the backend stand-in (see BackendServer): the messages tab and chat (ui/message,
 * ui/email_chat): the conversation list and the like lists (message/messageList.do), computed from
 * the chat messages that the IM stand-in relayed, with what each member read and removed kept in
 * state.chatReadUpTo and state.chatRemovedUpTo and the likes in state.likes; a chat's page info;
 * the blacklist (state.blackLists), which the IM stand-in is told to enforce; reports of members
 * (state.userReports).
 */
package stubs.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class MessageEndpoints implements Endpoints {
    /**
     * The list's entry of the members who like one (the app's MessageListManager.TYPE_WARNING).
     */
    static final long LIKES_ENTRY = 107;
    /**
     * The IM answer to a chat message between members of whom one blacklisted the other.
     */
    static final int BLOCKED = -1070300;

    @Override
    public void register(BackendServer server) {
        server.route("message/messageList.do", MessageEndpoints::messageList);
        server.route("message/messagePageInfo.do", MessageEndpoints::pageInfo);
        server.route("message/updateForRead.do", call -> mark(call, call.state.chatReadUpTo));
        server.route("message/updateForRemove.do", MessageEndpoints::remove);
        server.route("blackList/addBlackList.do", MessageEndpoints::block);
        server.route("blackList/queryExceptionStatus.do", MessageEndpoints::exceptionStatus);
        server.route("userReport/add.do", MessageEndpoints::report);
    }

    private static Set<Long> setOf(Map<Long, Set<Long>> sets, long memberId) {
        return sets.computeIfAbsent(memberId, id -> ConcurrentHashMap.newKeySet());
    }

    private static Map<Long, Long> marksOf(Map<Long, Map<Long, Long>> marks, long memberId) {
        return marks.computeIfAbsent(memberId, id -> new ConcurrentHashMap<>());
    }

    private static BackendState.Member other(Call call, String param, BackendState.Member member) throws ApiError {
        BackendState.Member other = call.state.members.get(call.longParam(param, 0L));
        if (other == null || other.memberID == member.memberID) {
            throw new ApiError("-1070100", "用户不存在");
        }
        return other;
    }

    /**
     * The chat messages that the IM stand-in relayed, oldest first; none while it does not run.
     */
    private static List<JsonObject> relayed(Call call) {
        return call.server.im == null ? Collections.<JsonObject>emptyList() : call.server.im.messages();
    }

    /**
     * The chat messages between the member and the other member, oldest first.
     */
    private static List<JsonObject> chat(Call call, long memberId, long otherId) {
        List<JsonObject> chat = new ArrayList<>();
        for (JsonObject message : relayed(call)) {
            if (partner(message, memberId) == otherId) {
                chat.add(message);
            }
        }
        return chat;
    }

    /**
     * The other member of a message that the member sent or received; 0 for others' messages.
     */
    private static long partner(JsonObject message, long memberId) {
        long from = message.get("uid").getAsLong();
        long to = message.get("receiverId").getAsLong();
        return from == memberId ? to : to == memberId ? from : 0;
    }

    private static long lastSid(List<JsonObject> chat) {
        return chat.isEmpty() ? 0 : chat.get(chat.size() - 1).get("sid").getAsLong();
    }

    private static Map<String, Object> row(BackendState.Member other) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("objectID", other.memberID);
        row.put("nickname", other.nickname);
        row.put("avatarURL", other.avatarURL);
        row.put("isVip", other.isVip);
        row.put("gender", other.gender);
        row.put("age", other.age);
        return row;
    }

    /**
     * The row of a conversation: its last message, and the other member's messages after the
     * last read as unread.
     */
    private static Map<String, Object> conversation(Call call, long memberId, BackendState.Member other, List<JsonObject> chat) {
        Map<String, Object> row = row(other);
        if (!chat.isEmpty()) {
            JsonObject last = chat.get(chat.size() - 1);
            long read = marksOf(call.state.chatReadUpTo, memberId).getOrDefault(other.memberID, 0L);
            int unread = 0;
            for (JsonObject message : chat) {
                unread += message.get("uid").getAsLong() == other.memberID && message.get("sid").getAsLong() > read ? 1 : 0;
            }
            row.put("lastContent", last.get("content").getAsString());
            row.put("lastTimestamp", last.get("millTimestamp").getAsLong());
            row.put("contentType", last.get("mailType").getAsInt());
            row.put("unreadCount", unread);
        }
        return row;
    }

    /**
     * userLikeType 0: the member's conversations, newest first, behind the likes entry when anyone
     * likes the member and the moment notices' entry when there are any (MomentEndpoints); 1: the members the member likes; 2: the members who like the member.
     * Pages start at 1.
     */
    private static Object messageList(Call call) throws ApiError {
        BackendState.Member member = call.member();
        long type = call.longParam("userLikeType", 0L);
        List<Long> likers = new ArrayList<>();
        for (Map.Entry<Long, Set<Long>> entry : call.state.likes.entrySet()) {
            if (entry.getValue().contains(member.memberID)) {
                likers.add(entry.getKey());
            }
        }
        List<Long> ids = type == 1 ? new ArrayList<>(setOf(call.state.likes, member.memberID)) : likers;
        if (type == 0) {
            ids = new ArrayList<>();
            for (JsonObject message : relayed(call)) {
                long other = partner(message, member.memberID);
                if (other != 0 && !ids.contains(other)) {
                    ids.add(other);
                }
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Long id : ids) {
            BackendState.Member other = call.state.members.get(id);
            List<JsonObject> chat = chat(call, member.memberID, id);
            if (other != null && (type != 0 || lastSid(chat) > marksOf(call.state.chatRemovedUpTo, member.memberID).getOrDefault(id, 0L))) {
                rows.add(conversation(call, member.memberID, other, chat));
            }
        }
        rows.sort(Comparator.comparingLong(row -> -((Number) row.getOrDefault("lastTimestamp", 0L)).longValue()));
        Map<String, Object> notices = MomentEndpoints.noticeEntry(call.state, member.memberID);
        if (type == 0 && notices != null) {
            rows.add(0, notices);
        }
        if (type == 0 && !likers.isEmpty()) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("objectID", LIKES_ENTRY);
            entry.put("nickname", "喜欢我的");
            entry.put("lastContent", likers.size() + "人喜欢了你");
            rows.add(0, entry);
        }
        int page = (int) Math.max(1L, call.longParam("page", 1L));
        int size = (int) Math.max(1L, call.longParam("pageSize", 20L));
        int from = Math.min(rows.size(), (page - 1) * size);
        int to = Math.min(rows.size(), from + size);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("list", new ArrayList<>(rows.subList(from, to)));
        result.put("hasNext", to < rows.size());
        return result;
    }

    /**
     * userLikeType: 1 when the member likes the other member, 2 when liked by them, 3 both.
     */
    private static Object pageInfo(Call call) throws ApiError {
        BackendState.Member member = call.member();
        BackendState.Member other = other(call, "objectID", member);
        int type = (setOf(call.state.likes, member.memberID).contains(other.memberID) ? 1 : 0)
                + (setOf(call.state.likes, other.memberID).contains(member.memberID) ? 2 : 0);
        return Collections.singletonMap("userLikeType", type);
    }

    /**
     * Marks the conversation with the other member up to its last message.
     */
    private static Object mark(Call call, Map<Long, Map<Long, Long>> marks) throws ApiError {
        BackendState.Member member = call.member();
        BackendState.Member other = other(call, "objectID", member);
        marksOf(marks, member.memberID).put(other.memberID, lastSid(chat(call, member.memberID, other.memberID)));
        return Collections.singletonMap("msg", "");
    }

    /**
     * A removed conversation is read too: when a newer message brings it back, only that counts.
     */
    private static Object remove(Call call) throws ApiError {
        mark(call, call.state.chatReadUpTo);
        return mark(call, call.state.chatRemovedUpTo);
    }

    /**
     * type 0 blocks the member blackMemberID, 1 unblocks; the IM stand-in then refuses the
     * messages between the two while either has blocked the other.
     */
    private static Object block(Call call) throws ApiError {
        BackendState.Member member = call.member();
        BackendState.Member other = other(call, "blackMemberID", member);
        boolean blocking = call.longParam("type", 0L) == 0;
        blacklist(call, member.memberID, other.memberID, blocking);
        return Collections.singletonMap("msg", blocking ? "已拉黑" : "已取消拉黑");
    }

    /**
     * The member puts the other on their blacklist (or takes them off); also a room's anchor who
     * mutes and blocks a viewer (live/stopSay.do type 3).
     */
    static void blacklist(Call call, long member, long other, boolean blocking) {
        if (blocking) {
            setOf(call.state.blackLists, member).add(other);
        } else {
            setOf(call.state.blackLists, member).remove(other);
        }
        if (call.server.im != null) {
            refuseBlocked(call, member, other);
            refuseBlocked(call, other, member);
        }
    }

    private static void refuseBlocked(Call call, long sender, long receiver) {
        if (setOf(call.state.blackLists, sender).contains(receiver)) {
            call.server.im.refuse(sender, receiver, BLOCKED, "你已拉黑对方，无法发送消息");
        } else if (setOf(call.state.blackLists, receiver).contains(sender)) {
            call.server.im.refuse(sender, receiver, BLOCKED, "对方已将你拉黑，无法发送消息");
        } else {
            call.server.im.allow(sender, receiver);
        }
    }

    /**
     * status holds 0 when the member blocked the other member, 1 when blocked by them, 2 when the
     * other member's account is frozen.
     */
    private static Object exceptionStatus(Call call) throws ApiError {
        BackendState.Member member = call.member();
        BackendState.Member other = other(call, "objectID", member);
        List<Integer> status = new ArrayList<>();
        if (setOf(call.state.blackLists, member.memberID).contains(other.memberID)) {
            status.add(0);
        }
        if (setOf(call.state.blackLists, other.memberID).contains(member.memberID)) {
            status.add(1);
        }
        if (other.frozenReason != null) {
            status.add(2);
        }
        return Collections.singletonMap("status", status);
    }

    private static Object report(Call call) throws ApiError {
        BackendState.Member member = call.member();
        BackendState.Member other = other(call, "objectID", member);
        long reason = call.longParam("reason", 0L);
        if (reason <= 0) {
            throw new ApiError("-1070301", "请选择举报原因");
        }
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("reporterID", member.memberID);
        report.put("objectID", other.memberID);
        report.put("reportType", call.longParam("reportType", 0L));
        report.put("reason", reason);
        report.put("extra", call.param("extra"));
        call.state.userReports.add(report);
        return Collections.singletonMap("msg", "举报成功");
    }
}
