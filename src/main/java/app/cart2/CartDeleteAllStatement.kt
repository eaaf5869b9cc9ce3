/*
 * Shared compiled statement that empties the cart table for deleteAll.
 */
package app.cart2

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class CartDeleteAllStatement(db: RoomDatabase) : SharedSQLiteStatement(db) {
    override fun createQuery() = "DELETE FROM cart"
}
