/*
 * Resumes a suspended coroutine with the given map on success, or with an empty map on failure.
 */
package app.nets

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class MapResultResumer(private val continuation: Continuation<Map<String,Any?>>):((Boolean,Map<String,Any?>)->Unit){
    override fun invoke(ok: Boolean,p: Map<String,Any?>) {
        continuation.resume(if (ok) p else emptyMap())
    }
}
