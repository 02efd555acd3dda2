package com.talviria.app.beautifulwords.obj;

import java.io.File;

/** 饰品列表的一项：内置饰品用 resourceId，用户自己的图片用 customFile（isCustomer 为 true）。 */
public class AccessoriesObj {
	public int resourceId;
	public boolean isCustomer;
	public File customFile;
	public boolean isChoosed;
}
