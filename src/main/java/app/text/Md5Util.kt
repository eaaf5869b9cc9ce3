/*
 * Returns the middle 16 hex characters of the string's MD5 digest.
 */
package app.text

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object Md5Util {
    @Throws(NoSuchAlgorithmException::class)
    fun md5Short(str: String): String {
        val im: MessageDigest = MessageDigest.getInstance("MD5")
        im.update(str.toByteArray())
        val bs: ByteArray = im.digest()
        val buf = StringBuffer()
        bs.forEach {
            // Signed bytes are mapped to the range 0–255, so -1 becomes 255, which is "ff".
            var i: Int = it.toInt()
            if (i < 0) {
                i += 256
            }
            // Single-digit values are zero-padded, so 10 gives "0a" and each byte gives exactly
            // two characters.
            if (i < 16) {
                buf.append("0")
            }
            buf.append(Integer.toHexString(i))
        }
        // The 32-character hex string is cut to characters 8 through 23, which gives 16
        // characters.
        return buf.toString().substring(8, 24) //16位
    }
}
