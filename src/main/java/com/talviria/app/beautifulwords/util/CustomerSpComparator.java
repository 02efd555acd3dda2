/*
 * Orders AccessoriesObj items by their customFile's modification time, newest first.
 */
package com.talviria.app.beautifulwords.util;

import com.talviria.app.beautifulwords.obj.AccessoriesObj;

import java.util.Comparator;

public class CustomerSpComparator implements Comparator<AccessoriesObj> {
    @Override
    public int compare(AccessoriesObj o1, AccessoriesObj o2) {
        // Older files sort after newer ones; a null customFile throws NullPointerException.
        if (o1.customFile.lastModified() < o2.customFile.lastModified())
            return 1;
        if (o1.customFile.lastModified() > o2.customFile.lastModified())
            return -1;
        return 0;
    }
}
