/*
 * Maps the `cart` table to and from CartProduct for Room by hand. The four queries each take a
 * pooled RoomSQLiteQuery, bind their arguments and run on Room's executor through
 * CoroutinesRoom.execute. Each reads cursor columns by name into a fresh CartProduct. The
 * package_products column is written as fastjson text and handed to CartProductParser when read
 * back. Most writes open an explicit transaction around the insert, delete or shared delete-all
 * statement and mark it successful only after the work returns, so a throw rolls the whole call
 * back; replaceAll instead goes through the suspending withTransaction.
 */
package app.cart2

import android.os.CancellationSignal
import androidx.room.RoomDatabase
import com.talrivex.client.intl.cart.dao.CartProduct
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean
import com.alibaba.fastjson.JSON

/**
 * This one database builds the adapters and statements below and runs every query and transaction,
 * so they all share the same instance.
 */
class CartDaoImpl(val database: RoomDatabase) : CartDao {

    /**
     * Turns the package_products text of a row back into the product's list. All four queries use
     * it, passing null when the column is SQL NULL.
     */
    val converter = CartProductParser()

    /**
     * Built once and reused by insertAll and update. Because the insert uses OR ABORT, a row whose
     * `_id` already exists makes the statement throw instead of replacing it, and the surrounding
     * transaction in those methods then rolls back the whole call.
     */
    val insertAdapter = object : EntityInsertionAdapter<CartProduct>(database) {
        override fun createQuery() =
            "INSERT OR ABORT INTO `cart` (`_id`,`tag`,`spu_code`,`sku_code`,`amount`,`product_type`,`checked`,`enable`,`date`,`mode`,`benefit_no`,`be_gift`,`sortId`,`floorType`,`package_products`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // Placeholders are 1-based and follow the column order of the query above, so adding a
        // column means changing the query and these indices together. Nullable fields bind NULL
        // explicitly, and Int fields are widened with toLong because bindLong is the only integer
        // binder.
        override fun bind(statement: SupportSQLiteStatement, value: CartProduct) {
            if (value._id == null) statement.bindNull(1) else statement.bindLong(1, value._id!!)
            if (value.tag == null) statement.bindNull(2) else statement.bindString(2, value.tag)
            if (value.spuCode == null) statement.bindNull(3) else statement.bindString(3, value.spuCode)
            if (value.skuCode == null) statement.bindNull(4) else statement.bindString(4, value.skuCode)
            statement.bindLong(5, value.amount.toLong())
            statement.bindLong(6, value.productType.toLong())
            statement.bindLong(7, value.checked.toLong())
            statement.bindLong(8, value.enable.toLong())
            // date is already a Long and is bound as it is.
            statement.bindLong(9, value.date)
            statement.bindLong(10, value.mode.toLong())
            if (value.benefitNo == null) statement.bindNull(11) else statement.bindString(11, value.benefitNo)
            statement.bindLong(12, value.beGift.toLong())
            statement.bindLong(13, value.sortId.toLong())
            statement.bindLong(14, value.floorType.toLong())
            // package products are stored as a JSON string
            val tmp = JSON.toJSONString(value.packageProducts)
            if (tmp == null) statement.bindNull(15) else statement.bindString(15, tmp)
        }
    }

    /**
     * Deletes by `_id` only. delete, deleteList and update share it, and each use runs inside that
     * caller's transaction.
     */
    val deleteAdapter = CartDeleteAdapter(database)

    init {
        AtomicBoolean(false)
        AtomicBoolean(false)
    }

    /**
     * One compiled DELETE FROM cart statement that deleteAll borrows and must give back with
     * release.
     */
    val deleteAllStatement = CartDeleteAllStatement(database)

    /**
     * Returns every row in whatever order SQLite yields without an ORDER BY. An empty table gives
     * an empty list, not null.
     */
    override suspend fun getAll(): List<CartProduct> {
        val sql = "SELECT * FROM cart"
        // No arguments are bound. The query comes from Room's pool and is handed back by release
        // in the finally below, after the cursor is done with it.
        val statement = RoomSQLiteQuery.acquire(sql, 0)
        // The false flag keeps this read outside a transaction. The caller suspends until the
        // Callable has finished on Room's executor.
        return CoroutinesRoom.execute(database, false, CancellationSignal(), Callable<List<CartProduct>> {
            val cursor = query(database, statement, false, null)
            try {
                // Each index is looked up by name once before the loop. getColumnIndexOrThrow
                // throws when a column is absent, e.g. on a table that has not yet gained
                // benefit_no or be_gift through the migrations.
                val idIdx = getColumnIndexOrThrow(cursor, "_id")
                val tagIdx = getColumnIndexOrThrow(cursor, "tag")
                val spuIdx = getColumnIndexOrThrow(cursor, "spu_code")
                val skuIdx = getColumnIndexOrThrow(cursor, "sku_code")
                val amountIdx = getColumnIndexOrThrow(cursor, "amount")
                val ptypeIdx = getColumnIndexOrThrow(cursor, "product_type")
                val checkedIdx = getColumnIndexOrThrow(cursor, "checked")
                val enableIdx = getColumnIndexOrThrow(cursor, "enable")
                val dateIdx = getColumnIndexOrThrow(cursor, "date")
                val modeIdx = getColumnIndexOrThrow(cursor, "mode")
                val benefitIdx = getColumnIndexOrThrow(cursor, "benefit_no")
                val beGiftIdx = getColumnIndexOrThrow(cursor, "be_gift")
                val sortIdx = getColumnIndexOrThrow(cursor, "sortId")
                val floorTypeIndex = getColumnIndexOrThrow(cursor, "floorType")
                val packageProductsIdx = getColumnIndexOrThrow(cursor, "package_products")
                // Presized from cursor.count, so a table of 40 rows needs no regrowth. moveToNext
                // starts before the first row, so the loop visits each row once.
                val out = ArrayList<CartProduct>(cursor.count)
                while (cursor.moveToNext()) {
                    val e = CartProduct()
                    // Only `_id` is checked with isNull, because getLong has no null result and
                    // the field is nullable. The numeric columns below are read with getInt or
                    // getLong without that check.
                    e._id = if (cursor.isNull(idIdx)) null else cursor.getLong(idIdx)
                    e.tag = cursor.getString(tagIdx)
                    e.spuCode = cursor.getString(spuIdx)
                    e.skuCode = cursor.getString(skuIdx)
                    e.amount = cursor.getInt(amountIdx)
                    e.productType = cursor.getInt(ptypeIdx)
                    e.checked = cursor.getInt(checkedIdx)
                    e.enable = cursor.getInt(enableIdx)
                    e.date = cursor.getLong(dateIdx)
                    e.mode = cursor.getInt(modeIdx)
                    e.benefitNo = cursor.getString(benefitIdx)
                    e.beGift = cursor.getInt(beGiftIdx)
                    e.sortId = cursor.getInt(sortIdx)
                    e.floorType = cursor.getInt(floorTypeIndex)
                    // The parser gets null, not an empty string, for a NULL column, so the
                    // resulting packageProducts is whatever parseCartProducts returns for null.
                    e.packageProducts = converter.parseCartProducts(if (cursor.isNull(packageProductsIdx)) null else cursor.getString(packageProductsIdx))
                    out.add(e)
                }
                out
            } finally {
                // This runs on success and on any exception. After release the pooled query must
                // not be touched again, which is why each call acquires its own.
                cursor.close(); statement.release()
            }
        })
    }

    /**
     * Returns the first matching row, or null when none match. A null tag binds SQL NULL, and `tag
     * = NULL` is never true in SQLite, so it finds nothing.
     */
    override suspend fun findByTag(tag: String?): CartProduct? {
        val sql = "SELECT * FROM cart WHERE tag = ?"
        val statement = RoomSQLiteQuery.acquire(sql, 1)
        if (tag == null) statement.bindNull(1) else statement.bindString(1, tag)
        return CoroutinesRoom.execute(database, false, CancellationSignal(), Callable<CartProduct?> {
            val cursor = query(database, statement, false, null)
            try {
                val idIdx = getColumnIndexOrThrow(cursor, "_id")
                val tagIdx = getColumnIndexOrThrow(cursor, "tag")
                val spuIdx = getColumnIndexOrThrow(cursor, "spu_code")
                val skuIdx = getColumnIndexOrThrow(cursor, "sku_code")
                val amountIdx = getColumnIndexOrThrow(cursor, "amount")
                val ptypeIdx = getColumnIndexOrThrow(cursor, "product_type")
                val checkedIdx = getColumnIndexOrThrow(cursor, "checked")
                val enableIdx = getColumnIndexOrThrow(cursor, "enable")
                val dateIdx = getColumnIndexOrThrow(cursor, "date")
                val modeIdx = getColumnIndexOrThrow(cursor, "mode")
                val benefitIdx = getColumnIndexOrThrow(cursor, "benefit_no")
                val beGiftIdx = getColumnIndexOrThrow(cursor, "be_gift")
                val sortIdx = getColumnIndexOrThrow(cursor, "sortId")
                val floorTypeIndex = getColumnIndexOrThrow(cursor, "floorType")
                val packageProductsIdx = getColumnIndexOrThrow(cursor, "package_products")
                // Only the first row is mapped. If several rows share the tag, which one comes
                // first is not fixed, since the query has no ORDER BY.
                if (cursor.moveToFirst()) {
                    val e = CartProduct()
                    e._id = if (cursor.isNull(idIdx)) null else cursor.getLong(idIdx)
                    e.tag = cursor.getString(tagIdx)
                    e.spuCode = cursor.getString(spuIdx)
                    e.skuCode = cursor.getString(skuIdx)
                    e.amount = cursor.getInt(amountIdx)
                    e.productType = cursor.getInt(ptypeIdx)
                    e.checked = cursor.getInt(checkedIdx)
                    e.enable = cursor.getInt(enableIdx)
                    e.date = cursor.getLong(dateIdx)
                    e.mode = cursor.getInt(modeIdx)
                    e.benefitNo = cursor.getString(benefitIdx)
                    e.beGift = cursor.getInt(beGiftIdx)
                    e.sortId = cursor.getInt(sortIdx)
                    e.floorType = cursor.getInt(floorTypeIndex)
                    e.packageProducts = converter.parseCartProducts(if (cursor.isNull(packageProductsIdx)) null else cursor.getString(packageProductsIdx))
                    e
                } else null
            } finally {
                cursor.close(); statement.release()
            }
        })
    }

    /**
     * count is bound into LIMIT. In SQLite, LIMIT 0 returns no rows and a negative limit means no
     * limit: with five matching rows, count = 3 gives three and count = -1 gives all five. A null
     * tag matches nothing, as in findByTag.
     */
    override suspend fun findByTagWithLimit(tag: String?, count: Int): List<CartProduct> {
        val sql = "SELECT * FROM cart WHERE tag = ? limit ?"
        // Two arguments: index 1 is the tag and index 2 is the limit.
        val statement = RoomSQLiteQuery.acquire(sql, 2)
        if (tag == null) statement.bindNull(1) else statement.bindString(1, tag)
        statement.bindLong(2, count.toLong())
        return CoroutinesRoom.execute(database, false, CancellationSignal(), Callable<List<CartProduct>> {
            val cursor = query(database, statement, false, null)
            try {
                val idIdx = getColumnIndexOrThrow(cursor, "_id")
                val tagIdx = getColumnIndexOrThrow(cursor, "tag")
                val spuIdx = getColumnIndexOrThrow(cursor, "spu_code")
                val skuIdx = getColumnIndexOrThrow(cursor, "sku_code")
                val amountIdx = getColumnIndexOrThrow(cursor, "amount")
                val ptypeIdx = getColumnIndexOrThrow(cursor, "product_type")
                val checkedIdx = getColumnIndexOrThrow(cursor, "checked")
                val enableIdx = getColumnIndexOrThrow(cursor, "enable")
                val dateIdx = getColumnIndexOrThrow(cursor, "date")
                val modeIdx = getColumnIndexOrThrow(cursor, "mode")
                val benefitIdx = getColumnIndexOrThrow(cursor, "benefit_no")
                val beGiftIdx = getColumnIndexOrThrow(cursor, "be_gift")
                val sortIdx = getColumnIndexOrThrow(cursor, "sortId")
                val floorTypeIndex = getColumnIndexOrThrow(cursor, "floorType")
                val packageProductsIdx = getColumnIndexOrThrow(cursor, "package_products")
                // cursor.count is already capped by the LIMIT, so the list is never presized
                // beyond count when count is non-negative.
                val out = ArrayList<CartProduct>(cursor.count)
                while (cursor.moveToNext()) {
                    val e = CartProduct()
                    e._id = if (cursor.isNull(idIdx)) null else cursor.getLong(idIdx)
                    e.tag = cursor.getString(tagIdx)
                    e.spuCode = cursor.getString(spuIdx)
                    e.skuCode = cursor.getString(skuIdx)
                    e.amount = cursor.getInt(amountIdx)
                    e.productType = cursor.getInt(ptypeIdx)
                    e.checked = cursor.getInt(checkedIdx)
                    e.enable = cursor.getInt(enableIdx)
                    e.date = cursor.getLong(dateIdx)
                    e.mode = cursor.getInt(modeIdx)
                    e.benefitNo = cursor.getString(benefitIdx)
                    e.beGift = cursor.getInt(beGiftIdx)
                    e.sortId = cursor.getInt(sortIdx)
                    e.floorType = cursor.getInt(floorTypeIndex)
                    e.packageProducts = converter.parseCartProducts(if (cursor.isNull(packageProductsIdx)) null else cursor.getString(packageProductsIdx))
                    out.add(e)
                }
                out
            } finally {
                cursor.close(); statement.release()
            }
        })
    }

    /**
     * Returns the rows whose benefit_no equals the argument, or an empty list. Rows that got the
     * column from the 1-to-2 migration hold its default '', so passing "" finds them, while null
     * finds nothing.
     */
    override suspend fun findByBenefitNo(benefitNo: String?): List<CartProduct> {
        val sql = "SELECT * FROM cart WHERE benefit_no = ?"
        val statement = RoomSQLiteQuery.acquire(sql, 1)
        if (benefitNo == null) statement.bindNull(1) else statement.bindString(1, benefitNo)
        return CoroutinesRoom.execute(database, false, CancellationSignal(), Callable<List<CartProduct>> {
            val cursor = query(database, statement, false, null)
            try {
                val idIdx = getColumnIndexOrThrow(cursor, "_id")
                val tagIdx = getColumnIndexOrThrow(cursor, "tag")
                val spuIdx = getColumnIndexOrThrow(cursor, "spu_code")
                val skuIdx = getColumnIndexOrThrow(cursor, "sku_code")
                val amountIdx = getColumnIndexOrThrow(cursor, "amount")
                val ptypeIdx = getColumnIndexOrThrow(cursor, "product_type")
                val checkedIdx = getColumnIndexOrThrow(cursor, "checked")
                val enableIdx = getColumnIndexOrThrow(cursor, "enable")
                val dateIdx = getColumnIndexOrThrow(cursor, "date")
                val modeIdx = getColumnIndexOrThrow(cursor, "mode")
                val benefitIdx = getColumnIndexOrThrow(cursor, "benefit_no")
                val beGiftIdx = getColumnIndexOrThrow(cursor, "be_gift")
                val sortIdx = getColumnIndexOrThrow(cursor, "sortId")
                val floorTypeIndex = getColumnIndexOrThrow(cursor, "floorType")
                val packageProductsIdx = getColumnIndexOrThrow(cursor, "package_products")
                val out = ArrayList<CartProduct>(cursor.count)
                while (cursor.moveToNext()) {
                    val e = CartProduct()
                    e._id = if (cursor.isNull(idIdx)) null else cursor.getLong(idIdx)
                    e.tag = cursor.getString(tagIdx)
                    e.spuCode = cursor.getString(spuIdx)
                    e.skuCode = cursor.getString(skuIdx)
                    e.amount = cursor.getInt(amountIdx)
                    e.productType = cursor.getInt(ptypeIdx)
                    e.checked = cursor.getInt(checkedIdx)
                    e.enable = cursor.getInt(enableIdx)
                    e.date = cursor.getLong(dateIdx)
                    e.mode = cursor.getInt(modeIdx)
                    e.benefitNo = cursor.getString(benefitIdx)
                    e.beGift = cursor.getInt(beGiftIdx)
                    e.sortId = cursor.getInt(sortIdx)
                    e.floorType = cursor.getInt(floorTypeIndex)
                    e.packageProducts = converter.parseCartProducts(if (cursor.isNull(packageProductsIdx)) null else cursor.getString(packageProductsIdx))
                    out.add(e)
                }
                out
            } finally {
                cursor.close(); statement.release()
            }
        })
    }

    /**
     * Empties the table in one write. The in-transaction flag is set, and the method opens its own
     * transaction so the delete commits as a unit.
     */
    override suspend fun deleteAll() {
        return CoroutinesRoom.execute(database, true, object : Callable<Unit> {
            override fun call() {
                // acquire hands out the shared compiled statement. The finally returns it after
                // the transaction ends, so a later call can reuse it.
                val stmt = deleteAllStatement.acquire()
                database.beginTransaction()
                try {
                    // Committing through `database.setTransactionSuccessful()` only happens when the delete succeeds; on
                    // an exception, `endTransaction()` ends the transaction without it.
                    stmt.executeUpdateDelete()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                    deleteAllStatement.release(stmt)
                }
            }
        })
    }

    /**
     * All or nothing: with three products where the second has an `_id` already in the table, OR
     * ABORT throws, setTransactionSuccessful is skipped and none of the three remain. An empty
     * list commits a transaction that changes nothing.
     */
    override suspend fun insertAll(products: List<CartProduct>) {
        return CoroutinesRoom.execute(database, true, object : Callable<Unit> {
            override fun call() {
                database.beginTransaction()
                try {
                    // Each product is bound and executed in list order on the same compiled
                    // statement.
                    insertAdapter.insert(products)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
        })
    }

    /**
     * Deletes the row whose `_id` matches the product's and compares no other field. If no row
     * matches, or `_id` is null, the table is left unchanged.
     */
    override suspend fun delete(product: CartProduct) {
        return CoroutinesRoom.execute(database, true, object : Callable<Unit> {
            override fun call() {
                database.beginTransaction()
                try {
                    deleteAdapter.handle(product)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
        })
    }

    /**
     * Deletes each product by `_id` in one transaction, so either every delete commits or, if one
     * throws, none does.
     */
    override suspend fun deleteList(products: List<CartProduct>) {
        return CoroutinesRoom.execute(database, true, object : Callable<Unit> {
            override fun call() {
                database.beginTransaction()
                try {
                    deleteAdapter.handleMultiple(products)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
        })
    }

    /**
     * Any row with the same `_id` is deleted first and the product is then inserted, so an
     * existing row is replaced within one transaction.
     */
    override suspend fun update(product: CartProduct) {
        // If no row had that `_id`, the call simply inserts the product. If the insert aborts, the
        // delete before it is rolled back too, and the old row stays.
        return CoroutinesRoom.execute(database, true, object : Callable<Unit> {
            override fun call() {
                database.beginTransaction()
                try {
                    deleteAdapter.handle(product)
                    // The order matters: with OR ABORT, inserting while the old row still holds
                    // the `_id` would throw, so the delete has to run first.
                    insertAdapter.insert(product)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
        })
    }

    /**
     * The replacement runs in one transaction through `withTransaction`, with this DAO and the list.
     */
    override suspend fun replaceAll(list: List<CartProduct>) {
        @Suppress("UNCHECKED_CAST")
        return database.withTransaction(SuspendInvoker(this, list) as suspend () -> Unit)
    }
}
