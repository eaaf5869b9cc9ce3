package app.risk

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Writes image bytes to a file.
 */
object ImageFileSaver {

    /**
     * Writes [bytes] to [path], creating its folder; false when it can't be written.
     */
    @JvmStatic
    fun saveBytes(bytes: ByteArray, path: String): Boolean {
        val file = File(path)
        file.parentFile?.mkdirs()
        return try {
            FileOutputStream(file).use { it.write(bytes) }
            true
        } catch (e: IOException) {
            false
        }
    }
}
