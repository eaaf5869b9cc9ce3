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
    public final int compare(Object firstId, Object secondId) {
        if (((Integer) DeviceIds.getIdCounts().get(firstId)).intValue()
                < ((Integer) DeviceIds.getIdCounts().get(secondId)).intValue()) {
            return 1;
        } else if (DeviceIds.getIdCounts().get(firstId).equals(DeviceIds.getIdCounts().get(secondId))) {
            return 0;
        } else {
            return -1;
        }
    }
}
