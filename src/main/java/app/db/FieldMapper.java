package app.db;

import com.j256.ormlite.field.SqlType;

import java.sql.SQLException;

import field.FieldValue;

/**
 * Binds one field value for a query and turns the result back into an object; getSqlType names the
 * column type used.
 */
public interface FieldMapper {
    SqlType getSqlType();

    void bindArgument(String fieldName, FieldValue argument);

    FieldValue getArgument();

    Object parseResult() throws SQLException;
}
