/*
 * One no-argument callback; it signals that a change happened, not its details.
 */
package com.talviria.app.beautifulwords.fragments;

/** 文字行大小改变时通知编辑界面。 */
public interface EditSizeChangeListener {
	void onadd();
}
