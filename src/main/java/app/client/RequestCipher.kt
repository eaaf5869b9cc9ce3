/*
 * Implements RequestSigner on top of the helper inside SafeBoxCrypto. sign builds a
 * "cid=…;q=…;uid=…" string and signs it, and encrypt and decrypt delegate directly. If any of the
 * three fails, it logs the exception and returns an empty string instead of throwing.
 */
package app.client

import android.text.TextUtils
import app.net.Logger
import app.net.RequestSigner
import safebox.SafeBoxCrypto

class RequestCipher(
    val   cryptoHelper: SafeBoxCrypto,
    val  clientId: String,
) : RequestSigner {
    override fun sign(q: String): String {
        val builder = StringBuilder()
        builder.append("cid=").append(clientId).append(";")
            .append("q=").append(q).append(";")
        // The uid part is added only when the user is logged in and a uid is known.
        if (!TextUtils.isEmpty(AppClient.getUid())) {
            builder.append("uid=").append(AppClient.getUid()).append(";")
        }
        // Removes the trailing ';'. For example, cid "7" and q "a" with no uid give "cid=7;q=a".
        val raw = builder.substring(0, builder.length - 1)
        return try {
            return cryptoHelper.cryptoHelper.sign(raw)
        } catch (e: Exception) {
            Logger.appLogger.log("数据签名异常:$e")
            ""
        }
    }

    /**
     * Callers cannot tell a failure from a real empty result, because both return "".
     */
    override fun decrypt(cipherText: String): String {
        return try {
            return cryptoHelper.cryptoHelper.decrypt(cipherText)
        } catch (e: Exception) {
            Logger.appLogger.log("data decrypt exception:$e")
            Logger.appLogger.log("before decrypt:$cipherText")
            ""
        }
    }

    override fun encrypt(plainText: String)= try {
            cryptoHelper.cryptoHelper.encrypt(plainText)
    } catch (e: Exception) {
        Logger.appLogger.log("data encrypt exception:$e")
        Logger.appLogger.log("before encrypt:$plainText")
         ""
    }

}
