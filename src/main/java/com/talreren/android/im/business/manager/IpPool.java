/*
 * Keeps the fetched server config and a list of its addresses, each with an enabled flag, and
 * turns the chosen address into a ServerInfo for the SDK. requestConnectInfo answers from the
 * cached config with the first still-enabled address; otherwise it starts one fetch through the
 * ImConfig, whose ConnectInfoCallback refills the list and sets state. Connection failures call
 * disableCurrentIp so later requests move down the list, and once every entry is disabled or the
 * list was reset, the next request fetches again.
 */
package com.talreren.android.im.business.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.talreren.android.im.business.ImFacade;
import com.talreren.android.im.business.callback.ValueCallback;
import com.talreren.android.im.business.config.ImConfig;
import com.talreren.android.im.business.model.ServerConfig;
import com.talreren.android.im.business.util.ImLogger;
import com.talreren.im.api.state.ServerInfo;

import java.util.ArrayList;
import java.util.List;

public class IpPool {

    static final String TAG = "b";

    private List<IpEntry> ipEntries;

    /**
     * The address last handed out by buildConnectInfo; disableCurrentIp uses it to know which
     * entry to turn off.
     */
    private String enableIp;

    /**
     * Written by requestConnectInfo and ConnectInfoCallback; while it is GETTING, further requests
     * that find no cached address are ignored.
     */
    ConnectState state;

    ServerConfig connectEntity;

    final String findEnabledIp() {
        if (ipEntries != null && !ipEntries.isEmpty()) {
            for (IpEntry entry : ipEntries) {
                if (entry.enabled) {
                    return entry.ip;
                }
            }
        }
        return null;
    }

    /**
     * connectEntity is kept, but with no entries findEnabledIp returns null, so the next request
     * fetches again.
     */
    public void reset() {
        if (ipEntries != null) {
            ipEntries = null;
        }
        enableIp = null;
    }

    public void disableCurrentIp() {
        if (TextUtils.isEmpty(enableIp) || ipEntries == null || ipEntries.isEmpty()) {
            return;
        }
        for (IpEntry ipEntry : ipEntries) {
            // Disables the first entry whose address matches; e.g. with [a, b] and enableIp a,
            // only a is turned off and the next lookup returns b.
            if (enableIp.equals(ipEntry.ip)) {
                ipEntry.enabled = false;
                break;
            }
        }
    }

    public String getEnableIp() {
        return enableIp;
    }

    void updateIpList(List<String> ips) {
        if (ips == null || ips.isEmpty()) {
            return;
        }
        if (ipEntries == null) {
            ipEntries = new ArrayList<>();
        } else {
            ipEntries.clear();
        }
        for (String ip : ips) {
            ipEntries.add(new IpEntry(ip));
        }
    }

    public synchronized void requestConnectInfo(ValueCallback<ServerInfo> listener) {
        if (listener == null) {
            return;
        }
        if (connectEntity != null) {
            String ip = findEnabledIp();
            if (ip != null) {
                listener.onResult(buildConnectInfo(connectEntity, ip));
                ImLogger.debug(TAG, "getChatConnect() from local enableIp:" + ip +
                        " mIMConnectEntity:" + new Gson().toJson(connectEntity));
                return;
            }
        }
        if (ConnectState.GETTING == state) {
            return;
        }
        state = ConnectState.GETTING;

        ImConfig config = ImFacade.getConfig();
        if (config == null) {
            ImLogger.error(TAG, "没有配置IM，应当执行：ZAIM.config");
            state = ConnectState.FAIL;
            return;
        }

        ConnectInfoCallback callback = new ConnectInfoCallback(this, listener);
        config.fetchServerConfig(callback);
    }

    final ServerInfo buildConnectInfo(ServerConfig connectEntity, String enableIp) {
        ImLogger.debug(TAG, "getIMConnectInfo()enableIp:" + enableIp);
        this.enableIp = enableIp;
        return new ServerInfo(enableIp, connectEntity.port, connectEntity.secretKey, connectEntity.serverName);
    }

    static class IpEntry {
        String ip;
        boolean enabled;

        IpEntry(String ip) {
            this.ip = ip;
            this.enabled = true;
        }
    }

    enum ConnectState {
        GETTING, // 获取中
        SUCCESS, // 获取成功
        FAIL // 获取失败
    }
}
