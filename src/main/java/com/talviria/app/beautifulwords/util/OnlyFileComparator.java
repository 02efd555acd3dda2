/*
 * Orders font items by their custom file's modification time, newest first, with equal times
 * comparing as 0; customFile must be non-null.
 */
package com.talviria.app.beautifulwords.util;

import com.talviria.app.beautifulwords.obj.FontItemObj;

import java.util.Comparator;

public class OnlyFileComparator implements Comparator<FontItemObj> {
	@Override
	public int compare(FontItemObj o1, FontItemObj o2) {
		if(o1.customFile.lastModified() < o2.customFile.lastModified()) {
			return 1;
		}
		if(o1.customFile.lastModified() > o2.customFile.lastModified()) {
			return -1;
		}
		return 0;
	}
}
