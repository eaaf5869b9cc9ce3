/*
 * Contract for mapping a field: its SQL type, a bound named argument, and a parsed result.
 */
package app.db;

import com.j256.ormlite.field.SqlType;

import java.sql.SQLException;

import com.j256.ormlite.field.FieldType;

public interface FieldMapper {
    SqlType getSqlType();

    void bindArgument(String fieldName, FieldType argument);

    FieldType getArgument();

    Object parseResult() throws SQLException;
}
