/*
 * Orders crash files newest first by the timestamp CrashStorage parses from each file name.
 */
package cn.zenbedex.android.bugly.crash;

import java.io.File;
import java.util.Comparator;

class FileNameComparator implements Comparator {
    public FileNameComparator() {}

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareFiles((File) lhs, (File) rhs);
    }

    /**
     * Only the sign of the long difference is returned, so no int overflow occurs; e.g. stamps 200
     * and 100 give diff 100 and -1, placing f1 first.
     */
    public int compareFiles(File f1, File f2) {
        long diff = CrashStorage.parseTimestamp(f1.getName()) - CrashStorage.parseTimestamp(f2.getName());
        if (diff > 0) {
            return -1;
        }
        if (diff == 0) {
            return 0;
        }
        return 1;
    }
}
