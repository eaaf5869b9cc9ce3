package storage

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipInputStream

/** The file work of the mini-app installer: delete, move, unzip and read text. */
class FileUtils {

    /** Deletes a file or a whole directory; true when nothing is left. */
    fun delete(file: File): Boolean = !file.exists() || file.deleteRecursively()

    /** Moves [from] to [to] (renames, else copies and deletes); false when [from] is missing or the move fails. */
    fun move(from: String, to: String): Boolean {
        val source = File(from)
        if (!source.exists()) return false
        val target = File(to)
        target.parentFile?.mkdirs()
        if (source.renameTo(target)) return true
        return try {
            source.copyRecursively(target, overwrite = true) && source.deleteRecursively()
        } catch (e: IOException) {
            false
        }
    }

    /** Unzips [zip] into [destDir]; an entry that would land outside [destDir] fails the unzip. */
    @Throws(IOException::class)
    fun unzip(zip: File, destDir: File) {
        destDir.mkdirs()
        val root = destDir.canonicalFile
        ZipInputStream(zip.inputStream()).use { input ->
            while (true) {
                val entry = input.nextEntry ?: break
                val out = File(root, entry.name).canonicalFile
                if (!out.path.startsWith(root.path + File.separator)) throw IOException("bad zip entry: ${entry.name}")
                if (entry.isDirectory) {
                    out.mkdirs()
                } else {
                    out.parentFile?.mkdirs()
                    FileOutputStream(out).use { input.copyTo(it) }
                }
            }
        }
    }

    companion object {
        @JvmField
        val instance = FileUtils()

        /** The file's text, or null when it cannot be read. */
        @JvmStatic
        fun readText(file: File): String? = try {
            if (file.isFile) file.readText() else null
        } catch (e: IOException) {
            null
        }
    }
}
