package app.cart2

/**
 * Adds `benefit_no`; every failure is swallowed, so the migration never throws.
 */
class CartMigration1To2:t3.b_2(1,2) {
    override fun a(database: w3.b_2) {
        var hasBenefit = false
        try {
            // A LIMIT 0 query yields only the column metadata, which is enough to test for the
            // column.
            hasBenefit = (database as x3.a_2).c("SELECT * FROM cart LIMIT 0").use { c ->
                c.getColumnIndex("benefit_no") != -1
            }
        } catch (e: Throwable) {}
        // the column is only added when it is missing
        if (hasBenefit) return
        // Existing rows get an empty string, which meets the NOT NULL constraint.
        try {
            (database as x3.a_2).q("ALTER TABLE cart ADD COLUMN `benefit_no` TEXT NOT NULL default ''")
        } catch (e: Throwable) {
        }
    }
}
