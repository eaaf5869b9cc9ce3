package standin.pgw

import com.garrovo.pgw.sdk.android.core.PGWSDK
import com.garrovo.pgw.sdk.android.builder.PGWSDKParamsBuilder
import com.garrovo.pgw.sdk.android.enums.APIEnvironment
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment

/** The payment gateway stand-in for one test, with the gateway SDK pointed at it. */
class GatewayRule : ExternalResource() {
    val server = PgwGatewayServer()

    override fun before() {
        System.setProperty(PgwGatewayServer.URL_SETTING, server.start())
        PGWSDK.initialize(PGWSDKParamsBuilder(RuntimeEnvironment.getApplication(), APIEnvironment.Production).build())
    }

    override fun after() {
        server.stop()
        System.clearProperty(PgwGatewayServer.URL_SETTING)
    }
}
