/*
 * Groups Graph error codes into three maps, each from a code to its subcodes, or to null when no
 * subcodes were listed. A process-wide default instance is built lazily and leaves otherCodes
 * null. Another method turns a JSON "items" array into one such map.
 */
package app.callbacks

import org.json.JSONObject

class RequestErrorClassification(
    val otherCodes: Map<Int, Set<Int>?>?,
    val transientCodes: Map<Int, Set<Int>?>?,
    val loginRecoverableCodes: Map<Int, Set<Int>?>?,
    unused1: String?,
    unused2: String?,
    unused3: String?,
) {
    companion object {
        private var instance: RequestErrorClassification? = null

        /**
         * Synchronized so concurrent first callers build and publish a single default instance.
         */
        @Synchronized
        fun getInstance(): RequestErrorClassification {
            return instance ?: createDefault().also { instance = it }
        }

        private fun createDefault(): RequestErrorClassification {
            val codes: HashMap<Int, Set<Int>?> = hashMapOf(
                2 to null, 4 to null, 9 to null, 17 to null, 341 to null
            )
            val transientCodes: HashMap<Int, Set<Int>?> = hashMapOf(
                102 to null, 190 to null, 412 to null
            )
            return RequestErrorClassification(null, codes, transientCodes, null, null, null)
        }

        /**
         * Example: items [{"code":190,"subcodes":[460,0]},{"code":0}] yields {190={460}}. The zero
         * subcode and the zero-code item are dropped, and an item without subcodes maps to null.
         */
        fun parseErrorItems(`object`: JSONObject): Map<Int, Set<Int>?>? {
            val items = `object`.optJSONArray("items")
            // An empty "items" array gives null rather than an empty map.
            if (items.length() == 0) return null
            val errorCodes = HashMap<Int, Set<Int>?>()
            for (i in 0 until items.length()) {
                val item = items.optJSONObject(i) ?: continue
                val code = item.optInt("code")
                // optInt returns 0 for a missing or non-numeric code, so 0 is treated as absent.
                if (code == 0) continue
                var subcodes: Set<Int>? = null
                val array = item.optJSONArray("subcodes")
                if (array != null && array.length() > 0) {
                    subcodes = HashSet()
                    for (j in 0 until array.length()) {
                        val subcode = array.optInt(j)
                        if (subcode != 0) subcodes.add(subcode)
                    }
                }
                // A repeated code replaces the earlier entry.
                errorCodes[code] = subcodes
            }
            return errorCodes
        }
    }
}
