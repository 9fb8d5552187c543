/*
 * Same shape as SimpleDbBean, one JSON row per entity type, except that the login user's ID is a
 * primitive long, so an unset owner reads as 0 rather than null.
 */
package com.za.youth.framework.db.entity;

public class StatisticsDbBean {

    private Long id;
    public long loginUserId;

    public String entityType;
    public String json;
    /**
     * Full constructor taking the row ID, which may be null, and every stored value.
     */
    public StatisticsDbBean(Long id, long loginUserId, String entityType,
            String json) {
        this.id = id;
        this.loginUserId = loginUserId;
        this.entityType = entityType;
        this.json = json;
    }
    public StatisticsDbBean() {
    }
    public String getEntityType() {
        return this.entityType;
    }
    public Long getId() {
        return this.id;
    }
    public String getJson() {
        return this.json;
    }
    public long getLoginUserId() {
        return this.loginUserId;
    }
    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setJson(String json) {
        this.json = json;
    }
    public void setLoginUserId(long loginUserId) {
        this.loginUserId = loginUserId;
    }

}
