package app.dialog2

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import com.kongzue.dialogx.DialogX
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.BaseDialog
import com.talrivex.client.i.R
import com.talrivex.client.platform.PlatformViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

class FrameBinding(private val root: FrameLayout) : ViewBinding {
    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) = FrameBinding(FrameLayout(inflater.context))
    }
}

class FramePage : BaseBindingFragment<FrameBinding, PlatformViewModel>() {
    var initViewSawBinding: FrameLayout? = null
    override fun initView(savedInstanceState: Bundle?) {
        initViewSawBinding = binding.root
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseBindingFragmentTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun pageBuildsItsBindingAndViewModelFromItsTypeArgumentsAndFollowsTheLoadingFlags() {
        // DialogX follows the resumed activity through the application it is set up with; else
        // another test's activity stays its top activity.
        DialogX.init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            .apply { setTheme(R.style.AppTheme) }
        val page = FramePage()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        assertSame(page.view, page.initViewSawBinding)

        page.viewModel.postShowLoading()
        idle()
        assertTrue(WaitDialog.getInstance().isShow)
        assertEquals("加载中...", WaitDialog.getMessage().toString())
        page.viewModel.postDismissLoading()
        idle()
        assertFalse(WaitDialog.getInstance()?.isShow ?: false)

        page.viewModel.postShowNetErrorMsg("")
        idle()
        page.viewModel.postShowNetErrorMsg("no network")
        idle()
        val shown = BaseDialog.getRunningDialogList().filterIsInstance<MessageDialog>().filter { it.ownActivity === activity }
        assertEquals(listOf("no network"), shown.map { it.message.toString() })
    }
}
