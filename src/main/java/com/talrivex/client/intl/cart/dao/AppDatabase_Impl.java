/*
 * Room database implementation with a single cart table. createOpenHelper builds a RoomOpenHelper
 * delegate that creates, drops, validates and opens that table and forwards lifecycle events to
 * the registered callbacks. It then hands the delegate to the configured SQLite helper factory.
 * createInvalidationTracker observes cart, clearAllTables empties it, and cartProductDao lazily
 * builds one shared CartDaoImpl.
 */
package com.talrivex.client.intl.cart.dao;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.cart2.CartDao;
import app.cart2.CartDaoImpl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile so that a DAO published inside the synchronized block of cartProductDao is seen fully
  // built by threads that read it without the lock.
  public volatile CartDaoImpl _cartProductDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // 3 is the schema version this delegate describes; its hooks run as the helper creates,
    // migrates or opens the database file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase _db) {
        final SupportSQLiteDatabase _database = _db;
        // These columns must match the map built in g below, column for column. Any difference
        // makes onValidateSchema return a false result.
        _database.execSQL("CREATE TABLE IF NOT EXISTS `cart` (`_id` INTEGER, `tag` TEXT NOT NULL, `spu_code` TEXT NOT NULL, `sku_code` TEXT NOT NULL, `amount` INTEGER NOT NULL, `product_type` INTEGER NOT NULL, `checked` INTEGER NOT NULL, `enable` INTEGER NOT NULL, `date` INTEGER NOT NULL, `mode` INTEGER NOT NULL, `benefit_no` TEXT NOT NULL, `be_gift` INTEGER NOT NULL, `sortId` INTEGER NOT NULL, `floorType` INTEGER NOT NULL, `package_products` TEXT, PRIMARY KEY(`_id`))");
        // Room keeps its stored identity hash here; the insert below uses a fixed id, so INSERT OR
        // REPLACE overwrites the single row instead of adding one.
        _database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first string passed to RoomOpenHelper after the callback.
        _database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '09ba19953f070f973d4ba87ddae0269e')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase _db) {
        // Drops only the cart table, then tells each registered callback that a destructive
        // migration took place.
        _db.execSQL("DROP TABLE IF EXISTS `cart`");
        // A null entry in mCallbacks throws NullPointerException here.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase _db) {
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase _db) {
        // Runs once the schema has been created for a new file, so each callback sees the created
        // tables.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase _db) {
        // mDatabase is assigned first, so it already holds _db when the invalidation tracker and
        // each callback run.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase _db) {
        // Removes Room's full-text-search sync triggers before any migration step runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase _db) {
        // The capacity of 15 matches the 15 columns. The arguments are name, type, not-null flag,
        // primary-key position, default value and source. `_id` gets false and 1 because it lacks
        // NOT NULL and is the only PRIMARY KEY column.
        final HashMap<String, TableInfo.Column> _columnsHashMap = new HashMap<String, TableInfo.Column>(15);
        _columnsHashMap.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
        _columnsHashMap.put("tag", new TableInfo.Column("tag", "TEXT", true, 0, null, 1));
        _columnsHashMap.put("spu_code", new TableInfo.Column("spu_code", "TEXT", true, 0, null, 1));
        _columnsHashMap.put("sku_code", new TableInfo.Column("sku_code", "TEXT", true, 0, null, 1));
        _columnsHashMap.put("amount", new TableInfo.Column("amount", "INTEGER", true, 0, null, 1));
        _columnsHashMap.put("product_type", new TableInfo.Column("product_type", "INTEGER", true, 0, null, 1));
        _columnsHashMap.put("checked", new TableInfo.Column("checked", "INTEGER", true, 0, null, 1));
        _columnsHashMap.put("enable", new TableInfo.Column("enable", "INTEGER", true, 0, null, 1));
        _columnsHashMap.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
        _columnsHashMap.put("mode", new TableInfo.Column("mode", "INTEGER", true, 0, null, 1));
        _columnsHashMap.put("benefit_no", new TableInfo.Column("benefit_no", "TEXT", true, 0, null, 1));
        _columnsHashMap.put("be_gift", new TableInfo.Column("be_gift", "INTEGER", true, 0, null, 1));
        _columnsHashMap.put("sortId", new TableInfo.Column("sortId", "INTEGER", true, 0, null, 1));
        _columnsHashMap.put("floorType", new TableInfo.Column("floorType", "INTEGER", true, 0, null, 1));
        _columnsHashMap.put("package_products", new TableInfo.Column("package_products", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHashSet = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHashSet = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCart = new TableInfo("cart", _columnsHashMap, _foreignKeysHashSet, _indicesHashSet);
        final TableInfo _existingCart = TableInfo.read(_db, "cart");
        // On a mismatch, the message carries both the expected and the found table description, so
        // the difference can be read off directly.
        if (!_infoCart.equals(_existingCart)) {
          return new RoomOpenHelper.ValidationResult(false, "cart(com.talrivex.client.intl.cart.dao.CartProduct).\n"
                  + " Expected:\n" + _infoCart + "\n"
                  + " Found:\n" + _existingCart);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "09ba19953f070f973d4ba87ddae0269e", "5cba9b0eb22d4c1d60f5780b817f05b3");
    final Context _context = config.context;
    final String _name = config.name;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The two false flags keep the file out of the no-backup directory and disallow data loss when
    // the helper recovers from a failed open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, _name, _openCallback, false, false);
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views are mapped, so only the cart table is tracked for change
    // notifications.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "cart");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the configuration allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Rows are deleted rather than the table dropped, inside a transaction so the delete commits
      // as one unit.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `cart`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint writes the deletions back to the main file. VACUUM runs only when no
      // outer transaction is open, because SQLite refuses VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations are declared, so an empty list is returned whatever specs are supplied.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // CartDao is registered with an empty list, meaning it needs no type converters.
    _typeConvertersMap.put(CartDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public CartDao cartProductDao() {
    // Double-checked locking: the unlocked read serves the common case, and the second check under
    // the lock creates only one CartDaoImpl even when threads race here.
    if (_cartProductDao != null) {
      return _cartProductDao;
    } else {
      synchronized(this) {
        if(_cartProductDao == null) {
          _cartProductDao = new CartDaoImpl(this);
        }
        return _cartProductDao;
      }
    }
  }
}
