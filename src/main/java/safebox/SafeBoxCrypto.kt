package safebox

import crypto.CryptoHelper
import crypto.KeyProvider

/**
 * The key is fixed at construction, so a different key needs a new instance.
 */
class SafeBoxCrypto(val secretKey: String) {

    // The helper asks for the key on demand and always gets the one this instance was built with
    var cryptoHelper: CryptoHelper = CryptoHelper(object : KeyProvider {
        override fun getKey(): String = secretKey
    })
}
