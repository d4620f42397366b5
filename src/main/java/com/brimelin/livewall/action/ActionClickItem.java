/*
 * Single-method callback that BaseActivity runs to carry out a deferred action.
 */
package com.brimelin.livewall.action;

public interface ActionClickItem {
    void runClick();
}
