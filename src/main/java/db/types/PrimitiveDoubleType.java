/*
 * Reuses DoubleType's parsing and cursor reading, but binds primitive double and reports
 * isPrimitive as true.
 */
package db.types;

import com.j256.ormlite.field.SqlType;

public final class PrimitiveDoubleType extends DoubleType {

	public static final PrimitiveDoubleType singleTon = new PrimitiveDoubleType();

	public PrimitiveDoubleType() {
		super(SqlType.DOUBLE, new Class[] { Double.TYPE });
	}

	@Override
	public final boolean isPrimitive() {
		return true;
	}
}
