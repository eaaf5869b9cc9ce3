/*
 * Stores named settings as rows of a parameter/value table, read and written through static
 * helpers around the system-parameter DAO. getStringParameter and setStringParameter do the core
 * work: lookup by the parameter column, and insert-or-update. The typed helpers for keys, salt,
 * database version and default card just pass a fixed key to those two. Dates take a separate path
 * that formats and parses a fixed pattern. setDefaultCard also refreshes CardDataCache after
 * storing, so the cache follows the saved choice.
 */
package com.zalnovex.nets.hcesdk.orm;

import com.zalnovex.nets.hcesdk.exception.DBNotInitialisedException;
import com.zalnovex.nets.hcesdk.orm.database.SystemParamData;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;
import com.quamera.nofsdk.card.CardDataCache;
import com.quamera.nofsdk.card.SdkLogger;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.j256.ormlite.dao.Dao;

/** Store all the system parameter
 */

public class SystemParam
{
	public static final String LOGTAG = SystemParam.class.getName();
	
	public  static final String DEFAULT_CARD = "DEFAULT_CARD";	// <CARD NAME>, <TRANSACTION TYPE>, <CVM>
	public static final String DB_VERSION = "DB_VERSION";
	public static final String SALT_FOR_KEK = "SALT_FOR_KEK";
	public static final String KEK = "KEK";
	/**
	 * Some constant names differ from their stored keys; for example, LAST_DB_ENCRYPT_DATE saves
	 * under LAST_DB_ENCRYPT. Rows are matched by the string value, not the constant name.
	 */
	public static final String LAST_DB_ENCRYPT_DATE = "LAST_DB_ENCRYPT";
	public static final String DEK1_ENCRYPT_BY_KEK = "DEK1_ENCRYPT_BY_KEK";
	public static final String DEK2_ENCRYPT_BY_KEK = "DEK2_ENCRYPT_BY_KEK";
	public static final String DEK1_BACKUP_ENCRYPT_BY_KEK = "DEK1_BACKUP_ENCRYPT_BY_KEK";
	public static final String DEK2_BACKUP_ENCRYPT_BY_KEK = "DEK2_BACKUP_ENCRYPT_BY_KEK";
	public static final String KEY_LAST_DB_ENCRYPT_DATA = "LAST_DB_ENCRYPT_DATA";

	public static String getDBVersion() throws SQLException, DBNotInitialisedException
	{
		return getStringParameter(DB_VERSION);
	}

	/**
	 * Returns a new SimpleDateFormat on every call, so no formatter instance is shared between
	 * callers. The pattern gives 14 digits: a four-digit year, then month, day, 24-hour hour,
	 * minute and second, with Locale.US fixing the digit characters.
	 */
	public static SimpleDateFormat getDateFormatter()
	{
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
	}
	
	/**
	 * Returns null both when no row matches and when the stored text does not parse, so callers
	 * cannot tell a missing date from a damaged one.
	 */
	public static Date getDateParameter(String parameter) throws SQLException, DBNotInitialisedException
	{
		// Get the parameter
		Dao<SystemParamData, Long> systemParamDao = DB.getInstance().getDbHelper().getSystemParamDao();
		Where<SystemParamData, Long> where = DB.getInstance().getDbHelper().getSystemParamDao().queryBuilder().where();
		where.eq("parameter", parameter);
		SystemParamData systemParamData = systemParamDao.queryForFirst(where.prepare());
		if (systemParamData == null)
			return null;
		else
		{	
			DateFormat date_format = getDateFormatter();
			try {
				return date_format.parse(systemParamData.getValue());
			} catch (ParseException e) {
				SdkLogger.logError(LOGTAG, "failed to parse last record date");
				return null;
			}	
		}	
	}
	

	/**
	 * Splits the value saved by setDefaultCard on commas, normally into card name, transaction
	 * type and CVM. A part that itself contains a comma yields more than three elements. split
	 * also drops trailing empty strings, so "card,," gives a one-element array.
	 */
	public static String[] getDefaultCard() throws SQLException, DBNotInitialisedException
	{
		String value = getStringParameter(DEFAULT_CARD);
		if (value == null)
			return null;
		else
			return value.split(",");
	}

	/**
	 * Reads the same DEFAULT_CARD row as getDefaultCard but returns the whole comma-joined text
	 * unsplit. The null check gives the same result as returning value directly.
	 */
	public static String getDefaultNOFCard() throws SQLException, DBNotInitialisedException
	{
		String value = getStringParameter(DEFAULT_CARD);
		if (value == null)
			return null;
		else
			return value;
	}
	

	public static String getEncryptedDEK1() throws SQLException, DBNotInitialisedException
	{
		return getStringParameter(DEK1_ENCRYPT_BY_KEK);
	}
	
	public static String getEncryptedDEK1Backup() throws SQLException, DBNotInitialisedException
	{
		return getStringParameter(DEK1_BACKUP_ENCRYPT_BY_KEK);
	}
	
	public static String getEncryptedDEK2() throws SQLException, DBNotInitialisedException
	{
		return getStringParameter(DEK2_ENCRYPT_BY_KEK);
	}

	public static String getEncryptedDEK2Backup() throws SQLException, DBNotInitialisedException
	{
		return getStringParameter(DEK2_BACKUP_ENCRYPT_BY_KEK);
	}


	public static String getKEK() throws SQLException, DBNotInitialisedException
	{
		return getStringParameter(KEK);
	}

	public static String getSalt() throws SQLException, DBNotInitialisedException
	{
		return getStringParameter(SALT_FOR_KEK);
	}
	
	/**
	 * queryForFirst returns the first row whose parameter column equals the key, or null when none
	 * does. A missing row and a row holding a null value therefore both make this return null.
	 */
	public static String getStringParameter(String parameter) throws SQLException, DBNotInitialisedException
	{
		// Get the parameter
		Dao<SystemParamData, Long> aidsDao = DB.getInstance().getDbHelper().getSystemParamDao();
		Where<SystemParamData, Long> where = DB.getInstance().getDbHelper().getSystemParamDao().queryBuilder().where();
		where.eq("parameter", parameter);
		SystemParamData systemParamData = aidsDao.queryForFirst(where.prepare());
		if (systemParamData == null)
			return null;
		else
			return systemParamData.getValue();		
	}

	/**
	 * Every exception, including DBNotInitialisedException, is swallowed, so callers get no sign
	 * of a failed delete. All rows with this key are removed, not just the first.
	 */
	public static void removeParameter(String parameter)
	{
		if (parameter == null || parameter.isEmpty())
			return;
		try {
			DeleteBuilder<SystemParamData, Long> deleteBuilder = DB.getInstance().getDbHelper().getSystemParamDao().deleteBuilder();
			deleteBuilder.where().eq("parameter", parameter);
			deleteBuilder.delete();
		}catch (Exception e){
			// ignore exception
		}
	} // End function removeParameter
	
	
	public static void setDBVersion(String version) throws SQLException, DBNotInitialisedException
	{
		setStringParameter(DB_VERSION, version);
	}

	/**
	 * Same read-then-write as setStringParameter, but the date is stored in the getDateFormatter
	 * pattern. date must be non-null, since format is called on it in both branches.
	 */
	public static void setDateParameter(String parameter, Date date) throws SQLException, DBNotInitialisedException
	{
		// Get existing parameter
		Dao<SystemParamData, Long> systemParamDao = DB.getInstance().getDbHelper().getSystemParamDao();
		Where<SystemParamData, Long> where = DB.getInstance().getDbHelper().getSystemParamDao().queryBuilder().where();
		where.eq("parameter", parameter);
		SystemParamData systemParamData = systemParamDao.queryForFirst(where.prepare());
		DateFormat date_format = getDateFormatter();
		if (systemParamData == null) {
			String date_string = date_format.format(date);
			systemParamData = new SystemParamData(parameter, date_string);
		}
		else
			systemParamData.setValue(date_format.format(date));

		// Store into database
		DB.getInstance().getDbHelper().getSystemParamDao().createOrUpdate(systemParamData);
	}
	
	/**
	 * Joins the three parts with commas, so a null part is stored as the text "null". The cache
	 * refresh runs only after the store succeeds, because an exception from setStringParameter
	 * skips it.
	 */
	public static void setDefaultCard(String cardName, String transType, String cvm) throws SQLException, DBNotInitialisedException
	{
		String value = cardName + "," + transType + "," + cvm;
		setStringParameter(DEFAULT_CARD, value);
		CardDataCache.refreshCardCache(transType, cardName,cvm);
		
	}
	
	public static void setEncryptedDEK1(String dek) throws SQLException, DBNotInitialisedException
	{
		setStringParameter(DEK1_ENCRYPT_BY_KEK, dek);
	}

	public static void setEncryptedDEK1Backup(String dek) throws SQLException, DBNotInitialisedException
	{
		setStringParameter(DEK1_BACKUP_ENCRYPT_BY_KEK, dek);
	}

	
	public static void setEncryptedDEK2(String dek) throws SQLException, DBNotInitialisedException
	{
		setStringParameter(DEK2_ENCRYPT_BY_KEK, dek);
	}

	
	public static void setEncryptedDEK2Backup(String dek) throws SQLException, DBNotInitialisedException
	{
		setStringParameter(DEK2_BACKUP_ENCRYPT_BY_KEK, dek);
	}


	public static void setKEK(String kek) throws SQLException, DBNotInitialisedException
	{
		setStringParameter(KEK, kek);
	}

	public static void setSalt(String salt) throws SQLException, DBNotInitialisedException
	{
		setStringParameter(SALT_FOR_KEK, salt);
	}
	
	/**
	 * Looks the key up first, so an existing row is updated in place and keeps its id, while an
	 * unknown key gets a new row. createOrUpdate then inserts or updates depending on whether that
	 * row already has an id.
	 */
	public static void setStringParameter(String parameter, String value) throws SQLException, DBNotInitialisedException
	{
		// Get existing parameter
		Dao<SystemParamData, Long> systemParamDao = DB.getInstance().getDbHelper().getSystemParamDao();
		Where<SystemParamData, Long> where = DB.getInstance().getDbHelper().getSystemParamDao().queryBuilder().where();
		where.eq("parameter", parameter);
		SystemParamData systemParamData = systemParamDao.queryForFirst(where.prepare());
		if (systemParamData == null)
			systemParamData = new SystemParamData(parameter, value);
		else
			systemParamData.setValue(value);

		// Store into database
		DB.getInstance().getDbHelper().getSystemParamDao().createOrUpdate(systemParamData);		
	}

	
}// End class SystemParam
