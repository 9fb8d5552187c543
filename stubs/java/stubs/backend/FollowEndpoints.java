/*
 * Part of the backend stand-in (see BackendServer): following (util2.FollowManager through
 * ui/profile/api) and the follow and fans lists (ui/followed/api), 20 members a page, kept in
 * state.follows; a follow or unfollow changes both members' mine pages, and a follow from a live
 * room is heard in the room (1004).
 */
package stubs.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class FollowEndpoints implements Endpoints {
    static final int PAGE_SIZE = 20;

    @Override
    public void register(BackendServer server) {
        server.route("follow/follow.do", FollowEndpoints::follow);
        server.route("follow/unfollow.do", FollowEndpoints::unfollow);
        server.route("follow/followList.do", FollowEndpoints::followList);
        server.route("follow/fansList.do", FollowEndpoints::fansList);
        server.route("follow/updateFollowNotice.do", FollowEndpoints::updateNotice);
    }

    static Map<Long, Boolean> followed(BackendState state, long memberId) {
        return state.follows.computeIfAbsent(memberId, id -> new ConcurrentHashMap<>());
    }

    static List<Long> fansOf(BackendState state, long memberId) {
        List<Long> fans = new ArrayList<>();
        for (Map.Entry<Long, Map<Long, Boolean>> entry : state.follows.entrySet()) {
            if (entry.getValue().containsKey(memberId)) {
                fans.add(entry.getKey());
            }
        }
        Collections.sort(fans);
        return fans;
    }

    private static BackendState.Member other(Call call, BackendState.Member member) throws ApiError {
        BackendState.Member other = call.state.members.get(call.longParam("objectID", 0L));
        if (other == null || other.memberID == member.memberID) {
            throw new ApiError("-1070100", "用户不存在");
        }
        return other;
    }

    private static Object follow(Call call) throws ApiError {
        BackendState.Member member = call.member();
        BackendState.Member other = other(call, member);
        followed(call.state, member.memberID).putIfAbsent(other.memberID, Boolean.FALSE);
        MineEndpoints.mineChanged(call, member.memberID);
        MineEndpoints.mineChanged(call, other.memberID);
        followedInRoom(call, member, other);
        Map<String, Object> result = new LinkedHashMap<>();
        // 2 when the other member follows back, 1 otherwise.
        result.put("status", followed(call.state, other.memberID).containsKey(member.memberID) ? 2 : 1);
        result.put("msg", "关注成功");
        result.put("avatarUrl", other.avatarURL);
        return result;
    }

    /**
     * A follow from a live room (chatRoomID): everyone in it hears it (1004).
     */
    private static void followedInRoom(Call call, BackendState.Member member, BackendState.Member other) {
        String chatRoomId = call.param("chatRoomID");
        for (BackendState.LiveRoom room : call.state.liveRooms.values()) {
            if (room.isLive() && room.group().equals(chatRoomId)) {
                LiveEndpoints.notice(call, room, 1004, LiveEndpoints.fromTo(member, other));
            }
        }
    }

    private static Object unfollow(Call call) throws ApiError {
        BackendState.Member member = call.member();
        BackendState.Member other = other(call, member);
        followed(call.state, member.memberID).remove(other.memberID);
        MineEndpoints.mineChanged(call, member.memberID);
        MineEndpoints.mineChanged(call, other.memberID);
        return Collections.singletonMap("msg", "已取消关注");
    }

    private static Object updateNotice(Call call) throws ApiError {
        BackendState.Member member = call.member();
        BackendState.Member other = other(call, member);
        Map<Long, Boolean> followed = followed(call.state, member.memberID);
        if (!followed.containsKey(other.memberID)) {
            throw new ApiError("-1070101", "还没有关注对方");
        }
        boolean open = Boolean.parseBoolean(call.param("isOpenNotice"));
        followed.put(other.memberID, open);
        return Collections.singletonMap("msg", open ? "已开启开播提醒" : "已关闭开播提醒");
    }

    private static Object followList(Call call) throws ApiError {
        BackendState.Member member = call.member();
        Map<Long, Boolean> followed = followed(call.state, member.memberID);
        List<Long> ids = new ArrayList<>(followed.keySet());
        Collections.sort(ids);
        return page(call, ids, followed);
    }

    private static Object fansList(Call call) throws ApiError {
        BackendState.Member member = call.member();
        return page(call, fansOf(call.state, member.memberID), Collections.emptyMap());
    }

    /**
     * Page numbers start at 1.
     */
    private static Map<String, Object> page(Call call, List<Long> ids, Map<Long, Boolean> notices) {
        int page = (int) Math.max(1L, call.longParam("page", 1L));
        int from = Math.min(ids.size(), (page - 1) * PAGE_SIZE);
        int to = Math.min(ids.size(), from + PAGE_SIZE);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Long id : ids.subList(from, to)) {
            BackendState.Member m = call.state.members.get(id);
            if (m == null) {
                continue;
            }
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("memberID", m.memberID);
            user.put("nickname", m.nickname);
            user.put("avatarURL", m.avatarURL);
            user.put("gender", m.gender);
            user.put("age", m.age);
            user.put("vipFlag", m.isVip);
            user.put("onLive", false);
            user.put("isOpenNotice", Boolean.TRUE.equals(notices.get(id)));
            list.add(user);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("list", list);
        result.put("hasNext", to < ids.size());
        return result;
    }
}
