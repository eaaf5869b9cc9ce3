/*
 * Pairs a shown product with a nullable flag for showing its line.
 */
package app.preview.model

import com.talrivex.client.intl.preview.bean.ShowProduct

data class ProductItemModel(
    var showProduct: ShowProduct?,
    var isShowLine: Boolean?
)
