/*
 * Part of the backend stand-in (see BackendServer): the castle on a member's profile
 * (ui/profile/api ProfileService): its messages and interactions (new ones told to an online owner
 * through IM), likes (state.likes, which the messages' like lists read), the great hall and its
 * cleaning, the bedroom's CP, the orchard (seeds, treasure boxes, the followers' orchards, the
 * growing tip), the upgrade, honours, the owner's rewards, the castle's members (workshop), the
 * bedroom visit, fashion and the Christmas tree activity; and the resources that an operator
 * publishes (system/getResourceList.do of ui/app/service AppGlobalService: the castle games'
 * packages, skins and effects, each package in the file store). Stars are the member's meteors
 * (Member.meteorAccount), coins Member.coinBalance. State: the castle block of BackendState and
 * its resources.
 */
package stubs.backend;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class CastleEndpoints implements Endpoints {
    private static final int MAX_GRADE = 10;
    /**
     * Stars for cleaning, by type (0 bedroom, 1 lobby, 2 garden); the owner's reward grows by the
     * same.
     */
    private static final int[] CLEAN_STARS = {5, 3, 2};
    private static final String[] ROOMS = {"卧室", "大厅", "花园"};
    private static final int CP_DAYS = 7;
    private static final int CP_STEP = 10;
    private static final int CP_BASE = 100;

    @Override
    public void register(BackendServer server) {
        server.route("castle/getCastleMsg.do", call -> messages(call.state, call.member().memberID));
        server.route("castle/unreadInteractionCount.do", CastleEndpoints::unreadCount);
        server.route("castle/castleInteraction.do", CastleEndpoints::interactions);
        server.route("castle/userLike.do", CastleEndpoints::like);
        server.route("castle/clean.do", CastleEndpoints::clean);
        server.route("castle/getHallInfo.do", CastleEndpoints::hallInfo);
        server.route("castle/joinHall.do", CastleEndpoints::joinHall);
        server.route("castle/queryCPInfo.do", call -> cpInfo(call, owner(call), 0));
        server.route("castle/payForCP.do", CastleEndpoints::payForCp);
        server.route("castle/getIntoBedRoom.do", CastleEndpoints::intoBedroom);
        server.route("castle/unlockSeed.do", CastleEndpoints::unlockSeed);
        server.route("shopping/orchardBoxInfo.do", CastleEndpoints::boxes);
        server.route("shopping/openOrchardBox.do", CastleEndpoints::openBox);
        server.route("castle/getFollowerOrchardInfo.do", CastleEndpoints::followerOrchards);
        server.route("castle/getOrchardGrowingTip.do", call -> growingTip(call.state, owner(call)));
        server.route("castle/stealFruit.do", CastleEndpoints::stealFruit);
        server.route("castle/upgrade.do", CastleEndpoints::upgrade);
        server.route("castle/getHonourInfo.do", CastleEndpoints::honour);
        server.route("castle/getRewardInfo.do", CastleEndpoints::rewardInfo);
        server.route("castle/receiveReward.do", CastleEndpoints::receiveReward);
        server.route("castle/getWorkshop.do", CastleEndpoints::workshop);
        server.route("shopping/getFashionCollectInfo.do", CastleEndpoints::fashion);
        server.route("castle/christmasActivityInfo.do", CastleEndpoints::christmas);
        server.route("system/getResourceList.do", CastleEndpoints::resources);
        server.routePrefix("resources/", CastleEndpoints::resourcePackage);
    }

    static BackendState.Castle castle(BackendState state, long memberId) {
        return state.castles.computeIfAbsent(memberId, id -> new BackendState.Castle());
    }

    /**
     * The member whose castle objectID names.
     */
    private static BackendState.Member owner(Call call) throws ApiError {
        call.member();
        BackendState.Member owner = call.state.members.get(call.longParam("objectID", 0L));
        if (owner == null) {
            throw new ApiError("-1070100", "用户不存在");
        }
        return owner;
    }

    private static Map<String, Object> msg(String text) {
        return Collections.singletonMap("msg", text);
    }

    /**
     * What the profile's header adds to a castle's top profile: the castle's grade (and mine), the
     * viewer's place in its hall and the owner's heart value in the viewer's hall.
     */
    static void header(BackendState state, BackendState.Member me, BackendState.Member owner, Map<String, Object> profile) {
        profile.put("castleGradeInfo", gradeInfo(state, castle(state, owner.memberID).grade));
        profile.put("myCastleGradeInfo", gradeInfo(state, castle(state, me.memberID).grade));
        profile.put("isInHall", castle(state, owner.memberID).hall.containsKey(me.memberID));
        profile.put("objectHeartValue", castle(state, me.memberID).hall.getOrDefault(owner.memberID, 0));
    }

    /**
     * A gift's coins become the sender's heart value in the receiver's great hall, where the
     * sender sits.
     */
    static void giftSent(BackendState state, long senderId, long receiverId, int coins) {
        castle(state, receiverId).hall.computeIfPresent(senderId, (id, heart) -> heart + coins);
    }

    private static int lobbyNum(int grade) {
        return 3 + grade;
    }

    private static int gardenNum(int grade) {
        return 5 + grade;
    }

    private static int upgradePrice(int grade) {
        return grade >= MAX_GRADE ? 0 : grade * 100;
    }

    /**
     * A grade's seats, orchard and price; unlockDescList tells what the next grade brings.
     */
    private static Map<String, Object> gradeInfo(BackendState state, int grade) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("grade", grade);
        info.put("lobbyNum", lobbyNum(grade));
        info.put("gardenNum", gardenNum(grade));
        info.put("orchardNum", grade);
        info.put("nextGrade", grade >= MAX_GRADE ? 0 : grade + 1);
        info.put("nextGradePrice", upgradePrice(grade));
        info.put("orchardResourceID", state.orchardResourceId);
        List<Map<String, Object>> unlocks = new ArrayList<>();
        if (grade < MAX_GRADE) {
            String[] titles = {"大厅席位", "花园席位", "果树"};
            int[] numbers = {lobbyNum(grade + 1), gardenNum(grade + 1), grade + 1};
            for (int i = 0; i < titles.length; i++) {
                Map<String, Object> unlock = new LinkedHashMap<>();
                unlock.put("title", titles[i]);
                unlock.put("number", numbers[i]);
                unlock.put("icon", "");
                unlocks.add(unlock);
            }
        }
        info.put("unlockDescList", unlocks);
        return info;
    }

    /**
     * Records what the member did in the owner's castle, unless it is the owner's own castle, and
     * tells the owner through IM (notice 114, the castle's messages) when online.
     */
    private static void interact(Call call, long ownerId, int moduleType, BackendState.Member actor, String what) {
        if (ownerId == actor.memberID) {
            return;
        }
        BackendState.Castle castle = castle(call.state, ownerId);
        synchronized (castle) {
            castle.interactions.add(new BackendState.Interaction(castle.interactions.size() + 1, moduleType,
                    actor.memberID, "&&#" + actor.nickname + "&&" + what, System.currentTimeMillis()));
        }
        if (call.server.im != null) {
            JsonObject notice = new JsonObject();
            notice.addProperty("code", 114);
            notice.addProperty("content", BackendServer.GSON.toJson(messages(call.state, ownerId)));
            call.server.im.notice(ownerId, notice);
        }
    }

    private static int unread(BackendState state, long ownerId, int moduleType) {
        int count = 0;
        for (BackendState.Interaction interaction : castle(state, ownerId).interactions) {
            count += interaction.moduleType == moduleType && !interaction.read ? 1 : 0;
        }
        return count;
    }

    /**
     * The header's hints: 0 the bedroom's, 1 the hall's unread interactions.
     */
    static Map<String, Object> messages(BackendState state, long ownerId) {
        Map<Integer, List<String>> map = new LinkedHashMap<>();
        for (int module = 0; module < 2; module++) {
            int count = unread(state, ownerId, module);
            if (count > 0) {
                map.put(module, Collections.singletonList(count + "条新动态"));
            }
        }
        return Collections.singletonMap("castleMsgMap", map);
    }

    private static Object unreadCount(Call call) throws ApiError {
        long me = call.member().memberID;
        Map<String, Object> counts = new LinkedHashMap<>();
        counts.put("bedroomCount", unread(call.state, me, 0));
        counts.put("hallCount", unread(call.state, me, 1));
        counts.put("orchardCount", unread(call.state, me, 5));
        return Collections.singletonMap("unreadMap", counts);
    }

    /**
     * My castle's interactions of one module, newest first, pageSize a page after the record
     * recordID (0 for the first page); those read are no longer unread.
     */
    private static Object interactions(Call call) throws ApiError {
        BackendState.Member me = call.member();
        long module = call.longParam("moduleType", 0L);
        long after = call.longParam("recordID", 0L);
        int size = (int) Math.max(1L, call.longParam("pageSize", FollowEndpoints.PAGE_SIZE));
        List<BackendState.Interaction> all = new ArrayList<>(castle(call.state, me.memberID).interactions);
        Collections.reverse(all);
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
        List<Map<String, Object>> list = new ArrayList<>();
        for (BackendState.Interaction interaction : all) {
            if (interaction.moduleType != module || (after > 0 && interaction.recordID >= after) || list.size() >= size) {
                continue;
            }
            BackendState.Member operator = call.state.members.get(interaction.operatorId);
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("recordID", interaction.recordID);
            record.put("operateObjectID", interaction.operatorId);
            record.put("operateNickname", operator.nickname);
            record.put("operateAvatar", operator.avatarURL);
            record.put("createTime", format.format(new Date(interaction.time)));
            record.put("operateContent", interaction.content);
            list.add(record);
            interaction.read = true;
        }
        return Collections.singletonMap("list", list);
    }

    private static Object like(Call call) throws ApiError {
        BackendState.Member me = call.member();
        BackendState.Member owner = owner(call);
        if (owner.memberID == me.memberID) {
            throw new ApiError("-105101", "不能喜欢自己");
        }
        if (!call.state.likes.computeIfAbsent(me.memberID, id -> ConcurrentHashMap.newKeySet()).add(owner.memberID)) {
            throw new ApiError("-105102", "你已经喜欢过TA了");
        }
        return msg("喜欢成功");
    }

    /**
     * The viewer's seat in the hall: 1 in the lobby (the lobbyNum members of most heart value,
     * the earlier joined first among equals), 2 in the garden, 0 in neither.
     */
    private static int seat(BackendState.Castle castle, long memberId) {
        List<Map.Entry<Long, Integer>> members = ranked(castle);
        for (int i = 0; i < members.size() && i < lobbyNum(castle.grade) + gardenNum(castle.grade); i++) {
            if (members.get(i).getKey() == memberId) {
                return i < lobbyNum(castle.grade) ? 1 : 2;
            }
        }
        return 0;
    }

    private static List<Map.Entry<Long, Integer>> ranked(BackendState.Castle castle) {
        List<Map.Entry<Long, Integer>> members;
        synchronized (castle.hall) {
            members = new ArrayList<>(castle.hall.entrySet());
        }
        members.sort((a, b) -> b.getValue() - a.getValue());
        return members;
    }

    /**
     * What was cleaned in the castle today (a new day starts clean).
     */
    private static java.util.Set<String> cleanedToday(BackendState.Castle castle) {
        String today = LocalDate.now().toString();
        synchronized (castle) {
            if (!today.equals(castle.cleanDay)) {
                castle.cleaned.clear();
                castle.cleanDay = today;
            }
        }
        return castle.cleaned;
    }

    /**
     * Type 0 the bedroom (its CP), 1 the lobby, 2 the garden (their members): once a day each;
     * the cleaner earns stars and the owner's reward of that room grows by as many.
     */
    private static Object clean(Call call) throws ApiError {
        BackendState.Member me = call.member();
        BackendState.Member owner = owner(call);
        BackendState.Castle castle = castle(call.state, owner.memberID);
        int type = (int) call.longParam("type", -1L);
        if (type == 0 && castle.cp != me.memberID) {
            throw new ApiError("-105195", "你已经不是TA的CP了");
        }
        if (type == 1 && seat(castle, me.memberID) != 1) {
            throw new ApiError("-105192", "你已经不在大厅了");
        }
        if (type == 2 && seat(castle, me.memberID) != 2) {
            throw new ApiError("-105193", "你已经不在花园了");
        }
        if (type < 0 || type > 2) {
            throw new ApiError("-105190", "不能打扫这里");
        }
        if (!cleanedToday(castle).add(me.memberID + ":" + type)) {
            throw new ApiError("-105191", "今天已经打扫过了");
        }
        int stars = CLEAN_STARS[type];
        synchronized (me) {
            me.meteorAccount += stars;
        }
        synchronized (castle) {
            castle.rewards[type == 0 ? 0 : 1] += stars;
            castle.rewardRecords.get(type == 0 ? 0 : 1).add(me.nickname + "打扫了" + ROOMS[type] + "+" + stars);
        }
        interact(call, owner.memberID, type == 0 ? 0 : 1, me, "打扫了" + ROOMS[type]);
        return Collections.singletonMap("receiveCount", stars);
    }

    private static Object hallInfo(Call call) throws ApiError {
        BackendState.Member me = call.member();
        BackendState.Castle castle = castle(call.state, owner(call).memberID);
        List<Map<String, Object>> members = new ArrayList<>();
        long newSince = System.currentTimeMillis() - 24 * 3600_000L;
        int order = 0;
        for (Map.Entry<Long, Integer> seat : ranked(castle)) {
            BackendState.Member member = call.state.members.get(seat.getKey());
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("objectID", member.memberID);
            info.put("avatarURL", member.avatarURL);
            info.put("nickname", member.nickname);
            info.put("gender", member.gender);
            info.put("isVIP", member.isVip);
            info.put("heartValue", seat.getValue());
            // Among equal heart values the app puts the larger timeStamp first: the earlier joined.
            info.put("timeStamp", newSince - order++);
            members.add(info);
        }
        java.util.Set<String> cleaned = cleanedToday(castle);
        Map<String, Object> hall = new LinkedHashMap<>();
        hall.put("isInHall", castle.hall.containsKey(me.memberID));
        hall.put("members", members);
        // The app reads 1 and 3 as the lobby cleaned, 2 and 3 as the garden cleaned.
        hall.put("cleanStatus", (cleaned.contains(me.memberID + ":1") ? 1 : 0) | (cleaned.contains(me.memberID + ":2") ? 2 : 0));
        hall.put("lobbyNum", lobbyNum(castle.grade));
        hall.put("gardenNum", gardenNum(castle.grade));
        return hall;
    }

    /**
     * I join the owner's hall with no heart value yet; the answer says how much heart value the
     * lobby's and the garden's last seats hold now (0 while a seat is free).
     */
    private static Object joinHall(Call call) throws ApiError {
        BackendState.Member me = call.member();
        BackendState.Member owner = owner(call);
        if (owner.memberID == me.memberID) {
            throw new ApiError("-105180", "不能加入自己的大厅");
        }
        BackendState.Castle castle = castle(call.state, owner.memberID);
        if (castle.hall.putIfAbsent(me.memberID, 0) == null) {
            interact(call, owner.memberID, 1, me, "加入了大厅");
        }
        List<Map.Entry<Long, Integer>> others = ranked(castle);
        others.removeIf(seat -> seat.getKey() == me.memberID);
        int lobby = lobbyNum(castle.grade);
        int garden = lobby + gardenNum(castle.grade);
        Map<String, Object> value = new LinkedHashMap<>();
        value.put("heartValue", castle.hall.get(me.memberID));
        value.put("lobbyHeartValue", others.size() < lobby ? 0 : others.get(lobby - 1).getValue() + 1);
        value.put("gardenHeartValue", others.size() < garden ? 0 : others.get(garden - 1).getValue() + 1);
        return value;
    }

    private static Map<String, Object> partner(BackendState.Member member) {
        Map<String, Object> partner = new LinkedHashMap<>();
        partner.put("objectID", member.memberID);
        partner.put("nickname", member.nickname);
        partner.put("avatarURL", member.avatarURL);
        partner.put("gender", member.gender);
        partner.put("fashionFile", "");
        return partner;
    }

    /**
     * The bedroom's CP seat: cpStatus 1 while a CP holds it; its days run out after CP_DAYS.
     */
    private static Map<String, Object> cpInfo(Call call, BackendState.Member owner, int grabResult) throws ApiError {
        BackendState.Member me = call.member();
        BackendState.Castle castle = castle(call.state, owner.memberID);
        synchronized (castle) {
            long days = (System.currentTimeMillis() - castle.cpSince) / (24 * 3600_000L);
            if (castle.cp != 0 && days >= CP_DAYS) {
                castle.cp = 0;
                castle.cpPrice = CP_BASE;
            }
        }
        BackendState.Member cp = call.state.members.get(castle.cp);
        Map<String, Object> relation = new LinkedHashMap<>();
        relation.put("cpStatus", cp == null ? 0 : 1);
        relation.put("currentNeedCoinCount", castle.cpPrice);
        relation.put("leftDay", cp == null ? 0 : CP_DAYS - (System.currentTimeMillis() - castle.cpSince) / (24 * 3600_000L));
        relation.put("occupyDay", CP_DAYS);
        relation.put("stepCoinCount", CP_STEP);
        relation.put("baseCoinCount", CP_BASE);
        relation.put("isHasClean", cp != null && cleanedToday(castle).contains(cp.memberID + ":0"));
        relation.put("cpObjectInfo", cp == null ? null : partner(cp));
        relation.put("hostObjectInfo", partner(owner));
        relation.put("grabResultStatus", grabResult);
        return relation;
    }

    /**
     * cpStatus 1 takes the CP seat, 2 sets the CP free; either pays coinCount coins, at least what
     * the seat costs now, after which it costs coinCount and a step more. Too few coins changes
     * nothing and answers grabResultStatus 2 (the app opens the wallet).
     */
    private static Object payForCp(Call call) throws ApiError {
        BackendState.Member me = call.member();
        BackendState.Member owner = owner(call);
        BackendState.Castle castle = castle(call.state, owner.memberID);
        int coins = (int) call.longParam("coinCount", 0L);
        int action = (int) call.longParam("cpStatus", 0L);
        if (owner.memberID == me.memberID) {
            throw new ApiError("-105194", "不能成为自己的CP");
        }
        if (action != 1 && action != 2) {
            throw new ApiError("-105197", "不支持的操作");
        }
        synchronized (castle) {
            if (coins < castle.cpPrice) {
                throw new ApiError("-105198", "至少需要" + castle.cpPrice + "金币");
            }
            synchronized (me) {
                if (me.coinBalance < coins) {
                    return cpInfo(call, owner, 2);
                }
                me.coinBalance -= coins;
            }
            castle.cp = action == 1 ? me.memberID : 0;
            castle.cpPrice = action == 1 ? coins + CP_STEP : CP_BASE;
            castle.cpSince = System.currentTimeMillis();
        }
        interact(call, owner.memberID, 0, me, action == 1 ? "成为了你的CP" : "让你的CP自由了");
        return cpInfo(call, owner, 1);
    }

    private static Object intoBedroom(Call call) throws ApiError {
        BackendState.Member me = call.member();
        interact(call, owner(call).memberID, 0, me, "来过你的卧室");
        return msg("");
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, String key, String value) {
        for (Map<String, Object> item : list) {
            if (String.valueOf(item.get(key)).equals(value)) {
                return item;
            }
        }
        return null;
    }

    private static int number(Object value) {
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /**
     * Takes the stars from the member, all or none.
     */
    private static void pay(BackendState.Member member, int stars) throws ApiError {
        synchronized (member) {
            if (member.meteorAccount < stars) {
                throw new ApiError("-105170", "星星不足，还差" + (stars - member.meteorAccount) + "颗");
            }
            member.meteorAccount -= stars;
        }
    }

    private static Object unlockSeed(Call call) throws ApiError {
        BackendState.Member me = call.member();
        Map<String, Object> seed = find(call.state.seeds, "seedID", String.valueOf(call.param("seedID")));
        if (seed == null) {
            throw new ApiError("-105171", "没有这颗种子");
        }
        BackendState.Castle castle = castle(call.state, me.memberID);
        synchronized (castle) {
            if (castle.seeds.contains(String.valueOf(seed.get("seedID")))) {
                throw new ApiError("-105172", "这颗种子已经解锁了");
            }
            pay(me, number(seed.get("unlockStar")));
            castle.seeds.add(String.valueOf(seed.get("seedID")));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("seedID", seed.get("seedID"));
        result.put("meteor", me.meteorAccount);
        return result;
    }

    private static Object boxes(Call call) throws ApiError {
        BackendState.Member me = call.member();
        List<Map<String, Object>> boxes = new ArrayList<>();
        for (Map<String, Object> box : call.state.orchardBoxes) {
            Map<String, Object> shown = new LinkedHashMap<>(box);
            shown.remove("seedIDs");
            boxes.add(shown);
        }
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("meteor", me.meteorAccount);
        list.put("boxList", boxes);
        return list;
    }

    /**
     * A box gives the first of its seeds that the member does not have yet, for its price in stars.
     */
    private static Object openBox(Call call) throws ApiError {
        BackendState.Member me = call.member();
        Map<String, Object> box = find(call.state.orchardBoxes, "boxID", String.valueOf(call.longParam("boxID", 0L)));
        if (box == null) {
            throw new ApiError("-105173", "没有这个宝箱");
        }
        BackendState.Castle castle = castle(call.state, me.memberID);
        Map<String, Object> seed = null;
        synchronized (castle) {
            for (Object id : (List<?>) box.get("seedIDs")) {
                if (seed == null && !castle.seeds.contains(String.valueOf(id))) {
                    seed = find(call.state.seeds, "seedID", String.valueOf(id));
                }
            }
            if (seed == null) {
                throw new ApiError("-105174", "宝箱里的种子你都有了");
            }
            pay(me, number(box.get("price")));
            castle.seeds.add(String.valueOf(seed.get("seedID")));
        }
        Map<String, Object> award = new LinkedHashMap<>();
        award.put("seedName", seed.get("seedName"));
        award.put("picture", seed.get("seedIconURL"));
        award.put("categoryDesc", "获得" + seed.get("seedName"));
        award.put("drawDesc", "种子已放进你的果园");
        award.put("growTime", String.valueOf(seed.get("growSecond")));
        award.put("awardType", 1);
        return award;
    }

    /**
     * The plot's state: 0 empty, 1 growing (seconds left in countDownTime), 3 ripe, 4 its ripe
     * fruit stolen.
     */
    private static Map<String, Object> growingTip(BackendState state, BackendState.Member owner) {
        BackendState.Castle castle = castle(state, owner.memberID);
        Map<String, Object> seed = castle.planted == null ? null : find(state.seeds, "seedID", castle.planted);
        Map<String, Object> tip = new LinkedHashMap<>();
        tip.put("orchardResourceID", state.orchardResourceId);
        if (seed == null) {
            tip.put("growingStatus", 0);
            return tip;
        }
        long need = number(seed.get("growSecond"));
        long left = Math.max(0L, need - (System.currentTimeMillis() - castle.plantedAt) / 1000);
        tip.put("seedIconURL_start", seed.get("seedIconURL"));
        tip.put("seedIconURL_ing", seed.get("seedIconURL"));
        tip.put("seedIconURL_end", seed.get("seedIconURL"));
        tip.put("growingStatus", left > 0 ? 1 : castle.stolenBy != 0 ? 4 : 3);
        tip.put("needGrowingSecond", need);
        tip.put("countDownTime", left);
        tip.put("seedName", seed.get("seedName"));
        return tip;
    }

    /**
     * The orchard game takes the ripe fruit of another's orchard (objectID), once a crop: the
     * theft is in the owner's orchard moments, and the owner, when online, is told through IM
     * (notice 116, the plot's new status).
     */
    private static Object stealFruit(Call call) throws ApiError {
        BackendState.Member me = call.member();
        BackendState.Member owner = owner(call);
        BackendState.Castle castle = castle(call.state, owner.memberID);
        Map<String, Object> tip = growingTip(call.state, owner);
        if (owner.memberID == me.memberID) {
            throw new ApiError("-105175", "不能偷自己的果实");
        }
        synchronized (castle) {
            if (!Integer.valueOf(3).equals(tip.get("growingStatus")) || castle.stolenBy != 0) {
                throw new ApiError("-105176", "没有可以偷的果实");
            }
            castle.stolenBy = me.memberID;
        }
        interact(call, owner.memberID, 5, me, "偷走了你的" + tip.get("seedName"));
        if (call.server.im != null) {
            Map<String, Object> stolen = new LinkedHashMap<>();
            stolen.put("growingStatus", 4);
            stolen.put("seedIconURL", tip.get("seedIconURL_end"));
            call.server.im.notice(owner.memberID, null, 116, BackendServer.GSON.toJson(stolen));
        }
        Map<String, Object> fruit = new LinkedHashMap<>();
        fruit.put("seedName", tip.get("seedName"));
        fruit.put("seedIconURL", tip.get("seedIconURL_end"));
        return fruit;
    }

    /**
     * The orchards of the members I follow, a page at a time (pages from 1).
     */
    private static Object followerOrchards(Call call) throws ApiError {
        BackendState.Member me = call.member();
        List<Long> ids = new ArrayList<>(FollowEndpoints.followed(call.state, me.memberID).keySet());
        Collections.sort(ids);
        int size = (int) Math.max(1L, call.longParam("pageSize", FollowEndpoints.PAGE_SIZE));
        int from = Math.min(ids.size(), (int) (Math.max(1L, call.longParam("page", 1L)) - 1) * size);
        List<Map<String, Object>> list = new ArrayList<>();
        for (long id : ids.subList(from, Math.min(ids.size(), from + size))) {
            BackendState.Member member = call.state.members.get(id);
            Map<String, Object> tip = growingTip(call.state, member);
            Map<String, Object> orchard = new LinkedHashMap<>();
            orchard.put("memberID", id);
            orchard.put("nickname", member.nickname);
            orchard.put("avatarURL", member.avatarURL);
            orchard.put("seedName", tip.get("seedName"));
            orchard.put("seedIconURL", tip.get("seedIconURL_end"));
            orchard.put("growingStatus", tip.get("growingStatus"));
            orchard.put("countDownTime", tip.getOrDefault("countDownTime", 0L));
            orchard.put("showCountDownTime", tip.getOrDefault("countDownTime", 0L));
            orchard.put("castleGrade", castle(call.state, id).grade);
            list.add(orchard);
        }
        return Collections.singletonMap("list", list);
    }

    private static Object upgrade(Call call) throws ApiError {
        BackendState.Member me = call.member();
        BackendState.Castle castle = castle(call.state, me.memberID);
        synchronized (castle) {
            if (castle.grade >= MAX_GRADE) {
                throw new ApiError("-105160", "城堡已经满级了");
            }
            pay(me, upgradePrice(castle.grade));
            castle.grade++;
        }
        return msg("城堡升到了Lv." + castle.grade);
    }

    /**
     * The live honours (each gift received, with how many) and the castle's landmarks.
     */
    private static Object honour(Call call) throws ApiError {
        BackendState.Member owner = owner(call);
        List<Map<String, Object>> honours = new ArrayList<>();
        Map<Integer, Integer> received = call.state.giftsReceived.getOrDefault(owner.memberID, Collections.emptyMap());
        for (Map<String, Object> gift : call.state.gifts) {
            int count = received.getOrDefault(number(gift.get("giftID")), 0);
            if (count > 0) {
                Map<String, Object> badge = new LinkedHashMap<>();
                badge.put("content", String.valueOf(gift.get("name")));
                badge.put("icon", gift.get("iconURL"));
                badge.put("count", count);
                honours.add(badge);
            }
        }
        BackendState.Castle castle = castle(call.state, owner.memberID);
        List<Map<String, Object>> landmarks = new ArrayList<>();
        landmarks.add(landmark("Lv." + castle.grade + "城堡", "#5F72CA"));
        if (!castle.hall.isEmpty()) {
            landmarks.add(landmark("大厅成员" + castle.hall.size() + "人", "#FF9C19"));
        }
        if (castle.cp != 0) {
            landmarks.add(landmark("有CP的城堡", "#FA5067"));
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("honorList", honours);
        info.put("landmarkList", landmarks);
        return info;
    }

    private static Map<String, Object> landmark(String text, String color) {
        Map<String, Object> tag = new LinkedHashMap<>();
        tag.put("text", text);
        tag.put("iconURL", "");
        tag.put("fontColor", "#FFFFFF");
        tag.put("backgroundColor", color);
        return tag;
    }

    /**
     * My reward of the type (0 bedroom, 1 hall) that waits, and where it came from.
     */
    private static Object rewardInfo(Call call) throws ApiError {
        BackendState.Member me = call.member();
        BackendState.Castle castle = castle(call.state, me.memberID);
        int type = (int) call.longParam("type", 0L) == 0 ? 0 : 1;
        Map<String, Object> reward = new LinkedHashMap<>();
        reward.put("meteor", castle.rewards[type]);
        reward.put("records", String.join("，", castle.rewardRecords.get(type)));
        return reward;
    }

    /**
     * The reward that waits goes to my stars, once; with none waiting the request is refused.
     */
    private static Object receiveReward(Call call) throws ApiError {
        BackendState.Member me = call.member();
        BackendState.Castle castle = castle(call.state, me.memberID);
        int type = (int) call.longParam("type", 0L) == 0 ? 0 : 1;
        int stars;
        synchronized (castle) {
            stars = castle.rewards[type];
            if (stars <= 0) {
                throw new ApiError("-105196", "没有可以领取的星星");
            }
            castle.rewards[type] = 0;
            castle.rewardRecords.get(type).clear();
        }
        synchronized (me) {
            me.meteorAccount += stars;
        }
        return Collections.singletonMap("receiveCount", stars);
    }

    private static Map<String, Object> guest(BackendState state, BackendState.Member member) {
        Map<String, Object> guest = new LinkedHashMap<>();
        guest.put("memberID", member.memberID);
        guest.put("nickname", member.nickname);
        guest.put("avatarURL", member.avatarURL);
        guest.put("age", member.age);
        guest.put("gender", member.gender);
        guest.put("isVip", member.isVip);
        guest.put("startCount", member.meteorAccount);
        return guest;
    }

    /**
     * My castle's members: the lobby's and the garden's seats, and the bedroom's CP.
     */
    private static Object workshop(Call call) throws ApiError {
        BackendState.Member me = call.member();
        BackendState.Castle castle = castle(call.state, me.memberID);
        List<Map<String, Object>> lobby = new ArrayList<>();
        List<Map<String, Object>> garden = new ArrayList<>();
        for (Map.Entry<Long, Integer> seat : ranked(castle)) {
            int where = seat(castle, seat.getKey());
            if (where != 0) {
                (where == 1 ? lobby : garden).add(guest(call.state, call.state.members.get(seat.getKey())));
            }
        }
        List<Map<String, Object>> bedroom = new ArrayList<>();
        BackendState.Member cp = call.state.members.get(castle.cp);
        if (cp != null) {
            Map<String, Object> guest = guest(call.state, cp);
            guest.put("leftDay", cpInfo(call, me, 0).get("leftDay"));
            bedroom.add(guest);
        }
        Map<String, Object> rooms = new LinkedHashMap<>();
        rooms.put("lobby", room(lobby, castle.rewards[1]));
        rooms.put("garden", room(garden, 0));
        rooms.put("bedroom", room(bedroom, castle.rewards[0]));
        return rooms;
    }

    private static Map<String, Object> room(List<Map<String, Object>> guests, int reward) {
        Map<String, Object> room = new LinkedHashMap<>();
        room.put("list", guests);
        room.put("rewardMeteorNum", reward);
        return room;
    }

    /**
     * The fashion items of a category, each marked held (1) when the member has it.
     */
    private static Object fashion(Call call) throws ApiError {
        BackendState.Member owner = owner(call);
        String category = String.valueOf(call.longParam("categoryID", 0L));
        java.util.Set<String> held = castle(call.state, owner.memberID).fashions;
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> fashion : call.state.fashions) {
            if (category.equals(String.valueOf(fashion.get("categoryID")))) {
                Map<String, Object> item = new LinkedHashMap<>(fashion);
                item.remove("categoryID");
                item.put("holdStatus", held.contains(String.valueOf(fashion.get("fashionFileName"))) ? 1 : 0);
                items.add(item);
            }
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("nickName", owner.nickname);
        info.put("categoryID", category);
        info.put("fashionFileList", items);
        return info;
    }

    /**
     * The Christmas tree of the castle: open to all (status 2) while the activity runs, its page
     * on this server, where the viewer waters another's tree.
     */
    private static Object christmas(Call call) throws ApiError {
        BackendState.Member me = call.member();
        BackendState.Member owner = owner(call);
        Map<String, Object> activity = call.state.christmasActivity;
        if (activity == null) {
            throw new ApiError("-105150", "活动已经结束了");
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("status", 2);
        info.put("desc", activity.get("desc"));
        info.put("picture", activity.get("picture"));
        info.put("url", "http://" + call.server.address() + "/h5/christmas?objectID=" + owner.memberID);
        info.put("canWater", owner.memberID != me.memberID);
        return info;
    }

    /**
     * The published resources of the resourceID asked for, each with its package's address and
     * the package's MD5, which the app checks before it unpacks a package it holds. The address
     * names the package RESOURCEID.zip, whatever its name in the file store: the app takes the
     * unpacked folder (the game's id) from that name.
     */
    private static Object resources(Call call) {
        String id = call.param("resourceID");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> resource : call.state.resources) {
            byte[] bytes = call.state.files.get(String.valueOf(resource.get("file")));
            if (String.valueOf(resource.get("resourceID")).equals(id) && bytes != null) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("resourceID", id);
                item.put("packageURL", "http://" + call.server.address() + "/resources/" + id + ".zip");
                item.put("md5", md5(bytes));
                item.put("priority", number(resource.get("priority")));
                item.put("type", number(resource.get("type")));
                list.add(item);
            }
        }
        return Collections.singletonMap("list", list);
    }

    /**
     * GET resources/RESOURCEID.zip: the package of the first published resource of that id.
     */
    private static Object resourcePackage(Call call) {
        String id = call.path.substring("resources/".length()).replaceFirst("\\.zip$", "");
        for (Map<String, Object> resource : call.state.resources) {
            byte[] bytes = call.state.files.get(String.valueOf(resource.get("file")));
            if (String.valueOf(resource.get("resourceID")).equals(id) && bytes != null) {
                return FileEndpoints.serve(call, bytes);
            }
        }
        return FileEndpoints.serve(call, null);
    }

    static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
