package app.db;

import results.ResultRow;

import java.sql.SQLException;

/**
 * Builds one object of type T from a single result row.
 */
public interface RowMapper<T> {
    T mapRow(ResultRow row) throws SQLException;
}
