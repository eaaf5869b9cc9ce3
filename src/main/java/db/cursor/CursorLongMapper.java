/*
 * Maps a database cursor to a long and also serves as a refresh listener that hands each refresh
 * layout to PtrLayoutViewManager. Two separate stateless instances are created once when the class
 * loads.
 */
package db.cursor;

import android.database.Cursor;

import callback.PreviewRefresher;

import com.talrivex.client.ability.ptr.PtrLayoutViewManager;

import core.Settings;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public final class CursorLongMapper implements PreviewRefresher.Mapper, OnRefreshListener {
    public static final CursorLongMapper instance;
    public static final CursorLongMapper otherInstance;

    @Override
    public final Object apply(Object object) {
        Cursor cursor = (Cursor) object;
        // unused read of the shared settings
        Settings settings = PreviewRefresher.settings;
        // Stays 0 when the cursor has no next row, so an empty result maps to 0L.
        long result = 0;
        // Advances one row and reads column 0 as a long; a cursor already at row 3 of 5 yields row
        // 4's value, not row 1's.
        if (cursor.moveToNext()) {
            result = cursor.getLong(0);
        }

        // The primitive is boxed to a Long because apply returns Object.
        return result;
    }

    @Override
    public final void onRefresh(RefreshLayout layout) {
        PtrLayoutViewManager.ignoreRefreshLayout(layout);
    }

    static {
        instance = new CursorLongMapper();
        otherInstance = new CursorLongMapper();
    }
}
