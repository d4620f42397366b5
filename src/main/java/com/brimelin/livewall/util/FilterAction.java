/*
 * Two calls: hand over a content list, then filter it by an int mode.
 */
package com.brimelin.livewall.util;

import com.brimelin.livewall.entity.Content;

import java.util.ArrayList;

public interface FilterAction {

    void setCurrentListContent(ArrayList<Content> listContents);

    void doFilter(int mode);
}
