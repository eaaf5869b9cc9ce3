package app.cart2

import android.os.CancellationSignal
import androidx.room.RoomDatabase
import com.talrivex.client.intl.cart.dao.CartProduct
import s3.j_2
import s3.y_2
import s3.z_2
import u3.b_2
import u3.c_2
import w3.f
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean
import com.alibaba.fastjson.JSON

/**
 * Room data access for the `cart` table; every query reads the same fifteen columns, so a schema
 * change has to be mirrored in the insert SQL, its binder and each cursor mapping.
 */
class CartDaoImpl(val database: RoomDatabase) : CartDao {

    val converter = CartProductParser()

    /**
     * Insert adapter; because of INSERT OR ABORT, a row whose `_id` already exists fails the
     * statement instead of replacing it.
     */
    val insertAdapter = object : j_2<CartProduct>(database) {
        override fun c() =
            "INSERT OR ABORT INTO `cart` (`_id`,`tag`,`spu_code`,`sku_code`,`amount`,`product_type`,`checked`,`enable`,`date`,`mode`,`benefit_no`,`be_gift`,`sortId`,`floorType`,`package_products`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // Bind positions 1 to 15 follow the column list in the SQL above, so reordering one side
        // without the other writes values into the wrong columns.
        override fun e(statement: f, value: CartProduct) {
            // A null `_id` is bound as NULL, which lets SQLite assign the row id when `_id` is the
            // integer primary key.
            if (value._id == null) statement.n0(1) else statement.N(1, value._id!!)
            if (value.tag == null) statement.n0(2) else statement.t(2, value.tag)
            if (value.spuCode == null) statement.n0(3) else statement.t(3, value.spuCode)
            if (value.skuCode == null) statement.n0(4) else statement.t(4, value.skuCode)
            // Int fields are widened to Long because the statement only binds 64-bit integers.
            statement.N(5, value.amount.toLong())
            statement.N(6, value.productType.toLong())
            statement.N(7, value.checked.toLong())
            statement.N(8, value.enable.toLong())
            statement.N(9, value.date)
            statement.N(10, value.mode.toLong())
            if (value.benefitNo == null) statement.n0(11) else statement.t(11, value.benefitNo)
            statement.N(12, value.beGift.toLong())
            statement.N(13, value.sortId.toLong())
            statement.N(14, value.floorType.toLong())
            // package products are stored as a JSON string
            val tmp = JSON.toJSONString(value.packageProducts)
            // A null result from serialisation is stored as SQL NULL rather than as a text value.
            if (tmp == null) statement.n0(15) else statement.t(15, tmp)
        }
    }

    val deleteAdapter = CartDeleteAdapter(database)

    init {
        // These flags are created and dropped straight away, so they hold no state for this
        // object.
        AtomicBoolean(false)
        AtomicBoolean(false)
    }

    val deleteAllStatement = CartDeleteAllStatement(database)

    /**
     * Returns every cart row in table order, and an empty list when the table is empty.
     */
    override suspend fun getAll(): List<CartProduct> {
        val sql = "SELECT * FROM cart"
        val statement = z_2.a(sql, 0)
        // The query runs off the caller's thread through the callable; the cursor is opened inside
        // it, so nothing is read before the suspend call starts.
        return s3.f.a(database, CancellationSignal(), Callable<List<CartProduct>> {
            val cursor = c_2.b(database, statement, false)
            try {
                // Column indexes are looked up by name once per query, which keeps the mapping
                // independent of the table's physical column order.
                val idIdx = b_2.b(cursor, "_id")
                val tagIdx = b_2.b(cursor, "tag")
                val spuIdx = b_2.b(cursor, "spu_code")
                val skuIdx = b_2.b(cursor, "sku_code")
                val amountIdx = b_2.b(cursor, "amount")
                val ptypeIdx = b_2.b(cursor, "product_type")
                val checkedIdx = b_2.b(cursor, "checked")
                val enableIdx = b_2.b(cursor, "enable")
                val dateIdx = b_2.b(cursor, "date")
                val modeIdx = b_2.b(cursor, "mode")
                val benefitIdx = b_2.b(cursor, "benefit_no")
                val beGiftIdx = b_2.b(cursor, "be_gift")
                val sortIdx = b_2.b(cursor, "sortId")
                val floorTypeIndex = b_2.b(cursor, "floorType")
                val packageProductsIdx = b_2.b(cursor, "package_products")
                // The cursor's row count is used to presize the list so that it does not grow
                // while filling.
                val out = ArrayList<CartProduct>(cursor.count)
                while (cursor.moveToNext()) {
                    val e = CartProduct()
                    e._id = if (cursor.isNull(idIdx)) null else cursor.getLong(idIdx)
                    e.tag = if (cursor.isNull(tagIdx)) null else cursor.getString(tagIdx)
                    e.spuCode = if (cursor.isNull(spuIdx)) null else cursor.getString(spuIdx)
                    e.skuCode = if (cursor.isNull(skuIdx)) null else cursor.getString(skuIdx)
                    e.amount = cursor.getInt(amountIdx)
                    e.productType = cursor.getInt(ptypeIdx)
                    e.checked = cursor.getInt(checkedIdx)
                    e.enable = cursor.getInt(enableIdx)
                    e.date = cursor.getLong(dateIdx)
                    e.mode = cursor.getInt(modeIdx)
                    e.benefitNo = if (cursor.isNull(benefitIdx)) null else cursor.getString(benefitIdx)
                    e.beGift = cursor.getInt(beGiftIdx)
                    e.sortId = cursor.getInt(sortIdx)
                    e.floorType = cursor.getInt(floorTypeIndex)
                    // The stored JSON text, or null, is turned back into the package product list
                    // by the converter.
                    e.packageProducts = converter.parseCartProducts(if (cursor.isNull(packageProductsIdx)) null else cursor.getString(packageProductsIdx))
                    out.add(e)
                }
                out
            } finally {
                // The cursor and the acquired query statement are released even when the mapping
                // throws.
                cursor.close(); statement.d()
            }
        })
    }

    /**
     * With a null tag, `tag = ?` compares against NULL, which never matches, so this then returns
     * null.
     */
    override suspend fun findByTag(tag: String?): CartProduct? {
        val sql = "SELECT * FROM cart WHERE tag = ?"
        val statement = z_2.a(sql, 1)
        if (tag == null) statement.n0(1) else statement.t(1, tag)
        return s3.f.a(database, CancellationSignal(), Callable<CartProduct?> {
            val cursor = c_2.b(database, statement, false)
            try {
                val idIdx = b_2.b(cursor, "_id")
                val tagIdx = b_2.b(cursor, "tag")
                val spuIdx = b_2.b(cursor, "spu_code")
                val skuIdx = b_2.b(cursor, "sku_code")
                val amountIdx = b_2.b(cursor, "amount")
                val ptypeIdx = b_2.b(cursor, "product_type")
                val checkedIdx = b_2.b(cursor, "checked")
                val enableIdx = b_2.b(cursor, "enable")
                val dateIdx = b_2.b(cursor, "date")
                val modeIdx = b_2.b(cursor, "mode")
                val benefitIdx = b_2.b(cursor, "benefit_no")
                val beGiftIdx = b_2.b(cursor, "be_gift")
                val sortIdx = b_2.b(cursor, "sortId")
                val floorTypeIndex = b_2.b(cursor, "floorType")
                val packageProductsIdx = b_2.b(cursor, "package_products")
                // Only the first matching row is mapped; any further rows with the same tag are
                // ignored.
                if (cursor.moveToFirst()) {
                    val e = CartProduct()
                    e._id = if (cursor.isNull(idIdx)) null else cursor.getLong(idIdx)
                    e.tag = if (cursor.isNull(tagIdx)) null else cursor.getString(tagIdx)
                    e.spuCode = if (cursor.isNull(spuIdx)) null else cursor.getString(spuIdx)
                    e.skuCode = if (cursor.isNull(skuIdx)) null else cursor.getString(skuIdx)
                    e.amount = cursor.getInt(amountIdx)
                    e.productType = cursor.getInt(ptypeIdx)
                    e.checked = cursor.getInt(checkedIdx)
                    e.enable = cursor.getInt(enableIdx)
                    e.date = cursor.getLong(dateIdx)
                    e.mode = cursor.getInt(modeIdx)
                    e.benefitNo = if (cursor.isNull(benefitIdx)) null else cursor.getString(benefitIdx)
                    e.beGift = cursor.getInt(beGiftIdx)
                    e.sortId = cursor.getInt(sortIdx)
                    e.floorType = cursor.getInt(floorTypeIndex)
                    e.packageProducts = converter.parseCartProducts(if (cursor.isNull(packageProductsIdx)) null else cursor.getString(packageProductsIdx))
                    e
                } else null
            } finally {
                cursor.close(); statement.d()
            }
        })
    }

    /**
     * The count is bound as LIMIT; in SQLite a negative value means no limit and zero returns no
     * rows.
     */
    override suspend fun findByTagWithLimit(tag: String?, count: Int): List<CartProduct> {
        val sql = "SELECT * FROM cart WHERE tag = ? limit ?"
        val statement = z_2.a(sql, 2)
        if (tag == null) statement.n0(1) else statement.t(1, tag)
        statement.N(2, count.toLong())
        return s3.f.a(database, CancellationSignal(), Callable<List<CartProduct>> {
            val cursor = c_2.b(database, statement, false)
            try {
                val idIdx = b_2.b(cursor, "_id")
                val tagIdx = b_2.b(cursor, "tag")
                val spuIdx = b_2.b(cursor, "spu_code")
                val skuIdx = b_2.b(cursor, "sku_code")
                val amountIdx = b_2.b(cursor, "amount")
                val ptypeIdx = b_2.b(cursor, "product_type")
                val checkedIdx = b_2.b(cursor, "checked")
                val enableIdx = b_2.b(cursor, "enable")
                val dateIdx = b_2.b(cursor, "date")
                val modeIdx = b_2.b(cursor, "mode")
                val benefitIdx = b_2.b(cursor, "benefit_no")
                val beGiftIdx = b_2.b(cursor, "be_gift")
                val sortIdx = b_2.b(cursor, "sortId")
                val floorTypeIndex = b_2.b(cursor, "floorType")
                val packageProductsIdx = b_2.b(cursor, "package_products")
                val out = ArrayList<CartProduct>(cursor.count)
                while (cursor.moveToNext()) {
                    val e = CartProduct()
                    e._id = if (cursor.isNull(idIdx)) null else cursor.getLong(idIdx)
                    e.tag = if (cursor.isNull(tagIdx)) null else cursor.getString(tagIdx)
                    e.spuCode = if (cursor.isNull(spuIdx)) null else cursor.getString(spuIdx)
                    e.skuCode = if (cursor.isNull(skuIdx)) null else cursor.getString(skuIdx)
                    e.amount = cursor.getInt(amountIdx)
                    e.productType = cursor.getInt(ptypeIdx)
                    e.checked = cursor.getInt(checkedIdx)
                    e.enable = cursor.getInt(enableIdx)
                    e.date = cursor.getLong(dateIdx)
                    e.mode = cursor.getInt(modeIdx)
                    e.benefitNo = if (cursor.isNull(benefitIdx)) null else cursor.getString(benefitIdx)
                    e.beGift = cursor.getInt(beGiftIdx)
                    e.sortId = cursor.getInt(sortIdx)
                    e.floorType = cursor.getInt(floorTypeIndex)
                    e.packageProducts = converter.parseCartProducts(if (cursor.isNull(packageProductsIdx)) null else cursor.getString(packageProductsIdx))
                    out.add(e)
                }
                out
            } finally {
                cursor.close(); statement.d()
            }
        })
    }

    /**
     * A null benefit number, as with tag, matches no rows and yields an empty list.
     */
    override suspend fun findByBenefitNo(benefitNo: String?): List<CartProduct> {
        val sql = "SELECT * FROM cart WHERE benefit_no = ?"
        val statement = z_2.a(sql, 1)
        if (benefitNo == null) statement.n0(1) else statement.t(1, benefitNo)
        return s3.f.a(database, CancellationSignal(), Callable<List<CartProduct>> {
            val cursor = c_2.b(database, statement, false)
            try {
                val idIdx = b_2.b(cursor, "_id")
                val tagIdx = b_2.b(cursor, "tag")
                val spuIdx = b_2.b(cursor, "spu_code")
                val skuIdx = b_2.b(cursor, "sku_code")
                val amountIdx = b_2.b(cursor, "amount")
                val ptypeIdx = b_2.b(cursor, "product_type")
                val checkedIdx = b_2.b(cursor, "checked")
                val enableIdx = b_2.b(cursor, "enable")
                val dateIdx = b_2.b(cursor, "date")
                val modeIdx = b_2.b(cursor, "mode")
                val benefitIdx = b_2.b(cursor, "benefit_no")
                val beGiftIdx = b_2.b(cursor, "be_gift")
                val sortIdx = b_2.b(cursor, "sortId")
                val floorTypeIndex = b_2.b(cursor, "floorType")
                val packageProductsIdx = b_2.b(cursor, "package_products")
                val out = ArrayList<CartProduct>(cursor.count)
                while (cursor.moveToNext()) {
                    val e = CartProduct()
                    e._id = if (cursor.isNull(idIdx)) null else cursor.getLong(idIdx)
                    e.tag = if (cursor.isNull(tagIdx)) null else cursor.getString(tagIdx)
                    e.spuCode = if (cursor.isNull(spuIdx)) null else cursor.getString(spuIdx)
                    e.skuCode = if (cursor.isNull(skuIdx)) null else cursor.getString(skuIdx)
                    e.amount = cursor.getInt(amountIdx)
                    e.productType = cursor.getInt(ptypeIdx)
                    e.checked = cursor.getInt(checkedIdx)
                    e.enable = cursor.getInt(enableIdx)
                    e.date = cursor.getLong(dateIdx)
                    e.mode = cursor.getInt(modeIdx)
                    e.benefitNo = if (cursor.isNull(benefitIdx)) null else cursor.getString(benefitIdx)
                    e.beGift = cursor.getInt(beGiftIdx)
                    e.sortId = cursor.getInt(sortIdx)
                    e.floorType = cursor.getInt(floorTypeIndex)
                    e.packageProducts = converter.parseCartProducts(if (cursor.isNull(packageProductsIdx)) null else cursor.getString(packageProductsIdx))
                    out.add(e)
                }
                out
            } finally {
                cursor.close(); statement.d()
            }
        })
    }

    /**
     * The whole table is cleared inside one transaction; the shared statement is handed back to
     * its holder afterwards.
     */
    override suspend fun deleteAll() {
        return s3.f.b(database, object : Callable<Unit> {
            override fun call() {
                val stmt = deleteAllStatement.a()
                database.c()
                try {
                    // Committing through `database.o()` only happens when the delete succeeds; on
                    // an exception, `k()` ends the transaction without it.
                    stmt.x()
                    database.o()
                } finally {
                    database.k()
                    deleteAllStatement.d(stmt)
                }
            }
        })
    }

    /**
     * All rows go in within one transaction, so one aborted insert rolls back the whole batch.
     */
    override suspend fun insertAll(products: List<CartProduct>) {
        return s3.f.b(database, object : Callable<Unit> {
            override fun call() {
                database.c()
                try {
                    val stmt = insertAdapter.a()
                    try {
                        for (item in products) {
                            // The compiled statement is reused, and each item is bound again
                            // before it is executed.
                            insertAdapter.e(stmt, item)
                            stmt.K0()
                        }
                    } finally {
                        insertAdapter.d(stmt)
                    }
                    database.o()
                } finally {
                    database.k()
                }
            }
        })
    }

    /**
     * Deletes by `_id` only; a product whose `_id` is null binds NULL and removes nothing.
     */
    override suspend fun delete(product: CartProduct) {
        return s3.f.b(database, object : Callable<Unit> {
            override fun call() {
                database.c()
                try {
                    val stmt = deleteAdapter.a()
                    try {
                        deleteAdapter.e(stmt, product)
                        stmt.x()
                    } finally {
                        deleteAdapter.d(stmt)
                    }
                    database.o()
                } finally {
                    database.k()
                }
            }
        })
    }

    /**
     * All deletes share one transaction, and an empty list commits without changing any rows.
     */
    override suspend fun deleteList(products: List<CartProduct>) {
        return s3.f.b(database, object : Callable<Unit> {
            override fun call() {
                database.c()
                try {
                    val stmt = deleteAdapter.a()
                    try {
                        for (item in products) {
                            deleteAdapter.e(stmt, item)
                            stmt.x()
                        }
                    } finally {
                        deleteAdapter.d(stmt)
                    }
                    database.o()
                } finally {
                    database.k()
                }
            }
        })
    }

    /**
     * This goes through the insert adapter, so an existing `_id` aborts the call instead of
     * updating the row.
     */
    override suspend fun update(product: CartProduct) {
        return s3.f.b(database, object : Callable<Unit> {
            override fun call() {
                database.c()
                try {
                    insertAdapter.f(product)
                    database.o()
                } finally {
                    database.k()
                }
            }
        })
    }

    /**
     * The replacement runs through `y_2.b` together with this DAO and the list.
     */
    override suspend fun replaceAll(list: List<CartProduct>) {
        return y_2.b(database, SuspendInvoker(this, list))
    }
}
