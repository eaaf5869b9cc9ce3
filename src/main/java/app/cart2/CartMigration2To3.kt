/*
 * Version 2 to 3 step: probes the cart columns with an empty SELECT. If be_gift is missing, it
 * adds be_gift as a NOT NULL integer, so existing rows get 0. Any error from the probe or the
 * ALTER is caught and ignored.
 */
package app.cart2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class CartMigration2To3 : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        var hasBeGift = false
        try {
            hasBeGift = database.query("SELECT * FROM cart LIMIT 0").use { c ->
                c.getColumnIndex("be_gift") != -1
            }
        } catch (e: Throwable) {}
        // the column is only added when it is missing
        if (!hasBeGift) {
            try {
                database.execSQL("ALTER TABLE cart ADD COLUMN be_gift INTEGER NOT NULL DEFAULT 0")
            } catch (e: Throwable) {}
        }
    }
}
