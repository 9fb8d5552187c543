/*
 * Static helpers that build the JSON command strings sent to the game view. Each string is an
 * object with a "cmd" key and, in most cases, a "data" payload. Some methods write cmd as a number
 * and others as text, so a receiver may see both forms. The game start, castle and user info
 * messages copy the session token and sid from SessionStore after stripping their cookie prefixes.
 * Parse or put failures are caught and printed, and whatever had been built up to that point is
 * returned.
 */
package com.za.youth.ui.live_game;

import android.text.TextUtils;

import com.za.youth.ui.home.entity.GamePageInfo;
import com.za.youth.ui.live_video.entity.GamePlayResultEntity;
import com.za.youth.ui.live_video.entity.GamePlayerEntity;
import com.za.youth.ui.live_video.entity.GameRoomInfo;
import com.za.youth.user.UserInfoManager;
import com.za.youth.util2.SessionStore;
import com.za.youth.report.json.JsonUtils;

import io.reactivex.Observable;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameJsonBuilder {

    /**
     * 构建当前所在队伍的json
     */
    public static String buildCurrentGroupJson(GameRoomInfo gameRoomInfo) {
        // Produces cmd 2 whose data holds the current member's userID and the groupID of the first
        // group that lists that member. With no match or a null room, data stays empty, e.g.
        // {"cmd":2,"data":{}}.
        JSONObject json = new JSONObject();
        try {
            //cmd
            json.put("cmd", 2);
            //data
            JSONObject dataJson = new JSONObject();
            // isFilled lets the outer loop stop after the inner break, so only the first matching
            // group is written.
            boolean isFilled = false;
            if (gameRoomInfo != null && gameRoomInfo.groupList != null) {
                for (GamePlayResultEntity group : gameRoomInfo.groupList) {
                    if (group.playerList != null) {
                        for (GamePlayerEntity player : group.playerList) {
                            if (player.objectID == UserInfoManager.getInstance().getMemberId()) {
                                dataJson.put("userID", player.objectID);
                                dataJson.put("groupID", group.groupID);
                                isFilled = true;
                                break;
                            }
                        }
                    }
                    if (isFilled) {
                        break;
                    }
                }
            }
            json.put("data", dataJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Unlike buildRawDataJson, data is stored as a plain string, so a JSON payload arrives escaped
     * inside a string. cmd is written as text, e.g. 3 becomes "3".
     */
    public static String buildCmdJson(int cmd, String data) {
        JSONObject json = new JSONObject();
        try {
            json.put("cmd", String.valueOf(cmd));
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Returns "{}" for a null room. Otherwise it writes cmd 1 and a data object with the groups,
     * ids, role, game key, height from GameManager, room id, server URL, source, token and sid.
     */
    public static String buildGameStartJson(GameRoomInfo gameRoomInfo, int source, Map<Long, Integer> box) {
        JSONObject json = new JSONObject();
        if (gameRoomInfo != null) {
            try {
                //cmd
                json.put("cmd", 1);
                //data
                JSONObject dataJson = new JSONObject();
                //groupList
                if (gameRoomInfo.groupList != null && gameRoomInfo.groupList.size() > 0) {
                    // With a non-empty box map, the groups are fed through PlayerListMapper into
                    // MicStatusSubscriber. This is subscribed before JsonUtils serializes
                    // groupList below, so changes it makes on this thread are part of the JSON.
                    if (box != null && box.size() > 0) {
                        Observable.fromIterable(gameRoomInfo.groupList)
                                .flatMap(new PlayerListMapper())
                                .subscribe(new MicStatusSubscriber(box));
                    }
                    // groupList is serialized by JsonUtils and parsed back into a JSONArray. If
                    // that parse fails, the exception is caught below before data is added, and
                    // the result is {"cmd":1}.
                    dataJson.put("groupList", new JSONArray(JsonUtils.toJson(gameRoomInfo.groupList)));
                }
                //userID，房间内用户id
                dataJson.put("userID", gameRoomInfo.memberID);
                //gameRole，房间内用户角色
                dataJson.put("gameRole", gameRoomInfo.gameRole);
                //gameKey，游戏id
                dataJson.put("gameId", gameRoomInfo.gameKey);
                dataJson.put("gameHeight", GameManager.getInstance().getGameHeight());
                //roomId，直播间Id
                dataJson.put("roomid", gameRoomInfo.roomId);

                dataJson.put("gameServer", gameRoomInfo.gameServerURL);

                dataJson.put("gameSource",source);

                // Cookie values may carry their name: "token=abc" is sent as "abc", a value
                // without the prefix is sent unchanged, and a null value leaves the key out
                // because JSONObject.put with null removes the mapping.
                String token = SessionStore.getCookieToken();
                if (!TextUtils.isEmpty(token) && token.startsWith("token=")) {
                    token = token.substring("token=".length());
                }
                dataJson.put("token", token);

                String sid = SessionStore.getCookieSid();
                if (!TextUtils.isEmpty(sid) && sid.startsWith("sid=")) {
                    sid = sid.substring("sid=".length());
                }
                dataJson.put("sid", sid);

                json.put("data", dataJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return json.toString();
    }

    /**
     * Produces cmd 5 with the user's uid and the switch value, e.g. (1, 42) gives data
     * {"uid":42,"switch":1}.
     */
    public static String buildSwitchJson(int switch_state, long userId) {
        JSONObject switchJson = new JSONObject();
        try {
            //cmd
            switchJson.put("cmd", 5);
            //data
            JSONObject dataJson = new JSONObject();
            dataJson.put("uid", userId);
            dataJson.put("switch", switch_state);
            switchJson.put("data", dataJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return switchJson.toString();
    }

    /**
     * Uses the same numeric cmd 1 as the game start message but carries castle fields. The ids are
     * strings written unchanged, and token and sid get the same prefix stripping.
     */
    public static String buildCastleJson(String userId, String farmerId, int castleLv, int farmerCastleLv, long bottomMargin, String guideInfo) {
        JSONObject json = new JSONObject();
        try {
            //cmd
            json.put("cmd", 1);
            //data
            JSONObject dataJson = new JSONObject();
            dataJson.put("userId", userId);
            dataJson.put("farmerId", farmerId);
            dataJson.put("castleLv", castleLv);
            dataJson.put("farmerCastleLv", farmerCastleLv);
            dataJson.put("guideInfo", guideInfo);
            dataJson.put("bottomMargin", bottomMargin);

            String token = SessionStore.getCookieToken();
            if (!TextUtils.isEmpty(token) && token.startsWith("token=")) {
                token = token.substring("token=".length());
            }
            dataJson.put("token", token);

            String sid = SessionStore.getCookieSid();
            if (!TextUtils.isEmpty(sid) && sid.startsWith("sid=")) {
                sid = sid.substring("sid=".length());
            }
            dataJson.put("sid", sid);

            json.put("data", dataJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * cmd is written as the text "1". gamePageInfo must be non-null, because only JSONException is
     * caught and a null argument throws out of the method.
     */
    public static String buildUserInfoJson(GamePageInfo gamePageInfo) {
        JSONObject json = new JSONObject();
        try {
            //cmd
            json.put("cmd", String.valueOf(1));
            //data
            JSONObject dataJson = new JSONObject();
            dataJson.put("userID", UserInfoManager.getInstance().getMemberId());
            String token = SessionStore.getCookieToken();
            if (!TextUtils.isEmpty(token) && token.startsWith("token=")) {
                token = token.substring("token=".length());
            }
            dataJson.put("token", token);
            String sid = SessionStore.getCookieSid();
            if (!TextUtils.isEmpty(sid) && sid.startsWith("sid=")) {
                sid = sid.substring("sid=".length());
            }
            dataJson.put("sid", sid);
            dataJson.put("nickname", gamePageInfo.nickname);
            dataJson.put("avatarURL", gamePageInfo.avatarURL);
            dataJson.put("userFashionURL", gamePageInfo.userFashionURL);
            dataJson.put("gender", gamePageInfo.gender);
            dataJson.put("meteorAccount", gamePageInfo.meteorAccount);
            dataJson.put("age", gamePageInfo.age);
            dataJson.put("baseScore", gamePageInfo.baseScore);
            dataJson.put("gameRecordID", gamePageInfo.gameRecordID);
            json.put("data", dataJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * data is parsed into an object first, so invalid JSON throws before cmd is set and the result
     * is "{}".
     */
    public static String buildRawDataJson(int cmd, String data) {
        JSONObject json = new JSONObject();
        try {
            JSONObject dataJson = new JSONObject(data);

            json.put("cmd", String.valueOf(cmd));
            json.put("data", dataJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Same as buildRawDataJson but with the fixed text cmd "999" and a url key; invalid data again
     * yields "{}".
     */
    public static String buildUrlDataJson(String url, String data) {
        JSONObject json = new JSONObject();
        try {
            JSONObject dataJson = new JSONObject(data);
            json.put("cmd", "999");
            json.put("url", url);
            json.put("data", dataJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

}
