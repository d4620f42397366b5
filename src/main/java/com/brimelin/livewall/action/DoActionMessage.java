/*
 * Callback that receives one String message through its single run method.
 */
package com.brimelin.livewall.action;

public interface DoActionMessage {
    void run(String message);
}
