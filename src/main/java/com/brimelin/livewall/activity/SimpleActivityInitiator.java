/*
 * Supplies the layout resource id that BaseActivity sets as content view.
 */
package com.brimelin.livewall.activity;

public interface SimpleActivityInitiator {

	int contentXmlLayout();
}
