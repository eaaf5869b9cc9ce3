package app.net

/**
 * Signs and encrypts the "q" payload of a request and decrypts the answer (RequestCipher).
 */
interface RequestSigner {
    fun sign(q: String): String
    fun encrypt(plainText: String): String
    fun decrypt(cipherText: String): String
}
