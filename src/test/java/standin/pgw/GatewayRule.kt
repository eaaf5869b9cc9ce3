package standin.pgw

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import com.garrovo.pgw.sdk.android.core.PGWSDK
import com.garrovo.pgw.sdk.android.builder.PGWSDKParamsBuilder
import com.garrovo.pgw.sdk.android.enums.APIEnvironment
import com.talrivex.client.intl.pay.strategy.impl.torrovan.card.activity.Card2c2pActivity
import com.talrivex.client.intl.pay.strategy.impl.torrovan.web.activity.Web2c2pActivity
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendRule
import java.net.HttpURLConnection
import java.net.URL

/** The payment gateway stand-in for one test, with the gateway SDK pointed at it. */
class GatewayRule : ExternalResource() {
    val server = PgwGatewayServer()

    override fun before() {
        System.setProperty(PgwGatewayServer.URL_SETTING, server.start())
        PGWSDK.initialize(PGWSDKParamsBuilder(RuntimeEnvironment.getApplication(), APIEnvironment.Production).build())
    }

    /** pays on the card page that [pay] opens, with a test card typed in as a user types it */
    fun payByCard(pay: Activity, backend: BackendRule) {
        backend.waitFor { shadowOf(pay).peekNextStartedActivity() != null }
        val card = Robolectric.buildActivity(Card2c2pActivity::class.java, shadowOf(pay).nextStartedActivity).setup().get()
        backend.waitFor { card.cardDialog != null }
        typeCard(card, backend)
    }

    /** types the test card into [card]'s add-card dialog and submits it */
    fun typeCard(card: Card2c2pActivity, backend: BackendRule) {
        card.cardDialog!!.apply {
            etCardNumber.setText("4111 1111 1111 1111")
            etExpiry.setText("12/30")
            etCvc.setText("123")
            backend.waitFor { isFormValid() }
            binding.llBtnContainer.getChildAt(0).performClick()
            backend.waitFor { submitButton.getCurrentState() != 1 }
        }
    }

    /** opens the wallet's web step [web] and pays on the wallet's page (its form posts back), the step seeing where it is sent */
    fun payOnWalletPage(web: Intent): Web2c2pActivity {
        val step = Robolectric.buildActivity(Web2c2pActivity::class.java, web).setup().get()
        val webView = step.supportFragmentManager.findFragmentByTag("tag")!!.requireView() as WebView
        val pay = (URL(shadowOf(webView).lastLoadedUrl).openConnection() as HttpURLConnection).apply { requestMethod = "POST"; instanceFollowRedirects = false }
        shadowOf(webView).webViewClient.onPageStarted(webView, pay.getHeaderField("Location"), null)
        return step
    }

    override fun after() {
        server.stop()
        System.clearProperty(PgwGatewayServer.URL_SETTING)
    }
}
