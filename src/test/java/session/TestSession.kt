/*
 * Builds the app's session manager for tests on a given base URL, with fixed API configuration
 * values, a breadcrumb sink that drops every breadcrumb, and a French locale. Its storage sits on
 * MemoryPrefs, a HashMap-backed SharedPrefsService whose values last only as long as the object.
 */
package session

import android.app.Activity
import android.content.Context
import app.storage.SharedPrefsService
import app.storage.StorageServiceImpl
import com.google.gson.Gson
import java.util.Locale
import telemetry.BreadcrumbSink

/**
 * An AppSessionManagerImpl as the app builds it, on [baseUrl]. Its preferences are kept in memory:
 * the app's EncryptedSharedPrefsService needs the Android keystore, which Robolectric lacks.
 */
fun testSession(context: Context, baseUrl: String) = AppSessionManagerImpl(
    context,
    ApiConfiguration(baseUrl, "api-key", "client-id", "test", "ANDROID", "2.43.0", "1", AuthTokens()),
    StorageServiceImpl(MemoryPrefs()),
    object : BreadcrumbSink {
        override fun addBreadcrumb(identifier: String) {}
    },
    Activity::class.java,
    Activity::class.java,
    243,
    "FR,ES,DE,BE,NL,CH",
).apply { locale = Locale.FRANCE }

class MemoryPrefs : SharedPrefsService {
    private val values = HashMap<String, Any>()
    private val gson = Gson()

    override fun putString(key: String, text: String) { values[key] = text }
    override fun putBoolean(key: String, value: Boolean) { values[key] = value }
    /**
     * Lists and objects are stored as Gson JSON strings, so getStringList and getObject read them
     * back through getNullableString; a missing key gives an empty list or null.
     */
    override fun putStringList(key: String, list: List<String>) { values[key] = gson.toJson(list) }
    override fun putInt(key: String, value: Int) { values[key] = value }
    /**
     * Each getter casts the stored value, so reading a key under a type other than the one it was
     * put with throws ClassCastException; getInt gives 0 for a missing key.
     */
    override fun getString(key: String) = values[key] as String?
    override fun getInt(key: String) = values[key] as Int? ?: 0
    override fun putStringAsync(key: String, text: String) = putString(key, text)
    override fun <T> putObject(key: String, value: T) { values[key] = gson.toJson(value) }
    override fun getBoolean(key: String, defaultValue: Boolean) = values[key] as Boolean? ?: defaultValue
    override fun getNullableString(key: String) = values[key] as String?
    override fun remove(key: String) { values.remove(key) }
    override fun getStringList(key: String): MutableList<String> =
        getNullableString(key)?.let { gson.fromJson(it, Array<String>::class.java).toMutableList() } ?: mutableListOf()
    override fun removeAsync(key: String) = remove(key)
    override fun <T> getObject(key: String, c: Class<T>): T? = getNullableString(key)?.let { gson.fromJson(it, c) }
}
