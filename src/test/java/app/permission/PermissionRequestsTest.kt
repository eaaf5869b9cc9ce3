package app.permission

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import appcontext.AppContextHolder
import com.lorsalin.lib.lki18n.LKI18nKitTest
import com.talrivex.client.i.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PermissionRequestsTest {

    private lateinit var activity: FragmentActivity
    private lateinit var fragment: Fragment
    private val events = mutableListOf<String>()

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        AppContextHolder.setApplication(app)
        LKI18nKitTest.initKit()
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "host").commitNow()
    }

    private fun ask() = askPermissionsWithDesc(fragment, "We need the camera", arrayOf(Manifest.permission.CAMERA)) {
        allGrantedAction = { events += "granted" }
        deniedAction = { events += "denied:$it" }
        rationaleAction = { events += "rationale:$it" }
    }.also { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun grantedPermissionReachesTheCallerWithoutADialog() {
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)

        assertNull(ask())
        assertEquals(listOf("granted"), events)
    }

    @Test
    fun agreeThenSystemDenialReachesTheDeniedAction() {
        val dialog = ask()!!
        val view = dialog.requireView()
        assertEquals("We need the camera", view.findViewById<TextView>(R.id.tv_permission_desc).text.toString())

        view.findViewById<View>(R.id.btn_permission_agree).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED))

        assertEquals(listOf("denied:[android.permission.CAMERA]"), events)
    }

    @Test
    fun denialWithOneRationaleReportsEveryDeniedPermission() {
        val fine = Manifest.permission.ACCESS_FINE_LOCATION
        val coarse = Manifest.permission.ACCESS_COARSE_LOCATION
        val dialog = askPermissionsWithDesc(fragment, "We need the location", arrayOf(fine, coarse)) {
            deniedAction = { events += "denied:$it" }
            rationaleAction = { events += "rationale:$it" }
        }!!
        shadowOf(Looper.getMainLooper()).idle()
        dialog.requireView().findViewById<View>(R.id.btn_permission_agree).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(fine, true)
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))

        assertEquals(listOf("rationale:[$fine, $coarse]"), events)
    }

    @Test
    fun refusingWithNeverAskSkipsTheDialogNextTime() {
        val view = ask()!!.requireView()
        view.findViewById<View>(R.id.ll_permission_checked).performClick()
        view.findViewById<View>(R.id.btn_permission_refuse).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("rationale:[]"), events)

        assertNull(ask())
        assertEquals(listOf("rationale:[]", "rationale:[]"), events)
    }
}
