/*
 * Orders EditImageObj items by their image file's last-modified time, newest first.
 */
package com.alvenor.chartmaking.utils;

import com.alvenor.chartmaking.obj.EditImageObj;

import java.util.Comparator;

public class FileComparator implements Comparator<EditImageObj> {


    @Override
    public int compare(EditImageObj o1, EditImageObj o2) {

        // The comparison is reversed: an older o1 returns 1 so it sorts after o2, and equal times
        // return 0.
        if (o1.imgFile.lastModified() < o2.imgFile.lastModified()) {
            return 1;
        } else if (o1.imgFile.lastModified() == o2.imgFile.lastModified()) {
            return 0;
        } else
            return -1;

    }
}
