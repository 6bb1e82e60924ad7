/*
 * Orders files newest first by last-modified time, and files with equal times compare as equal.
 */
package com.galveno.buzz.util;

import java.io.File;
import java.util.Comparator;

public class RecentDateComparator implements Comparator<File> {
    @Override
    public int compare(File o1, File o2) {
        if (o1.lastModified() > o2.lastModified()) {
            return -1;
        } else if (o1.lastModified() == o2.lastModified()) {
            return 0;
        } else {
            return 1;
        }
    }
}
