package app.cart2

/**
 * Adds `be_gift`; failures are swallowed the same way as in the earlier migration.
 */
class CartMigration2To3 : t3.b_2(2, 3) {
    override fun a(database: w3.b_2) {
        var hasBeGift = false
        try {
            hasBeGift = (database as x3.a_2).c("SELECT * FROM cart LIMIT 0").use { c ->
                c.getColumnIndex("be_gift") != -1
            }
        } catch (e: Throwable) {}
        // the column is only added when it is missing
        if (!hasBeGift) {
            // Existing rows get 0 so that the NOT NULL integer column has a value.
            try {
                (database as x3.a_2).q("ALTER TABLE cart ADD COLUMN be_gift INTEGER NOT NULL DEFAULT 0")
            } catch (e: Throwable) {}
        }
    }
}
