/*
 * Callback with a single parameterless run method and no result.
 */
package com.brimelin.livewall.action;

public interface DoAction {
    void run();
}
