/*
 * Receives the server config fetched for IpPool.requestConnectInfo, refreshes the pool's address
 * list from it, and passes a ServerInfo for the first enabled address to the waiting listener. A
 * missing or empty address list only marks the fetch as FAIL, and the listener is not called then.
 */
package com.talreren.android.im.business.manager;

import com.google.gson.Gson;
import com.talreren.android.im.business.callback.ValueCallback;
import com.talreren.android.im.business.model.ServerConfig;
import com.talreren.android.im.business.util.ImLogger;
import com.talreren.im.api.state.ServerInfo;

class ConnectInfoCallback implements ValueCallback<ServerConfig> {

    final IpPool ipPool;

    final ValueCallback<ServerInfo> listener;

    ConnectInfoCallback(IpPool ipPool, ValueCallback<ServerInfo> listener) {
        this.ipPool = ipPool;
        this.listener = listener;
    }

    @Override
    public void onResult(ServerConfig result) {
        if (result != null && result.ipList != null && !result.ipList.isEmpty()) {
            ipPool.connectEntity = result;
            // Replacing the list re-enables every address, so findEnabledIp returns the first
            // entry of the new list.
            ipPool.updateIpList(ipPool.connectEntity.ipList);
            String ip = ipPool.findEnabledIp();
            listener.onResult(ipPool.buildConnectInfo(ipPool.connectEntity, ip));
            ipPool.state = IpPool.ConnectState.SUCCESS;
            ImLogger.debug(IpPool.TAG, "getChatConnect() from net enableIp:" + ip +
                    " connectInfo:" + new Gson().toJson(ipPool.connectEntity));
        } else {
            ipPool.state = IpPool.ConnectState.FAIL;
        }
    }
}
