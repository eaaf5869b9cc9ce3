/*
 * Callback that turns one database result row into a T.
 */
package app.db;

import com.j256.ormlite.support.DatabaseResults;

import java.sql.SQLException;

public interface RowMapper<T> {
    T mapRow(DatabaseResults row) throws SQLException;
}
