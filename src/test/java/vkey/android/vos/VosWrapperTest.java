package vkey.android.vos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The secure runtime's Java side, over the runtime's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "vkey.android.vos", shadows = {ShadowVosWrapperBase.class, ShadowVosWrapper.class})
public class VosWrapperTest {

    @Test
    public void pkcs7PaddingFillsToWholeBlocksAndIsStrippedOnlyWhenValid() {
        byte[] twenty = new byte[20];
        byte[] padded = VosWrapper.paddingWithType(twenty, VosWrapper.PKCS7);
        assertEquals(32, padded.length);
        assertEquals(12, padded[31]);
        assertEquals(48, VosWrapper.paddingWithType(new byte[32], VosWrapper.PKCS7).length);
        assertArrayEquals(twenty, VosWrapper.unpaddingWithType(padded, VosWrapper.PKCS7));

        byte[] badTail = padded.clone();
        badTail[25] = 3;
        assertSame(badTail, VosWrapper.unpaddingWithType(badTail, VosWrapper.PKCS7));
        assertSame(twenty, VosWrapper.paddingWithType(twenty, VosWrapper.NO_PADDING));
    }

    @Test
    public void clearVosDeletesTheRuntimesTrustedStorage() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        VosWrapper vos = VosWrapper.getInstance(context);
        File trust = new File(context.getFilesDir(), "trust.vos");
        File key = new File(context.getFilesDir(), "trust.key");
        assertTrue(trust.createNewFile());
        assertTrue(key.createNewFile());

        assertTrue(vos.clearVOS());
        assertFalse(trust.exists());
        assertFalse(key.exists());
    }

    @Test
    public void hexHelpersRoundTrip() {
        byte[] bytes = {0x0a, (byte) 0xff, 0x00};
        assertEquals("0aff00", VosWrapper.BytesToHex(bytes));
        assertTrue(Arrays.equals(bytes, VosWrapper.HexToByte("0aFF00")));
    }
}
