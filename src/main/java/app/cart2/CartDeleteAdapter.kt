/*
 * Deletes one cart row chosen only by its `_id`, and CartDaoImpl runs it inside its own
 * transactions. A null `_id` binds NULL, which matches no row.
 */
package app.cart2

import androidx.room.RoomDatabase
import com.talrivex.client.intl.cart.dao.CartProduct
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.sqlite.db.SupportSQLiteStatement

class CartDeleteAdapter(db: RoomDatabase) : EntityDeletionOrUpdateAdapter<CartProduct>(db) {
    override fun createQuery() = "DELETE FROM `cart` WHERE `_id` = ?"
    override fun bind(statement: SupportSQLiteStatement, value: CartProduct) {
        val id = value._id
        if (id == null) statement.bindNull(1) else statement.bindLong(1, id)
    }
}
