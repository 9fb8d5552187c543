/*
 * Part of the backend stand-in (see BackendServer): what the "mine" tab asks for (ui/mine/api): the
 * signed-in member's page (its login type from state.thirdPartyMembers), a member's fashion (state.fashion) and the daily sign-in, whose rewards
 * come from state.checkinAwards.
 */
package stubs.backend;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

class MineEndpoints implements Endpoints {

    @Override
    public void register(BackendServer server) {
        server.route("profile/getMyPage.do", MineEndpoints::myPage);
        server.route("checkin/getCheckinRecord.do", MineEndpoints::checkinRecord);
        server.route("checkin/checkin.do", MineEndpoints::checkin);
        server.route("shopping/getUserFashion.do", MineEndpoints::userFashion);
    }

    /**
     * What the member objectID wears; with showDefault 1, one who wears nothing gets the default look.
     */
    private static Object userFashion(Call call) throws ApiError {
        call.member();
        java.util.List<Map<String, Object>> worn = call.state.fashion.getOrDefault(call.longParam("objectID", 0L), java.util.List.of());
        boolean fallBack = worn.isEmpty() && "1".equals(call.param("showDefault"));
        return java.util.Collections.singletonMap("fashionEffects", fallBack ? call.state.defaultFashion : worn);
    }

    /**
     * How the member signs in: 1 WeChat or 2 QQ, the platform that state.thirdPartyMembers binds
     * to the member ("loginType:openID"), else 0 the phone.
     */
    static int loginType(BackendState state, BackendState.Member member) {
        for (Map.Entry<String, Long> bound : state.thirdPartyMembers.entrySet()) {
            if (bound.getValue() == member.memberID) {
                return Integer.parseInt(bound.getKey().substring(0, bound.getKey().indexOf(':')));
            }
        }
        return 0;
    }

    private static boolean checkedInOn(BackendState.Member member, LocalDate day) {
        return day.toString().equals(member.lastCheckinDay);
    }

    private static Map<String, Object> myPage(Call call) throws ApiError {
        BackendState.Member member = call.member();
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("memberID", member.memberID);
        page.put("nickname", member.nickname);
        page.put("avatarURL", member.avatarURL);
        page.put("followCount", FollowEndpoints.followed(call.state, member.memberID).size());
        page.put("fansCount", FollowEndpoints.fansOf(call.state, member.memberID).size());
        page.put("loginType", loginType(call.state, member));
        page.put("account", member.account);
        page.put("isVip", member.isVip);
        page.put("gender", member.gender);
        page.put("hasCheckin", checkedInOn(member, LocalDate.now()));
        page.put("nopassFlag", false);
        return page;
    }

    private static Map<String, Object> checkinRecord(Call call) throws ApiError {
        BackendState.Member member = call.member();
        Map<String, Object> record = new LinkedHashMap<>();
        boolean today = checkedInOn(member, LocalDate.now());
        boolean running = today || checkedInOn(member, LocalDate.now().minusDays(1));
        record.put("checkinVersion", call.state.checkinVersion);
        record.put("meteorAccount", member.meteorAccount);
        record.put("continuousDays", running ? member.continuousDays : 0);
        // the day of the seven-day run that today's sign-in is (or was), as checkin counts it
        record.put("days", today ? member.continuousDays : running && member.continuousDays < 7 ? member.continuousDays + 1 : 1);
        record.put("checkinToday", today);
        record.put("awardList", call.state.checkinAwards);
        return record;
    }

    /**
     * Signs in for today: the run goes on from yesterday or starts again at 1 (after seven days it
     * starts again), and the day's reward, if one is set, is added to the member's meteors.
     */
    private static Object checkin(Call call) throws ApiError {
        BackendState.Member member = call.member();
        if (checkedInOn(member, LocalDate.now())) {
            throw new ApiError("-1060100", "今天已经签到过了");
        }
        boolean running = checkedInOn(member, LocalDate.now().minusDays(1));
        member.continuousDays = running && member.continuousDays < 7 ? member.continuousDays + 1 : 1;
        member.lastCheckinDay = LocalDate.now().toString();
        for (Map<String, Object> award : call.state.checkinAwards) {
            Object day = award.get("day");
            Object count = award.get("awardCount");
            if (day instanceof Number && ((Number) day).intValue() == member.continuousDays && count instanceof Number) {
                member.meteorAccount += ((Number) count).intValue();
            }
        }
        return null;
    }
}
