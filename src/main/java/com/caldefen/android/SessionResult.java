/*
 * A plain holder pairing a session state with a list of entries and a name.
 */
package com.caldefen.android;

import java.util.List;

public final class SessionResult {
    public SessionState state;
    public List entries;
    public String name;
}
