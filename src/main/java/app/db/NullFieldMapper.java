/*
 * Implements FieldMapper as a placeholder that reports STRING as its SQL type and ignores any
 * bound argument.
 */
package app.db;

import com.j256.ormlite.field.SqlType;

import com.j256.ormlite.field.FieldType;

// String-typed mapper that binds nothing and always yields null.
public final class NullFieldMapper implements FieldMapper {
    @Override
    public SqlType getSqlType() {
        return SqlType.STRING;
    }

    /**
     * Both the name and the value are dropped, so getArgument never returns what was passed here.
     */
    @Override
    public void bindArgument(String field, FieldType value) {
    }

    @Override
    public FieldType getArgument() {
        return null;
    }

    @Override
    public Object parseResult() {
        return null;
    }
}
