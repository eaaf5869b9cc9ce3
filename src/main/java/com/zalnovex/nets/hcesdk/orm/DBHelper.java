/*
 * Opens the SQLite database hce.db through OrmLite, creates its ten tables on first use, and
 * alters older schemas when the stored version is below DATABASE_VERSION. Each table has a DAO
 * field that its getter fills on the first call and returns afterwards, and onUpgrade reaches
 * tables through those getters. Android's open helper calls onCreate when no database file exists
 * and onUpgrade when the file's version is lower. A fresh install therefore gets the full schema
 * from the entity classes and never runs the ALTER statements.
 */
package com.zalnovex.nets.hcesdk.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zalnovex.nets.hcesdk.orm.database.CacheCardData;
import com.zalnovex.nets.hcesdk.orm.database.CardData;
import com.zalnovex.nets.hcesdk.orm.database.NOFCacheCardData;
import com.zalnovex.nets.hcesdk.orm.database.NOFCardData;
import com.zalnovex.nets.hcesdk.orm.database.NOFTokenData;
import com.zalnovex.nets.hcesdk.orm.database.NofTransactionData;
import com.zalnovex.nets.hcesdk.orm.database.PublicKeyData;
import com.zalnovex.nets.hcesdk.orm.database.SystemParamData;
import com.zalnovex.nets.hcesdk.orm.database.TokenData;
import com.zalnovex.nets.hcesdk.orm.database.TransactionData;
import com.quamera.nofsdk.card.SdkLogger;

import com.j256.ormlite.support.ConnectionSource;

import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

import com.j256.ormlite.dao.Dao;

/** ORM mapping to databases
 */


public class DBHelper extends OrmLiteSqliteOpenHelper
{

	public static final String DATABASE_NAME = "hce.db";
	/**
	 * Raising this number makes the platform call onUpgrade with the old and new versions on the
	 * next open, so each schema change needs a matching oldVer block there.
	 */
	public static final int DATABASE_VERSION = 6;


	public static final String LOGTAG = DBHelper.class.getName();

	public Dao<CardData, Long> cardDao   = null;

	public Dao<TokenData, Long> tokenDao  = null;
	public Dao<SystemParamData, Long> systemParamDao  = null;
	public Dao<TransactionData, Long> transactionDao   = null;
	public Dao<PublicKeyData, Long> publicKeyDao   = null;
	public Dao<CacheCardData, Long> cacheCardDataDao   = null;
	public Dao<NOFCacheCardData, Long> nofCacheCardDataDao = null;
	public Dao<NOFCardData, Long> nofCardDataDao = null;
	public Dao<NOFTokenData, Long> nofTokenDataDao = null;
	public Dao<NofTransactionData, Long> nofTransactionDao = null;


	/**
	 * Lazy pattern shared by all the DAO getters below: getDao is called only while the field is
	 * null, and the same DAO object is returned afterwards. If getDao throws, the field stays
	 * null, so the next call tries again.
	 */
	public Dao<CacheCardData, Long> getCacheCardDao() throws SQLException {
		if (cacheCardDataDao == null) {
		cacheCardDataDao = getDao(CacheCardData.class);
		}
		return cacheCardDataDao;
	}


	public Dao<CardData, Long> getCardDao() throws SQLException {
		if (cardDao == null) {
		cardDao = getDao(CardData.class);
		}
		return cardDao;
	}






	public Dao<NOFCacheCardData, Long> getNOFCacheCardDao() throws SQLException {
		if (nofCacheCardDataDao == null) {
		nofCacheCardDataDao = getDao(NOFCacheCardData.class);
		}
		return nofCacheCardDataDao;
	}
	public Dao<NOFCardData, Long> getNOFCardDao() throws SQLException {
		if (nofCardDataDao == null) {
			nofCardDataDao = getDao(NOFCardData.class);
		}
		return nofCardDataDao;
	}
	public Dao<NOFTokenData, Long> getNOFTokenDao() throws SQLException {
		if (nofTokenDataDao == null) {
			nofTokenDataDao = getDao(NOFTokenData.class);
		}
		return nofTokenDataDao;
	}

	public Dao<NofTransactionData, Long> getNOFTransactionDao() throws SQLException {
		if (nofTransactionDao == null) {
			nofTransactionDao = getDao(NofTransactionData.class);
		}
		return nofTransactionDao;
	}



	public Dao<PublicKeyData, Long> getPublicKeyDao() throws SQLException {
		if (publicKeyDao == null) {
		publicKeyDao = getDao(PublicKeyData.class);
		}
		return publicKeyDao;
	}

	public Dao<SystemParamData, Long> getSystemParamDao() throws SQLException {
		if (systemParamDao == null) {
		systemParamDao = getDao(SystemParamData.class);
		}
		return systemParamDao;
	}

	public Dao<TokenData, Long> getTokenDao() throws SQLException {
		if (tokenDao == null) {
		tokenDao = getDao(TokenData.class);
		}
		return tokenDao;
	}

	public Dao<TransactionData, Long> getTransactionDao() throws SQLException {
		if (transactionDao == null) {
		transactionDao = getDao(TransactionData.class);
		}
		return transactionDao;
	}



	/**
	 * Passes a null cursor factory, so the platform's default cursor factory is used.
	 */
	public DBHelper(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Creates the tables in a fixed order. The first SQLException aborts the remaining tables and
	 * is rethrown as a RuntimeException, so opening the database fails instead of going on with a
	 * partial schema.
	 */
	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource cs)
	{
		SdkLogger.logDebug(LOGTAG, "onCreate");
		try
		{
			SdkLogger.logDebug(LOGTAG, "onCreate");
			SdkLogger.logDebug(LOGTAG, "Create table CardData");
			TableUtils.createTable(cs, CardData.class);
			SdkLogger.logDebug(LOGTAG, "Create table TokenData");
			TableUtils.createTable(cs, TokenData.class);

			SdkLogger.logDebug(LOGTAG, "Create table TransactionData");
			TableUtils.createTable(cs, TransactionData.class);

			SdkLogger.logDebug(LOGTAG, "Create table SystemParamData");
			TableUtils.createTable(cs, SystemParamData.class);

			SdkLogger.logDebug(LOGTAG, "Create table PublicKeyData");
			TableUtils.createTable(cs, PublicKeyData.class);
			SdkLogger.logDebug(LOGTAG, "Create table CacheCardData");
			TableUtils.createTable(cs, CacheCardData.class);

			SdkLogger.logDebug(LOGTAG,"Create table NOFCacheCardData");
			TableUtils.createTable(cs, NOFCacheCardData.class);

			SdkLogger.logDebug(LOGTAG,"Create table NOFCardData");
			TableUtils.createTable(cs, NOFCardData.class);

			SdkLogger.logDebug(LOGTAG,"Create table NOFTokenData");
			TableUtils.createTable(cs, NOFTokenData.class);

			SdkLogger.logDebug(LOGTAG, "Create table NofTransactionData");
			TableUtils.createTable(cs, NofTransactionData.class);

		}catch(SQLException e)
		{
			SdkLogger.logError(LOGTAG, "Can't create database");
			throw new RuntimeException(e);
		}
	}

	/**
	 * The version checks are separate ifs rather than else-ifs, so the steps add up. oldVer 1 runs
	 * all three blocks in order, oldVer 2 runs the last two, and oldVer 3, 4 or 5 runs only the
	 * last. Each block logs and swallows its own failure, so a failed ALTER stops neither later
	 * blocks nor the version change that follows a normal return.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource cs, int oldVer, int newVer)
	{
		SdkLogger.logDebug(DBHelper.class.getName(),"onUpgrade");

		if (oldVer < 2)
		{
			try {
				Dao<TransactionData, Long> dao = getTransactionDao();
				// Raw SQL bypasses the entity mapping, so these column names and types must match
				// what TransactionData declares. The backticks are needed because transaction is
				// an SQL keyword.
				dao.executeRaw("ALTER TABLE `transaction` ADD COLUMN stan clob;");
				dao.executeRaw("ALTER TABLE `transaction` ADD COLUMN terminalId clob;");
			} catch (SQLException e) {
				SdkLogger.logException(LOGTAG, e);
			}
		}

		if (oldVer < 3)
		{
			try {
				Dao<CardData, Long> cardDao = getCardDao();
				// executeRaw sends the statement as written, which lets the card DAO also alter
				// the token table below. This block catches Exception, not only SQLException.
				cardDao.executeRaw("ALTER TABLE `card` ADD COLUMN salt clob;");
				cardDao.executeRaw("ALTER TABLE `card` ADD COLUMN hash clob;");
				getTokenDao();
				cardDao.executeRaw("ALTER TABLE `token` ADD COLUMN salt clob;");
				cardDao.executeRaw("ALTER TABLE `token` ADD COLUMN hash clob;");
			}catch (Exception e) {
				SdkLogger.logException(LOGTAG, e);
			}
		}

		if (oldVer < 6)
		{
			try {
				Dao<TransactionData, Long> dao = getTransactionDao();
				// If the first ALTER fails, the second in the same try is skipped, since both
				// share one catch.
				dao.executeRaw("ALTER TABLE `transaction` ADD COLUMN redemptionAmt int;");
				dao.executeRaw("ALTER TABLE `transaction` ADD COLUMN loyaltyProvider clob;");
			} catch (SQLException e) {
				SdkLogger.logException(LOGTAG, e);
			}
		}
	}
}
