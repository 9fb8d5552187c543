/*
 * Part of the backend stand-in (see BackendServer): what the app asks for at its start
 * (ui/splash/api): the app configuration, the splash advert and the activation. The shop's
 * address is a page of HostEndpoints.
 */
package stubs.backend;

import java.util.LinkedHashMap;
import java.util.Map;

class SystemEndpoints implements Endpoints {

    @Override
    public void register(BackendServer server) {
        server.route("system/getAppConfig.do", SystemEndpoints::appConfig);
        server.route("system/getSplashScreen.do", call -> call.state.splashScreen);
        server.route("system/activate.do", SystemEndpoints::activate);
    }

    /**
     * The signed-in member's profile and switches; a guest gets memberID 0.
     */
    static Map<String, Object> appConfig(Call call) {
        BackendState.Member member = call.memberOrNull();
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("memberID", member == null ? 0 : member.memberID);
        if (member != null) {
            config.put("nickname", member.nickname);
            config.put("gender", member.gender);
            config.put("age", member.age);
            config.put("avatarURL", member.avatarURL);
            config.put("isVip", member.isVip);
            config.put("frozenReason", member.frozenReason);
            config.put("shoppingSwitch", member.shoppingSwitch);
            config.put("shoppingURL", member.shoppingSwitch ? "http://" + call.server.address() + "/h5/shop" : null);
            config.put("interceptList", member.interceptList);
            config.put("activitySwitch", call.state.christmasActivity != null);
            config.put("gameSwitch", !call.state.games.isEmpty());
        }
        config.put("tokenExpiredDay", 30);
        // the look of a member in a room's seat who wears nothing (the names the rooms fall back to)
        config.put("fashionDefaultMale", "m_default");
        config.put("fashionDefaultFeMale", "f_default");
        MainEndpoints.upgrade(call, config);
        return config;
    }

    private static Object activate(Call call) {
        call.state.activations.incrementAndGet();
        return null;
    }
}
