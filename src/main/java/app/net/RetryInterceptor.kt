package app.net

import java.io.IOException
import java.io.InterruptedIOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Simple OkHttp Interceptor which maintains the count of retry and will do the retry of the failed attempt.
 */
class RetryInterceptor : Interceptor {
    val retryDelay = 30L

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        var response: Response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            throw IOException(e)
        }
        var tryCount = 0
        // At most two retries after the first attempt, so three calls in total; the last response
        // is returned even if it failed.
        while (!response.isSuccessful && tryCount <= 1) {
            Logger.debug("intercept Request is not successful - $tryCount")
            response.close()

            // Find the linearly growing delay
            val delay: Long = tryCount * retryDelay + retryDelay
            // Sleep the thread
            try {
                Logger.debug("Wait for $delay")
                Thread.sleep(delay)
                tryCount++
            } catch (e: InterruptedException) {
                // Restores the interrupt flag before turning the interrupt into an IOException
                // that OkHttp understands.
                Thread.currentThread().interrupt()
                throw InterruptedIOException()
            }

            // Request Chain for next retry
            response = try {
                chain.proceed(request)
            } catch (e: Exception) {
                throw IOException(e)
            }
        }
        return response
    }
}
