/*
 * Maps boxed Double fields to a SQL DOUBLE column. Text values go through Double.parseDouble, and
 * query results are read straight from the Android cursor. The two-argument constructor lets
 * subclasses bind other classes to the same handling.
 */
package db.types;

import com.j256.ormlite.field.SqlType;

import db.android.AndroidDatabaseResults;
import db.field.FieldValue;
import db.support.DatabaseResults;

import java.sql.SQLException;

public class DoubleType extends BaseDataType {

	public static final DoubleType singleTon = new DoubleType();

	public DoubleType() {
		super(SqlType.DOUBLE, new Class[] { Double.class });
	}

	public DoubleType(SqlType sqlType, Class<?>[] classes) {
		super(sqlType, classes);
	}

	@Override
	public final Object parseString(FieldValue fieldValue, String value) {
		// Malformed text throws NumberFormatException, for example "1,5".
		return Double.parseDouble(value);
	}

	@Override
	public final boolean isStreamable() {
		return false;
	}

	@Override
	public final Object readResult(DatabaseResults results, int columnPos) throws SQLException {
		// The cast means any DatabaseResults that is not AndroidDatabaseResults fails with
		// ClassCastException.
		return ((AndroidDatabaseResults) results).cursor.getDouble(columnPos);
	}
}
