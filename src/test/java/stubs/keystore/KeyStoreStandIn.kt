/*
 * STAND-IN for the Android keystore, which Robolectric lacks: a JCA provider named "AndroidKeyStore" that
 * keeps its keys in memory (a KeyStoreSpi and an AES KeyGenerator that takes the KeyGenParameterSpec the
 * app's MasterKey passes). Test support only: installed before the Application starts (AppTestRunner), so
 * the app's own EncryptedSharedPrefsService runs unchanged. On a device the real keystore serves it.
 */
package stubs.keystore

import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStore
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

class KeyStoreStandIn : Provider("AndroidKeyStore", "1.0", "In-memory stand-in for the Android keystore") {
    init {
        put("KeyStore.AndroidKeyStore", MemoryKeyStore::class.java.name)
        put("KeyGenerator.AES", AesKeyGenerator::class.java.name)
    }

    /** The keys by alias, for the whole JVM (the keystore outlives the app's data, as on a device). */
    class MemoryKeyStore : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCreationDate(alias: String): Date? = if (keys.containsKey(alias)) Date() else null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            keys[alias] = key as SecretKey
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String) = keys.containsKey(alias)
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = keys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
        override fun engineLoad(param: KeyStore.LoadStoreParameter?) {}
    }

    /** Makes an AES key of the spec's size and keeps it under the spec's alias. */
    class AesKeyGenerator : KeyGeneratorSpi() {
        private var alias: String? = null
        private var size = 256
        private var random = SecureRandom()

        override fun engineInit(random: SecureRandom?) {
            random?.let { this.random = it }
        }

        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            // KeyGenParameterSpec is read by reflection: this class lives outside Robolectric's sandbox.
            alias = params.javaClass.getMethod("getKeystoreAlias").invoke(params) as String
            size = (params.javaClass.getMethod("getKeySize").invoke(params) as Int).takeIf { it > 0 } ?: 256
            engineInit(random)
        }

        override fun engineInit(keysize: Int, random: SecureRandom?) {
            size = keysize
            engineInit(random)
        }

        override fun engineGenerateKey(): SecretKey {
            val bytes = ByteArray(size / 8).also { random.nextBytes(it) }
            return SecretKeySpec(bytes, "AES").also { key -> alias?.let { keys[it] = key } }
        }
    }

    companion object {
        private val keys = ConcurrentHashMap<String, SecretKey>()

        /** Installs the provider once for the JVM. */
        @Synchronized
        fun install() {
            if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(KeyStoreStandIn())
        }
    }
}
