/*
 * Database row that stores one object as JSON text, keyed by the login user's ID as a string and
 * by an entity type label, so rows of different types sit in one table.
 */
package com.za.youth.framework.db.entity;

public class SimpleDbBean {
    /**
     * The only private field, read and written through getId and setId; the other fields are also
     * public.
     */
    private Long id;
    public String loginUserId;

    public String entityType;
    public String json;
    public SimpleDbBean(Long id, String loginUserId, String entityType,
            String json) {
        this.id = id;
        this.loginUserId = loginUserId;
        this.entityType = entityType;
        this.json = json;
    }
    public SimpleDbBean() {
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
    public String getLoginUserId() {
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
    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

}
