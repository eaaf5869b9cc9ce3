/*
 * Holds a sale attribute with its sort id and nested TwoSaleAttrDTO list; copy() returns an
 * instance whose list is a separate object.
 */
package com.talrivex.client.intl.productdetail.bean

data class OneSaleAttrDTO(
        var oneSaleAttrId: String?,
        var oneSaleAttrName: String?,
        var sortId: Int?,
        var twoSaleAttrDTOList: MutableList<TwoSaleAttrDTO>?
) : java.io.Serializable {


    fun copy(): OneSaleAttrDTO {
        // A null list stays null; otherwise each element's copy() fills a new list in the same
        // order.
        val twoSaleAttrDTOList1 = twoSaleAttrDTOList?.let {
            val ss = mutableListOf<TwoSaleAttrDTO>()
            it.map {
                ss.add(it.copy())
            }
            ss
        }
        return OneSaleAttrDTO(
                oneSaleAttrId = oneSaleAttrId,
                oneSaleAttrName = oneSaleAttrName,
                sortId = sortId,
                twoSaleAttrDTOList = twoSaleAttrDTOList1)

    }
}
