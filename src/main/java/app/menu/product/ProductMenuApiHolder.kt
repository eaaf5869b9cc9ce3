/*
 * Creates the product menu API on first access and reuses it after that.
 */
package app.menu.product

import network.ApiServiceFactory

object ProductMenuApiHolder {

    /**
     * 菜单商品相关接口
     */
    val api: ProductMenuApi by lazy { ApiServiceFactory.createService(ProductMenuApi::class.java) as ProductMenuApi }
}
