package launch

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.location.LocationHelper
import environment.BuildEnvironment
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.backend.BackendServer
import standin.captcha.CaptchaServer
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The start command (not part of the test run): starts the program under Robolectric as Android
 * would, against the stand-in backend: the manifest's application (which runs its start-up tasks),
 * then its launcher activity or a deep link given with -Dlink=...; it follows each page it opens,
 * printing the page's visible texts and writing a PNG of it to app/target/screens.
 *
 *   mvn -o -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dlink=iexampleapp://apphost/main/menu]
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    companion object {
        private val server = BackendServer(BackendServer.DEFAULT_KEY)
        private val captcha = CaptchaServer()

        /** Before the application starts: its networking start-up reads the backend's address; the captcha's page comes from its stand-in. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            System.setProperty(BuildEnvironment.BASE_URL, server.start(0))
            System.setProperty(CaptchaServer.URL_SETTING, captcha.start())
        }
    }

    @Test
    fun start() {
        try {
            val app = RuntimeEnvironment.getApplication()
            println("application: ${app.javaClass.name}; backend: ${System.getProperty(BuildEnvironment.BASE_URL)}")
            // the device has a location, as a phone has one: the stand-in's Orchard store is the nearest
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            LocationHelper.lastLocation.latitude = 1.3041
            LocationHelper.lastLocation.longitude = 103.8319
            val link = System.getProperty("link")
            var intent: Intent? = if (link != null) {
                Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.packageName)
            } else {
                Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
            }
            val out = File("target/screens").apply { mkdirs() }
            var step = 1
            while (intent != null && step <= 10) {
                val target = intent.component?.className
                    ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
                if (target == null) {
                    println("no page in the manifest answers $intent")
                    break
                }
                @Suppress("UNCHECKED_CAST")
                val cls = Class.forName(target) as Class<out Activity>
                val activity = try {
                    // idleFor lets timed steps run (the splash goes on to the main page after 3 s)
                    Robolectric.buildActivity(cls, intent).setup().get().also {
                        // the requests answer on OkHttp's threads, in real time
                        repeat(4) { _ -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); Thread.sleep(500) }
                    }
                } catch (e: Throwable) {
                    println("page $target failed: $e")
                    break
                }
                show(activity, File(out, "%02d-%s.png".format(step, cls.simpleName)))
                intent = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
                step++
            }
        } finally {
            server.stop()
            System.clearProperty(BuildEnvironment.BASE_URL)
        }
    }

    private fun show(activity: Activity, png: File) {
        println("== ${activity.javaClass.name}${if (activity.isFinishing) " (finished)" else ""}")
        val root = activity.window.decorView
        texts(root).forEach { println("   $it") }
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            FileOutputStream(png).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("   -> ${png.path}")
        }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
