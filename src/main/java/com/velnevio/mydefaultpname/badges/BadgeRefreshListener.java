/*
 * Callback with a single refresh method that takes no arguments and returns nothing.
 */
package com.velnevio.mydefaultpname.badges;

public interface BadgeRefreshListener {
    void refresh();
}
