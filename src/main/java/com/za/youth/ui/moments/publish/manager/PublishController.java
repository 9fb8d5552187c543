/*
 * Steps of a publish worker; the service calls setConfig before uploadFile or notifyServer.
 */
package com.za.youth.ui.moments.publish.manager;

import com.za.youth.ui.moments.publish.manager.model.MomentConfig;

public interface PublishController {

    void uploadFile();

    void setConfig(MomentConfig config);

    void notifyServer();

    void forceKill();
}
