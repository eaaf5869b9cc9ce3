package app.cart2

import androidx.room.RoomDatabase
import s3.b0_2

/**
 * Reusable statement that removes every row from `cart`.
 */
class CartDeleteAllStatement(db: RoomDatabase) : b0_2(db) {
    override fun c() = "DELETE FROM cart"
}
