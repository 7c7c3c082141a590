/*
 * Declares a key-value store for strings, booleans, ints, string lists and arbitrary objects, with
 * separate non-blocking variants for writing and removing strings.
 */
package app.storage

interface SharedPrefsService {
    fun putString(key: String, text: String)
    fun putBoolean(key: String, value: Boolean)
    fun putStringList(key: String, list: List<String>)
    fun putInt(key: String, value: Int)
    fun getString(key: String): String?
    fun getInt(key: String): Int
    fun putStringAsync(key: String, text: String)
    fun <T> putObject(key: String, value: T)
    fun getBoolean(key: String, defaultValue: Boolean): Boolean
    fun getNullableString(key: String): String?
    fun remove(key: String)
    fun getStringList(key: String): MutableList<String>
    fun removeAsync(key: String)
    /**
     * Returns null when nothing usable is stored under the key.
     */
    fun <T> getObject(key: String, c: Class<T>): T?
}
