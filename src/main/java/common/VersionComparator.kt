package common

/**
 * Compares dotted version strings part by part as numbers ("1.10" is newer than "1.9"); a missing
 * part counts as 0, so "1.0" equals "1", and a null or empty version is the lowest. The digits a
 * part starts with are its number.
 */
object VersionComparator {
    @JvmStatic
    fun compare(version1: String?, version2: String?): Int {
        val parts1 = parts(version1)
        val parts2 = parts(version2)
        for (i in 0 until maxOf(parts1.size, parts2.size)) {
            val diff = (parts1.getOrNull(i) ?: 0L).compareTo(parts2.getOrNull(i) ?: 0L)
            if (diff != 0) return diff
        }
        return 0
    }

    private fun parts(version: String?): List<Long> =
        if (version.isNullOrBlank()) emptyList()
        else version.trim().split('.').map { part -> part.takeWhile { it.isDigit() }.toLongOrNull() ?: 0L }
}
