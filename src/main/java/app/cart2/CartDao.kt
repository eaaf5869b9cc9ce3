package app.cart2

import com.talrivex.client.intl.cart.dao.CartProduct

/**
 * Room DAO of the `cart` table; CartDaoImpl is its generated implementation.
 */
interface CartDao {

    suspend fun getAll(): List<CartProduct>

    suspend fun findByTag(tag: String?): CartProduct?

    suspend fun findByTagWithLimit(tag: String?, count: Int): List<CartProduct>

    suspend fun findByBenefitNo(benefitNo: String?): List<CartProduct>

    suspend fun deleteAll()

    suspend fun insertAll(products: List<CartProduct>)

    suspend fun delete(product: CartProduct)

    suspend fun deleteList(products: List<CartProduct>)

    suspend fun update(product: CartProduct)

    /**
     * Runs in one transaction (CartDaoImpl): the cart is emptied, then the list goes in.
     */
    suspend fun replaceAll(list: List<CartProduct>) {
        deleteAll()
        insertAll(list)
    }
}
