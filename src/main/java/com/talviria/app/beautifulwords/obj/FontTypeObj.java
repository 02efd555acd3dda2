/*
 * Field-only pair of strings, both null until set.
 */
package com.talviria.app.beautifulwords.obj;

/** 字体网页的分类：显示名和网址中的分类名。 */
public class FontTypeObj {
	public String fontType;
	public String fontUrl;
}
