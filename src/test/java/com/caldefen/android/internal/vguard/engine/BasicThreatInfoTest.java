package com.caldefen.android.internal.vguard.engine;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A scan's threats reach the app as parcelled BasicThreatInfos: each field must come back where it
 * was written.
 */
@RunWith(RobolectricTestRunner.class)
public class BasicThreatInfoTest {

    @Test
    public void parcelKeepsEachFieldInItsPlace() {
        Parcel parcel = Parcel.obtain();
        new BasicThreatInfo("class", "name", "info", "package").writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        BasicThreatInfo read = (BasicThreatInfo) BasicThreatInfo.CREATOR.createFromParcel(parcel);
        assertEquals("class", read.getThreatClass());
        assertEquals("name", read.getThreatName());
        assertEquals("info", read.getThreatInfo());
        assertEquals("package", read.getThreatPackage());
        parcel.recycle();
    }
}
