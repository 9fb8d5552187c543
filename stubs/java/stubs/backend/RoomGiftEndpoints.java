/*
 * Part of the backend stand-in (see BackendServer): what a live room adds to the gifts
 * (ui/live_video/service: LiveResourceService, GiftService, LiveService): the gifts' effect
 * packages (live/giftZipUrlList.do, each package in the file store with its MD5), a gift's
 * notice to the room it was sent in (live/sendGift.do stays ProfileEndpoints'), and the coin red
 * packets (sent 1056 and grabbed 1057 to the room), the red packets that gifts bring (1037), the
 * lucky boxes, and the anchors' guards (the packs; a pack's
 * order is paid as ProductEndpoints settles it), and the anchors' welfare (its tasks counted in
 * the anchor's live room, received once), the anchor's queen show (notice 1013 to the room) and
 * the room's true-heart list.
 * State: the state's block of part 20.
 */
package stubs.backend;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

class RoomGiftEndpoints implements Endpoints {

    @Override
    public void register(BackendServer server) {
        server.route("live/giftZipUrlList.do", RoomGiftEndpoints::giftPackages);
        server.route("live/sendCoinRedPacket.do", RoomGiftEndpoints::sendCoinRedPacket);
        server.route("live/getCoinRedPacket.do", call -> coinRedPacket(call, coinRedPacket(call), call.member()));
        server.route("live/grabCoinRedPacket.do", RoomGiftEndpoints::grabCoinRedPacket);
        server.route("live/getCoinRedPacketReceivers.do", RoomGiftEndpoints::coinRedPacketReceivers);
        server.route("product/guards.do", RoomGiftEndpoints::guardPacks);
        server.route("live/getGuardList.do", RoomGiftEndpoints::guardList);
        server.route("welfare/welfareInfo.do", call -> LiveEndpoints.one("webfareInfo", welfare(call, call.member())));
        server.route("welfare/receiveWelfare", RoomGiftEndpoints::receiveWelfare);
        server.route("live/updateLiveQueenOpenStatus.do", RoomGiftEndpoints::queenShow);
        server.route("live/getTrueHeartList.do", RoomGiftEndpoints::trueHeartList);
        server.route("live/getRedPacket.do", call -> giftRedPacket(giftRedPacket(call)));
        server.route("live/grabRedPacket.do", RoomGiftEndpoints::grabGiftRedPacket);
        server.route("live/openBox.do", RoomGiftEndpoints::openBox);
    }

    /**
     * The effect package of each gift on sale that has one: its address in the file store and the
     * package's MD5, which the app checks before it unpacks it into its gift folder.
     */
    private static Object giftPackages(Call call) throws ApiError {
        call.member();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> gift : call.state.gifts) {
            Object giftId = gift.get("giftID");
            String file = call.state.giftPackages.get(((Number) giftId).intValue());
            byte[] bytes = file == null ? null : call.state.files.get(file);
            if (bytes != null) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("giftID", giftId);
                item.put("zipURL", "http://" + call.server.address() + "/files/" + file);
                item.put("fileMD5", CastleEndpoints.md5(bytes));
                list.add(item);
            }
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", list);
        page.put("count", list.size());
        page.put("hasNext", false);
        return page;
    }

    /**
     * A gift sent to an anchor by one of the room's audience counts to the room's gifts' value and
     * to the sender's true heart there, and goes to everyone in the room as its notice (1003,
     * LiveGiftMsg).
     */
    static void sentInRoom(Call call, BackendState.Member sender, BackendState.Member receiver,
                           Map<String, Object> gift, int count) {
        BackendState.LiveRoom room = call.state.liveRooms.get(receiver.memberID);
        if (room == null || !room.isLive() || !room.audience.contains(sender.memberID)) {
            return;
        }
        int value = ((Number) gift.get("price")).intValue() * count;
        room.giftValue.addAndGet(value);
        call.state.trueHearts.computeIfAbsent(room.chatRoomId, id -> new java.util.concurrent.ConcurrentHashMap<>())
                .merge(sender.memberID, value, Integer::sum);
        Map<String, Object> msg = new LinkedHashMap<>(gift);
        msg.put("giftName", gift.get("name"));
        msg.put("count", count);
        msg.putAll(LiveEndpoints.fromTo(sender, receiver));
        LiveEndpoints.notice(call, room, 1003, msg);
        if (gift.get("redPacketCoins") instanceof Number) {
            giftRedPacketSent(call, sender, room, gift);
        }
    }

    /**
     * The gift's red packet for the room: it opens after the gift's countdown, and the room hears of it.
     */
    private static void giftRedPacketSent(Call call, BackendState.Member sender, BackendState.LiveRoom room,
                                          Map<String, Object> gift) {
        BackendState.CoinRedPacket packet = new BackendState.CoinRedPacket(UUID.randomUUID().toString().replace("-", ""),
                sender, room.anchor.memberID, ((Number) gift.get("redPacketCoins")).intValue(),
                ((Number) gift.get("redPacketNum")).intValue());
        packet.opensAt = packet.sentAt + ((Number) gift.get("redPacketCountDown")).longValue() * 1000;
        call.state.giftRedPackets.put(packet.id, packet);
        Map<String, Object> msg = giftRedPacket(packet);
        msg.put("type", 1);
        msg.put("redPacketType", 0);
        LiveEndpoints.notice(call, room, 1037, msg);
    }

    private static BackendState.CoinRedPacket giftRedPacket(Call call) throws ApiError {
        BackendState.CoinRedPacket packet = call.state.giftRedPackets.get(String.valueOf(call.param("redPacketID")));
        if (packet == null) {
            throw new ApiError("-10518803", "红包不存在");
        }
        return packet;
    }

    /**
     * The gift's packet and its times in seconds: till it opens, and till it goes.
     */
    private static Map<String, Object> giftRedPacket(BackendState.CoinRedPacket packet) {
        long now = System.currentTimeMillis();
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("redPacketID", packet.id);
        detail.put("countDownTime", Math.max(0, (packet.opensAt - now + 999) / 1000));
        detail.put("showLeftTime", Math.max(0, (packet.opensAt + COIN_RED_PACKET_MILLIS - now) / 1000));
        detail.put("senderID", packet.sender.memberID);
        detail.put("senderNickname", packet.sender.nickname);
        detail.put("senderAvatarURL", packet.sender.avatarURL);
        return detail;
    }

    /**
     * The room's packets of this live that are still open, for who enters it (LiveRedPacketMsg):
     * the gifts' (type 0, with their times) and the coin packets (type 1, with the seconds left).
     */
    static List<Map<String, Object>> openRedPackets(Call call, BackendState.LiveRoom room) {
        long now = System.currentTimeMillis();
        List<Map<String, Object>> list = new ArrayList<>();
        for (BackendState.CoinRedPacket packet : call.state.giftRedPackets.values()) {
            if (packet.anchorId == room.anchor.memberID && packet.sentAt >= room.startTime
                    && packet.grabs.size() < packet.num && now < packet.opensAt + COIN_RED_PACKET_MILLIS) {
                Map<String, Object> msg = giftRedPacket(packet);
                msg.put("redPacketType", 0);
                list.add(msg);
            }
        }
        for (BackendState.CoinRedPacket packet : call.state.coinRedPackets.values()) {
            long left = (packet.sentAt + COIN_RED_PACKET_MILLIS - now) / 1000;
            if (packet.anchorId == room.anchor.memberID && packet.sentAt >= room.startTime
                    && packet.grabs.size() < packet.num && left > 0) {
                Map<String, Object> msg = new LinkedHashMap<>();
                msg.put("redPacketID", packet.id);
                msg.put("coinRedPacketID", packet.id);
                msg.put("redPacketType", 1);
                msg.put("showLeftTime", left);
                msg.put("senderID", packet.sender.memberID);
                list.add(msg);
            }
        }
        return list;
    }

    /**
     * 401 before it opens, 403 grabbed before, 402 none left; else a share of its coins (type 2).
     */
    private static Object grabGiftRedPacket(Call call) throws ApiError {
        BackendState.Member me = call.member();
        BackendState.CoinRedPacket packet = giftRedPacket(call);
        int code = 0;
        int share = 0;
        synchronized (packet) {
            if (System.currentTimeMillis() < packet.opensAt) {
                code = 401;
            } else if (packet.grabs.containsKey(me.memberID)) {
                code = 403;
                share = packet.grabs.get(me.memberID);
            } else if (packet.grabs.size() >= packet.num) {
                code = 402;
            } else {
                share = grab(packet, me);
                synchronized (me) {
                    me.coinBalance += share;
                }
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("senderID", packet.sender.memberID);
        result.put("senderAvatarURL", packet.sender.avatarURL);
        result.put("grabCount", share);
        result.put("grabResultCode", code);
        result.put("redPacketType", 2);
        return result;
    }

    /**
     * How long a coin red packet can be grabbed after it was sent.
     */
    static final long COIN_RED_PACKET_MILLIS = 5 * 60 * 1000;
    private static final Random RANDOM = new Random();

    /**
     * anchorID, coin, num: the coins come from the sender at once and the room hears of the packet.
     */
    private static Object sendCoinRedPacket(Call call) throws ApiError {
        BackendState.Member me = call.member();
        BackendState.LiveRoom room = LiveEndpoints.liveRoom(call, call.longParam("anchorID", 0));
        int coins = (int) call.longParam("coin", 0);
        int num = (int) call.longParam("num", 0);
        if (num < 1 || num > 100 || coins < 2 * num) {
            throw new ApiError("-10518802", "红包金额或个数不对");
        }
        synchronized (me) {
            if (coins > me.coinBalance) {
                throw new ApiError("-10518801", "金币不足");
            }
            me.coinBalance -= coins;
        }
        BackendState.CoinRedPacket packet = new BackendState.CoinRedPacket(
                UUID.randomUUID().toString().replace("-", ""), me, room.anchor.memberID, coins, num);
        call.state.coinRedPackets.put(packet.id, packet);
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("type", 1);
        msg.put("coinRedPacketID", packet.id);
        msg.put("showLeftTime", COIN_RED_PACKET_MILLIS / 1000);
        msg.put("senderID", me.memberID);
        LiveEndpoints.notice(call, room, 1056, msg);
        return new LinkedHashMap<>();
    }

    private static BackendState.CoinRedPacket coinRedPacket(Call call) throws ApiError {
        BackendState.CoinRedPacket packet = call.state.coinRedPackets.get(String.valueOf(call.param("coinRedPacketID")));
        if (packet == null) {
            throw new ApiError("-10518803", "红包不存在");
        }
        return packet;
    }

    /**
     * The packet as the member sees it: status 0 to grab, 1 grabbed, 2 all grabbed, 3 expired.
     */
    private static Map<String, Object> coinRedPacket(Call call, BackendState.CoinRedPacket packet, BackendState.Member me) {
        Integer mine = packet.grabs.get(me.memberID);
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("coinRedPacketID", packet.id);
        detail.put("senderID", packet.sender.memberID);
        detail.put("senderNickname", packet.sender.nickname);
        detail.put("senderAvatarURL", packet.sender.avatarURL);
        detail.put("total", packet.num);
        detail.put("hasGrabNum", packet.grabs.size());
        detail.put("status", mine != null ? 1 : packet.grabs.size() >= packet.num ? 2
                : System.currentTimeMillis() - packet.sentAt > COIN_RED_PACKET_MILLIS ? 3 : 0);
        detail.put("grabCount", String.valueOf(mine == null ? 0 : mine));
        detail.put("isFollowed", FollowEndpoints.followed(call.state, me.memberID).containsKey(packet.sender.memberID));
        detail.put("receivers", receivers(call, packet));
        return detail;
    }

    /**
     * Each member once: a share of what is left (the last grab takes the rest, every grab at least
     * one coin), added to the member's coins and told to the room. 402 none left, 408 expired.
     */
    private static Object grabCoinRedPacket(Call call) throws ApiError {
        BackendState.Member me = call.member();
        BackendState.CoinRedPacket packet = coinRedPacket(call);
        String code = "0";
        int share = 0;
        synchronized (packet) {
            if (packet.grabs.containsKey(me.memberID)) {
                return coinRedPacket(call, packet, me);
            } else if (packet.grabs.size() >= packet.num) {
                code = "402";
            } else if (System.currentTimeMillis() - packet.sentAt > COIN_RED_PACKET_MILLIS) {
                code = "408";
            } else {
                share = grab(packet, me);
            }
        }
        Map<String, Object> detail = coinRedPacket(call, packet, me);
        detail.put("grabResultCode", code);
        if (share > 0) {
            synchronized (me) {
                me.coinBalance += share;
            }
            BackendState.LiveRoom room = call.state.liveRooms.get(packet.anchorId);
            if (room != null && room.isLive()) {
                Map<String, Object> msg = new LinkedHashMap<>();
                msg.put("type", 1);
                msg.put("grabCount", share);
                msg.put("memberID", me.memberID);
                msg.put("nickName", me.nickname);
                msg.put("coinRedPacketID", packet.id);
                LiveEndpoints.notice(call, room, 1057, msg);
            }
        }
        return detail;
    }

    /**
     * The member's share of what is left (the last grab takes the rest, every grab at least one
     * coin), kept with the packet; the caller holds the packet's lock.
     */
    private static int grab(BackendState.CoinRedPacket packet, BackendState.Member member) {
        int left = packet.coins - packet.grabs.values().stream().mapToInt(Integer::intValue).sum();
        int grabsLeft = packet.num - packet.grabs.size();
        int share = grabsLeft == 1 ? left : 1 + RANDOM.nextInt(Math.max(1, 2 * left / grabsLeft - 1));
        share = Math.min(share, left - (grabsLeft - 1));
        packet.grabs.put(member.memberID, share);
        return share;
    }

    private static List<Map<String, Object>> receivers(Call call, BackendState.CoinRedPacket packet) {
        List<Map<String, Object>> list = new ArrayList<>();
        int best = 0;
        synchronized (packet.grabs) {
            for (Map.Entry<Long, Integer> grab : packet.grabs.entrySet()) {
                BackendState.Member member = call.state.members.get(grab.getKey());
                Map<String, Object> receiver = new LinkedHashMap<>();
                receiver.put("memberID", member.memberID);
                receiver.put("nickname", member.nickname);
                receiver.put("avatar", member.avatarURL);
                receiver.put("grabCount", grab.getValue());
                list.add(receiver);
                best = Math.max(best, grab.getValue());
            }
        }
        // the luckiest is the first who grabbed the most, once all are grabbed
        for (Map<String, Object> receiver : list) {
            if (list.size() == packet.num && (int) receiver.get("grabCount") == best) {
                receiver.put("isLuckest", true);
                break;
            }
        }
        return list;
    }

    /**
     * The packet's receivers, a page of pageSize from page 1.
     */
    private static Object coinRedPacketReceivers(Call call) throws ApiError {
        call.member();
        BackendState.CoinRedPacket packet = coinRedPacket(call);
        List<Map<String, Object>> all = receivers(call, packet);
        int page = (int) Math.max(1, call.longParam("page", 1));
        int size = (int) Math.max(1, call.longParam("pageSize", 20));
        int from = Math.min(all.size(), (page - 1) * size);
        int to = Math.min(all.size(), from + size);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("total", packet.num);
        answer.put("hasGrabNum", all.size());
        answer.put("hasNext", to < all.size());
        answer.put("receivers", new ArrayList<>(all.subList(from, to)));
        return answer;
    }

    /**
     * The anchor's guards that still guard, by their last day.
     */
    private static Map<Long, String> guards(BackendState state, long anchorId) {
        Map<Long, String> guards = state.guards.computeIfAbsent(anchorId, id -> new java.util.concurrent.ConcurrentHashMap<>());
        guards.values().removeIf(last -> LocalDate.parse(last).isBefore(LocalDate.now()));
        return guards;
    }

    /**
     * A paid guard pack: the member guards the anchor its amount of months (unit 月) or days more.
     */
    static void guard(BackendState state, BackendState.Member member, long anchorId, Map<String, Object> pack) {
        Map<Long, String> guards = guards(state, anchorId);
        LocalDate from = guards.containsKey(member.memberID) ? LocalDate.parse(guards.get(member.memberID)) : LocalDate.now();
        int amount = ((Number) pack.get("amount")).intValue();
        guards.put(member.memberID, ("月".equals(pack.get("unit")) ? from.plusMonths(amount) : from.plusDays(amount)).toString());
    }

    /**
     * guardeeId: the packs, and whether I guard the anchor (statusCode 0, to endDate) or not (2).
     */
    private static Object guardPacks(Call call) throws ApiError {
        BackendState.Member me = call.member();
        BackendState.Member anchor = call.state.members.get(call.longParam("guardeeId", 0));
        if (anchor == null) {
            throw new ApiError("-10600001", "主播不存在");
        }
        String last = guards(call.state, anchor.memberID).get(me.memberID);
        Map<String, Object> duration = new LinkedHashMap<>();
        duration.put("memberId", me.memberID);
        duration.put("guardeeId", anchor.memberID);
        duration.put("guardeeNickName", anchor.nickname);
        duration.put("guardeeAvatarUrl", anchor.avatarURL);
        duration.put("endDate", last);
        duration.put("statusCode", last == null ? 2 : 0);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("currentDuration", duration);
        data.put("products", call.state.guardProducts);
        data.put("privileges", new ArrayList<>());
        return data;
    }

    /**
     * The anchor's guards, the longest guarding first, each with the days left.
     */
    static List<Map<String, Object>> guardUsers(BackendState state, long anchorId) {
        List<Map.Entry<Long, String>> guards = new ArrayList<>(guards(state, anchorId).entrySet());
        guards.sort(Map.Entry.<Long, String>comparingByValue().reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Long, String> guard : guards) {
            BackendState.Member member = state.members.get(guard.getKey());
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("objectID", member.memberID);
            user.put("nickname", member.nickname);
            user.put("avatarURL", member.avatarURL);
            user.put("gender", member.gender);
            user.put("isVip", member.isVip);
            user.put("duration", String.valueOf(ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(guard.getValue()))));
            list.add(user);
        }
        return list;
    }

    /**
     * objectID's guards, a page of pageSize.
     */
    private static Object guardList(Call call) throws ApiError {
        call.member();
        List<Map<String, Object>> guards = guardUsers(call.state, call.longParam("objectID", 0));
        int page = (int) Math.max(1, call.longParam("page", 1));
        int size = (int) Math.max(1, call.longParam("pageSize", 20));
        List<Map<String, Object>> list = guards.subList(Math.min(guards.size(), (page - 1) * size), Math.min(guards.size(), page * size));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("list", new ArrayList<>(list));
        answer.put("hasNext", page * size < guards.size());
        return answer;
    }

    /**
     * The anchor's welfare: each task's progress in the anchor's live room, and how many are done.
     */
    private static Map<String, Object> welfare(Call call, BackendState.Member anchor) {
        BackendState.LiveRoom room = call.state.liveRooms.get(anchor.memberID);
        List<Map<String, Object>> tasks = new ArrayList<>();
        int done = 0;
        for (Map<String, Object> task : call.state.welfareTasks) {
            int target = ((Number) task.get("targetNum")).intValue();
            int value = room == null || !room.isLive() ? 0
                    : "praise".equals(task.get("counts")) ? room.praise.get() : room.giftValue.get();
            Map<String, Object> progress = new LinkedHashMap<>(task);
            progress.remove("counts");
            progress.put("memberID", anchor.memberID);
            progress.put("finishNum", Math.min(value, target));
            tasks.add(progress);
            done += value >= target ? 1 : 0;
        }
        Map<String, Object> welfare = new LinkedHashMap<>();
        welfare.put("id", call.longParam("welfareID", 1));
        welfare.put("memberID", anchor.memberID);
        welfare.put("taskList", tasks);
        welfare.put("targetNum", tasks.size());
        welfare.put("finishNum", done);
        welfare.put("hasReceive", call.state.welfareReceived.contains(anchor.memberID));
        welfare.put("awradList", new ArrayList<>());
        return welfare;
    }

    /**
     * Once all the tasks are done, the welfare's coins go to the anchor, once.
     */
    private static Object receiveWelfare(Call call) throws ApiError {
        BackendState.Member me = call.member();
        Map<String, Object> welfare = welfare(call, me);
        if (!welfare.get("finishNum").equals(welfare.get("targetNum"))) {
            throw new ApiError("-10700001", "福利任务尚未完成");
        }
        if (!call.state.welfareReceived.add(me.memberID)) {
            throw new ApiError("-10700002", "福利已领取");
        }
        synchronized (me) {
            me.coinBalance += call.state.welfareCoins;
        }
        return LiveEndpoints.one("msg", "领取成功，获得" + call.state.welfareCoins + "金币");
    }

    /**
     * isQueenOpen, chatRoomID: the anchor turns the room's queen show on or off; the room hears it.
     */
    private static Object queenShow(Call call) throws ApiError {
        BackendState.Member me = call.member();
        BackendState.LiveRoom room = LiveEndpoints.roomOf(call, call.param("chatRoomID"));
        if (room.anchor != me) {
            throw new ApiError("-1080005", "只有主播可以开启皇冠秀");
        }
        boolean open = "true".equals(call.param("isQueenOpen"));
        if (open) {
            call.state.queenOpen.add(me.memberID);
        } else {
            call.state.queenOpen.remove(me.memberID);
        }
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("memberID", String.valueOf(me.memberID));
        msg.put("isQueenOpen", open);
        msg.put("fashionFile", "");
        LiveEndpoints.notice(call, room, 1013, msg);
        return new LinkedHashMap<>();
    }

    /**
     * anchorID's room (the live one, or the last): its senders by what their gifts were worth, a
     * page of pageSize, and my place among them.
     */
    private static Object trueHeartList(Call call) throws ApiError {
        BackendState.Member me = call.member();
        BackendState.LiveRoom room = call.state.liveRooms.get(call.longParam("anchorID", 0));
        if (room == null) {
            throw new ApiError("-1080001", "直播已结束");
        }
        List<Map.Entry<Long, Integer>> hearts = new ArrayList<>(
                call.state.trueHearts.getOrDefault(room.chatRoomId, new LinkedHashMap<>()).entrySet());
        hearts.sort(Map.Entry.<Long, Integer>comparingByValue().reversed());
        int page = (int) Math.max(1, call.longParam("page", 1));
        int size = (int) Math.max(1, call.longParam("pageSize", 20));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Long, Integer> heart : hearts.subList(Math.min(hearts.size(), (page - 1) * size), Math.min(hearts.size(), page * size))) {
            BackendState.Member member = call.state.members.get(heart.getKey());
            Map<String, Object> viewer = new LinkedHashMap<>();
            viewer.put("objectID", member.memberID);
            viewer.put("nickname", member.nickname);
            viewer.put("avatarURL", member.avatarURL);
            viewer.put("gender", member.gender);
            viewer.put("isVIP", member.isVip);
            viewer.put("heartValue", heart.getValue());
            list.add(viewer);
        }
        int mine = 0;
        int place = 0;
        for (int i = 0; i < hearts.size(); i++) {
            if (hearts.get(i).getKey() == me.memberID) {
                mine = hearts.get(i).getValue();
                place = i + 1;
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("list", list);
        answer.put("hasNext", page * size < hearts.size());
        answer.put("myAvatarURL", me.avatarURL);
        answer.put("anchorAvatarURL", room.anchor.avatarURL);
        answer.put("anchorNickname", room.anchor.nickname);
        // the room colours the rank from its sixth character on
        answer.put("contributorValueInfo", "我的真心值：" + mine);
        answer.put("contributorRankInfo", "我的排名：" + (place == 0 ? "未上榜" : "第" + place + "名"));
        return answer;
    }

    /**
     * boxID, receiverID, anchorID: the box's price from my coins, and one of its gifts, drawn, to
     * the receiver as a gift sent (in the room when it is the anchor's).
     */
    @SuppressWarnings("unchecked")
    private static Object openBox(Call call) throws ApiError {
        BackendState.Member me = call.member();
        BackendState.Member receiver = call.state.members.get(call.longParam("receiverID", 0));
        Map<String, Object> box = null;
        for (Map<String, Object> item : call.state.giftBoxes) {
            if (((Number) item.get("boxID")).longValue() == call.longParam("boxID", 0)) {
                box = item;
            }
        }
        if (box == null || receiver == null) {
            throw new ApiError("-1051302", "礼物或收礼人不存在");
        }
        List<Number> gifts = (List<Number>) box.get("gifts");
        Map<String, Object> drawn = ProfileEndpoints.gift(call.state, gifts.get(RANDOM.nextInt(gifts.size())).intValue());
        synchronized (me) {
            int price = ((Number) box.get("price")).intValue();
            if (price > me.coinBalance) {
                throw new ApiError("-10507401", "金币不足");
            }
            me.coinBalance -= price;
        }
        ProfileEndpoints.received(call.state, receiver.memberID).merge(((Number) drawn.get("giftID")).intValue(), 1, Integer::sum);
        sentInRoom(call, me, receiver, drawn, 1);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("balance", me.coinBalance);
        answer.put("giftInfoResult", drawn);
        return answer;
    }
}
