/*
 * Part of the backend stand-in (see BackendServer): members' profiles (ui/profile/api, the edit
 * screens), their albums and avatars (framework/upload: photo/uploadPhoto.do, the COS upload sign),
 * castle visitors, the follow check, the data dictionary that the profile's pickers read, and the
 * gifts (live/getGiftSummary.do, live/sendGift.do, the gifts received and the live record).
 * State: the Member fields of part 16 and the state's block of part 16.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

class ProfileEndpoints implements Endpoints {
    /**
     * The upload account that the COS sign names; files land under cos/APP_ID/BUCKET/.
     */
    private static final String APP_ID = "10001";
    private static final String BUCKET = "youth";
    private static final String[] SIGNS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座"};
    private static final int[] SIGN_STARTS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    @Override
    public void register(BackendServer server) {
        server.route("profile/getCastleTopProfile.do", ProfileEndpoints::topProfile);
        server.route("profile/getCastleFootProfile.do", ProfileEndpoints::footProfile);
        server.route("profile/getCastlePhotos.do", call -> Collections.singletonMap("photos", other(call).photos));
        server.route("profile/getProfile.do", ProfileEndpoints::myProfile);
        server.route("profile/recommendTopProfile.do", ProfileEndpoints::recommendProfile);
        server.route("profile/updateProfile.do", ProfileEndpoints::update);
        server.route("follow/isfollow.do", call -> Collections.singletonMap("follow",
                FollowEndpoints.followed(call.state, call.member().memberID).containsKey(other(call).memberID)));
        server.route("system/getDictionary.do", ProfileEndpoints::dictionary);
        server.route("system/getCosSign.do", ProfileEndpoints::cosSign);
        server.route("photo/uploadPhoto.do", ProfileEndpoints::uploadPhoto);
        server.route("castle/castleVistorList.do", ProfileEndpoints::newestVisitors);
        server.route("castle/myVistorList.do", ProfileEndpoints::myVisitors);
        server.route("live/receiveGiftList.do", ProfileEndpoints::giftsReceived);
        server.route("live/getLiveRecord.do", ProfileEndpoints::liveRecord);
        server.route("live/getGiftSummary.do", ProfileEndpoints::giftSummary);
        server.route("live/sendGift.do", ProfileEndpoints::sendGift);
    }

    /**
     * The member that objectID (or hostID) names.
     */
    private static BackendState.Member other(Call call) throws ApiError {
        long id = call.longParam("objectID", call.longParam("hostID", 0L));
        BackendState.Member other = call.state.members.get(id);
        if (other == null) {
            throw new ApiError("-1070100", "用户不存在");
        }
        return other;
    }

    /**
     * The castle's header; a member who opens another's castle is recorded as a visitor, and the
     * host, when online, is told through IM (notice 115: the visitor and the visits not yet seen).
     */
    private static Object topProfile(Call call) throws ApiError {
        BackendState.Member me = call.member();
        BackendState.Member other = other(call);
        if (other.memberID != me.memberID) {
            List<BackendState.Visit> visits = call.state.visits.computeIfAbsent(other.memberID, id -> new CopyOnWriteArrayList<>());
            visits.add(0, new BackendState.Visit(me.memberID, System.currentTimeMillis()));
            if (call.server.im != null) {
                Map<String, Object> visit = visitor(me);
                visit.put("newUnReadCount", freshVisits(call.state, other.memberID));
                call.server.im.notice(other.memberID, null, 115, BackendServer.GSON.toJson(visit));
            }
        }
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("objectID", other.memberID);
        profile.put("nickname", other.nickname);
        profile.put("avatarURL", other.avatarURL);
        profile.put("introduction", other.introduction);
        profile.put("isVIP", other.isVip);
        profile.put("age", other.age);
        profile.put("gender", other.gender);
        profile.put("isHasFollow", FollowEndpoints.followed(call.state, me.memberID).containsKey(other.memberID));
        profile.put("fansCount", FollowEndpoints.fansOf(call.state, other.memberID).size());
        profile.put("meteorCount", other.meteorAccount);
        profile.put("charmValue", charm(call.state, other.memberID));
        profile.put("onLive", false);
        // No castle skin chosen: the castle's skins are the castle part's.
        profile.put("castleSkinFileID", "");
        CastleEndpoints.header(call.state, me, other, profile);
        return profile;
    }

    /**
     * What the member's received gifts are worth, at the gifts' prices.
     */
    private static long charm(BackendState state, long memberId) {
        long charm = 0;
        for (Map.Entry<Integer, Integer> entry : received(state, memberId).entrySet()) {
            Map<String, Object> gift = gift(state, entry.getKey());
            charm += gift == null ? 0 : number(gift.get("price")) * entry.getValue();
        }
        return charm;
    }

    private static Map<String, Object> footProfile(Call call) throws ApiError {
        call.member();
        BackendState.Member other = other(call);
        Map<String, Object> detail = details(call.state, other);
        detail.put("userTags", tagGroups());
        return detail;
    }

    /**
     * The fields that the profile's pages and the edit screen share.
     */
    private static Map<String, Object> details(BackendState state, BackendState.Member member) {
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("memberID", member.memberID);
        detail.put("heightStr", entry(state, "height", member.height));
        detail.put("weightStr", entry(state, "weight", member.weight));
        detail.put("finishSchool", member.school);
        detail.put("constellation", constellation(member.birthday));
        detail.put("workCityStr", cityName(state, member.workCity));
        return detail;
    }

    /**
     * The character and hobby tag groups; the tags are chosen on a web page, so none are held.
     */
    private static List<Map<String, Object>> tagGroups() {
        List<Map<String, Object>> groups = new ArrayList<>();
        String[] names = {"性格标签", "兴趣爱好"};
        for (int i = 0; i < names.length; i++) {
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("tagName", names[i]);
            group.put("tagType", i + 1);
            group.put("tags", new ArrayList<>());
            groups.add(group);
        }
        return groups;
    }

    private static Object myProfile(Call call) throws ApiError {
        BackendState.Member me = call.member();
        Map<String, Object> profile = details(call.state, me);
        profile.put("avatarURL", me.avatarURL);
        profile.put("nickname", me.nickname);
        profile.put("introduction", me.introduction);
        profile.put("photos", me.photos);
        profile.put("gender", me.gender);
        profile.put("genderStr", me.gender == 0 ? "男" : "女");
        profile.put("age", me.age);
        profile.put("birthday", me.birthday);
        profile.put("workCity", me.workCity);
        profile.put("height", me.height);
        profile.put("weight", me.weight);
        profile.put("userTags", tagGroups());
        // No member is certified here (certification keeps no state); 0 and 1 are the certified types.
        profile.put("certType", -1);
        profile.put("isVip", me.isVip ? 1 : 0);
        profile.put("nopassTypes", new ArrayList<>());
        return profile;
    }

    /**
     * A recommended member's card.
     */
    private static Object recommendProfile(Call call) throws ApiError {
        call.member();
        BackendState.Member other = other(call);
        Map<String, Object> card = details(call.state, other);
        card.put("isVIP", other.isVip);
        card.put("avatarURL", other.avatarURL);
        card.put("nickname", other.nickname);
        card.put("gender", other.gender);
        card.put("age", other.age);
        card.put("introduction", other.introduction);
        card.put("cityStr", cityName(call.state, other.regionCode));
        card.put("userTags", tagGroups());
        return card;
    }

    /**
     * Stores the fields that came; a birthday sets the age, a city, height or weight must be one
     * of the dictionary's.
     */
    private static Object update(Call call) throws ApiError {
        BackendState.Member me = call.member();
        String nickname = call.param("nickname");
        if (nickname != null) {
            if (nickname.trim().isEmpty()) {
                throw new ApiError("-1070200", "请输入昵称");
            }
            me.nickname = nickname.trim();
        }
        if (call.param("introduction") != null) {
            me.introduction = call.param("introduction");
        }
        if (call.param("school") != null) {
            me.school = call.param("school");
        }
        String birthday = call.param("birthday");
        if (birthday != null) {
            try {
                me.age = Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears();
            } catch (DateTimeParseException e) {
                throw new ApiError("-1070201", "生日格式不对");
            }
            me.birthday = birthday;
        }
        if (call.param("workCity") != null) {
            me.workCity = known(call, "workCity", cityName(call.state, (int) call.longParam("workCity", 0L)));
        }
        if (call.param("height") != null) {
            me.height = known(call, "height", entry(call.state, "height", (int) call.longParam("height", 0L)));
        }
        if (call.param("weight") != null) {
            me.weight = known(call, "weight", entry(call.state, "weight", (int) call.longParam("weight", 0L)));
        }
        return Collections.singletonMap("msg", "保存成功");
    }

    private static int known(Call call, String field, String name) throws ApiError {
        if (name == null) {
            throw new ApiError("-1070202", "没有这个选项");
        }
        return (int) call.longParam(field, 0L);
    }

    private static JsonArray dictionaryList(BackendState state, String type) {
        JsonElement tree = BackendServer.GSON.toJsonTree(state.dictionary);
        JsonElement list = tree.getAsJsonObject().get(type);
        return list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray();
    }

    /**
     * The value of the dictionary entry of that key, or null.
     */
    private static String entry(BackendState state, String type, int key) {
        return find(dictionaryList(state, type), key);
    }

    private static String find(JsonArray list, int key) {
        for (JsonElement item : list) {
            JsonObject object = item.getAsJsonObject();
            if (object.get("key").getAsInt() == key) {
                return object.get("value").getAsString();
            }
        }
        return null;
    }

    /**
     * "Province-City" of a city key (or the province's name for a province key), or null.
     */
    static String cityName(BackendState state, int key) {
        for (JsonElement item : dictionaryList(state, "province")) {
            JsonObject province = item.getAsJsonObject();
            String provinceName = province.get("value").getAsString();
            if (province.get("key").getAsInt() == key) {
                return provinceName;
            }
            JsonElement cities = province.get("city");
            String city = cities == null ? null : find(cities.getAsJsonArray(), key);
            if (city != null) {
                return city.equals(provinceName) ? city : provinceName + "-" + city;
            }
        }
        return null;
    }

    static String constellation(String birthday) {
        if (birthday.isEmpty()) {
            return null;
        }
        LocalDate day = LocalDate.parse(birthday);
        int month = day.getMonthValue() - 1;
        return SIGNS[day.getDayOfMonth() < SIGN_STARTS[month] ? month : (month + 1) % 12];
    }

    /**
     * The dictionary and its version; nothing when the app already has that version.
     */
    private static Object dictionary(Call call) {
        if (call.state.dictionaryVersion.equals(call.param("version")) || call.state.dictionary.isEmpty()) {
            return null;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("version", call.state.dictionaryVersion);
        data.put("dictionary", call.state.dictionary);
        return data;
    }

    /**
     * An upload sign: one new file name for each suffix asked for, in a folder of the member's,
     * on the COS stand-in (CosEndpoints) of this server.
     */
    private static Object cosSign(Call call) throws ApiError {
        BackendState.Member me = call.member();
        String suffixes = call.param("suffixes");
        List<String> names = new ArrayList<>();
        for (String suffix : suffixes == null ? new String[0] : suffixes.split(",")) {
            if (!suffix.isEmpty()) {
                names.add(UUID.randomUUID().toString().replace("-", "") + suffix);
            }
        }
        if (names.isEmpty()) {
            throw new ApiError("-1080100", "不支持的文件类型");
        }
        String host = "http://" + call.server.address();
        Map<String, Object> sign = new LinkedHashMap<>();
        sign.put("appID", APP_ID);
        sign.put("bucket", BUCKET);
        sign.put("region", host + "/cos");
        sign.put("sign", UUID.randomUUID().toString());
        sign.put("directory", folder(me));
        sign.put("domain", host + "/files/cos/" + APP_ID + "/" + BUCKET);
        sign.put("nameList", names);
        return sign;
    }

    private static String folder(BackendState.Member member) {
        return "/" + member.memberID + "/";
    }

    /**
     * Files uploaded to the member's folder, by name: avatar 1 makes the first the avatar, else
     * each is added to the album. A name that was not uploaded is refused.
     */
    private static Object uploadPhoto(Call call) throws ApiError {
        BackendState.Member me = call.member();
        String names = call.param("photosName");
        List<String> urls = new ArrayList<>();
        for (String name : names == null ? new String[0] : names.split(",")) {
            String file = "cos/" + APP_ID + "/" + BUCKET + folder(me) + name;
            if (name.isEmpty() || !call.state.files.containsKey(file)) {
                throw new ApiError("-1080101", "照片上传失败");
            }
            urls.add("http://" + call.server.address() + "/files/" + file);
        }
        if (urls.isEmpty()) {
            throw new ApiError("-1080101", "照片上传失败");
        }
        List<String> ids = new ArrayList<>();
        if (call.longParam("avatar", 0L) == 1L) {
            me.avatarURL = urls.get(0);
        } else {
            for (String url : urls) {
                Map<String, Object> photo = new LinkedHashMap<>();
                photo.put("photoID", String.valueOf(call.state.nextPhotoId.getAndIncrement()));
                photo.put("photoURL", url);
                photo.put("createTime", String.valueOf(System.currentTimeMillis()));
                photo.put("status", 1);
                me.photos.add(photo);
                ids.add((String) photo.get("photoID"));
            }
        }
        return Collections.singletonMap("photoIds", ids);
    }

    private static Map<String, Object> visitor(BackendState.Member member) {
        Map<String, Object> visitor = new LinkedHashMap<>();
        visitor.put("objectID", member.memberID);
        visitor.put("avatarURL", member.avatarURL);
        visitor.put("isVIP", member.isVip);
        return visitor;
    }

    /**
     * Each visitor once, at their latest visit, newest first.
     */
    private static List<BackendState.Visit> latestVisits(BackendState state, long hostId) {
        List<BackendState.Visit> latest = new ArrayList<>();
        List<Long> seen = new ArrayList<>();
        for (BackendState.Visit visit : state.visits.getOrDefault(hostId, Collections.emptyList())) {
            if (!seen.contains(visit.visitorId) && state.members.containsKey(visit.visitorId)) {
                seen.add(visit.visitorId);
                latest.add(visit);
            }
        }
        return latest;
    }

    /**
     * The visitors who came since the host last opened the visitor list.
     */
    private static int freshVisits(BackendState state, long hostId) {
        long seen = state.visitsSeen.getOrDefault(hostId, 0L);
        int fresh = 0;
        for (BackendState.Visit visit : latestVisits(state, hostId)) {
            fresh += visit.time > seen ? 1 : 0;
        }
        return fresh;
    }

    /**
     * The castle header's newest visitors (up to 5) and how many came since the host last
     * opened the visitor list.
     */
    private static Object newestVisitors(Call call) throws ApiError {
        call.member();
        BackendState.Member host = other(call);
        List<BackendState.Visit> visits = latestVisits(call.state, host.memberID);
        List<Map<String, Object>> list = new ArrayList<>();
        for (BackendState.Visit visit : visits.subList(0, Math.min(5, visits.size()))) {
            list.add(visitor(call.state.members.get(visit.visitorId)));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("newVisitCount", freshVisits(call.state, host.memberID));
        result.put("historyVisitCount", visits.size());
        result.put("list", list);
        return result;
    }

    /**
     * My visitors, a page at a time (pages from 1); reading the list marks the visits seen.
     */
    private static Object myVisitors(Call call) throws ApiError {
        BackendState.Member me = call.member();
        List<BackendState.Visit> visits = latestVisits(call.state, me.memberID);
        int size = (int) Math.max(1L, call.longParam("pageSize", FollowEndpoints.PAGE_SIZE));
        int from = Math.min(visits.size(), (int) (Math.max(1L, call.longParam("page", 1L)) - 1) * size);
        int to = Math.min(visits.size(), from + size);
        List<Map<String, Object>> list = new ArrayList<>();
        for (BackendState.Visit visit : visits.subList(from, to)) {
            BackendState.Member visitor = call.state.members.get(visit.visitorId);
            Map<String, Object> brief = visitor(visitor);
            brief.put("nickname", visitor.nickname);
            brief.put("gender", visitor.gender);
            brief.put("isHasFollow", FollowEndpoints.followed(call.state, me.memberID).containsKey(visitor.memberID));
            brief.put("basicFileList", basicFiles(call.state, visitor));
            long minutes = (System.currentTimeMillis() - visit.time) / 60_000;
            brief.put("lastTimeDesc", minutes < 1 ? "刚刚" : minutes < 60 ? minutes + "分钟前" : minutes / 60 + "小时前");
            list.add(brief);
        }
        call.state.visitsSeen.put(me.memberID, System.currentTimeMillis());
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", list);
        page.put("hasNext", to < visits.size());
        return page;
    }

    private static List<String> basicFiles(BackendState state, BackendState.Member member) {
        List<String> files = new ArrayList<>();
        if (member.age > 0) {
            files.add(member.age + "岁");
        }
        for (String value : new String[]{cityName(state, member.workCity), entry(state, "height", member.height)}) {
            if (value != null) {
                files.add(value);
            }
        }
        return files;
    }

    static Map<Integer, Integer> received(BackendState state, long memberId) {
        return state.giftsReceived.computeIfAbsent(memberId, id -> new ConcurrentHashMap<>());
    }

    static Map<String, Object> gift(BackendState state, int giftId) {
        for (Map<String, Object> gift : state.gifts) {
            if (number(gift.get("giftID")) == giftId) {
                return gift;
            }
        }
        return null;
    }

    private static int number(Object value) {
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /**
     * The gift wall: every gift on sale with how many of it the member received.
     */
    private static Object giftsReceived(Call call) throws ApiError {
        call.member();
        BackendState.Member other = other(call);
        Map<Integer, Integer> received = received(call.state, other.memberID);
        List<Map<String, Object>> list = new ArrayList<>();
        int total = 0;
        for (Map<String, Object> gift : call.state.gifts) {
            int count = received.getOrDefault(number(gift.get("giftID")), 0);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("name", gift.get("name"));
            item.put("iconBrightURL", gift.get("iconURL"));
            item.put("iconGrayURL", gift.get("iconURL"));
            item.put("receiveCount", count);
            list.add(item);
            total += count;
        }
        Map<String, Object> wall = new LinkedHashMap<>();
        wall.put("receiveGiftCount", total);
        wall.put("avatarURL", other.avatarURL);
        wall.put("receiveGiftList", list);
        wall.put("previewGiftList", list);
        return wall;
    }

    /**
     * The live record; guards are the live rooms' (none held here).
     */
    private static Object liveRecord(Call call) throws ApiError {
        call.member();
        BackendState.Member other = other(call);
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("liveAllCount", other.liveCount);
        record.put("liveAllMinute", other.liveMinutes);
        record.put("guardCount", 0);
        record.put("isHasGuard", false);
        return record;
    }

    /**
     * The gift board: the gifts on sale and the sender's coins.
     */
    private static Object giftSummary(Call call) throws ApiError {
        BackendState.Member me = call.member();
        Map<String, Object> panel = new LinkedHashMap<>();
        panel.put("balance", me.coinBalance);
        panel.put("myMeteorBalance", me.meteorAccount);
        panel.put("giftList", call.state.gifts);
        panel.put("coinRedpacketID", call.state.coinRedPacketGiftId);
        panel.put("boxList", call.state.giftBoxes);
        // No free gifts are held here; the board reads the list whenever it has gifts.
        panel.put("freeGiftCountList", new ArrayList<>());
        return panel;
    }

    /**
     * giftJSONStr: a JSON list of {giftID, receiverID, count}. All or none: each gift's price times
     * its count comes from the sender's coins, and the receiver counts the gifts.
     */
    private static Object sendGift(Call call) throws ApiError {
        BackendState.Member me = call.member();
        List<int[]> gifts = new ArrayList<>();
        List<BackendState.Member> receivers = new ArrayList<>();
        int cost = 0;
        for (JsonElement item : JsonParser.parseString(String.valueOf(call.param("giftJSONStr"))).getAsJsonArray()) {
            JsonObject sent = item.getAsJsonObject();
            Map<String, Object> gift = gift(call.state, sent.get("giftID").getAsInt());
            BackendState.Member receiver = call.state.members.get(sent.get("receiverID").getAsLong());
            if (gift == null || receiver == null) {
                throw new ApiError("-1051302", "礼物或收礼人不存在");
            }
            int count = sent.has("count") ? sent.get("count").getAsInt() : 1;
            gifts.add(new int[]{number(gift.get("giftID")), count});
            receivers.add(receiver);
            cost += number(gift.get("price")) * count;
        }
        synchronized (me) {
            if (cost > me.coinBalance) {
                throw new ApiError("-10507401", "金币不足");
            }
            me.coinBalance -= cost;
        }
        for (int i = 0; i < gifts.size(); i++) {
            received(call.state, receivers.get(i).memberID).merge(gifts.get(i)[0], gifts.get(i)[1], Integer::sum);
            CastleEndpoints.giftSent(call.state, me.memberID, receivers.get(i).memberID,
                    number(gift(call.state, gifts.get(i)[0]).get("price")) * gifts.get(i)[1]);
            RoomGiftEndpoints.sentInRoom(call, me, receivers.get(i), gift(call.state, gifts.get(i)[0]), gifts.get(i)[1]);
        }
        Map<String, Object> balance = new LinkedHashMap<>();
        balance.put("balance", me.coinBalance);
        balance.put("myMeteorBalance", me.meteorAccount);
        balance.put("freeGiftCountList", new ArrayList<>());
        return balance;
    }
}
