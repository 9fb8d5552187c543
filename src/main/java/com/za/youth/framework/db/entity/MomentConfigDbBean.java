/*
 * Database row that holds one config as a JSON string, tagged with the ID of the local login user
 * it belongs to and the config's own ID.
 */
package com.za.youth.framework.db.entity;

public class MomentConfigDbBean {

    /**
     * Boxed, so it can be null; localLoginUserId is a primitive long and defaults to 0.
     */
    public Long id;
    public long localLoginUserId;
    public Long configID;
    public String configJson;

    public MomentConfigDbBean(Long id, long localLoginUserId, Long configID,
            String configJson) {
        this.id = id;
        this.localLoginUserId = localLoginUserId;
        this.configID = configID;
        this.configJson = configJson;
    }
    /**
     * No-argument constructor that leaves every field at its default, to be filled through the
     * setters.
     */
    public MomentConfigDbBean() {
    }
    public Long getConfigID() {
        return this.configID;
    }
    public String getConfigJson() {
        return this.configJson;
    }
    public Long getId() {
        return this.id;
    }
    public long getLocalLoginUserId() {
        return this.localLoginUserId;
    }
    public void setConfigID(Long configID) {
        this.configID = configID;
    }
    public void setConfigJson(String configJson) {
        this.configJson = configJson;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setLocalLoginUserId(long localLoginUserId) {
        this.localLoginUserId = localLoginUserId;
    }
}
