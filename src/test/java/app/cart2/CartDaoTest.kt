package app.cart2

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import app.cart.CartPreviewMapper
import appcontext.AppContextHolder
import com.talrivex.client.intl.cart.dao.CartProduct
import com.talrivex.client.intl.common.preview.bean.PreviewProductBean
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The Room cart (cart.db) through CartDatabaseHolder, CartDaoImpl and the migrations. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CartDaoTest {

    @Before
    fun setUp() {
        AppContextHolder.setApplication(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        CartDatabaseHolder.instance?.close()
        CartDatabaseHolder.instance = null
    }

    private fun product(tag: String, children: Int = 0) = CartProduct().apply {
        this.tag = tag; spuCode = "S1"; skuCode = "K1"; amount = 1; date = 7L
        if (children > 0) packageProducts = MutableList(children) { CartProduct().apply { skuCode = "C$it"; amount = 2 } }
    }

    @Test
    fun addCountRemoveAndClear() = runBlocking {
        val dao = CartDatabaseHolder.getAppDatabase().cartProductDao()
        dao.insertAll(listOf(product("a"), product("a"), product("b", children = 2)))
        assertEquals(3, dao.getAll().size)
        val combo = dao.findByTag("b")!!
        assertEquals(listOf("C0", "C1"), combo.packageProducts!!.map { it.skuCode })

        // change count: one unit of "a" goes, the other stays
        val two = dao.findByTagWithLimit("a", 2)
        dao.delete(two[0])
        assertEquals(1, dao.findByTagWithLimit("a", -1).size)

        dao.replaceAll(listOf(product("c")))
        assertEquals(listOf("c"), dao.getAll().map { it.tag })
        dao.deleteAll()
        assertNull(dao.findByTag("c"))
    }

    @Test
    fun updateChangesAStoredRow() = runBlocking {
        val dao = CartDatabaseHolder.getAppDatabase().cartProductDao()
        dao.insertAll(listOf(product("a")))
        val row = dao.findByTag("a")!!
        row.amount = 3
        dao.update(row)
        assertEquals(listOf(3), dao.getAll().map { it.amount })
    }

    @Test
    fun version1CartIsMigratedWithItsRows() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val file = app.getDatabasePath("cart.db")
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE cart (`_id` INTEGER, `tag` TEXT NOT NULL, `spu_code` TEXT NOT NULL, `sku_code` TEXT NOT NULL, `amount` INTEGER NOT NULL, `product_type` INTEGER NOT NULL, `checked` INTEGER NOT NULL, `enable` INTEGER NOT NULL, `date` INTEGER NOT NULL, `mode` INTEGER NOT NULL, `sortId` INTEGER NOT NULL, `floorType` INTEGER NOT NULL, `package_products` TEXT, PRIMARY KEY(`_id`))")
            db.execSQL("INSERT INTO cart VALUES (1, 'old', 'S9', 'K9', 2, 0, 0, 0, 5, 0, 0, 0, NULL)")
            db.version = 1
        }
        val rows = CartDatabaseHolder.getAppDatabase().cartProductDao().getAll()
        assertEquals(1, rows.size)
        assertEquals("" to 0, rows[0].benefitNo to rows[0].beGift)
        assertEquals("S9", rows[0].spuCode)
    }

    @Test
    fun tagOrdersComboChildrenBySortIdThenSkuThenCount() {
        val bean = PreviewProductBean().apply {
            spuCode = "S1"; skuCode = ""; beGift = true
            childProductList = arrayListOf(
                PreviewProductBean().apply { sortId = 2; skuCode = "A"; num = 1 },
                PreviewProductBean().apply { sortId = 1; skuCode = "B"; num = 3 },
                PreviewProductBean().apply { sortId = 1; skuCode = "B"; num = 2 })
        }
        assertEquals("S1-X-[1-B-2][1-B-3][2-A-1]true", CartPreviewMapper.buildTag(bean))
    }
}
