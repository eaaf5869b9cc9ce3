package app.nets

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The SDK's deregistration answer as NetsSdkManager.deregister reads it. */
@RunWith(RobolectricTestRunner::class)
class DeregistrationCallbackTest {
    @Test
    fun aFailedDeregistrationReportsFalseWithAnEmptyMap() {
        val answers = mutableListOf<Pair<Boolean, Map<String, Any?>>>()
        DeregistrationCallback { ok, map -> answers.add(ok to map) }.failure("9979")
        assertEquals(listOf(false to emptyMap<String, Any?>()), answers)
    }
}
