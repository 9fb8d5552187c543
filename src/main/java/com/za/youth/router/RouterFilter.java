/*
 * Holds static checks used when routing: which bizType codes count as H5 routes, and a page check
 * that currently accepts every page.
 */
package com.za.youth.router;

import com.talreren.base.ActivityStack;

/**
 * 路由过滤类
 */
public class RouterFilter {

    /**
     * 是否为H5类的路由
     * @param bizType 业务类型
     * @return
     */
    public static boolean isH5Router(int bizType) {
        // Only 2112, 2113 and 2114 return true, and every other code, TYPE_H5 included, falls
        // through to false.
        boolean isH5Router = false;
        switch (bizType) {
            case RouterCode.TYPE_OTHER_PROFILE:// 跳转到其他人的个人主页
            case RouterCode.TYPE_GO_TO_LIVE:// 跳转到直播列表
            case RouterCode.TYPE_PUBLISH_MOMENT:// 跳转个人动态发布页面
                isH5Router = true;
                break;
        }
        return isH5Router;
    }

    /**
     * 获取栈顶页面，目前始终返回true
     * @return
     */
    public static boolean isRoutePage() {
        ActivityStack.getInstance().getTop();
        return true;
    }


}
