/*
 * Field-only holder for one font entry with no logic; each flag starts false.
 */
package com.talviria.app.beautifulwords.obj;

import java.io.File;

/** 字体列表的一项：内置字体（fontName、resourceId）或用户字体文件（customFile、customFontName）。 */
public class FontItemObj {
	public String fontName;
	public int resourceId;
	public boolean isCustomer;
	public File customFile;
	public String customFontName;
	public boolean isEngLishFont;
	public boolean isTopFont;
	public boolean isVip;
}
