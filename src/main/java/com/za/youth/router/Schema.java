/*
 * Holds the URI scheme and host used for router jump links.
 */
package com.za.youth.router;

public interface Schema {

    // 路由跳转使用的scheme
    String NAME = "demo://router.example";

}
