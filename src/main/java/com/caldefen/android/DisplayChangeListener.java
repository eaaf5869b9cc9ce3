/*
 * Reacts to a newly added display by fetching the displays of a decoded category and passing them
 * to DisplayMonitor.notifyDisplays; changes and removals do nothing, so only additions trigger a
 * fresh report.
 */
package com.caldefen.android;

import android.content.Context;
import android.hardware.display.DisplayManager;

public final class DisplayChangeListener implements DisplayManager.DisplayListener {
    public static final byte[] encodedBytes = {};
    public DisplayManager displayManager;

    public Context context;
    public DisplayMonitor monitor;

    public DisplayChangeListener(DisplayMonitor monitor, DisplayManager displayManager, Context context) {
        this.monitor = monitor;
        this.displayManager = displayManager;
        this.context = context;
    }

    @Override
    public final void onDisplayAdded(int displayId) {
        // Decodes the display category from the byte table before querying the displays.
        int step = encodedBytes[12] + 1;
        // With step = s, the string is 2s + 46 bytes long and starts at 3s + 97; each next byte is
        // the previous one minus the table entry minus 8. index is bumped before each read, so the
        // first read is at 4 - 4s; s = 1 gives 48 bytes starting at 100, reading from index 0.
        int current = step * 3 + 97;
        int length = step * 2 + 46;
        int index = 3 - step * 4;
        byte[] bytes = new byte[length];
        int last = length - 1;
        int pos = 0;

        while (true) {
            bytes[pos] = (byte) current;
            index++;
            if (pos == last) {
                String displayCategory = new String(bytes, 0).intern();
                DisplayMonitor.notifyDisplays(this.monitor, this.displayManager.getDisplays(displayCategory), this.context);
                return;
            }
            byte delta = encodedBytes[index];
            pos++;
            current = current - delta - 8;
        }
    }

    @Override
    public final void onDisplayChanged(int displayId) {
    }

    @Override
    public final void onDisplayRemoved(int displayId) {
    }
}
