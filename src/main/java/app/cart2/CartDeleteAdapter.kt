package app.cart2

import androidx.room.RoomDatabase
import com.talrivex.client.intl.cart.dao.CartProduct
import s3.i
import w3.f

class CartDeleteAdapter(db: RoomDatabase) : i<CartProduct>(db) {
    override fun c() = "DELETE FROM `cart` WHERE `_id` = ?"
    /**
     * Only `_id` is bound, so a delete never looks at the product's other fields.
     */
    override fun e(statement: f, value: CartProduct) {
        val id = value._id
        if (id == null) statement.n0(1) else statement.N(1, id)
    }
}
