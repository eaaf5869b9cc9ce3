package app.db;

import com.j256.ormlite.stmt.PreparedStmt;

/**
 * Marker for statement queries, adding nothing to PreparedStmt.
 */
public interface StatementQuery<T> extends PreparedStmt<T> {
}
