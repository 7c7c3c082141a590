/*
 * Persists key-value data in two SharedPreferences files: a plain file named prefsName and an
 * encrypted file named prefsName plus "_SECURED". Only putStringAsync, removeAsync and getString
 * touch the encrypted file. Every other method uses the plain file. A value is therefore readable
 * only through the matching group, so a string saved with putStringAsync comes back through
 * getString but not getNullableString. Lists and objects are stored as JSON text through putString
 * and read back through getNullableString.
 */
package app.storage

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.GsonBuilder

import com.google.gson.reflect.TypeToken

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import timber.log.Timber

class EncryptedSharedPrefsService(val context: Context, val prefsName: String
) : SharedPrefsService {
    val gson = GsonBuilder().create()
    /**
     * Plain file in private mode, so other apps cannot read it.
     */
    val sharedPref = context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE)
    val securePref: SharedPreferences

    init {
        Timber.i("SharedPrefsService initialization")
        val key = MasterKey.Builder(context, MasterKey.DEFAULT_MASTER_KEY_ALIAS)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
        // AES256_SIV is deterministic, so the same key name always encrypts to the same stored
        // name and lookups by key still work.
        securePref = EncryptedSharedPreferences.create(context, "${this.prefsName}_SECURED", key,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    override  fun putString(key: String, text: String) {
        // commit writes synchronously on the calling thread; its success flag is ignored.
        sharedPref.edit().putString(key, text).commit()
    }

    override  fun putBoolean(key: String, value: Boolean) {
        sharedPref.edit().putBoolean(key, value).commit()
    }

    override  fun putStringList(key: String, list: List<String>) {
        try {
            // A list such as [a, b] is stored as the JSON text ["a","b"]; if serialization throws,
            // the error is logged and nothing is written.
            val map = gson.toJson(list)
            putString(key, map)
        } catch (e: Exception) {
            Timber.d(e)
        }
    }

    override fun putInt(key: String, value: Int) {
        sharedPref.edit().putInt(key, value).commit()
    }

    override fun getString(key: String): String? {
        // Reads the encrypted file and returns "" rather than null when the key is missing.
        return securePref.getString(key, "")
    }

    override fun getInt(key: String): Int {
        // Returns 0 when the key was never written.
        return sharedPref.getInt(key, 0);
    }

    override  fun putStringAsync(key: String, text: String) {
        // apply updates memory at once and writes to disk in the background, so a later getString
        // sees the value immediately.
        securePref.edit().putString(key, text).apply()
    }

    override  fun <T> putObject(key: String, value: T) {
        try {
            val map = gson.toJson(value)
            putString(key, map)
        } catch (e: Exception) {
            Timber.d(e)
        }
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return sharedPref.getBoolean(key, defaultValue)
    }

    override fun getNullableString(key: String): String? {
        return sharedPref.getString(key, null)
    }

    override fun remove(key: String) {
        sharedPref.edit().remove(key).commit()
    }

    /**
     * Returns a new empty list when the key is absent; unlike getObject, a JSON parse error is not
     * caught and reaches the caller.
     */
    override fun getStringList(key: String): MutableList<String> {
        getNullableString(key)?.let {
            return gson.fromJson(it, StringListTypeToken().type)
        }
        return mutableListOf()
    }

    override fun removeAsync(key: String) {
        securePref.edit().remove(key).apply()
    }

    /**
     * Returns null both when the key is absent and when decoding fails; a decoding failure is
     * logged at debug level.
     */
    override  fun <T> getObject(key: String, c: Class<T>): T? {
        try {
            getNullableString(key)?.let {
                return gson.fromJson(it, c)
            }
            return null
        } catch (e: Exception) {
            Timber.d(e)
        }
        return null
    }

    /**
     * The subclass keeps the List<String> type argument at runtime so Gson can build a typed list.
     */
    class StringListTypeToken : TypeToken<List<String>>()
}
