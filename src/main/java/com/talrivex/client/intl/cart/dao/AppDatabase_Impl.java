package com.talrivex.client.intl.cart.dao;

import android.content.Context;

import androidx.room.e_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import app.ralderex.GestureStateHolder;

import app.cart2.CartDao;
import app.cart2.CartDaoImpl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  public volatile CartDaoImpl _cartProductDao;

  @Override
  public w3.c_2 e(androidx.room.a_2 config) {
    final e_2 _openCallback = new e_2(config, new e_2.a_2(3) {
      @Override
      public void a(w3.b_2 _db) {
        final x3.a_2 _database = (x3.a_2) _db;
        // These columns must match the map built in g below, column for column. Any difference
        // makes g return a false result.
        _database.q("CREATE TABLE IF NOT EXISTS `cart` (`_id` INTEGER, `tag` TEXT NOT NULL, `spu_code` TEXT NOT NULL, `sku_code` TEXT NOT NULL, `amount` INTEGER NOT NULL, `product_type` INTEGER NOT NULL, `checked` INTEGER NOT NULL, `enable` INTEGER NOT NULL, `date` INTEGER NOT NULL, `mode` INTEGER NOT NULL, `benefit_no` TEXT NOT NULL, `be_gift` INTEGER NOT NULL, `sortId` INTEGER NOT NULL, `floorType` INTEGER NOT NULL, `package_products` TEXT, PRIMARY KEY(`_id`))");
        _database.q("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first string passed to e_2 after the callback.
        _database.q("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '09ba19953f070f973d4ba87ddae0269e')");
      }

      @Override
      public void b(w3.b_2 _db) {
        ((x3.a_2) _db).q("DROP TABLE IF EXISTS `cart`");
        // A null entry in g throws NullPointerException here.
        if (AppDatabase_Impl.this.g != null) {
          int _size = AppDatabase_Impl.this.g.size();
          for (int _i = 0; _i < _size; _i++) {
            Objects.requireNonNull(AppDatabase_Impl.this.g.get(_i));
          }
        }
      }

      @Override
      public void e() {
      }

      @Override
      public void c() {
        if (AppDatabase_Impl.this.g != null) {
          int _size = AppDatabase_Impl.this.g.size();
          for (int _i = 0; _i < _size; _i++) {
            Objects.requireNonNull(AppDatabase_Impl.this.g.get(_i));
          }
        }
      }

      @Override
      public void d(w3.b_2 _db) {
        // a is assigned first, so it already holds _db when l and each entry of g run.
        AppDatabase_Impl.this.a = _db;
        AppDatabase_Impl.this.l(_db);
        if (AppDatabase_Impl.this.g != null) {
          int _size = AppDatabase_Impl.this.g.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.g.get(_i).a(_db);
          }
        }
      }

      @Override
      public void f(w3.b_2 _db) {
        u3.c_2.a(_db);
      }

      @Override
      public e_2.b_2 g(w3.b_2 _db) {
        // Capacity 15 is the column count. The third argument is false exactly for the two columns
        // declared without NOT NULL. Only _id has 1 in the fourth, matching PRIMARY KEY(`_id`).
        final HashMap<String, u3.d_2.a_2> _columnsHashMap = new HashMap<String, u3.d_2.a_2>(15);
        _columnsHashMap.put("_id", new u3.d_2.a_2("_id", "INTEGER", false, 1, null, 1));
        _columnsHashMap.put("tag", new u3.d_2.a_2("tag", "TEXT", true, 0, null, 1));
        _columnsHashMap.put("spu_code", new u3.d_2.a_2("spu_code", "TEXT", true, 0, null, 1));
        _columnsHashMap.put("sku_code", new u3.d_2.a_2("sku_code", "TEXT", true, 0, null, 1));
        _columnsHashMap.put("amount", new u3.d_2.a_2("amount", "INTEGER", true, 0, null, 1));
        _columnsHashMap.put("product_type", new u3.d_2.a_2("product_type", "INTEGER", true, 0, null, 1));
        _columnsHashMap.put("checked", new u3.d_2.a_2("checked", "INTEGER", true, 0, null, 1));
        _columnsHashMap.put("enable", new u3.d_2.a_2("enable", "INTEGER", true, 0, null, 1));
        _columnsHashMap.put("date", new u3.d_2.a_2("date", "INTEGER", true, 0, null, 1));
        _columnsHashMap.put("mode", new u3.d_2.a_2("mode", "INTEGER", true, 0, null, 1));
        _columnsHashMap.put("benefit_no", new u3.d_2.a_2("benefit_no", "TEXT", true, 0, null, 1));
        _columnsHashMap.put("be_gift", new u3.d_2.a_2("be_gift", "INTEGER", true, 0, null, 1));
        _columnsHashMap.put("sortId", new u3.d_2.a_2("sortId", "INTEGER", true, 0, null, 1));
        _columnsHashMap.put("floorType", new u3.d_2.a_2("floorType", "INTEGER", true, 0, null, 1));
        _columnsHashMap.put("package_products", new u3.d_2.a_2("package_products", "TEXT", false, 0, null, 1));
        final HashSet<u3.d_2.b_2> _foreignKeysHashSet = new HashSet<u3.d_2.b_2>(0);
        final HashSet<u3.d_2.d_3> _indicesHashSet = new HashSet<u3.d_2.d_3>(0);
        final u3.d_2 _infoCart = new u3.d_2("cart", _columnsHashMap, _foreignKeysHashSet, _indicesHashSet);
        final u3.d_2 _existingCart = u3.d_2.a(_db, "cart");
        // On mismatch the result is false, with a message listing the expected and found table. No
        // exception is thrown here.
        if (!_infoCart.equals(_existingCart)) {
          return new e_2.b_2(false, "cart(com.talrivex.client.intl.cart.dao.CartProduct).\n"
                  + " Expected:\n" + _infoCart + "\n"
                  + " Found:\n" + _existingCart);
        }
        return new e_2.b_2(true, null);
      }
    }, "09ba19953f070f973d4ba87ddae0269e", "5cba9b0eb22d4c1d60f5780b817f05b3");
    final Context _context = config.b;
    final String _name = config.c;
    // A null context fails with IllegalArgumentException before any helper is made.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final w3.c_2.b_2 _sqliteConfig = new w3.c_2.b_2(_context, _name, _openCallback, false);
    final w3.c_2 _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public GestureStateHolder d() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new GestureStateHolder(this, _shadowTablesMap, _viewTables, "cart");
  }

  @Override
  public List f() {
    return Arrays.asList(new t3.b_2[0]);
  }

  @Override
  public Set<Class<? extends t3.a_2>> g() {
    return new HashSet<Class<? extends t3.a_2>>();
  }

  @Override
  public Map<Class<?>, List<Class<?>>> h() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CartDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public CartDao cartProductDao() {
    // The field is volatile, so a thread reading it without the lock sees a fully built
    // CartDaoImpl. The second null check under the lock stops two threads from each creating one.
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
