/*
 * Declares a Room database whose only accessor returns the cart DAO.
 */
package com.talrivex.client.intl.cart.dao

import androidx.room.RoomDatabase
import app.cart2.CartDao

abstract class AppDatabase : RoomDatabase() {
    abstract fun cartProductDao(): CartDao
}
