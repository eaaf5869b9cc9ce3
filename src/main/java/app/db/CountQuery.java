package app.db;

import com.j256.ormlite.stmt.PreparedStmt;

/**
 * Marker for count queries, adding nothing to PreparedStmt.
 */
public interface CountQuery<T> extends PreparedStmt<T> {
}
