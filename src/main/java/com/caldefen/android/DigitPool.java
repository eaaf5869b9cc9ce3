/*
 * Holds the digits not yet used, which shuffleDigitKeys draws from.
 */
package com.caldefen.android;

import java.util.ArrayList;

public final class DigitPool {
    public ArrayList digits;

    public DigitPool() {
        this.digits = new ArrayList();
    }
}
