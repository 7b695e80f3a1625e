/*
 * Stand-in for AesCbcWithIntegrity (com.tozny.crypto.android), because that library isn't served
 * here. Written on the JDK: keys from a password with PBKDF2WithHmacSHA1 (AES-256 plus an
 * HMAC-SHA256 key), AES/CBC/PKCS5Padding with a random IV, and an HMAC-SHA256 over IV||ciphertext
 * that is checked before decrypting. The text form is Base64(iv):Base64(mac):Base64(ciphertext).
 */
package com.tozny.crypto.android

import java.security.GeneralSecurityException
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

object AesCbcWithIntegrity {
    private const val CIPHER_TRANSFORMATION = "AES/CBC/PKCS5Padding"
    private const val PBE_ALGORITHM = "PBKDF2WithHmacSHA1"
    private const val HMAC_ALGORITHM = "HmacSHA256"
    private const val PBE_ITERATION_COUNT = 10000
    private const val AES_KEY_LENGTH_BYTES = 32
    private const val HMAC_KEY_LENGTH_BYTES = 32
    private const val IV_LENGTH_BYTES = 16

    private val random = SecureRandom()

    /** Derives both keys from the password and salt. */
    fun generateKeyFromPassword(password: String, salt: ByteArray): SecretKeys {
        val spec = PBEKeySpec(
            password.toCharArray(),
            salt,
            PBE_ITERATION_COUNT,
            (AES_KEY_LENGTH_BYTES + HMAC_KEY_LENGTH_BYTES) * 8
        )
        val keyBytes = SecretKeyFactory.getInstance(PBE_ALGORITHM).generateSecret(spec).encoded
        spec.clearPassword()
        val confidentialityKey =
            SecretKeySpec(keyBytes.copyOfRange(0, AES_KEY_LENGTH_BYTES), "AES")
        val integrityKey =
            SecretKeySpec(keyBytes.copyOfRange(AES_KEY_LENGTH_BYTES, keyBytes.size), HMAC_ALGORITHM)
        return SecretKeys(confidentialityKey, integrityKey)
    }

    /** Encrypts the UTF-8 bytes of plaintext under a fresh random IV and MACs the result. */
    fun encrypt(plaintext: String, secretKeys: SecretKeys): CipherTextIvMac {
        val iv = ByteArray(IV_LENGTH_BYTES).also { random.nextBytes(it) }
        val cipher = Cipher.getInstance(CIPHER_TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, secretKeys.confidentialityKey, IvParameterSpec(iv))
        val cipherText = cipher.doFinal(plaintext.toByteArray(Charsets.UTF_8))
        return CipherTextIvMac(cipherText, iv, mac(iv, cipherText, secretKeys.integrityKey))
    }

    /** Checks the MAC, then decrypts; a wrong key or a changed text throws. */
    fun decryptString(civ: CipherTextIvMac, secretKeys: SecretKeys): String {
        val expected = mac(civ.iv, civ.cipherText, secretKeys.integrityKey)
        if (!MessageDigest.isEqual(expected, civ.mac)) {
            throw GeneralSecurityException("MAC stored in civ does not match computed MAC.")
        }
        val cipher = Cipher.getInstance(CIPHER_TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, secretKeys.confidentialityKey, IvParameterSpec(civ.iv))
        return String(cipher.doFinal(civ.cipherText), Charsets.UTF_8)
    }

    private fun mac(iv: ByteArray, cipherText: ByteArray, integrityKey: SecretKey): ByteArray {
        val mac = Mac.getInstance(HMAC_ALGORITHM)
        mac.init(integrityKey)
        mac.update(iv)
        return mac.doFinal(cipherText)
    }

    /** An AES key for confidentiality and an HMAC key for integrity. */
    class SecretKeys internal constructor(
        internal val confidentialityKey: SecretKey,
        internal val integrityKey: SecretKey
    )

    /** Ciphertext, IV and MAC; toString gives the text form that the String constructor reads. */
    class CipherTextIvMac internal constructor(
        internal val cipherText: ByteArray,
        internal val iv: ByteArray,
        internal val mac: ByteArray
    ) {

        /** Reads the text form; anything else throws IllegalArgumentException. */
        constructor(base64IvAndCiphertext: String) : this(parts(base64IvAndCiphertext))

        private constructor(parts: List<ByteArray>) : this(parts[2], parts[0], parts[1])

        override fun toString(): String {
            val encoder = Base64.getEncoder()
            return encoder.encodeToString(iv) + ":" +
                encoder.encodeToString(mac) + ":" +
                encoder.encodeToString(cipherText)
        }

        private companion object {
            fun parts(text: String): List<ByteArray> {
                val fields = text.split(":")
                require(fields.size == 3) { "Cannot parse iv:mac:ciphertext" }
                return fields.map { Base64.getDecoder().decode(it) }
            }
        }
    }
}
