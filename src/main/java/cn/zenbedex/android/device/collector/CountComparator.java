package cn.zenbedex.android.device.collector;

import cn.zenbedex.android.device.info.DeviceIds;

import java.util.Comparator;

// Orders keys by their count, highest first.
public final class CountComparator implements Comparator {
    public CountComparator() {
    }

    /**
     * Ties return 0 through equals. A key missing from the count map throws NullPointerException
     * when unboxed.
     */
    @Override
    public final int compare(Object s, Object t1) {
        if (((Integer) DeviceIds.getIdCounts().get(s)).intValue()
                < ((Integer) DeviceIds.getIdCounts().get(t1)).intValue()) {
            return 1;
        } else if (DeviceIds.getIdCounts().get(s).equals(DeviceIds.getIdCounts().get(t1))) {
            return 0;
        } else {
            return -1;
        }
    }
}
