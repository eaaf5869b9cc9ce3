package app.db;

import com.j256.ormlite.stmt.PreparedStmt;

/**
 * Marker for select queries, adding nothing to PreparedStmt.
 */
public interface SelectQuery<T> extends PreparedStmt<T> {
}
