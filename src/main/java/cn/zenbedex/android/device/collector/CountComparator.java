package cn.zenbedex.android.device.collector;

import java.util.Comparator;

// Orders keys by their count, highest first.
final class CountComparator implements Comparator {
    public CountComparator() {
    }

    /**
     * Ties return 0 through equals. A key missing from the count map throws NullPointerException
     * when unboxed.
     */
    @Override
    public final int compare(Object s, Object t1) {
        if (((Integer) Counters.getCountMap().get(s)).intValue()
                < ((Integer) Counters.getCountMap().get(t1)).intValue()) {
            return 1;
        } else if (Counters.getCountMap().get(s).equals(Counters.getCountMap().get(t1))) {
            return 0;
        } else {
            return -1;
        }
    }
}
