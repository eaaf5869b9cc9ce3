package app.preview

import com.talrivex.client.intl.common.preview.bean.PreviewProductBean
import org.junit.Assert.assertEquals
import org.junit.Test

/** The preview expands the cart to one product a unit; vouchers are matched by that running index. */
class ProductExpanderTest {
    @Test
    fun oneEntryPerUnitWithRunningIndexAndVoucherKept() {
        val latte = PreviewProductBean().apply { skuCode = "SKU-P1-R"; num = 2; coffeeVoucherNo = "CV-LATTE-1" }
        val none = PreviewProductBean().apply { skuCode = "SKU-P2-R"; num = 0 }
        val tea = PreviewProductBean().apply { skuCode = "SKU-P3-R"; num = 1 }

        val expanded = ProductExpander.expandProducts(listOf(latte, none, tea))

        assertEquals(listOf("SKU-P1-R", "SKU-P1-R", "SKU-P3-R"), expanded.map { it.skuCode })
        assertEquals(listOf(1, 2, 3), expanded.map { it.index })
        assertEquals(listOf(1, 1, 1), expanded.map { it.num })
        assertEquals("CV-LATTE-1", expanded[1].coffeeVoucherNo)
    }
}
