package com.caldefen.android;

import android.graphics.Rect;
import android.view.View;

import com.caldefen.android.secure.overlay.OverlayService;

public final class OverlayLayoutChecker implements Runnable {

    public static final byte[] encodedStrings;

    public static String decodeString(int n, int n2, int n3) {
        int xor;
        int n4 = 49 - n2;
        xor = 79 - n3 * 47;
        byte[] cArr = new byte[n4];
        int Return = n4 - 1;
        int n5 = 0;
        int n6 = 81 - n;
        while (true) {
            cArr[n5] = (byte) xor;

            if (n5 == Return) {
                break;
            }

            xor += -encodedStrings[n6] - 4;
            n5++;
            n6++;
        }

        return new String(cArr, 0);
    }

    public OverlayLayoutListener listener;

    public OverlayLayoutChecker(OverlayLayoutListener aListener) {
        super();

        this.listener = aListener;
    }

    public final void run() {
        decodeString(encodedStrings[13], (encodedStrings[18]), encodedStrings[13]).intern();

        decodeString(-encodedStrings[31], (encodedStrings[13]), encodedStrings[78]).intern();

        OverlayService.isTextInputActive(this.listener.service);

        if (OverlayService.getActivity(this.listener.service) != null) {

            View contentView = OverlayService.getActivity(this.listener.service)
                    .getWindow()
                    .getDecorView();

            Rect r = new Rect();

            contentView.getWindowVisibleDisplayFrame(r);

            // Height hidden below the visible frame; positive when something (e.g. a keyboard) covers the window
            int threshold = OverlayService.getDisplayHeight(this.listener.service, OverlayService.getActivity(this.listener.service)) - r.bottom;

            decodeString(encodedStrings[13], (encodedStrings[18]), encodedStrings[13]).intern();
            decodeString(1 + encodedStrings[24], encodedStrings[67], encodedStrings[78]).intern();

            if (threshold > 0) {
                OverlayService.removeOverlays(this.listener.service);

            } else {
                OverlayService.addOverlays(this.listener.service);
            }
        }
    }

    static {
        encodedStrings = new byte[]{};
    }
}
