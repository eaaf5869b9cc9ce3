/*
 * Delayed call for a single -1 press; it forwards the owner's current primaryCode only while
 * repeating is still true, so a double tap that cleared the flag suppresses it.
 */
package com.caldefen.android;

public final class KeyRepeatRunnable implements Runnable {
    public KeyRepeatListener owner;

    public KeyRepeatRunnable(KeyRepeatListener keyRepeatListener) {
        this.owner = keyRepeatListener;
    }

    @Override
    public final void run() {
        if (KeyRepeatListener.isRepeating(this.owner)) {
            KeyRepeatListener keyRepeatListener = this.owner;
            int primaryCode = KeyRepeatListener.getPrimaryCode(keyRepeatListener);
            KeyRepeatListener.getKeyCodes(this.owner);
            keyRepeatListener.onKeyDelayed(primaryCode);
        }
    }
}
