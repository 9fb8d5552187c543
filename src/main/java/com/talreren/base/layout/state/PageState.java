/*
 * Holds paging counters as public mutable ints; loaded starts as true.
 */
package com.talreren.base.layout.state;

public class PageState {
    // 总量
    public int total;
    // 偏移量
    public int offset;
    // 一次返回多少条
    public int limit;
    public int count;
    public boolean loaded = true;
}
