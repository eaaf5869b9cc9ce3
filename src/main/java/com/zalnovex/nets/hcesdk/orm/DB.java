/*
 * Stores and queries the SDK's cards, tokens, issuer public keys, cached card data and transaction
 * histories in SQLite through ORMLite DAOs obtained from DBHelper, with a parallel set of methods
 * for the NOF tables. initialise must run first: it asks OpenHelperManager for a DBHelper and
 * keeps one DB in the static db field, which getInstance returns and several methods use in place
 * of this. Tokens get a creation time on insert, and the key-download counters purge tokens older
 * than the card's TTL before counting what is left. Sales notifications update matching
 * transaction rows in place, and the truncate methods trim each issuer and card history to a row
 * cap. purgeAllData empties the ten tables it names, deletes files ending in .a and clears the key
 * cache.
 */
package com.zalnovex.nets.hcesdk.orm;


import android.content.Context;


import com.zalnovex.nets.hcesdk.exception.DBNotInitialisedException;
import com.zalnovex.nets.hcesdk.model.CardAction;
import com.zalnovex.nets.hcesdk.model.NofTransaction;
import com.zalnovex.nets.hcesdk.model.TokenStatus;
import com.zalnovex.nets.hcesdk.model.Transaction;
import com.zalnovex.nets.hcesdk.orm.database.CacheCardData;
import com.zalnovex.nets.hcesdk.orm.database.CardData;
import com.zalnovex.nets.hcesdk.orm.database.NOFCacheCardData;
import com.zalnovex.nets.hcesdk.orm.database.NOFCardData;
import com.zalnovex.nets.hcesdk.orm.database.NOFTokenData;
import com.zalnovex.nets.hcesdk.orm.database.NofTransactionData;
import com.zalnovex.nets.hcesdk.orm.database.PublicKeyData;
import com.zalnovex.nets.hcesdk.orm.database.TokenData;
import com.zalnovex.nets.hcesdk.orm.database.TransactionData;
import com.zalnovex.netspay.notification.NOFSalesNotification;
import com.zalnovex.netspay.notification.SalesNotification;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.quamera.nofsdk.card.KeyCache;
import com.quamera.nofsdk.card.SdkLogger;

import java.io.File;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.SelectArg;

/**
 * Each instance wraps one DBHelper. Callers normally reach the shared instance through
 * getInstance, although the public constructor also allows a DB over any helper.
 */
public class DB {

   /**
    * Tag passed to every SdkLogger call in this class.
    */
   public static String LOGTAG = "com.zalnovex.nets.hcesdk.orm.DB";
   /**
    * Singleton assigned by initialise and read by getInstance. It stays null until initialise
    * runs, so every path through getInstance throws DBNotInitialisedException before then.
    */
   public static DB db;
   /**
    * Source of every DAO used by the instance methods; set by the constructor and replaceable
    * through setDbHelper.
    */
   public DBHelper dbHelper;


   /**
    * Loads raw NOF transaction rows whose cardID matches, from any issuer, highest ID first. A
    * positive limit caps the number of rows; zero or a negative value returns every matching row.
    * Example: limit 3 against 10 matching rows returns the three with the largest IDs.
    * getAllNOFTransactions(String, int) wraps each row in a NofTransaction.
    */
   private ArrayList<NofTransactionData> getAllNOFTransactionData(String cardId, int limit) throws DBNotInitialisedException, SQLException {
      PreparedQuery query;
      if(limit > 0) {
         QueryBuilder builder = this.getDbHelper().getNOFTransactionDao().queryBuilder();
         builder.where().eq("cardID", cardId);
         // Passing false to orderBy means descending ID, so the limit keeps the highest IDs rather
         // than the lowest.
         builder.orderBy("ID", false);
         builder.limit((long)limit);
         query = builder.prepare();
      } else {
         QueryBuilder builder = this.getDbHelper().getNOFTransactionDao().queryBuilder();
         builder.where().eq("cardID", cardId);
         builder.orderBy("ID", false);
         query = builder.prepare();
      }

      return (ArrayList)this.getDbHelper().getNOFTransactionDao().query(query);
   }

   /**
    * Same card-only, highest-ID-first query as the NOF version above, run against the plain
    * transaction table; getAllTransactions(String, int) wraps its rows.
    */
   private ArrayList<TransactionData> getAllTransactionData(String cardId, int limit) throws DBNotInitialisedException, SQLException {
      PreparedQuery query;
      if(limit > 0) {
         QueryBuilder builder = this.getDbHelper().getTransactionDao().queryBuilder();
         builder.where().eq("cardID", cardId);
         builder.orderBy("ID", false);
         builder.limit((long)limit);
         query = builder.prepare();
      } else {
         QueryBuilder builder = this.getDbHelper().getTransactionDao().queryBuilder();
         builder.where().eq("cardID", cardId);
         builder.orderBy("ID", false);
         query = builder.prepare();
      }

      return (ArrayList)this.getDbHelper().getTransactionDao().query(query);
   }

   /**
    * Builds the singleton on the first call and does nothing on later calls while db is set.
    * OpenHelperManager is first told which helper class to build and then returns its helper for
    * the given context.
    */
   public static void initialise(Context context) {
      if(db == null) {
         OrmLiteSqliteOpenHelper helper;
         // the helper manager's class lock guards helper creation
         synchronized (OpenHelperManager.class) {
            OpenHelperManager.setOpenHelperClass(DBHelper.class);
            helper = OpenHelperManager.getHelper(context, DBHelper.class);
         }
         // getHelper is declared to return the base OrmLiteSqliteOpenHelper, hence the cast to
         // DBHelper before wrapping it.
         db = new DB((DBHelper)helper);
      }

   }

   /**
    * Empties the tables, then removes files, then clears the key cache, all through the singleton,
    * so it throws DBNotInitialisedException before initialise. A SQLException from any table
    * delete propagates at once and stops the remaining steps, so later tables, the files and the
    * cache stay as they were.
    */
   public static void purgeAllData(Context context) throws SQLException, DBNotInitialisedException {
      SdkLogger.logDebug(LOGTAG, "Clearing all data in the DB");
      // A delete builder with no where clause matches every row of its table.
      getInstance().getDbHelper().getTokenDao().deleteBuilder().delete();
      getInstance().getDbHelper().getCardDao().deleteBuilder().delete();
      getInstance().getDbHelper().getPublicKeyDao().deleteBuilder().delete();
      getInstance().getDbHelper().getSystemParamDao().deleteBuilder().delete();
      getInstance().getDbHelper().getTransactionDao().deleteBuilder().delete();
      getInstance().getDbHelper().getCacheCardDao().deleteBuilder().delete();
      getInstance().getDbHelper().getNOFTokenDao().deleteBuilder().delete();
      getInstance().getDbHelper().getNOFCardDao().deleteBuilder().delete();
      getInstance().getDbHelper().getNOFCacheCardDao().deleteBuilder().delete();
      getInstance().getDbHelper().getNOFTransactionDao().deleteBuilder().delete();
      // listFiles returns null when the app's files directory can't be listed; that case is logged
      // and the file step is skipped.
      File[] files = context.getFilesDir().listFiles();
      if(files != null) {
         for(int i = 0; i < files.length; ++i) {
            // Only names ending in .a are removed; every other file in the directory is logged as
            // kept and left in place.
            if(files[i].getName().endsWith(".a")) {
               try {
                  SdkLogger.logError(LOGTAG, "Deleting : " + files[i].getName());
                  // File.delete reports an ordinary failure by returning false, which is not
                  // checked; the catch covers exceptions it throws.
                  files[i].delete();
               } catch (Exception e) {
                  SdkLogger.logError(LOGTAG, "Exception in deleting : " + files[i].getName());
               }
            } else {
               SdkLogger.logDebug(LOGTAG, "Keeping : " + files[i].getName());
            }
         }
      } else {
         SdkLogger.logError(LOGTAG, "Null file names");
      }

      // Runs last, so the in-memory key cache does not keep entries after the stored data has been
      // removed.
      KeyCache.cache.invalidateAll();
   }

   /**
    * Inserts the card row as given. A SQLException is logged with its message and then rethrown
    * unchanged, so callers still see the failure.
    */
   public void createCard(CardData card) throws SQLException {
      SdkLogger.logDebug(LOGTAG, "In createCard : " + card.getIssuerID() + " - " + card.getCardID() + " - " + card.getTokenID());

      try {
         this.getDbHelper().getCardDao().create(card);
      } catch (SQLException e) {
         SdkLogger.logError(LOGTAG, "Create card exception + " + e.getMessage());
         throw e;
      }
   }

   /**
    * Before the insert the card's cardID is overwritten with its NOF card ID, so the row is found
    * both by cardID lookups such as getNOFCard(issuerId, cardId) and by the nof_card_id lookups in
    * getNOFCard(String) and getNOFCardByNOFID.
    */
   public void createNOFCard(NOFCardData card) throws SQLException {
      card.setCardID(card.getNofCardID());
      SdkLogger.logDebug(LOGTAG, "In createCard : " + card.getIssuerID() + " - " + card.getNofCardID() + " - " + card.getTokenID());

      try {
         this.getDbHelper().getNOFCardDao().create(card);
      } catch (SQLException e) {
         SdkLogger.logError(LOGTAG, "Create card exception + " + e.getMessage());
         throw e;
      }
   }

   /**
    * Returns NOF transactions for every card and issuer, highest ID first, each wrapped in a
    * NofTransaction. A positive limit caps the count; zero or less returns the whole table. The
    * result is a new list, empty rather than null when no rows exist.
    */
   public ArrayList<NofTransaction> getAllNOFTransactions(int limit) throws DBNotInitialisedException, SQLException {
      List transactionList;
      if(limit > 0) {
         Dao nofTransactionDao = this.getDbHelper().getNOFTransactionDao();
         QueryBuilder builder = this.getDbHelper().getNOFTransactionDao().queryBuilder();
         builder.orderBy("ID", false);
         builder.limit((long)limit);
         transactionList = nofTransactionDao.query(builder.prepare());
      } else {
         Dao nofTransactionDao = this.getDbHelper().getNOFTransactionDao();
         QueryBuilder builder = this.getDbHelper().getNOFTransactionDao().queryBuilder();
         builder.orderBy("ID", false);
         transactionList = nofTransactionDao.query(builder.prepare());
      }

      ArrayList<NofTransaction> transactions = new ArrayList<>();
      if(transactionList != null && !transactionList.isEmpty()) {
         for(NofTransactionData data : (List<NofTransactionData>)transactionList) {
            NofTransaction transaction = new NofTransaction(data);
            transactions.add(transaction);
         }
      }

      return transactions;
   }

   /**
    * Same as getAllNOFTransactions(int) on the plain transaction table: every card, highest ID
    * first, positive limit as a cap, each row wrapped in a Transaction, and an empty list when
    * nothing is stored.
    */
   public ArrayList<Transaction> getAllTransactions(int limit) throws DBNotInitialisedException, SQLException {
      List transactionList;
      if(limit > 0) {
         Dao transactionDao = this.getDbHelper().getTransactionDao();
         QueryBuilder builder = this.getDbHelper().getTransactionDao().queryBuilder();
         builder.orderBy("ID", false);
         builder.limit((long)limit);
         transactionList = transactionDao.query(builder.prepare());
      } else {
         Dao transactionDao = this.getDbHelper().getTransactionDao();
         QueryBuilder builder = this.getDbHelper().getTransactionDao().queryBuilder();
         builder.orderBy("ID", false);
         transactionList = transactionDao.query(builder.prepare());
      }

      ArrayList<Transaction> transactions = new ArrayList<>();
      if(transactionList != null && !transactionList.isEmpty()) {
         for(TransactionData data : (List<TransactionData>)transactionList) {
            Transaction transaction = new Transaction(data);
            transactions.add(transaction);
         }
      }

      return transactions;
   }

   /**
    * Deletes NOF token rows for this card, issuer and token ID whose createDt is earlier than now
    * minus ttlMins minutes. createDt is the time stamped by createNOFToken. Example: ttlMins 30
    * puts the cutoff 1,800,000 ms before the current time, so a token created 31 minutes ago is
    * removed and one created 29 minutes ago stays. A ttlMins of zero or less puts the cutoff at or
    * after now, so every matching token goes.
    */
   public void purgeExpiredNOFToken(String issuerId, String cardId, String tokenId, int ttlMins) throws SQLException {
      // ttlMins is widened to long before the multiplication; in int arithmetic ttlMins times
      // 60,000 would overflow once ttlMins passed 35,791.
      Date expiryDate = new Date(System.currentTimeMillis() - (long)ttlMins * 60L * 1000L);
      new SimpleDateFormat("dd/MMM/yy HH:mm:ss");
      getDbHelper().getNOFTokenDao().query(getDbHelper().getNOFTokenDao().queryBuilder().prepare());
      DeleteBuilder deleteBuilder = getDbHelper().getNOFTokenDao().deleteBuilder();
      // In the token tables the card ID is held in the cardOID column, as in every token filter in
      // this class.
      Where where = deleteBuilder.where();
      where.eq("cardOID", cardId);
      where.and();
      where.eq("issuerID", issuerId);
      where.and();
      where.eq("tokenID", tokenId);
      where.and();
      where.lt("createDt", expiryDate);
      deleteBuilder.delete();
   }

   /**
    * Same age cutoff as purgeExpiredNOFToken, applied to the plain token table, with the delete
    * filtered on card ID, issuer ID and createDt alone. Example: ttlMins 60 removes every token
    * for the card and issuer created more than 3,600,000 ms ago.
    */
   public void purgeExpiredToken(String issuerId, String cardId, String tokenId, int ttlMins) throws SQLException {
      SdkLogger.logDebug(LOGTAG, "Purging tokens more than  " + ttlMins + " min");
      Date expiryDate = new Date(System.currentTimeMillis() - (long)ttlMins * 60L * 1000L);
      new SimpleDateFormat("dd/MMM/yy HH:mm:ss");
      getDbHelper().getTokenDao().query(getDbHelper().getTokenDao().queryBuilder().prepare());
      DeleteBuilder deleteBuilder = getDbHelper().getTokenDao().deleteBuilder();
      Where where = deleteBuilder.where();
      where.eq("cardOID", cardId);
      where.and();
      where.eq("issuerID", issuerId);
      where.and();
      where.lt("createDt", expiryDate);
      // delete returns the number of rows removed, which is logged.
      int deleted = deleteBuilder.delete();
      SdkLogger.logDebug(LOGTAG, "Number of tokens deleted : " + deleted);
   }

   /**
    * Saving replaces any existing key for the issuer: the old row is deleted, then the new one is
    * inserted. The method returns true on success and false on a SQL error.
    */
   public boolean savePublicKey(String issuerId, String modulus, String exponent) {
      boolean saved;
      try {
         // The issuer_id filter matches every stored row for the issuer, so all earlier keys for
         // it are removed before the single new row is created.
         DeleteBuilder deleteBuilder = this.getDbHelper().getPublicKeyDao().deleteBuilder();
         deleteBuilder.where().eq("issuer_id", issuerId);
         deleteBuilder.delete();
         PublicKeyData publicKey = new PublicKeyData();
         publicKey.setIssuerID(issuerId);
         publicKey.setExponent(exponent);
         publicKey.setModulus(modulus);
         this.getDbHelper().getPublicKeyDao().create(publicKey);
      } catch (SQLException e) {
         SdkLogger.logError(LOGTAG, "SQL error " + e.getMessage());
         saved = false;
         return saved;
      }

      saved = true;
      return saved;
   }

   /**
    * Trims each issuer and card NOF history to at most maxRows by deleting its lowest-ID rows. It
    * first reads the distinct (issuerId, cardID) pairs in the table, then for each pair loads all
    * its rows in ascending ID order and, when there are more than maxRows, works out the ID span
    * of the surplus rows and deletes that span for the pair. Pairs with a null or empty issuer or
    * card ID are skipped.
    */
   public void truncateNOFTransactionTable(long maxRows) throws SQLException {
      Dao nofTransactionDao = this.getDbHelper().getNOFTransactionDao();
      QueryBuilder builder = this.getDbHelper().getNOFTransactionDao().queryBuilder();
      builder.distinct();
      // Only issuerId and cardID are selected; the objects read here are used for those two values
      // and nothing else.
      builder.selectColumns("issuerId", "cardID");
      List cardList = nofTransactionDao.query(builder.prepare());
      if(cardList != null) {
         for(int i = 0; i < cardList.size(); ++i) {
            NofTransactionData cardEntry = (NofTransactionData)cardList.get(i);
            if(cardEntry != null) {
               String issuerID = cardEntry.getIssuerID();
               String cardID = cardEntry.getCardID();
               if(issuerID != null && !issuerID.isEmpty() && cardID != null && !cardID.isEmpty()) {
                  QueryBuilder cardQueryBuilder = this.getDbHelper().getNOFTransactionDao().queryBuilder();
                  Where where = cardQueryBuilder.where();
                  where.eq("issuerId", issuerID);
                  where.and();
                  where.eq("cardID", cardID);
                  // Ascending order puts the lowest IDs at the front of the list, and those front
                  // entries are the ones the loop below marks for removal.
                  cardQueryBuilder.orderBy("ID", true);
                  PreparedQuery cardQuery = cardQueryBuilder.prepare();
                  ArrayList cardTransactions = (ArrayList)this.getDbHelper().getNOFTransactionDao().query(cardQuery);
                  // A pair with maxRows rows or fewer is left alone. Example: maxRows 5 with
                  // exactly 5 rows deletes nothing.
                  if(cardTransactions == null || cardTransactions.isEmpty() || cardTransactions.size() <= maxRows) {
                     continue;
                  }

                  // id range of the oldest rows beyond maxRows for this issuer and card
                  long minId = -1L;
                  long maxId = -1L;

                  // Visits indexes 0 up to size minus maxRows minus 1, the surplus at the front of
                  // the list. Example: IDs 10, 12, 15, 20, 21, 30, 31 with maxRows 5 visit indexes
                  // 0 and 1, giving minId 10 and maxId 12.
                  for(int j = 0; (long)j < (long)cardTransactions.size() - maxRows; ++j) {
                     try {
                        NofTransactionData transaction = (NofTransactionData)cardTransactions.get(j);
                        long id = transaction.getId();
                        if(j == 0) {
                           minId = transaction.getId();
                           maxId = transaction.getId();
                        } else {
                           if(minId > id) {
                              minId = id;
                           }

                           if(maxId < id) {
                              maxId = id;
                           }
                        }
                     } catch (Exception e) {
                        ;
                     }
                  }

                  if(minId > -1L && maxId > -1L && minId < maxId) {
                     // The delete repeats the issuer and card filter so the ID range only reaches
                     // rows of this pair; since the list is in ascending order, the range holds
                     // only surplus rows. In the example, IDs 10 and 12 are deleted and the five
                     // rows 15 to 31 remain.
                     DeleteBuilder deleteBuilder = this.getDbHelper().getNOFTransactionDao().deleteBuilder();
                     Where deleteWhere = deleteBuilder.where();
                     deleteWhere.eq("issuerId", issuerID);
                     deleteWhere.and();
                     deleteWhere.eq("cardID", cardID);
                     deleteWhere.and();
                     Long lowerId = Long.valueOf(minId);
                     deleteWhere.ge("ID", lowerId);
                     deleteWhere.and();
                     Long upperId = Long.valueOf(maxId);
                     deleteWhere.le("ID", upperId);
                     deleteBuilder.delete();
                  }
               }
            }
         }

      }
   }

   /**
    * Same per-pair trim as truncateNOFTransactionTable on the plain transaction table: distinct
    * issuer and card pairs, rows loaded in ascending ID order, and the lowest-ID rows beyond
    * maxRows deleted by ID range.
    */
   public void truncateTransactionTable(long maxRows) throws SQLException {
      Dao transactionDao = this.getDbHelper().getTransactionDao();
      QueryBuilder builder = this.getDbHelper().getTransactionDao().queryBuilder();
      builder.distinct();
      builder.selectColumns("issuerId", "cardID");
      List cardList = transactionDao.query(builder.prepare());
      if(cardList != null) {
         for(int i = 0; i < cardList.size(); ++i) {
            TransactionData cardEntry = (TransactionData)cardList.get(i);
            if(cardEntry != null) {
               String issuerID = cardEntry.getIssuerID();
               String cardID = cardEntry.getCardID();
               if(issuerID != null && !issuerID.isEmpty() && cardID != null && !cardID.isEmpty()) {
                  QueryBuilder cardQueryBuilder = this.getDbHelper().getTransactionDao().queryBuilder();
                  Where where = cardQueryBuilder.where();
                  where.eq("issuerId", issuerID);
                  where.and();
                  where.eq("cardID", cardID);
                  cardQueryBuilder.orderBy("ID", true);
                  PreparedQuery cardQuery = cardQueryBuilder.prepare();
                  // Every row of the pair is loaded to count it and to find the surplus IDs at the
                  // front of the ascending list.
                  ArrayList cardTransactions = (ArrayList)this.getDbHelper().getTransactionDao().query(cardQuery);
                  if(cardTransactions == null || cardTransactions.isEmpty() || cardTransactions.size() <= maxRows) {
                     continue;
                  }

                  // id range of the oldest rows beyond maxRows for this issuer and card
                  long minId = -1L;
                  long maxId = -1L;

                  // Example: 8 rows with maxRows 6 visit indexes 0 and 1; their IDs become minId
                  // and maxId for the range delete below.
                  for(int j = 0; (long)j < (long)cardTransactions.size() - maxRows; ++j) {
                     try {
                        TransactionData transaction = (TransactionData)cardTransactions.get(j);
                        long id = transaction.getId();
                        if(j == 0) {
                           minId = transaction.getId();
                           maxId = transaction.getId();
                        } else {
                           if(minId > id) {
                              minId = id;
                           }

                           if(maxId < id) {
                              maxId = id;
                           }
                        }
                     } catch (Exception e) {
                        ;
                     }
                  }

                  if(minId > -1L && maxId > -1L && minId < maxId) {
                     // Issuer, card and the inclusive ID range together bound the delete to this
                     // pair's surplus rows.
                     DeleteBuilder deleteBuilder = this.getDbHelper().getTransactionDao().deleteBuilder();
                     Where deleteWhere = deleteBuilder.where();
                     deleteWhere.eq("issuerId", issuerID);
                     deleteWhere.and();
                     deleteWhere.eq("cardID", cardID);
                     deleteWhere.and();
                     Long lowerId = Long.valueOf(minId);
                     deleteWhere.ge("ID", lowerId);
                     deleteWhere.and();
                     Long upperId = Long.valueOf(maxId);
                     deleteWhere.le("ID", upperId);
                     deleteBuilder.delete();
                  }
               }
            }
         }

      }
   }

   /**
    * Writes the outcome of a NOF sales notification onto the transaction rows matching its token
    * ID, issuer ID and ATC, and returns true when at least one row changed. When any of those
    * three keys is null or empty it returns false without touching the table.
    */
   public boolean updateNOFSalesNotification(NOFSalesNotification notification) throws SQLException {
      String issuerID = notification.getIssuerID();
      String tokenID = notification.getTokenID();
      String atc = notification.getATC();
      SdkLogger.logDebug(LOGTAG, "updating sales notification for " + issuerID + ", " + tokenID + ", " + atc);
      boolean updated;
      if(issuerID != null && !issuerID.isEmpty() && tokenID != null && !tokenID.isEmpty() && atc != null && !atc.isEmpty()) {
         String status = notification.getStatus();
         // The notification's date and time strings are joined and parsed as a yyMMddHHmmss
         // timestamp, then written out as yyyyMMddHHmmss, turning 12 digits into 14 with a
         // four-digit year. SimpleDateFormat places a two-digit year within the span from 80 years
         // before to 20 years after the present.
         SimpleDateFormat inputFormat = new SimpleDateFormat("yyMMddHHmmss");
         SimpleDateFormat outputFormat = new SimpleDateFormat("yyyyMMddHHmmss");
         String dateTime = null;

         try {
            dateTime = outputFormat.format(inputFormat.parse(notification.getTransDate() + notification.getTransTime()));
            SdkLogger.logDebug(LOGTAG, "final txn date time : " + dateTime);
         } catch (ParseException e) {
            SdkLogger.logException(LOGTAG, e);
         }

         UpdateBuilder updateBuilder = this.getDbHelper().getNOFTransactionDao().updateBuilder();
         // SelectArg makes ORMLite bind the merchant name and location as query arguments instead
         // of writing them into the SQL text, so quotes in those values don't change the
         // statement.
         updateBuilder.updateColumnValue("merchantName", new SelectArg(notification.getCardAcceptorName()));
         updateBuilder.updateColumnValue("merchantLocation", new SelectArg(notification.getCardAcceptorLocation()));
         updateBuilder.updateColumnValue("approvalCode", notification.getApprovalCode());
         updateBuilder.updateColumnValue("status", notification.getStatus());
         if(dateTime != null) {
            updateBuilder.updateColumnValue("dateTime", dateTime);
         }

         updateBuilder.updateColumnValue("terminalId", notification.getTerminalID());
         updateBuilder.updateColumnValue("stan", notification.getStan());
         updateBuilder.updateColumnValue("responseCode", notification.getResponseCode());
         // Redemption amount and loyalty provider are set only when present, so a missing or empty
         // value leaves what the row already holds.
         if(notification.getRedemptionAmt() != null && notification.getRedemptionAmt().length() > 0) {
            updateBuilder.updateColumnValue("redemptionAmt", notification.getRedemptionAmt());
         }

         if(notification.getLoyaltyProvider() != null && notification.getLoyaltyProvider().length() > 0) {
            updateBuilder.updateColumnValue("loyaltyProvider", notification.getLoyaltyProvider());
         }

         Where where;
         // The notification status decides which matching rows may change. A REVERSED notification
         // updates any matching row not already REVERSED, so a DECLINED row can still become
         // REVERSED. Any other status skips rows that are REVERSED or DECLINED, leaving those two
         // states in place; for example, a non-reversal notice for a row stored as DECLINED
         // updates nothing and the method returns false.
         if(status.equals("REVERSED")) {
            where = updateBuilder.where();
            where.eq("tokenID", notification.getTokenID());
            where.and();
            where.eq("issuerId", notification.getIssuerID());
            where.and();
            where.eq("atc", notification.getATC());
            where.and();
            where.ne("status", "REVERSED");
         } else {
            where = updateBuilder.where();
            where.eq("tokenID", notification.getTokenID());
            where.and();
            where.eq("issuerId", notification.getIssuerID());
            where.and();
            where.eq("atc", notification.getATC());
            where.and();
            where.notIn("status", "REVERSED", "DECLINED");
         }

         // update returns the number of rows changed; zero means no row matched the keys and
         // status rule.
         int updatedRows = updateBuilder.update();
         SdkLogger.logDebug(LOGTAG, "updated rows : " + updatedRows);
         if(updatedRows > 0) {
            updated = true;
         } else {
            updated = false;
         }
      } else {
         SdkLogger.logDebug(LOGTAG, "Unable to get required data, check input...");
         updated = false;
      }

      return updated;
   }

   /**
    * Same key checks, date conversion, column updates and status rules as
    * updateNOFSalesNotification, applied to the plain transaction table; returns true only when at
    * least one row changed.
    */
   public boolean updateSalesNotification(SalesNotification notification) throws SQLException {
      String issuerID = notification.getIssuerID();
      String tokenID = notification.getTokenID();
      String atc = notification.getATC();
      SdkLogger.logDebug(LOGTAG, "updating sales notification for " + issuerID + ", " + tokenID + ", " + atc);
      boolean updated;
      if(issuerID != null && !issuerID.isEmpty() && tokenID != null && !tokenID.isEmpty() && atc != null && !atc.isEmpty()) {
         String status = notification.getStatus();
         SimpleDateFormat inputFormat = new SimpleDateFormat("yyMMddHHmmss");
         SimpleDateFormat outputFormat = new SimpleDateFormat("yyyyMMddHHmmss");
         String dateTime = null;

         try {
            // Example of the conversion: a six-digit date and six-digit time give a 12-character
            // input and a 14-character stored value.
            dateTime = outputFormat.format(inputFormat.parse(notification.getTransDate() + notification.getTransTime()));
            SdkLogger.logDebug(LOGTAG, "final txn date time : " + dateTime);
         } catch (ParseException e) {
            SdkLogger.logException(LOGTAG, e);
         }

         UpdateBuilder updateBuilder = this.getDbHelper().getTransactionDao().updateBuilder();
         updateBuilder.updateColumnValue("merchantName", new SelectArg(notification.getCardAcceptorName()));
         updateBuilder.updateColumnValue("merchantLocation", new SelectArg(notification.getCardAcceptorLocation()));
         updateBuilder.updateColumnValue("approvalCode", notification.getApprovalCode());
         updateBuilder.updateColumnValue("status", notification.getStatus());
         if(dateTime != null) {
            updateBuilder.updateColumnValue("dateTime", dateTime);
         }

         updateBuilder.updateColumnValue("terminalId", notification.getTerminalID());
         updateBuilder.updateColumnValue("stan", notification.getStan());
         updateBuilder.updateColumnValue("responseCode", notification.getResponseCode());
         if(notification.getRedemptionAmt() != null && notification.getRedemptionAmt().length() > 0) {
            updateBuilder.updateColumnValue("redemptionAmt", notification.getRedemptionAmt());
         }

         if(notification.getLoyaltyProvider() != null && notification.getLoyaltyProvider().length() > 0) {
            updateBuilder.updateColumnValue("loyaltyProvider", notification.getLoyaltyProvider());
         }

         Where where;
         // As in the NOF version, a REVERSED notice may overwrite a DECLINED row, while any other
         // status leaves both REVERSED and DECLINED rows untouched.
         if(status.equals("REVERSED")) {
            where = updateBuilder.where();
            where.eq("tokenID", notification.getTokenID());
            where.and();
            where.eq("issuerId", notification.getIssuerID());
            where.and();
            where.eq("atc", notification.getATC());
            where.and();
            where.ne("status", "REVERSED");
         } else {
            where = updateBuilder.where();
            where.eq("tokenID", notification.getTokenID());
            where.and();
            where.eq("issuerId", notification.getIssuerID());
            where.and();
            where.eq("atc", notification.getATC());
            where.and();
            where.notIn("status", "REVERSED", "DECLINED");
         }

         int updatedRows = updateBuilder.update();
         SdkLogger.logDebug(LOGTAG, "updated rows : " + updatedRows);
         if(updatedRows > 0) {
            updated = true;
         } else {
            updated = false;
         }
      } else {
         SdkLogger.logDebug(LOGTAG, "Unable to get required data, check input...");
         updated = false;
      }

      return updated;
   }

   /**
    * Same highest-ID-first history query as the card-only overload, also filtered by issuer ID so
    * a card ID shared by two issuers returns only this issuer's rows.
    */
   private ArrayList<NofTransactionData> getAllNOFTransactionData(String issuerId, String cardId, int limit) throws DBNotInitialisedException, SQLException {
      PreparedQuery query;
      if(limit > 0) {
         QueryBuilder builder = this.getDbHelper().getNOFTransactionDao().queryBuilder();
         Where where = builder.where();
         where.eq("issuerId", issuerId);
         where.and();
         where.eq("cardID", cardId);
         builder.orderBy("ID", false);
         builder.limit((long)limit);
         query = builder.prepare();
      } else {
         QueryBuilder builder = this.getDbHelper().getNOFTransactionDao().queryBuilder();
         Where where = builder.where();
         where.eq("issuerId", issuerId);
         where.and();
         where.eq("cardID", cardId);
         builder.orderBy("ID", false);
         query = builder.prepare();
      }

      return (ArrayList)this.getDbHelper().getNOFTransactionDao().query(query);
   }

   /**
    * Issuer-and-card variant of getAllTransactionData on the plain table, with the same limit
    * rule: positive caps the count, zero or less returns all rows.
    */
   private ArrayList<TransactionData> getAllTransactionData(String issuerId, String cardId, int limit) throws DBNotInitialisedException, SQLException {
      PreparedQuery query;
      if(limit > 0) {
         QueryBuilder builder = this.getDbHelper().getTransactionDao().queryBuilder();
         Where where = builder.where();
         where.eq("issuerId", issuerId);
         where.and();
         where.eq("cardID", cardId);
         builder.orderBy("ID", false);
         builder.limit((long)limit);
         query = builder.prepare();
      } else {
         QueryBuilder builder = this.getDbHelper().getTransactionDao().queryBuilder();
         Where where = builder.where();
         where.eq("issuerId", issuerId);
         where.and();
         where.eq("cardID", cardId);
         builder.orderBy("ID", false);
         query = builder.prepare();
      }

      return (ArrayList)this.getDbHelper().getTransactionDao().query(query);
   }

   /**
    * Same replace-by-issuer save as the three-argument savePublicKey, also storing the index
    * number and check value. Every earlier key row for the issuer is removed first; a SQL error is
    * logged and gives false.
    */
   public boolean savePublicKey(String issuerId, String modulus, String exponent, String indexNumber, String checkValue) {
      boolean saved;
      try {
         DeleteBuilder deleteBuilder = this.getDbHelper().getPublicKeyDao().deleteBuilder();
         deleteBuilder.where().eq("issuer_id", issuerId);
         deleteBuilder.delete();
         PublicKeyData publicKey = new PublicKeyData();
         publicKey.setIssuerID(issuerId);
         publicKey.setExponent(exponent);
         publicKey.setModulus(modulus);
         publicKey.setIndexNumber(indexNumber);
         publicKey.setCheckValue(checkValue);
         this.getDbHelper().getPublicKeyDao().create(publicKey);
      } catch (SQLException e) {
         SdkLogger.logError(LOGTAG, "SQL error " + e.getMessage());
         saved = false;
         return saved;
      }

      saved = true;
      return saved;
   }

   /**
    * Public so a DB can be built over an explicit helper; initialise uses it to build the
    * singleton.
    */
   public DB(DBHelper dbHelper) {
      this.setDbHelper(dbHelper);
   }

   /**
    * Returns the singleton or throws DBNotInitialisedException when initialise has not run. The
    * static field is read once into a local, so the null check and the returned value are the same
    * reference.
    */
   public static DB getInstance() throws DBNotInitialisedException {
      DB db = DB.db;
      if(db == null) {
         throw new DBNotInitialisedException();
      } else {
         return db;
      }
   }

   /**
    * Stamps the token with the current time just before the insert, overwriting any createDT
    * already set; purgeExpiredNOFToken later compares this time with its cutoff.
    */
   public void createNOFToken(NOFTokenData token) throws SQLException {
      Date createDate = new Date();
      token.setCreateDT(createDate);
      getDbHelper().getNOFTokenDao().create(token);
   }

   /**
    * Stamps the token's createDT with the current time before inserting it; purgeExpiredToken ages
    * tokens out by this value.
    */
   public void createToken(TokenData token) throws SQLException {
      Date createDate = new Date();
      token.setCreateDT(createDate);
      getDbHelper().getTokenDao().create(token);
   }

   /**
    * Loads every card row matching card and issuer ID and deletes each one through the DAO. No
    * match deletes nothing; a SQLException on any row stops the loop with the earlier rows already
    * gone.
    */
   public void deleteAllCard(String issuerId, String cardId) throws SQLException {
      Dao cardDao = this.getDbHelper().getCardDao();
      Where where = this.getDbHelper().getCardDao().queryBuilder().where();
      where.eq("cardID", cardId);
      where.and();
      where.eq("issuerID", issuerId);
      List cards = cardDao.query(where.prepare());
      if(cards != null) {
         Iterator iterator = cards.iterator();

         while(iterator.hasNext()) {
            this.getDbHelper().getCardDao().delete((CardData)iterator.next());
         }
      }

   }

   /**
    * Row-by-row delete of every NOF card matching card and issuer ID, like deleteAllCard.
    */
   public void deleteAllNOFCard(String issuerId, String cardId) throws SQLException {
      Dao nofCardDao = this.getDbHelper().getNOFCardDao();
      Where where = this.getDbHelper().getNOFCardDao().queryBuilder().where();
      where.eq("cardID", cardId);
      where.and();
      where.eq("issuerID", issuerId);
      List cards = nofCardDao.query(where.prepare());
      if(cards != null) {
         Iterator iterator = cards.iterator();

         while(iterator.hasNext()) {
            this.getDbHelper().getNOFCardDao().delete((NOFCardData)iterator.next());
         }
      }

   }

   /**
    * Removes every NOF token row for this card and issuer in one statement, whatever its token ID
    * or age.
    */
   public void deleteAllNOFTokens(String issuerId, String cardId) throws SQLException {
      SdkLogger.logError(LOGTAG, "Deleting all tokens for issuer " + issuerId + " card Id " + cardId);
      DeleteBuilder deleteBuilder = getDbHelper().getNOFTokenDao().deleteBuilder();
      Where where = deleteBuilder.where();
      where.eq("cardOID", cardId);
      where.and();
      where.eq("issuerID", issuerId);
      deleteBuilder.delete();
   }

   /**
    * Does nothing when either ID is null or empty; otherwise deletes every NOF transaction row for
    * that issuer and card.
    */
   public void deleteAllNOFTransactions(String issuerId, String cardId) throws SQLException {
      if(issuerId != null && !issuerId.isEmpty() && cardId != null && !cardId.isEmpty()) {
         DeleteBuilder deleteBuilder = getDbHelper().getNOFTransactionDao().deleteBuilder();
         Where where = deleteBuilder.where();
         where.eq("issuerId", issuerId);
         where.and();
         where.eq("cardID", cardId);
         deleteBuilder.delete();
      }

   }

   /**
    * Removes every plain token row for this card and issuer in one statement, whatever its age;
    * updateCardStatus calls it for both delete and suspend.
    */
   public void deleteAllTokens(String issuerId, String cardId) throws SQLException {
      SdkLogger.logError(LOGTAG, "Deleting all tokens for issuer " + issuerId + " card Id " + cardId);
      DeleteBuilder deleteBuilder = getDbHelper().getTokenDao().deleteBuilder();
      Where where = deleteBuilder.where();
      where.eq("cardOID", cardId);
      where.and();
      where.eq("issuerID", issuerId);
      deleteBuilder.delete();
   }

   /**
    * Deletes every plain transaction row for the issuer and card, and does nothing when either ID
    * is null or empty.
    */
   public void deleteAllTransactions(String issuerId, String cardId) throws SQLException {
      if(issuerId != null && !issuerId.isEmpty() && cardId != null && !cardId.isEmpty()) {
         DeleteBuilder deleteBuilder = getDbHelper().getTransactionDao().deleteBuilder();
         Where where = deleteBuilder.where();
         where.eq("issuerId", issuerId);
         where.and();
         where.eq("cardID", cardId);
         deleteBuilder.delete();
      }

   }

   /**
    * Deletes every cache row with the same issuer and card ID as the argument; null is ignored.
    * saveCacheCardData calls this before its insert.
    */
   public final void deleteCacheCardData(CacheCardData cacheCardData) throws SQLException {
      if(cacheCardData != null) {
         DeleteBuilder deleteBuilder = this.getDbHelper().getCacheCardDao().deleteBuilder();
         Where where = deleteBuilder.where();
         String issuerID = cacheCardData.getIssuerID();
         where.eq("issuerID", issuerID);
         where.and();
         String cardID = cacheCardData.getCardID();
         where.eq("cardID", cardID);
         deleteBuilder.delete();
      }
   }

   /**
    * Deletes every NOF cache row with the argument's issuer and card ID; null is ignored.
    * saveNOFCacheCardData calls it before inserting.
    */
   public final void deleteNOFCacheCardData(NOFCacheCardData nofCacheCardData) throws SQLException {
      if(nofCacheCardData != null) {
         DeleteBuilder deleteBuilder = this.getDbHelper().getNOFCacheCardDao().deleteBuilder();
         Where where = deleteBuilder.where();
         String issuerID = nofCacheCardData.getIssuerID();
         where.eq("issuerID", issuerID);
         where.and();
         String cardID = nofCacheCardData.getCardID();
         where.eq("cardID", cardID);
         deleteBuilder.delete();
      }
   }

   /**
    * Deletes the row of this token object through the singleton's DAO, so it throws
    * DBNotInitialisedException before initialise; null is ignored.
    */
   public void deleteNOFToken(NOFTokenData token) throws SQLException, DBNotInitialisedException {
      if(token != null) {
         getInstance().getDbHelper().getNOFTokenDao().delete(token);
      }
   }

   /**
    * Deletes the given plain token's row through the singleton's DAO; null is ignored.
    */
   public void deleteToken(TokenData token) throws SQLException, DBNotInitialisedException {
      if (token != null) {
         getInstance().getDbHelper().getTokenDao().delete(token);
      }
   }

   /**
    * Looks up the card named by SystemParam.getDefaultCard, whose three values are passed in order
    * as issuer, card and token ID. An array of any other length, no matching row, a SQL error or
    * an uninitialised DB all give null.
    */
   public CardData getActiveCard() {
      CardData card = null;

      try {
         String[] defaultCard = SystemParam.getDefaultCard();
         if(defaultCard.length != 3) {
            return null;
         }

         card = getInstance().getCard(defaultCard[0], defaultCard[1], defaultCard[2]);
      } catch (SQLException | DBNotInitialisedException e) {
         ;
      }

      return card;
   }

   /**
    * Returns the first non-null NOF card row, or null when there is none or the query fails. No
    * ordering is applied, so with several NOF cards the choice follows the order the database
    * returns.
    */
   public NOFCardData getActiveNOFCard() {
      NOFCardData card;
      try {
         card = this.getFirstNOFCard();
      } catch (SQLException e) {
         card = null;
      }

      return card;
   }

   public List<CardData> getAllCardData() throws SQLException {
      return this.getDbHelper().getCardDao().queryForAll();
   }

   /**
    * Runs an unfiltered query and copies the result into a new ArrayList, which the caller may
    * change without affecting the DAO's list.
    */
   public ArrayList<CardData> getAllCards() throws SQLException {
      PreparedQuery query = this.getDbHelper().getCardDao().queryBuilder().prepare();
      List cards = this.getDbHelper().getCardDao().query(query);
      return new ArrayList<>(cards);
   }

   public List<NOFCardData> getAllNOFCardData() throws SQLException {
      return this.getDbHelper().getNOFCardDao().queryForAll();
   }

   /**
    * Unfiltered NOF card query copied into a new ArrayList; getFirstNOFCard builds on it.
    */
   public ArrayList<NOFCardData> getAllNOFCards() throws SQLException {
      PreparedQuery query = this.getDbHelper().getNOFCardDao().queryBuilder().prepare();
      List cards = this.getDbHelper().getNOFCardDao().query(query);
      return new ArrayList<>(cards);
   }

   public List<NOFTokenData> getAllNOFTokenData() throws SQLException {
      return this.getDbHelper().getNOFTokenDao().queryForAll();
   }

   /**
    * Wraps each row of getAllNOFTransactionData(cardId, limit) in a NofTransaction, keeping the
    * highest-ID-first order. Rows from any issuer with this card ID are included; zero or a
    * negative limit means no cap. The result is never null.
    */
   public ArrayList<NofTransaction> getAllNOFTransactions(String cardId, int limit) throws DBNotInitialisedException, SQLException {
      ArrayList<NofTransactionData> transactionData = this.getAllNOFTransactionData(cardId, limit);
      ArrayList<NofTransaction> transactions = new ArrayList<>();
      if(transactionData != null && !transactionData.isEmpty()) {
         Iterator<NofTransactionData> iterator = transactionData.iterator();

         while(iterator.hasNext()) {
            NofTransactionData data = iterator.next();
            NofTransaction transaction = new NofTransaction(data);
            transactions.add(transaction);
         }
      }

      return transactions;
   }

   public List<TokenData> getAllTokenData() throws SQLException {
      return this.getDbHelper().getTokenDao().queryForAll();
   }

   /**
    * Wraps each row of the card-only plain history query in a Transaction, highest ID first; limit
    * zero or less returns every row for the card ID, from any issuer.
    */
   public ArrayList<Transaction> getAllTransactions(String cardId, int limit) throws DBNotInitialisedException, SQLException {
      ArrayList<TransactionData> transactionData = this.getAllTransactionData(cardId, limit);
      ArrayList<Transaction> transactions = new ArrayList<>();
      if(transactionData != null && !transactionData.isEmpty()) {
         Iterator<TransactionData> iterator = transactionData.iterator();

         while(iterator.hasNext()) {
            TransactionData data = iterator.next();
            Transaction transaction = new Transaction(data);
            transactions.add(transaction);
         }
      }

      return transactions;
   }

   /**
    * Returns the first cache row whose cardID matches, or null for a null or empty ID or when
    * nothing matches. The lookup ignores the issuer and sets no ordering.
    */
   public final CacheCardData getCachedCardData(String cardId) throws SQLException {
      CacheCardData cacheCardData;
      if(cardId != null && !cardId.isEmpty()) {
         Dao cacheCardDao = this.getDbHelper().getCacheCardDao();
         Where where = this.getDbHelper().getCacheCardDao().queryBuilder().where();
         where.eq("cardID", cardId);
         List results = cacheCardDao.query(where.prepare());
         if(results != null && !results.isEmpty()) {
            cacheCardData = (CacheCardData)results.get(0);
         } else {
            cacheCardData = null;
         }
      } else {
         cacheCardData = null;
      }

      return cacheCardData;
   }

   /**
    * First card row matching card and issuer ID, or null when none matches; no ordering is set, so
    * with several matching rows the pick follows the database's return order.
    */
   public CardData getCard(String issuerId, String cardId) throws SQLException {
      Dao cardDao = this.getDbHelper().getCardDao();
      Where where = this.getDbHelper().getCardDao().queryBuilder().where();
      where.eq("cardID", cardId);
      where.and();
      where.eq("issuerID", issuerId);
      return (CardData)cardDao.queryForFirst(where.prepare());
   }

   /**
    * Adds a token ID match to the card and issuer lookup; getActiveCard uses it with the
    * default-card values.
    */
   public CardData getCard(String issuerId, String cardId, String tokenId) throws SQLException {
      Dao cardDao = this.getDbHelper().getCardDao();
      Where where = this.getDbHelper().getCardDao().queryBuilder().where();
      where.eq("cardID", cardId);
      where.and();
      where.eq("issuerID", issuerId);
      where.and();
      where.eq("tokenID", tokenId);
      return (CardData)cardDao.queryForFirst(where.prepare());
   }

   /**
    * Returns the stored cumulative amount of the card matching all three IDs, or 0 when no card
    * row matches, so a missing card and a zero total look the same to the caller.
    */
   public long getCummulativeAmount(String issuerId, String cardId, String tokenId) throws SQLException {
      Dao cardDao = this.getDbHelper().getCardDao();
      Where where = this.getDbHelper().getCardDao().queryBuilder().where();
      where.eq("cardID", cardId);
      where.and();
      where.eq("issuerID", issuerId);
      where.and();
      where.eq("tokenID", tokenId);
      CardData cardData = (CardData)cardDao.queryForFirst(where.prepare());
      long amount;
      if(cardData == null) {
         amount = 0L;
      } else {
         amount = cardData.getCummulativeAmount();
      }

      return amount;
   }

   public DBHelper getDbHelper() {
      return this.dbHelper;
   }

   /**
    * Returns the first non-null entry from getAllNOFCards, or null when the table is empty.
    */
   public NOFCardData getFirstNOFCard() throws SQLException {
      ArrayList<NOFCardData> cards = this.getAllNOFCards();
      if(cards == null) {
         return null;
      }

      for(NOFCardData card : cards) {
         if(card != null) {
            return card;
         }
      }

      return null;
   }

   /**
    * Returns the first NOF cache row whose cardID matches, or null for a null or empty ID or no
    * match; the issuer is not part of the lookup.
    */
   public final NOFCacheCardData getNOFCachedCardDataByCardID(String cardId) throws SQLException {
      NOFCacheCardData nofCacheCardData;
      if(cardId != null && !cardId.isEmpty()) {
         Dao nofCacheCardDao = this.getDbHelper().getNOFCacheCardDao();
         Where where = this.getDbHelper().getNOFCacheCardDao().queryBuilder().where();
         where.eq("cardID", cardId);
         List results = nofCacheCardDao.query(where.prepare());
         if(results != null && !results.isEmpty()) {
            nofCacheCardData = (NOFCacheCardData)results.get(0);
         } else {
            nofCacheCardData = null;
         }
      } else {
         nofCacheCardData = null;
      }

      return nofCacheCardData;
   }

   /**
    * Same as the cardID lookup above but matched on the nofCardID column.
    */
   public final NOFCacheCardData getNOFCachedCardDataByNofCardID(String nofCardId) throws SQLException {
      NOFCacheCardData nofCacheCardData;
      if(nofCardId != null && !nofCardId.isEmpty()) {
         Dao nofCacheCardDao = this.getDbHelper().getNOFCacheCardDao();
         Where where = this.getDbHelper().getNOFCacheCardDao().queryBuilder().where();
         where.eq("nofCardID", nofCardId);
         List results = nofCacheCardDao.query(where.prepare());
         if(results != null && !results.isEmpty()) {
            nofCacheCardData = (NOFCacheCardData)results.get(0);
         } else {
            nofCacheCardData = null;
         }
      } else {
         nofCacheCardData = null;
      }

      return nofCacheCardData;
   }

   /**
    * Looks up a NOF card by the nof_card_id column alone, returning the first match or null;
    * getNOFCardByNOFID runs the same query.
    */
   public NOFCardData getNOFCard(String nofCardId) throws SQLException {
      Dao nofCardDao = this.getDbHelper().getNOFCardDao();
      Where where = this.getDbHelper().getNOFCardDao().queryBuilder().where();
      where.eq("nof_card_id", nofCardId);
      return (NOFCardData)nofCardDao.queryForFirst(where.prepare());
   }

   /**
    * First NOF card matching card and issuer ID, or null. createNOFCard copies the NOF card ID
    * into cardID, so the NOF card ID can be passed here as cardId.
    */
   public NOFCardData getNOFCard(String issuerId, String cardId) throws SQLException {
      Dao nofCardDao = this.getDbHelper().getNOFCardDao();
      Where where = this.getDbHelper().getNOFCardDao().queryBuilder().where();
      where.eq("cardID", cardId);
      where.and();
      where.eq("issuerID", issuerId);
      return (NOFCardData)nofCardDao.queryForFirst(where.prepare());
   }

   /**
    * First NOF card matching card, issuer and token ID, or null; getNumberOfNOFKeysToDownload
    * reads the TTL, batch size and token state from it.
    */
   public NOFCardData getNOFCard(String issuerId, String cardId, String tokenId) throws SQLException {
      Dao nofCardDao = this.getDbHelper().getNOFCardDao();
      Where where = this.getDbHelper().getNOFCardDao().queryBuilder().where();
      where.eq("cardID", cardId);
      where.and();
      where.eq("issuerID", issuerId);
      where.and();
      where.eq("tokenID", tokenId);
      return (NOFCardData)nofCardDao.queryForFirst(where.prepare());
   }

   public NOFCardData getNOFCardByNOFID(String nofCardId) throws SQLException {
      Dao nofCardDao = this.getDbHelper().getNOFCardDao();
      Where where = this.getDbHelper().getNOFCardDao().queryBuilder().where();
      where.eq("nof_card_id", nofCardId);
      return (NOFCardData)nofCardDao.queryForFirst(where.prepare());
   }

   /**
    * The NOF card is held in a CardData variable, so NOFCardData is a subtype of CardData and
    * shares its getCummulativeAmount. Returns 0 when no NOF card matches all three IDs.
    */
   public long getNOFCummulativeAmount(String issuerId, String cardId, String tokenId) throws SQLException {
      Dao nofCardDao = this.getDbHelper().getNOFCardDao();
      Where where = this.getDbHelper().getNOFCardDao().queryBuilder().where();
      where.eq("cardID", cardId);
      where.and();
      where.eq("issuerID", issuerId);
      where.and();
      where.eq("tokenID", tokenId);
      CardData nofCardData = (NOFCardData)nofCardDao.queryForFirst(where.prepare());
      long amount;
      if(nofCardData == null) {
         amount = 0L;
      } else {
         amount = nofCardData.getCummulativeAmount();
      }

      return amount;
   }

   /**
    * Counts NOF token rows for the card and issuer, of any token ID, by loading them all and
    * taking the list size.
    */
   public int getNOFTokenCount(String issuerId, String cardId) throws SQLException {
      Dao nofTokenDao = this.getDbHelper().getNOFTokenDao();
      Where where = this.getDbHelper().getNOFTokenDao().queryBuilder().where();
      where.eq("cardOID", cardId);
      where.and();
      where.eq("issuerID", issuerId);
      List tokens = nofTokenDao.query(where.prepare());
      int count;
      if(tokens == null) {
         count = 0;
      } else {
         count = tokens.size();
      }

      return count;
   }

   /**
    * Returns the lowest-id NOF token for the card and issuer, or null when none exist; ascending
    * id order makes the pick repeatable across calls.
    */
   public NOFTokenData getNOFTokenData(String issuerId, String cardId) throws SQLException {
      QueryBuilder builder = this.getDbHelper().getNOFTokenDao().queryBuilder();
      Where where = builder.where();
      where.eq("cardOID", cardId);
      where.and();
      where.eq("issuerID", issuerId);
      builder.orderBy("id", true);
      return (NOFTokenData)this.getDbHelper().getNOFTokenDao().queryForFirst(builder.prepare());
   }

   /**
    * Lowest-id NOF token matching card, issuer and token ID, or null when none matches.
    */
   public NOFTokenData getNOFTokenData(String issuerId, String cardId, String tokenId) throws SQLException {
      QueryBuilder builder = this.getDbHelper().getNOFTokenDao().queryBuilder();
      Where where = builder.where();
      where.eq("cardOID", cardId);
      where.and();
      where.eq("issuerID", issuerId);
      where.and();
      where.eq("tokenID", tokenId);
      builder.orderBy("id", true);
      return (NOFTokenData)this.getDbHelper().getNOFTokenDao().queryForFirst(builder.prepare());
   }

   /**
    * Lists NOF transactions whose uploaded flag is 0, copied into a new ArrayList;
    * updateNOFTransactionToUploaded sets that flag to 1.
    */
   public ArrayList<NofTransactionData> getNOFTransactionToUpload() throws SQLException {
      Dao nofTransactionDao = this.getDbHelper().getNOFTransactionDao();
      Where where = this.getDbHelper().getNOFTransactionDao().queryBuilder().where();
      where.eq("uploaded", Integer.valueOf(0));
      List transactions = nofTransactionDao.query(where.prepare());
      return new ArrayList<>(transactions);
   }

   /**
    * Counts plain token rows for the card and issuer by loading them and taking the size; the
    * filter holds those two IDs alone.
    */
   public int getNoOfKeys(String issuerId, String cardId, String tokenId) throws SQLException {
      Dao tokenDao = this.getDbHelper().getTokenDao();
      Where where = this.getDbHelper().getTokenDao().queryBuilder().where();
      where.eq("cardOID", cardId);
      where.and();
      where.eq("issuerID", issuerId);
      List tokens = tokenDao.query(where.prepare());
      int count;
      if(tokens == null) {
         count = 0;
      } else {
         count = tokens.size();
      }

      return count;
   }

   /**
    * Counts NOF token rows matching card, issuer and token ID; getNumberOfNOFKeysToDownload calls
    * it after the expiry purge.
    */
   public int getNoOfNOFKeys(String issuerId, String cardId, String tokenId) throws SQLException {
      Dao nofTokenDao = this.getDbHelper().getNOFTokenDao();
      Where where = this.getDbHelper().getNOFTokenDao().queryBuilder().where();
      where.eq("cardOID", cardId);
      where.and();
      where.eq("issuerID", issuerId);
      where.and();
      where.eq("tokenID", tokenId);
      List tokens = nofTokenDao.query(where.prepare());
      int count;
      if(tokens == null) {
         count = 0;
      } else {
         count = tokens.size();
      }

      return count;
   }

   /**
    * Works out how many keys to fetch so the card returns to its per-download batch size. It reads
    * the card, purges tokens older than the card's TTL, counts what remains and returns the
    * shortfall, never below zero. Returns 0 when the card can't be found.
    */
   public int getNumberOfKeysToDownload(String issuerId, String cardId, String tokenId) {
      CardData card = null;
      int keysLeft = 0;

      try {
         // The card is matched by issuer and card ID, and its TTL drives the purge, so expired
         // tokens are gone before the count.
         card = getInstance().getCard(issuerId, cardId);
         if(card != null) {
            getInstance().purgeExpiredToken(issuerId, cardId, tokenId, card.getTtlMins());
         }

         keysLeft = getInstance().getNoOfKeys(issuerId, cardId, tokenId);
      } catch (DBNotInitialisedException e) {
         ;
      } catch (SQLException e) {
         ;
      }

      int keysToDownload;
      if(card == null) {
         keysToDownload = 0;
      } else {
         int maxKeys = card.getNumberOfTokenPerDownload();
         SdkLogger.logError(LOGTAG, "Number of keys left : " + keysLeft);
         SdkLogger.logError(LOGTAG, "Max keys to download : " + maxKeys);
         // Example: 10 tokens per download with 3 left gives 7; with 12 left the difference of
         // minus 2 is clamped to 0.
         int missingKeys = maxKeys - keysLeft;
         keysToDownload = Math.max(missingKeys, 0);
      }

      return keysToDownload;
   }

   /**
    * Same purge-then-count as getNumberOfKeysToDownload on the NOF tables, with the card matched
    * by all three IDs and expiry also filtered by token ID. It returns 0 when the card is missing
    * or its token state is not ACTIVE. Example: batch size 5, 2 tokens left and an ACTIVE card
    * give 3.
    */
   public int getNumberOfNOFKeysToDownload(String issuerId, String cardId, String tokenId) {
      CardData card = null;
      int keysLeft = 0;

      try {
         card = getInstance().getNOFCard(issuerId, cardId, tokenId);
         if(card != null) {
            getInstance().purgeExpiredNOFToken(issuerId, cardId, tokenId, card.getTtlMins());
         }

         keysLeft = getInstance().getNoOfNOFKeys(issuerId, cardId, tokenId);
      } catch (DBNotInitialisedException e) {
         ;
      } catch (SQLException e) {
         ;
      }

      if(card == null) {
         return 0;
      }

      // Only an ACTIVE card asks for keys; any other token state returns 0 whatever the count.
      if(card.getCardTokenState() != TokenStatus.ACTIVE) {
         return 0;
      }

      return Math.max(card.getNumberOfTokenPerDownload() - keysLeft, 0);
   }

   /**
    * Returns the stored key row for the issuer, or null when none exists or the query fails; a
    * failure is logged with the issuer ID.
    */
   public PublicKeyData getPublicKeyData(String issuerId) {
      PublicKeyData publicKey;
      try {
         Dao publicKeyDao = this.getDbHelper().getPublicKeyDao();
         Where where = this.getDbHelper().getPublicKeyDao().queryBuilder().where();
         where.eq("issuer_id", issuerId);
         publicKey = (PublicKeyData)publicKeyDao.queryForFirst(where.prepare());
      } catch (SQLException e) {
         SdkLogger.logError(LOGTAG, "Exception in getting public key data for " + issuerId);
         publicKey = null;
         return publicKey;
      }

      return publicKey;
   }

   /**
    * Counts plain token rows for the card and issuer by loading them and taking the list size; a
    * null result counts as 0.
    */
   public int getTokenCount(String issuerId, String cardId) throws SQLException {
      Dao tokenDao = this.getDbHelper().getTokenDao();
      Where where = this.getDbHelper().getTokenDao().queryBuilder().where();
      where.eq("cardOID", cardId);
      where.and();
      where.eq("issuerID", issuerId);
      List tokens = tokenDao.query(where.prepare());
      int count;
      if(tokens == null) {
         count = 0;
      } else {
         count = tokens.size();
      }

      return count;
   }

   /**
    * Returns the lowest-id plain token for the card and issuer, or null when none exist.
    */
   public TokenData getTokenData(String issuerId, String cardId) throws SQLException {
      QueryBuilder builder = this.getDbHelper().getTokenDao().queryBuilder();
      Where where = builder.where();
      where.eq("cardOID", cardId);
      where.and();
      where.eq("issuerID", issuerId);
      builder.orderBy("id", true);
      return (TokenData)this.getDbHelper().getTokenDao().queryForFirst(builder.prepare());
   }

   /**
    * Lowest-id plain token matching card, issuer and token ID, or null.
    */
   public TokenData getTokenData(String issuerId, String cardId, String tokenId) throws SQLException {
      QueryBuilder builder = this.getDbHelper().getTokenDao().queryBuilder();
      Where where = builder.where();
      where.eq("cardOID", cardId);
      where.and();
      where.eq("issuerID", issuerId);
      where.and();
      where.eq("tokenID", tokenId);
      builder.orderBy("id", true);
      return (TokenData)this.getDbHelper().getTokenDao().queryForFirst(builder.prepare());
   }

   /**
    * Lists plain transactions whose uploaded flag is 0 in a new ArrayList;
    * updateTransactionToUploaded sets the flag to 1.
    */
   public ArrayList<TransactionData> getTransactionToUpload() throws SQLException {
      Dao transactionDao = this.getDbHelper().getTransactionDao();
      Where where = this.getDbHelper().getTransactionDao().queryBuilder().where();
      where.eq("uploaded", Integer.valueOf(0));
      List transactions = transactionDao.query(where.prepare());
      return new ArrayList<>(transactions);
   }

   /**
    * True when at least one card row matches card and issuer ID.
    */
   public boolean hasCard(String issuerId, String cardId) throws SQLException {
      Dao cardDao = this.getDbHelper().getCardDao();
      Where where = this.getDbHelper().getCardDao().queryBuilder().where();
      where.eq("cardID", cardId);
      where.and();
      where.eq("issuerID", issuerId);
      List cards = cardDao.query(where.prepare());
      boolean found;
      if(cards != null && cards.size() > 0) {
         found = true;
      } else {
         found = false;
      }

      return found;
   }

   /**
    * True when at least one NOF card row matches card and issuer ID.
    */
   public boolean hasNOFCard(String issuerId, String cardId) throws SQLException {
      Dao nofCardDao = this.getDbHelper().getNOFCardDao();
      Where where = this.getDbHelper().getNOFCardDao().queryBuilder().where();
      where.eq("cardID", cardId);
      where.and();
      where.eq("issuerID", issuerId);
      List cards = nofCardDao.query(where.prepare());
      boolean found;
      if(cards != null && cards.size() > 0) {
         found = true;
      } else {
         found = false;
      }

      return found;
   }

   /**
    * Empties the cache card table through the singleton, so it throws DBNotInitialisedException
    * before initialise.
    */
   public final void purgeCacheCardData() throws DBNotInitialisedException, SQLException {
      getInstance().getDbHelper().getCacheCardDao().deleteBuilder().delete();
   }

   /**
    * Empties the NOF cache card table through the singleton.
    */
   public final void purgeNOFCacheCardData() throws DBNotInitialisedException, SQLException {
      getInstance().getDbHelper().getNOFCacheCardDao().deleteBuilder().delete();
   }

   /**
    * Replaces any cache rows for the same issuer and card with this one: the delete runs first,
    * then the insert. Null is ignored.
    */
   public final void saveCacheCardData(CacheCardData cacheCardData) throws SQLException, DBNotInitialisedException {
      if(cacheCardData != null) {
         this.deleteCacheCardData(cacheCardData);
         getInstance().getDbHelper().getCacheCardDao().create(cacheCardData);
      }

   }

   /**
    * Delete-then-insert for NOF cache data keyed by issuer and card ID, mirroring
    * saveCacheCardData; null is ignored.
    */
   public final void saveNOFCacheCardData(NOFCacheCardData nofCacheCardData) throws SQLException, DBNotInitialisedException {
      if(nofCacheCardData != null) {
         this.deleteNOFCacheCardData(nofCacheCardData);
         getInstance().getDbHelper().getNOFCacheCardDao().create(nofCacheCardData);
      }

   }

   /**
    * Inserts the row through the singleton's DAO; new rows carry whatever uploaded value the
    * object holds, and getNOFTransactionToUpload returns those with 0.
    */
   public void saveNOFTransactionData(NofTransactionData txData) throws DBNotInitialisedException, SQLException {
      getInstance().getDbHelper().getNOFTransactionDao().create(txData);
   }

   /**
    * Inserts the plain transaction row through the singleton's DAO.
    */
   public void saveTransactionData(TransactionData txData) throws DBNotInitialisedException, SQLException {
      getInstance().getDbHelper().getTransactionDao().create(txData);
   }

   public void setDbHelper(DBHelper dbHelper) {
      this.dbHelper = dbHelper;
   }

   /**
    * Writes every field of the card object back to its row, which ORMLite matches by the object's
    * id field.
    */
   public void updateCardData(CardData cardData) throws SQLException {
      getDbHelper().getCardDao().update(cardData);
   }

   /**
    * For delete, tokens are removed first and then the card rows, and no state update runs.
    * Suspend deletes all tokens for the card and sets cardState to suspended; resume sets it to
    * active without restoring tokens. Any other action changes nothing. The state update applies
    * to every card row with the issuer and card ID.
    */
   public void updateCardStatus(CardAction action, String issuerId, String cardId) throws SQLException {
      String cardState;
      if(action == CardAction.delete) {
         this.deleteAllTokens(issuerId, cardId);
         this.deleteAllCard(issuerId, cardId);
         return;
      } else if (action == CardAction.suspend) {
         this.deleteAllTokens(issuerId, cardId);
         cardState = "suspended";
      } else if (action == CardAction.resume) {
         cardState = "active";
      } else {
         return;
      }

      UpdateBuilder updateBuilder = this.getDbHelper().getCardDao().updateBuilder();
      updateBuilder.updateColumnValue("cardState", cardState);
      Where where = updateBuilder.where();
      where.eq("cardID", cardId);
      where.and();
      where.eq("issuerID", issuerId);
      updateBuilder.update();
   }

   /**
    * Writes the NOF card object back to its row, matched by its id field.
    */
   public void updateNOFCardData(NOFCardData cardData) throws SQLException {
      getDbHelper().getNOFCardDao().update(cardData);
   }

   /**
    * Same action handling as updateCardStatus on the NOF tables: delete removes NOF tokens then
    * cards, suspend removes tokens and sets suspended, resume sets active, anything else does
    * nothing.
    */
   public void updateNOFCardStatus(CardAction action, String issuerId, String cardId) throws SQLException {
      String cardState;
      if(action == CardAction.delete) {
         this.deleteAllNOFTokens(issuerId, cardId);
         this.deleteAllNOFCard(issuerId, cardId);
         return;
      } else if (action == CardAction.suspend) {
         this.deleteAllNOFTokens(issuerId, cardId);
         cardState = "suspended";
      } else if (action == CardAction.resume) {
         cardState = "active";
      } else {
         return;
      }

      UpdateBuilder updateBuilder = this.getDbHelper().getNOFCardDao().updateBuilder();
      updateBuilder.updateColumnValue("cardState", cardState);
      Where where = updateBuilder.where();
      where.eq("cardID", cardId);
      where.and();
      where.eq("issuerID", issuerId);
      updateBuilder.update();
   }

   /**
    * Writes the NOF token object back to its row by id.
    */
   public void updateNOFTokenData(NOFTokenData token) throws SQLException {
      this.getDbHelper().getNOFTokenDao().update(token);
   }

   /**
    * Sets uploaded to 1 on NOF transaction rows; the filter is the cardID of txData alone, so
    * every row of that card is marked, not only txData's own row.
    */
   public void updateNOFTransactionToUploaded(NofTransactionData txData) throws SQLException {
      UpdateBuilder updateBuilder = this.getDbHelper().getNOFTransactionDao().updateBuilder();
      updateBuilder.updateColumnValue("uploaded", Integer.valueOf(1));
      String cardID = txData.getCardID();
      updateBuilder.where().eq("cardID", cardID);
      updateBuilder.update();
   }

   /**
    * Writes the plain token object back to its row by id.
    */
   public void updateTokenData(TokenData token) throws SQLException {
      this.getDbHelper().getTokenDao().update(token);
   }

   /**
    * Sets uploaded to 1 on every plain transaction row sharing txData's cardID, so all of that
    * card's rows leave the getTransactionToUpload list together.
    */
   public void updateTransactionToUploaded(TransactionData txData) throws SQLException {
      UpdateBuilder updateBuilder = this.getDbHelper().getTransactionDao().updateBuilder();
      updateBuilder.updateColumnValue("uploaded", Integer.valueOf(1));
      String cardID = txData.getCardID();
      updateBuilder.where().eq("cardID", cardID);
      updateBuilder.update();
   }

}
