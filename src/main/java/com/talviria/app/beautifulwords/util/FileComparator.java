/*
 * Orders EditImageObj items by their imgFile modification time, newest first; equal times compare
 * as 0.
 */
package com.talviria.app.beautifulwords.util;

import com.alvenor.chartmaking.obj.EditImageObj;

import java.util.Comparator;

public class FileComparator implements Comparator<EditImageObj> {

    public int compare(EditImageObj f1, EditImageObj f2) {
        if (f1.imgFile.lastModified() < f2.imgFile.lastModified()) {
            return 1;
        } else if (f1.imgFile.lastModified() == f2.imgFile.lastModified()) {
            return 0;
        } else {
            return -1;
        }
    }
}
