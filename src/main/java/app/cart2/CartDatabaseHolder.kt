package app.cart2

import com.talrivex.client.intl.cart.dao.AppDatabase

/**
 * Keeps the schema migrations and a nullable database instance that is set from outside.
 */
object CartDatabaseHolder {

    val MIGRATION_1_2 = CartMigration1To2()
    val MIGRATION_2_3 = CartMigration2To3()

    var instance: AppDatabase? = null

}
