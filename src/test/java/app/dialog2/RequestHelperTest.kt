package app.dialog2

import android.app.Application
import android.os.Looper
import com.talrivex.client.platform.ApiResponse
import com.talrivex.client.platform.FLAG_LOADING_DIALOG_DISMISS
import com.talrivex.client.platform.PlatformViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RequestHelperTest {

    private val viewModel = PlatformViewModel()
    private val calls = mutableListOf<String>()

    private fun <T> run(reply: suspend () -> ApiResponse<T>, showDefault: Boolean = true) {
        RequestHelper.launchRequest(viewModel, reply, { calls += "success:$it" },
            { code, busiCode, msg -> calls += "error:$code:$busiCode:$msg"; showDefault })
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun expiredSessionReplyShowsItsMessageAndSendsEvent9000ToTheAppListener() {
        val events = mutableListOf<Int>()
        EventListenerHolder.setEventListener { code, _, _ -> events += code }
        run({ ApiResponse<String>(code = 5, msg = "please log in again", busiCode = "B5") })
        assertEquals(listOf("error:5:B5:please log in again"), calls)
        assertEquals("please log in again", viewModel.netErrorMsg.value)
        assertEquals(listOf(9000), events)
        assertEquals(FLAG_LOADING_DIALOG_DISMISS, viewModel.loadingFlag.value)
    }

    @Test
    fun thrownCallReachesErrorAs8888AndErrorFuncFalseKeepsTheMessageHidden() {
        run<String>({ throw IllegalStateException("timeout") }, showDefault = false)
        assertEquals(listOf("error:8888::timeout"), calls)
        assertNull(viewModel.netErrorMsg.value)
    }

    @Test
    fun emptyListIsASuccessButNullContentIsError6666() {
        run({ ApiResponse(content = emptyList<String>(), code = 1) })
        run({ ApiResponse<String>(content = null, code = 1) })
        assertEquals(listOf("success:[]", "error:6666::response failure"), calls)
        assertEquals("response failure", viewModel.netErrorMsg.value)
    }
}
