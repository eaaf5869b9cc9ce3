package app.entropy

import java.security.SecureRandom
import org.junit.Assert.assertEquals
import org.junit.Test

class SecureRandomEntropySourceTest {
    @Test
    fun entropyIsRoundedUpToWholeBytes() {
        val source = SecureRandomEntropySourceProvider(SecureRandom()).get(12)
        assertEquals(12, source.entropySize())
        assertEquals(2, source.entropy.size)
    }
}
