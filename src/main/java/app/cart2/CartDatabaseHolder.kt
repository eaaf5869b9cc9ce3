package app.cart2

import androidx.room.Room
import appcontext.AppContextHolder
import com.talrivex.client.intl.cart.dao.AppDatabase

/**
 * Keeps the schema migrations and a nullable database instance that is set from outside.
 */
object CartDatabaseHolder {

    val MIGRATION_1_2 = CartMigration1To2()
    val MIGRATION_2_3 = CartMigration2To3()

    var instance: AppDatabase? = null

    /**
     * Opens `cart.db` on first use, the same way the cart's view model does, and keeps it in instance.
     */
    @Synchronized
    fun getAppDatabase(): AppDatabase {
        if (instance == null) {
            val context = AppContextHolder.context ?: throw RuntimeException("application use illegal, init() first")
            instance = Room.databaseBuilder(context, AppDatabase::class.java, "cart.db")
                .addMigrations(MIGRATION_1_2, MIGRATION_2_3)
                .fallbackToDestructiveMigration().build()
        }
        return instance!!
    }

}
