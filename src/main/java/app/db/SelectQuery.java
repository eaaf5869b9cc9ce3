package app.db;

import com.j256.ormlite.stmt.b_2;

/**
 * Marker for select queries, adding nothing to b_2.
 */
public interface SelectQuery<T> extends b_2<T> {
}
