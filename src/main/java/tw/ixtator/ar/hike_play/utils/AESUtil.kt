/*
 * Encrypts and decrypts strings with AesCbcWithIntegrity, using one key held in memory.
 * getKeyFromRemote must finish successfully first: it reads the Firestore document "key" in
 * collection "key", derives the key and stores it. Until then getKey throws, and the encrypt and
 * decrypt extensions turn that, and any other failure, into an empty string.
 */
package tw.ixtator.ar.hike_play.utils

import com.google.android.gms.common.util.Base64Utils
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.tozny.crypto.android.AesCbcWithIntegrity
import kotlinx.coroutines.tasks.await

/**
 * AES加密
 */
object AESUtil {
    private const val FIRE_STORE_PATH = "key"

    /**
     * 取得加密key
     */
    private var key: AesCbcWithIntegrity.SecretKeys? = null

    /**
     * AES加密
     */
    private fun encryptSelf(value: String): String {
        return try {
            // The string form of the cipher object is what decryptSelf parses back with the
            // CipherTextIvMac(String) constructor, so the two methods must stay paired.
            AesCbcWithIntegrity.encrypt(value, getKey()).toString()
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * AES解密
     */
    private fun decryptSelf(value: String): String {
        return try {
            // Empty input returns "" without needing a key.
            if (value.isEmpty()) return ""
            AesCbcWithIntegrity.decryptString(AesCbcWithIntegrity.CipherTextIvMac(value), getKey())
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * 取得加密key
     */
    private fun getKey(): AesCbcWithIntegrity.SecretKeys {
        return key ?: throw Exception("獲取不到密鑰")
    }

    suspend fun getKeyFromRemote(callBack: (Boolean, String) -> Unit) {
        try {
            val keyObject = FirebaseFirestore.getInstance()
                .collection(FIRE_STORE_PATH)
                .document(FIRE_STORE_PATH)
                .get()
                .await()
                .toObject(KeyObject::class.java)

            // A missing document (null from toObject) or a null myKey reports failure and leaves
            // any earlier key in place.
            val myKey: String = keyObject?.myKey ?: run {
                callBack(false, "獲取不到密鑰")
                return
            }

            // The same myKey string is both the password and, Base64-decoded, the salt.
            key = AesCbcWithIntegrity.generateKeyFromPassword(
                myKey,
                Base64Utils.decode(myKey)
            )

            callBack(true, "")
        } catch (e: FirebaseFirestoreException) {
            callBack(false, "獲取不到密鑰")
        }
    }

    @JvmName("encryptValue")
    fun encrypt(value: String): String = encryptSelf(value)

    @JvmName("decryptValue")
    fun decrypt(value: String): String = decryptSelf(value)

    /**
     * 加密
     */
    fun String.encrypt(): String {
        return encryptSelf(this)
    }

    /**
     * 解密
     */
    fun String.decrypt(): String {
        return decryptSelf(this)
    }
}
