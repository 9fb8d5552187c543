/*
 * Part of the backend stand-in (see BackendServer): the moments (ui/moments/api, topic, notice and
 * photo_and_video services, and the profile's moment photos): the latest, hot, followed, nearby and
 * one member's lists, detail, comments, praises, publishing (a video's cover is its frame, through
 * JCodec) and deleting, the gifts that a moment received (live/sendGift.do with its momentID, in
 * ProfileEndpoints), topics, filters and stickers, and the moment notices
 * (message/messageDetail.do). Everything lives in state.moments,
 * state.momentTopics, state.momentNotices and state.momentFilters/momentStickers; a praise or a
 * comment adds a notice for the member it concerns, which the message list shows as its notices
 * entry (noticeEntry) and the IM stand-in pushes to the member as a rich message from it. It also
 * answers AMap's place search (v3/place/around, which the search SDK's stand-in asks) from
 * state.places.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

class MomentEndpoints implements Endpoints {
    /**
     * The sender and message-list entry of the moment notices (MessageListManager.TYPE_PROMPT).
     */
    static final long NOTICES = 104;
    private static final String GONE_CODE = "-1051302";

    @Override
    public void register(BackendServer server) {
        server.route("moment/getLatestMoments.do", MomentEndpoints::latest);
        server.route("moment/getHotMoments.do", MomentEndpoints::hot);
        server.route("moment/getFollowMoments.do", MomentEndpoints::followed);
        server.route("moment/getTopicBar.do", call -> topicPage(call.state.momentTopics, false));
        server.route("moment/getTopics.do", MomentEndpoints::topics);
        server.route("moment/toggleMomentPraise.do", MomentEndpoints::praise);
        server.route("moment/getMomentDetail.do", MomentEndpoints::detail);
        server.route("moment/getMomentComment.do", MomentEndpoints::comments);
        server.route("moment/commentMoment.do", MomentEndpoints::comment);
        server.route("moment/toggleMomentCommentPraise.do", MomentEndpoints::praiseComment);
        server.route("moment/publish.do", MomentEndpoints::publish);
        server.route("moment/deleteMoment.do", MomentEndpoints::delete);
        server.route("moment/myMomentManagePage.do", call -> memberMoments(call, call.member().memberID));
        server.route("moment/getObjectMoment.do", call -> memberMoments(call, call.longParam("objectID", 0L)));
        server.route("moment/getLocationMoments.do", MomentEndpoints::nearby);
        server.route("moment/momentPhotos.do", MomentEndpoints::photos);
        server.route("moment/listFilter.do", MomentEndpoints::filters);
        server.route("moment/listPaginationSticker.do", call -> list(call.state.momentStickers));
        server.route("message/messageDetail.do", MomentEndpoints::notices);
        server.route("v3/place/around", MomentEndpoints::placesAround);
    }

    // ---- lists

    /**
     * Newest first, after the lastMomentID cursor (0: from the top), of one topic when topicID is
     * not 0.
     */
    private static Object latest(Call call) throws ApiError {
        BackendState.Member viewer = call.member();
        long topicID = call.longParam("topicID", 0L);
        long last = call.longParam("lastMomentID", 0L);
        List<BackendState.MomentPost> found = live(call.state, m -> (topicID == 0 || m.topicID == topicID)
                && (last <= 0 || m.momentID < last));
        return page(call.state, viewer, found, 0, pageSize(call));
    }

    /**
     * Most praised and commented first, newest among equals; page 1 (no snapshotID) takes a
     * snapshot of the order that later pages read.
     */
    private static Object hot(Call call) throws ApiError {
        BackendState.Member viewer = call.member();
        long topicID = call.longParam("topicID", 0L);
        String snapshotID = call.param("snapshotID");
        List<Long> order = snapshotID == null || snapshotID.isEmpty() ? null : call.state.hotSnapshots.get(snapshotID);
        if (order == null) {
            List<BackendState.MomentPost> found = live(call.state, m -> topicID == 0 || m.topicID == topicID);
            found.sort(Comparator.comparingInt((BackendState.MomentPost m) -> -(m.praisedBy.size() + m.comments.size()))
                    .thenComparing(m -> -m.momentID));
            order = new ArrayList<>();
            for (BackendState.MomentPost m : found) {
                order.add(m.momentID);
            }
            snapshotID = UUID.randomUUID().toString();
            call.state.hotSnapshots.put(snapshotID, order);
        }
        List<BackendState.MomentPost> found = new ArrayList<>();
        for (Long id : order) {
            BackendState.MomentPost m = call.state.moments.get(id);
            if (m != null && !m.deleted) {
                found.add(m);
            }
        }
        int size = pageSize(call);
        Map<String, Object> page = page(call.state, viewer, found, (pageNumber(call) - 1) * size, size);
        page.put("snapshotID", snapshotID);
        return page;
    }

    /**
     * The moments of the members that the viewer follows, newest first; with none, members to
     * follow (those with moments) instead.
     */
    private static Object followed(Call call) throws ApiError {
        BackendState.Member viewer = call.member();
        Map<Long, Boolean> follows = FollowEndpoints.followed(call.state, viewer.memberID);
        List<BackendState.MomentPost> found = live(call.state, m -> follows.containsKey(m.memberID));
        int size = pageSize(call);
        Map<String, Object> page = page(call.state, viewer, found, (pageNumber(call) - 1) * size, size);
        page.put("hasFollow", !follows.isEmpty());
        List<Map<String, Object>> users = new ArrayList<>();
        for (BackendState.MomentPost m : live(call.state, m -> m.memberID != viewer.memberID && !follows.containsKey(m.memberID))) {
            BackendState.Member author = call.state.members.get(m.memberID);
            if (author != null && users.stream().noneMatch(u -> u.get("memberID").equals(author.memberID))) {
                Map<String, Object> user = new LinkedHashMap<>();
                user.put("memberID", author.memberID);
                user.put("nickName", author.nickname);
                user.put("avatarURL", author.avatarURL);
                user.put("gender", author.gender);
                user.put("age", author.age);
                user.put("isVip", author.isVip);
                user.put("isFollowed", false);
                users.add(user);
            }
        }
        page.put("recommendFollows", users);
        return page;
    }

    /**
     * One member's moments, newest first, after the lastMomentID cursor.
     */
    private static Object memberMoments(Call call, long memberID) throws ApiError {
        BackendState.Member viewer = call.member();
        long last = call.longParam("lastMomentID", 0L);
        List<BackendState.MomentPost> found = live(call.state, m -> m.memberID == memberID && (last <= 0 || m.momentID < last));
        return page(call.state, viewer, found, 0, pageSize(call));
    }

    /**
     * The moments of one city (workcitySyscode) that have a place, nearest first to where the
     * viewer last was; lastScore, the last one's distance in km, with lastMomentID, is the cursor.
     */
    private static Object nearby(Call call) throws ApiError {
        BackendState.Member viewer = call.member();
        long city = call.longParam("workcitySyscode", 0L);
        double[] from = viewer.location;
        List<BackendState.MomentPost> found = live(call.state, m -> m.location != null
                && (city == 0 || number(m.location.get("workcitySyscode")) == city));
        Map<Long, Double> distance = new LinkedHashMap<>();
        for (BackendState.MomentPost m : found) {
            distance.put(m.momentID, from == null ? 0 : km(from[0], from[1],
                    number(m.location.get("latitude")), number(m.location.get("longitude"))));
        }
        found.sort(Comparator.comparingDouble((BackendState.MomentPost m) -> distance.get(m.momentID)).thenComparing(m -> -m.momentID));
        String lastScore = call.param("lastScore");
        long last = call.longParam("lastMomentID", 0L);
        int from1 = 0;
        if (last > 0) {
            for (int i = 0; i < found.size(); i++) {
                if (found.get(i).momentID == last) {
                    from1 = i + 1;
                }
            }
        }
        Map<String, Object> page = page(call.state, viewer, found, from1, pageSize(call));
        List<?> list = (List<?>) page.get("list");
        page.put("lastScore", list.isEmpty() ? (lastScore == null ? 0 : Float.parseFloat(lastScore))
                : distance.get((Long) ((Map<?, ?>) list.get(list.size() - 1)).get("momentID")).floatValue());
        return page;
    }

    /**
     * The photo addresses of one member's moments, newest first.
     */
    private static Object photos(Call call) throws ApiError {
        call.member();
        long memberID = call.longParam("objectID", 0L);
        List<String> photos = new ArrayList<>();
        for (BackendState.MomentPost m : live(call.state, p -> p.memberID == memberID)) {
            for (Map<String, Object> photo : m.photos) {
                photos.add(String.valueOf(photo.get("photoURL")));
            }
        }
        return Collections.singletonMap("photoList", photos);
    }

    private static Object topics(Call call) throws ApiError {
        call.member();
        int size = pageSize(call);
        List<Map<String, Object>> all = call.state.momentTopics;
        int from = Math.min(all.size(), (pageNumber(call) - 1) * size);
        int to = Math.min(all.size(), from + size);
        Map<String, Object> page = topicPage(all.subList(from, to), to < all.size());
        return page;
    }

    private static Map<String, Object> topicPage(List<Map<String, Object>> topics, boolean hasNext) {
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", new ArrayList<>(topics));
        page.put("hasNext", hasNext);
        return page;
    }

    private static Object list(List<Map<String, Object>> items) {
        return topicPage(items, false);
    }

    // ---- one moment

    private static Object detail(Call call) throws ApiError {
        BackendState.Member viewer = call.member();
        return json(call.state, viewer, moment(call));
    }

    /**
     * status 1 praises, 0 takes the praise back; a new praise is a notice for the author.
     */
    private static Object praise(Call call) throws ApiError {
        BackendState.Member viewer = call.member();
        BackendState.MomentPost moment = moment(call);
        boolean praise = call.longParam("status", 1L) == 1L;
        if (praise && moment.praisedBy.add(viewer.memberID)) {
            notice(call, moment.memberID, viewer, moment, 1, "赞了你的瞬间");
        } else if (!praise) {
            moment.praisedBy.remove(viewer.memberID);
        }
        return Collections.singletonMap("msg", praise ? "点赞成功" : "已取消点赞");
    }

    /**
     * Oldest first, 20 a page from page 1.
     */
    private static Object comments(Call call) throws ApiError {
        BackendState.Member viewer = call.member();
        BackendState.MomentPost moment = moment(call);
        List<BackendState.MomentComment> all = moment.comments;
        int size = pageSize(call);
        int from = Math.min(all.size(), (pageNumber(call) - 1) * size);
        int to = Math.min(all.size(), from + size);
        List<Map<String, Object>> list = new ArrayList<>();
        for (BackendState.MomentComment c : all.subList(from, to)) {
            list.add(commentJson(call.state, viewer, c));
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", list);
        page.put("hasNext", to < all.size());
        return page;
    }

    /**
     * A comment, or a reply when repliedCommentID names one of the moment's comments; the author
     * (and the member replied to) get a notice.
     */
    private static Object comment(Call call) throws ApiError {
        BackendState.Member viewer = call.member();
        BackendState.MomentPost moment = moment(call);
        String content = call.param("content");
        if (content == null || content.trim().isEmpty()) {
            throw new ApiError("-1051303", "评论内容不能为空");
        }
        BackendState.MomentComment comment = new BackendState.MomentComment();
        comment.commentID = call.state.momentIds.getAndIncrement();
        comment.memberID = viewer.memberID;
        comment.content = content;
        long replied = call.longParam("repliedCommentID", -1L);
        for (BackendState.MomentComment c : moment.comments) {
            if (c.commentID == replied) {
                comment.repliedCommentID = c.commentID;
                comment.repliedMemberID = c.memberID;
            }
        }
        moment.comments.add(comment);
        notice(call, moment.memberID, viewer, moment, 2, content);
        if (comment.repliedMemberID != 0 && comment.repliedMemberID != moment.memberID) {
            notice(call, comment.repliedMemberID, viewer, moment, 2, content);
        }
        return Collections.singletonMap("commentID", comment.commentID);
    }

    private static Object praiseComment(Call call) throws ApiError {
        BackendState.Member viewer = call.member();
        BackendState.MomentPost moment = moment(call);
        long commentID = call.longParam("commentID", 0L);
        for (BackendState.MomentComment c : moment.comments) {
            if (c.commentID == commentID) {
                if (call.longParam("status", 1L) == 1L) {
                    c.praisedBy.add(viewer.memberID);
                } else {
                    c.praisedBy.remove(viewer.memberID);
                }
                return null;
            }
        }
        throw new ApiError("-1051304", "评论不存在");
    }

    /**
     * The form as MomentPublishWorker sends it: photos, shortVideo, audio and location as JSON of
     * their @Expose fields; an uploaded file's name is looked up among the stored files, and a
     * video gets its cover from its frame at coverPoint.
     */
    private static Object publish(Call call) throws ApiError {
        BackendState.Member viewer = call.member();
        BackendState.MomentPost moment = new BackendState.MomentPost();
        moment.memberID = viewer.memberID;
        moment.content = call.param("content") == null ? "" : call.param("content");
        moment.type = (int) call.longParam("type", 1L);
        moment.topicID = call.longParam("topicID", 0L);
        JsonElement photos = parse(call.param("photos"));
        if (photos instanceof JsonArray) {
            for (JsonElement photo : (JsonArray) photos) {
                JsonObject p = photo.getAsJsonObject();
                Map<String, Object> stored = new LinkedHashMap<>();
                stored.put("photoURL", fileUrl(call, p.get("photoName").getAsString()));
                stored.put("width", p.has("width") ? p.get("width").getAsInt() : 0);
                stored.put("height", p.has("height") ? p.get("height").getAsInt() : 0);
                moment.photos.add(stored);
            }
        }
        JsonElement video = parse(call.param("shortVideo"));
        if (video instanceof JsonObject && ((JsonObject) video).has("videoName")) {
            Map<String, Object> stored = map(video);
            String name = String.valueOf(stored.get("videoName"));
            stored.put("videoName", fileUrl(call, name));
            stored.put("videoSnapShotName", cover(call, name, (long) number(stored.get("coverPoint"))));
            moment.shortVideo = stored;
        }
        JsonElement audio = parse(call.param("audio"));
        if (audio instanceof JsonObject && ((JsonObject) audio).has("audioName")) {
            Map<String, Object> stored = map(audio);
            stored.put("audioName", fileUrl(call, String.valueOf(stored.get("audioName"))));
            moment.audio = stored;
        }
        JsonElement location = parse(call.param("location"));
        if (location instanceof JsonObject && ((JsonObject) location).has("address")
                && !((JsonObject) location).get("address").getAsString().isEmpty()) {
            moment.location = map(location);
            viewer.location = new double[]{number(moment.location.get("latitude")), number(moment.location.get("longitude"))};
        }
        if (moment.content.trim().isEmpty() && moment.photos.isEmpty() && moment.shortVideo == null && moment.audio == null) {
            throw new ApiError("-1051305", "瞬间内容不能为空");
        }
        moment.momentID = call.state.momentIds.getAndIncrement();
        call.state.moments.put(moment.momentID, moment);
        return Collections.singletonMap("momentID", moment.momentID);
    }

    /**
     * Only the author deletes; a deleted moment is gone from every list and its detail fails.
     */
    private static Object delete(Call call) throws ApiError {
        BackendState.Member viewer = call.member();
        BackendState.MomentPost moment = moment(call);
        if (moment.memberID != viewer.memberID) {
            throw new ApiError("-1051306", "只能删除自己的瞬间");
        }
        moment.deleted = true;
        return Collections.singletonMap("msg", "删除成功");
    }

    /**
     * The camera's filters. FilterManager takes a filter's zipURL as its package path, and the
     * filter list selects it only where that path ends in the package's name without ".zip": the
     * packages are given by that name.
     */
    private static Object filters(Call call) {
        List<Map<String, Object>> filters = new ArrayList<>();
        for (Map<String, Object> filter : call.state.momentFilters) {
            Map<String, Object> given = new LinkedHashMap<>(filter);
            given.put("zipURL", String.valueOf(filter.get("zipURL")).replaceFirst("\\.zip$", ""));
            filters.add(given);
        }
        return list(filters);
    }

    /**
     * The cover of a stored video, as the video service makes it: its frame at coverPoint ms,
     * stored as a JPEG under the video's name with "mp4" replaced by "jpg" (the name that the app
     * keeps its own copy under); null when no stored video of that name can be decoded.
     */
    private static String cover(Call call, String name, long coverPoint) {
        for (Map.Entry<String, byte[]> stored : call.state.files.entrySet()) {
            if (stored.getKey().equals(name) || stored.getKey().endsWith("/" + name)) {
                try {
                    byte[] video = stored.getValue();
                    org.jcodec.common.model.Picture frame = org.jcodec.api.FrameGrab.getFrameFromChannelAtSec(
                            new org.jcodec.common.io.ByteBufferSeekableByteChannel(java.nio.ByteBuffer.wrap(video), video.length),
                            coverPoint / 1000.0);
                    java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
                    javax.imageio.ImageIO.write(org.jcodec.scale.AWTUtil.toBufferedImage(frame), "jpg", jpeg);
                    String coverName = stored.getKey().replace("mp4", "jpg");
                    call.state.files.put(coverName, jpeg.toByteArray());
                    return "http://" + call.server.address() + "/files/" + coverName;
                } catch (IOException | org.jcodec.api.JCodecException | RuntimeException e) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * AMap's place search around a position, as its search SDK's stand-in asks it (another host,
     * reached at youth.api.otherHosts): the places in state.places within radius metres of
     * location ("lng,lat") whose name holds keywords, nearest first, offset a page from page 1,
     * in the web API's answer (status, count, pois with location "lng,lat").
     */
    private static Object placesAround(Call call) {
        String[] center = call.param("location") == null ? new String[]{"0", "0"} : call.param("location").split(",");
        double lng = Double.parseDouble(center[0]);
        double lat = Double.parseDouble(center[1]);
        double radius = call.longParam("radius", 3000L);
        String keywords = call.param("keywords") == null ? "" : call.param("keywords");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> place : call.state.places) {
            double km = km(lat, lng, number(place.get("latitude")), number(place.get("longitude")));
            if (km * 1000 <= radius && String.valueOf(place.get("name")).contains(keywords)) {
                Map<String, Object> poi = new LinkedHashMap<>(place);
                poi.put("location", place.get("longitude") + "," + place.get("latitude"));
                // The distance goes in as a whole number of metres, for example 0.4567 km becoming
                // 457. AMap's own answer gives distance as a string. It stays a Long here because
                // the sort below casts it to Long.
                poi.put("distance", Math.round(km * 1000));
                found.add(poi);
            }
        }
        found.sort(Comparator.comparingLong(p -> (Long) p.get("distance")));
        int size = (int) Math.max(1L, call.longParam("offset", 20L));
        int from = Math.min(found.size(), (pageNumber(call) - 1) * size);
        Map<String, Object> answer = new LinkedHashMap<>();
        // The status is always "1" and the key parameter is never read. AMap's web service checks
        // the key and answers status "0", with its info and infocode, when the key is missing or
        // invalid. Its answers also carry info and infocode fields, which this stub leaves out.
        answer.put("status", "1");
        answer.put("count", String.valueOf(found.size()));
        answer.put("pois", new ArrayList<>(found.subList(from, Math.min(found.size(), from + size))));
        return new BackendServer.Raw(200, "application/json; charset=utf-8",
                BackendServer.GSON.toJson(answer).getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    // ---- notices

    /**
     * The viewer's moment notices, newest first; with a sid, those older than it.
     */
    private static Object notices(Call call) throws ApiError {
        BackendState.Member viewer = call.member();
        List<Map<String, Object>> mine = new ArrayList<>(call.state.momentNotices.getOrDefault(viewer.memberID, Collections.emptyList()));
        Collections.reverse(mine);
        String sid = call.param("sid");
        int from = 0;
        for (int i = 0; sid != null && i < mine.size(); i++) {
            if (sid.equals(mine.get(i).get("sid"))) {
                from = i + 1;
            }
        }
        int to = Math.min(mine.size(), from + pageSize(call));
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", new ArrayList<>(mine.subList(from, to)));
        return page;
    }

    /**
     * A notice to memberID that actor praised (richType 1) or commented on (2) the moment, kept
     * and pushed through the IM stand-in as a message of the notice session; none to oneself.
     */
    private static void notice(Call call, long memberID, BackendState.Member actor, BackendState.MomentPost moment,
                               int type, String text) {
        if (memberID == actor.memberID) {
            return;
        }
        BackendState.Member author = call.state.members.get(moment.memberID);
        JsonObject rich = new JsonObject();
        rich.addProperty("richType", type);
        rich.addProperty("richTitle", type == 1 ? "点赞" : "评论");
        rich.addProperty("richContent", text);
        rich.addProperty("richImageURL", moment.photos.isEmpty() ? "" : String.valueOf(moment.photos.get(0).get("photoURL")));
        rich.addProperty("richLinkType", 1);
        rich.addProperty("richLinkContent", moment.memberID + ";" + moment.momentID + ";" + (author == null ? "" : author.nickname));
        rich.addProperty("richMemberID", actor.memberID);
        rich.addProperty("richGender", actor.gender);
        rich.addProperty("richAvatarURL", actor.avatarURL);
        rich.addProperty("richNickname", actor.nickname);
        rich.addProperty("richIsVIP", actor.isVip);
        JsonObject extra = new JsonObject();
        extra.addProperty("momentID", moment.momentID);
        rich.addProperty("extra", extra.toString());
        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("sid", UUID.randomUUID().toString());
        notice.put("sendTimestamp", System.currentTimeMillis());
        notice.put("content", rich.toString());
        call.state.momentNotices.computeIfAbsent(memberID, id -> new CopyOnWriteArrayList<>()).add(notice);
        if (call.server.im != null) {
            JsonObject message = new JsonObject();
            message.addProperty("uid", NOTICES);
            message.addProperty("receiverId", memberID);
            message.addProperty("mailType", 2);
            message.addProperty("content", rich.toString());
            message.addProperty("millTimestamp", (Long) notice.get("sendTimestamp"));
            call.server.im.push(memberID, message);
        }
    }

    /**
     * The message list's entry of the member's moment notices (the newest as its last message);
     * null while there are none.
     */
    static Map<String, Object> noticeEntry(BackendState state, long memberID) {
        List<Map<String, Object>> notices = state.momentNotices.getOrDefault(memberID, Collections.emptyList());
        if (notices.isEmpty()) {
            return null;
        }
        Map<String, Object> newest = notices.get(notices.size() - 1);
        JsonObject rich = JsonParser.parseString(String.valueOf(newest.get("content"))).getAsJsonObject();
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("objectID", NOTICES);
        entry.put("nickname", "瞬间通知");
        entry.put("lastContent", rich.get("richNickname").getAsString() + rich.get("richTitle").getAsString() + "了你的瞬间");
        entry.put("lastTimestamp", newest.get("sendTimestamp"));
        entry.put("contentType", 2);
        return entry;
    }

    // ---- helpers

    private static BackendState.MomentPost moment(Call call) throws ApiError {
        BackendState.MomentPost moment = call.state.moments.get(call.longParam("momentID", 0L));
        if (moment == null || moment.deleted) {
            throw new ApiError(GONE_CODE, "该瞬间已被删除");
        }
        return moment;
    }

    /**
     * The moments not deleted that match, newest first.
     */
    private static List<BackendState.MomentPost> live(BackendState state, Predicate<BackendState.MomentPost> filter) {
        List<BackendState.MomentPost> found = new ArrayList<>();
        for (BackendState.MomentPost m : state.moments.values()) {
            if (!m.deleted && filter.test(m)) {
                found.add(m);
            }
        }
        found.sort(Comparator.comparingLong((BackendState.MomentPost m) -> -m.momentID));
        return found;
    }

    private static Map<String, Object> page(BackendState state, BackendState.Member viewer, List<BackendState.MomentPost> found,
                                            int from, int size) {
        from = Math.min(found.size(), Math.max(0, from));
        int to = Math.min(found.size(), from + size);
        List<Map<String, Object>> list = new ArrayList<>();
        for (BackendState.MomentPost m : found.subList(from, to)) {
            list.add(json(state, viewer, m));
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", list);
        page.put("count", found.size());
        page.put("hasNext", to < found.size());
        return page;
    }

    /**
     * A moment in the fields of the app's Moment, as the viewer sees it.
     */
    static Map<String, Object> json(BackendState state, BackendState.Member viewer, BackendState.MomentPost m) {
        BackendState.Member author = state.members.get(m.memberID);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("momentID", m.momentID);
        json.put("memberID", m.memberID);
        json.put("nickname", author == null ? "" : author.nickname);
        json.put("gender", author == null ? 0 : author.gender);
        json.put("avatarURL", author == null ? "" : author.avatarURL);
        json.put("vipFlag", author != null && author.isVip);
        json.put("hasFollowed", FollowEndpoints.followed(state, viewer.memberID).containsKey(m.memberID));
        json.put("content", m.content);
        json.put("type", m.type);
        json.put("publishTime", m.publishTime);
        json.put("photos", m.photos);
        json.put("shortVideo", m.shortVideo);
        json.put("audio", m.audio);
        json.put("location", m.location);
        json.put("hasPraised", m.praisedBy.contains(viewer.memberID));
        json.put("praiseCount", m.praisedBy.size());
        json.put("commentCount", m.comments.size());
        List<Map<String, Object>> gifts = new ArrayList<>();
        for (Map.Entry<Integer, Integer> received : m.gifts.entrySet()) {
            Map<String, Object> gift = ProfileEndpoints.gift(state, received.getKey());
            Map<String, Object> shown = new LinkedHashMap<>();
            shown.put("name", gift == null ? "" : gift.get("name"));
            shown.put("iconBrightURL", gift == null ? "" : gift.get("iconURL"));
            shown.put("receiveCount", received.getValue());
            gifts.add(shown);
        }
        json.put("giftCount", m.gifts.values().stream().mapToInt(Integer::intValue).sum());
        json.put("gifts", gifts);
        json.put("verifyStatus", 1);
        json.put("topicID", m.topicID);
        for (Map<String, Object> topic : state.momentTopics) {
            if (number(topic.get("topicID")) == m.topicID) {
                json.put("topicName", topic.get("topicName"));
                json.put("topicImg", topic.get("topicImg"));
            }
        }
        return json;
    }

    private static Map<String, Object> commentJson(BackendState state, BackendState.Member viewer, BackendState.MomentComment c) {
        BackendState.Member author = state.members.get(c.memberID);
        BackendState.Member replied = state.members.get(c.repliedMemberID);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("commentID", c.commentID);
        json.put("memberID", c.memberID);
        json.put("content", c.content);
        json.put("nickname", author == null ? "" : author.nickname);
        json.put("avatarURL", author == null ? "" : author.avatarURL);
        json.put("gender", author == null ? 0 : author.gender);
        json.put("vipFlag", author != null && author.isVip);
        json.put("commentTime", c.commentTime);
        json.put("hasPraised", c.praisedBy.contains(viewer.memberID));
        json.put("praiseCount", c.praisedBy.size());
        json.put("repliedMemberID", c.repliedMemberID);
        json.put("repliedNickname", replied == null ? null : replied.nickname);
        return json;
    }

    /**
     * The address of a stored file by its name (an uploaded file's name); the name as given
     * when no stored file has it.
     */
    private static String fileUrl(Call call, String name) {
        for (String stored : call.state.files.keySet()) {
            if (stored.equals(name) || stored.endsWith("/" + name)) {
                return "http://" + call.server.address() + "/files/" + stored;
            }
        }
        return name;
    }

    private static JsonElement parse(String json) {
        try {
            return json == null || json.isEmpty() ? null : JsonParser.parseString(json);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(JsonElement json) {
        return BackendServer.GSON.fromJson(json, LinkedHashMap.class);
    }

    private static double number(Object value) {
        return value instanceof Number ? ((Number) value).doubleValue() : value == null ? 0 : Double.parseDouble(String.valueOf(value));
    }

    private static int pageSize(Call call) {
        return (int) Math.max(1L, call.longParam("pageSize", 20L));
    }

    private static int pageNumber(Call call) {
        return (int) Math.max(1L, call.longParam("page", 1L));
    }

    /**
     * Great-circle distance in km.
     */
    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
