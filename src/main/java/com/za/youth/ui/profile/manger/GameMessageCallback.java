/*
 * Parses each message the game sends through sendToNative as JSON and acts on its cmd field. Most
 * commands are forwarded to GameManager's message listener; 999 relays an API request through
 * GameRequester, whose result returns to the game through GameManager.requestCallback; 1009 and
 * 1010 update CastleGuideManager's guide progress; 1008 tells the view listener the game started.
 * Malformed JSON is logged and dropped.
 */
package com.za.youth.ui.profile.manger;

import android.util.Log;

import com.za.youth.event.ClickGoBackCastleEvent;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.UnlockSeedGuideEvent;
import com.za.youth.ui.test.TestPanelView;
import com.talreren.base.util.StringUtil;
import com.talreren.log.Logger;
import com.talreren.network.NetworkManager;

import java.util.HashMap;
import java.util.Iterator;

import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏消息处理
 */
class GameMessageCallback implements INativePlayer.INativeInterface {
    final GameManager manager;
    final GameRequester requester;

    GameMessageCallback(GameManager manager, GameRequester requester) {
        this.manager = manager;
        this.requester = requester;
    }

    @Override
    public void callback(String msg) {
        Log.i("rade3", "from game message:" + msg);
        TestPanelView.addMessage("收到游戏的消息：" + msg);
        try {
            JSONObject jsonObject = new JSONObject(msg);
            String cmd = jsonObject.optString("cmd");
            switch (cmd) {
                case "1001": {
                    // 1001 marks the game ready, so GameTimeoutTask will not fail the session.
                    manager.ready = true;
                    // 继续转发给消息监听
                }
                case "1006":
                case "1007":
                case "1012":
                case "1100":
                case "1101":
                case "1003":
                case "1013": {
                    // The listener receives the cmd code and the raw data field, and is skipped
                    // when none was set.
                    if (null != manager.gameInfo) {
                        manager.gameInfo.onGameMessage(cmd, jsonObject.optString("data"));
                    }
                    break;
                }
                case "999": {
                    String url = jsonObject.optString("url");
                    // The full URL must start with the API host prefix for the current HTTPS
                    // setting; apiPath turns it into the relative path for the POST, and anything
                    // else is dropped.
                    String prefix = NetworkManager.getConfig().isHttpsEnabled() ? "https://api.sample-host.example" : "http://api.sample-host.example";
                    String partUrl = apiPath(url, prefix);
                    if (partUrl != null) {
                        HashMap<String, Object> params = new HashMap<>();
                        // Every data value is read as a string and sent as a form field; a missing
                        // or non-object data throws JSONException and abandons the request.
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        Iterator dataItor = dataObject.keys();
                        while (dataItor.hasNext()) {
                            String keyItem = (String) dataItor.next();
                            String valueItem = dataObject.getString(keyItem);
                            params.put(keyItem, valueItem);
                        }
                        // The relative path is posted, but the reply to the game is tagged with
                        // the original URL.
                        requester.requestGame(partUrl, url, params, manager.requestCallback);
                    }
                    break;
                }
                case "1009": {
                    JSONObject jo = jsonObject.getJSONObject("data");
                    // The step number maps to a guide key; two particular keys also post events
                    // before the step is marked done.
                    int id = jo.getInt("step");
                    String key = CastleGuideManager.getInstance().getKeyById(id);
                    Logger.error("twj124", id + " " + key);
                    if (key.equals(CastleGuideManager.getInstance().prefixKey("_castle_guide_farm_again_2_new"))) {
                        EventBusUtil.post(new ClickGoBackCastleEvent());
                    } else if (key.equals(CastleGuideManager.getInstance().prefixKey("_castle_guide_unlock_fresh_fruit_new"))) {
                        EventBusUtil.post(new UnlockSeedGuideEvent());
                    }

                    // Only steps that map to a key are marked.
                    if (!StringUtil.isEmpty(key)) {
                        CastleGuideManager.getInstance().markStepById(id);
                    }
                    break;
                }
                case "1010": {
                    CastleGuideManager.getInstance().markFirstGuidesDone();
                    break;
                }
                case "1008":{
                    if(null != manager.viewListener){
                        manager.viewListener.onGameStart();
                    }
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the part of url after prefix with its leading slash, or null. With prefix P and url
     * P + "/game/save" it returns "/game/save"; an empty url, one not starting with P + "/", or P
     * + "//x" (second character a slash or backslash) gives null.
     */
    private static String apiPath(String url, String prefix) {
        if (StringUtil.isEmpty(url) || !url.startsWith(prefix + "/")) {
            return null;
        }
        String path = url.substring(prefix.length());
        if (path.length() > 1 && (path.charAt(1) == '/' || path.charAt(1) == '\\')) {
            return null;
        }
        return path;
    }


}
