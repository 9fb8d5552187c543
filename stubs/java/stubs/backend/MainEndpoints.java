/*
 * Part of the backend stand-in (see BackendServer): what the main screen asks for at its start
 * (ui/main/api, the footer tabs' status of ui/message/api, the region it records from the
 * dictionary that ProfileEndpoints serves, the swipe page's rounds of recommended members of
 * ui/swipe_recommend/service), and the upgrade that an operator publishes: the package goes to
 * the file store, getAppConfig.do hands the version on (upgrade()), and online members are told
 * through IM to read their config again.
 */
package stubs.backend;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public class MainEndpoints implements Endpoints {

    @Override
    public void register(BackendServer server) {
        server.route("system/getFootTabStatus.do", MainEndpoints::tabStatus);
        server.route("system/getSensitiveWords.do", MainEndpoints::sensitiveWords);
        server.route("user/recordLocation.do", MainEndpoints::recordLocation);
        server.route("castle/recommendIDList.do", MainEndpoints::recommendList);
    }

    /**
     * An operator publishes a version: its package is stored as files/NAME, later app configs
     * carry it, and every online member gets IM notice 1099 with action 1 (read the config again).
     */
    public static void publish(BackendServer server, String version, String notes, byte[] apk, boolean forced) {
        BackendState state = server.state;
        String name = "youth-" + version + ".apk";
        state.files.put(name, apk);
        state.releasePackage = name;
        state.releaseNotes = notes;
        state.forcedUpgrade = forced;
        state.latestVersion = version;
        JsonObject notice = new JsonObject();
        notice.addProperty("code", 1099);
        notice.addProperty("content", "[1]");
        for (long memberId : server.im == null ? Collections.<Long>emptySet() : state.members.keySet()) {
            server.im.notice(memberId, notice);
        }
    }

    /**
     * An operator freezes a member, who is put offline at once: IM notice 107 carries the reason.
     */
    public static void freeze(BackendServer server, BackendState.Member member, String reason) {
        member.frozenReason = reason;
        JsonObject notice = new JsonObject();
        notice.addProperty("code", 107);
        notice.addProperty("content", reason);
        if (server.im != null) {
            server.im.notice(member.memberID, notice);
        }
    }

    /**
     * The published version in an app config: updateInfo, with the package's address on this
     * server, and after the member's other steps in interceptList 2 (must upgrade before going on)
     * or 3 (offered on the main screen); none where the app's version (in its request info, the
     * User-Agent's last word: client/3.2.0/...) is the published one or newer, compared as the
     * app compares versions (the digits with the dots removed).
     */
    static void upgrade(Call call, Map<String, Object> config) {
        BackendState state = call.state;
        String agent = String.valueOf(call.header("User-Agent"));
        String[] request = agent.substring(agent.lastIndexOf(' ') + 1).split("/");
        if (state.latestVersion == null || request.length > 1 && request[0].equals("client")
                && Integer.parseInt(request[1].replace(".", "")) >= Integer.parseInt(state.latestVersion.replace(".", ""))) {
            return;
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("latestVersion", state.latestVersion);
        info.put("document", state.releaseNotes);
        info.put("downloadURL", "http://" + call.server.address() + "/files/" + state.releasePackage);
        config.put("updateInfo", info);
        List<Object> steps = new ArrayList<>();
        if (config.get("interceptList") instanceof List) {
            steps.addAll((List<?>) config.get("interceptList"));
        }
        steps.add(state.forcedUpgrade ? 2 : 3);
        config.put("interceptList", steps);
    }

    private static Map<String, Object> tabStatus(Call call) throws ApiError {
        BackendState.Member member = call.member();
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("hasNewFashion", member.newFashion);
        status.put("hasNewGoods", member.newGoods);
        status.put("castleNew", member.castleNews);
        return status;
    }

    /**
     * One regular expression that matches any of the words.
     */
    private static Map<String, Object> sensitiveWords(Call call) {
        List<String> quoted = new ArrayList<>();
        for (String word : call.state.sensitiveWords) {
            quoted.add(Pattern.quote(word));
        }
        Map<String, Object> words = new LinkedHashMap<>();
        words.put("words", String.join("|", quoted));
        return words;
    }

    /**
     * provinceCode is a province's or a city's key in the dictionary.
     */
    private static Object recordLocation(Call call) throws ApiError {
        BackendState.Member member = call.member();
        long code = call.longParam("provinceCode", 0L);
        for (Map<String, Object> province : asList(call.state.dictionary.get("province"))) {
            List<Map<String, Object>> regions = new ArrayList<>(asList(province.get("city")));
            regions.add(province);
            for (Map<String, Object> region : regions) {
                if (region.get("key") instanceof Number && ((Number) region.get("key")).longValue() == code) {
                    member.regionCode = (int) code;
                    return null;
                }
            }
        }
        throw new ApiError("-1", "地区不存在");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> asList(Object value) {
        return value instanceof List ? (List<Map<String, Object>>) value : Collections.emptyList();
    }

    /**
     * The member's round: the members of the other gender with an avatar whom the member doesn't
     * like, by id, as the round began (it stays fixed, as the app resumes after the last card that
     * it swiped in a round of the same tag); a new round begins once it ends. recommendDate is its
     * tag (the day, or the moment it began when rounds are shorter), leftTime the milliseconds
     * until the next one.
     */
    private static Map<String, Object> recommendList(Call call) throws ApiError {
        BackendState.Member member = call.member();
        BackendState state = call.state;
        long now = System.currentTimeMillis();
        BackendState.RecommendRound round = state.recommendRounds.get(member.memberID);
        if (round == null || now >= round.ends) {
            Set<Long> liked = state.likes.getOrDefault(member.memberID, Collections.emptySet());
            List<Long> ids = new ArrayList<>();
            for (BackendState.Member other : state.members.values()) {
                if (other.gender != member.gender && !other.avatarURL.isEmpty() && !liked.contains(other.memberID)) {
                    ids.add(other.memberID);
                }
            }
            Collections.sort(ids);
            Duration length = state.recommendRound;
            LocalDate today = LocalDate.now();
            round = length == null
                    ? new BackendState.RecommendRound(today.toString(), ids, today.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli())
                    : new BackendState.RecommendRound(LocalDateTime.now().toString(), ids, now + length.toMillis());
            state.recommendRounds.put(member.memberID, round);
        }
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("objectIDList", round.memberIds);
        list.put("recommendDate", round.tag);
        list.put("leftTime", round.ends - now);
        return list;
    }
}
