/*
 * Version 1 to 2 step: probes the cart columns with an empty SELECT. If benefit_no is missing, it
 * adds benefit_no as NOT NULL text, so existing rows get ''. Any error from the probe or the ALTER
 * is caught and ignored.
 */
package app.cart2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class CartMigration1To2: Migration(1,2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        var hasBenefit = false
        try {
            hasBenefit = database.query("SELECT * FROM cart LIMIT 0").use { c ->
                c.getColumnIndex("benefit_no") != -1
            }
        } catch (e: Throwable) {}
        // the column is only added when it is missing
        if (hasBenefit) return
        try {
            database.execSQL("ALTER TABLE cart ADD COLUMN `benefit_no` TEXT NOT NULL default ''")
        } catch (e: Throwable) {
        }
    }
}
