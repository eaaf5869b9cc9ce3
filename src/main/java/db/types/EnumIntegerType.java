/*
 * Persists enum fields as an INTEGER column holding each constant's ordinal. buildEnumMap produces
 * an ordinal-to-constant map. convertFromSql reads that map back from FieldValue.enumMap to turn a
 * stored integer into an enum, and enumToSql writes ordinal() on the way out. Because ordinals are
 * stored, reordering the enum's constants changes what existing rows decode to.
 */
package db.types;

import com.j256.ormlite.field.SqlType;

import db.android.AndroidDatabaseResults;
import db.field.FieldValue;
import db.support.DatabaseResults;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public final class EnumIntegerType extends BaseEnumType {

	public static final EnumIntegerType singleTon = new EnumIntegerType();

	public EnumIntegerType() {
		super(SqlType.INTEGER);
	}

	@Override
	public final Object parseString(FieldValue fieldValue, String value) {
		return Integer.parseInt(value);
	}

	@Override
	public final boolean isStreamable() {
		return false;
	}

	@Override
	public final Object readResult(DatabaseResults results, int columnPos) throws SQLException {
		return ((AndroidDatabaseResults) results).getInt(columnPos);
	}

	@Override
	public final Object convertFromSql(FieldValue fieldValue, Object sqlArg, int columnPos) throws SQLException {
		if (fieldValue == null) {
			// field was not defined
			return sqlArg;
		}
		Integer intArg = (Integer) sqlArg;
		@SuppressWarnings("unchecked")
		Map<Integer, Enum<?>> enumMap = (Map<Integer, Enum<?>>) fieldValue.enumMap;
		// If no map was built, or the ordinal is unknown (for example 5 for a three-constant
		// enum), matching is null and resolveEnum gets the raw integer plus the field's
		// defaultEnum.
		Enum<?> matching = (enumMap == null ? null : enumMap.get(intArg));
		return resolveEnum(fieldValue, intArg, matching, fieldValue.fieldType.defaultEnum);
	}

	@Override
	public final Object enumToSql(FieldValue fieldValue, Object javaObject) {
		// Declaration position of the constant: the first constant gives 0, the third gives 2.
		return ((Enum<?>) javaObject).ordinal();
	}

	@Override
	public final Object buildEnumMap(FieldValue fieldValue) throws SQLException {
		Map<Integer, Enum<?>> enumMap = new HashMap<Integer, Enum<?>>();
		// getEnumConstants returns null when the field class is not an enum, and the check below
		// turns that into SQLException.
		Enum<?>[] enums = ((Class<? extends Enum<?>>) fieldValue.getFieldClass()).getEnumConstants();
		if (enums == null) {
			throw new SQLException("Could not get enum-constants for field " + fieldValue);
		}
		for (Enum<?> enumVal : enums) {
			enumMap.put(enumVal.ordinal(), enumVal);
		}
		return enumMap;
	}

	@Override
	public final Class<?> getPrimitiveClass() {
		return Integer.TYPE;
	}
}
