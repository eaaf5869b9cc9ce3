/*
 * Persists enum fields as a STRING column holding each constant's name, with a default width of
 * 100. buildEnumMap keys the constants by enumName, the same method enumToSql writes with, so
 * stored values and lookup keys agree. convertFromSql looks the stored string up in the field's
 * enumMap and hands the result to resolveEnum. A subclass may override enumName to change the
 * stored key, and the two-argument constructor lets it bind other SQL types or classes.
 */
package db.types;

import com.j256.ormlite.field.SqlType;

import db.android.AndroidDatabaseResults;
import db.field.FieldValue;
import db.support.DatabaseResults;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * Persisted type for enum objects. This stores the enum's name into the database as a string.
 */
public class EnumStringType extends BaseEnumType {

	public static final EnumStringType singleton = new EnumStringType();

	public EnumStringType() {
		super(SqlType.STRING, new Class[] { Enum.class });
	}

	public EnumStringType(SqlType sqlType, Class<?>[] classes) {
		super(sqlType, classes);
	}

	@Override
	public final Object parseString(FieldValue fieldValue, String value) {
		// Text is returned unchanged; no lookup against the enum's constants happens here.
		return value;
	}

	@Override
	public final int getDefaultWidth() {
		return 100;
	}

	@Override
	public final Object readResult(DatabaseResults results, int columnPos) throws SQLException {
		return ((AndroidDatabaseResults) results).getString(columnPos);
	}

	/**
	 * @param fieldValue
	 * 		Field value to convert.
	 * @param sqlArg
	 * 		Value from the database.
	 * @param columnPos
	 * 		position from the database of the column.
	 */
	@Override
	public final Object convertFromSql(FieldValue fieldValue, Object sqlArg, int columnPos) throws SQLException {
		if (fieldValue == null) {
			// field was not defined
			return sqlArg;
		}
		String name = (String) sqlArg;
		@SuppressWarnings("unchecked")
		Map<String, Enum<?>> enumMap = (Map<String, Enum<?>>) fieldValue.enumMap;
		// A stored name with no constant, for example one whose constant was renamed, gives null
		// here, and resolveEnum gets the raw name plus the field's defaultEnum.
		Enum<?> matching = (enumMap == null ? null : enumMap.get(name));
		return resolveEnum(fieldValue, name, matching, fieldValue.fieldType.defaultEnum);
	}

	@Override
	public final Object enumToSql(FieldValue fieldValue, Object javaObject) {
		return enumName((Enum<?>) javaObject);
	}

	@Override
	public final Object buildEnumMap(FieldValue fieldValue) throws SQLException {
		Map<String, Enum<?>> enumMap = new HashMap<String, Enum<?>>();
		// A null result means the field class is not an enum, which is reported as SQLException.
		Enum<?>[] enums = ((Class<? extends Enum<?>>) fieldValue.getFieldClass()).getEnumConstants();
		if (enums == null) {
			throw new SQLException("Could not get enum-constants for field " + fieldValue
					+ ", not an enum or maybe generic?");
		}
		for (Enum<?> enumVal : enums) {
			enumMap.put(enumName(enumVal), enumVal);
		}
		return enumMap;
	}

	/**
	 * Both writing and map building use this key, so overriding it changes both sides together.
	 */
	public String enumName(Enum<?> enumVal) {
		return enumVal.name();
	}
}
