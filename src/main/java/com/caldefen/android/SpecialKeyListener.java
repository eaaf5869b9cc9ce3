package com.caldefen.android;

/**
 * A listener for special keys that are not normal text input keys (e.g. enter)
 */
public interface SpecialKeyListener {
    /**
     * Called when a special key is clicked
     * @param keyIndex the key code of the clicked key
     */
    void onSpecialKeyClicked(int keyIndex);
}
