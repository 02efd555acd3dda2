/*
 * Field-only holder with no logic; the strings start null and both check flags start false.
 */
package com.talviria.app.beautifulwords.obj;

/** 花样字的一行：coolFontText 为包在输入文字两侧的前后缀，showText 为拼好的显示文字，两侧勾选状态。 */
public class CoolFontItemModel {
	public String[] coolFontText;
	public String showText;
	public boolean isLeftChecked;
	public boolean isChecked;
}
