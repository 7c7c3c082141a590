/*
 * Maps each StorageService accessor to one StorageKey string on a SharedPrefsService. Tokens and
 * the locale are written with putStringAsync and read with getString. With
 * EncryptedSharedPrefsService, those land in the encrypted file. Everything else is written with
 * putString, putBoolean, putInt or putObject and read from the plain file. User, profile and
 * registry are stored as JSON through putObject and getObject.
 */
package app.storage

import android.annotation.SuppressLint


import com.calvomex.api.models.Profile
import com.calvomex.api.models.Resource
import com.calvomex.api.models.User

import timber.log.Timber

@SuppressLint()
class StorageServiceImpl(sharedPrefsService: SharedPrefsService) : StorageService {
    private val prefs: SharedPrefsService = sharedPrefsService

    init {
        Timber.i("StorageService initialization")
    }

    /**
     * Defaults to true, so the flag reads as shown until it is explicitly set to false or after
     * clearSession removes it.
     */
    override fun isSalesInDashboardShown(): Boolean =
        prefs.getBoolean(StorageKey.SHOW_SALES_IN_DASHBOARD.key, true)

    override fun getSignUpCurrencyCode() =
        prefs.getNullableString(StorageKey.SIGN_UP_CURRENCY_CODE.key)

    /**
     * Removes the tokens with removeAsync because they were written with putStringAsync and live
     * in the same store. The other entries are removed synchronously. Device id, locale, registry,
     * sign-up currency, launch count, the customer list and the optional-update flag all survive.
     */
    override fun clearSession() {
        prefs.removeAsync(StorageKey.REFRESH_TOKEN.key)
        prefs.removeAsync(StorageKey.ACCESS_TOKEN.key)
        prefs.remove(StorageKey.SHOW_SALES_IN_DASHBOARD.key)
        prefs.remove(StorageKey.USER_CONNECTED.key)
        prefs.remove(StorageKey.PROFILE_CONNECTED.key)
        prefs.remove(StorageKey.SHOW_HELP_IN_DAILY_ACTIVITY_TRACKER.key)
        prefs.remove(StorageKey.SHOW_HELP_IN_HOURLY_ACTIVITY_TRACKER.key)
    }

    override fun getUser(): User? {
        Timber.i("get USER_CONNECTED from storage")
        // Returns null if no user was saved or the stored JSON cannot be decoded.
        return prefs.getObject(StorageKey.USER_CONNECTED.key, User::class.java)
    }

    override fun setSignUpCurrencyCode(signUpCurrencyCode: String) {
        prefs.putString(StorageKey.SIGN_UP_CURRENCY_CODE.key, signUpCurrencyCode)
    }

    override fun setAppOpenCount(i: Int) {
        prefs.putInt(StorageKey.COUNT_APP_OPENED.key, i)
    }

    /**
     * Read back through getAccessToken, which uses getString, the reader for putStringAsync
     * writes.
     */
    override fun setAccessToken(token: String) {
        prefs.putStringAsync(StorageKey.ACCESS_TOKEN.key, token)
    }

    override fun getRegistry(): Resource? {
        return prefs.getObject(StorageKey.REGISTRY.key, Resource::class.java)
    }

    override fun setUser(user: User) {
        Timber.i("save USER_CONNECTED in storage")
        prefs.putObject(StorageKey.USER_CONNECTED.key, user)
    }

    /**
     * Defaults to true when unset, like the hourly flag below.
     */
    override fun isDailyHelpShown(): Boolean =
        prefs.getBoolean(StorageKey.SHOW_HELP_IN_DAILY_ACTIVITY_TRACKER.key, true)

    override fun isHourlyHelpShown(): Boolean =
        prefs.getBoolean(StorageKey.SHOW_HELP_IN_HOURLY_ACTIVITY_TRACKER.key, true)

    override fun setPreferredLocale(locale: String) {
        prefs.putStringAsync(StorageKey.PREFERRED_LOCALE.key, locale)
    }

    override fun setHourlyHelpShown(b: Boolean) {
        prefs.putBoolean(StorageKey.SHOW_HELP_IN_HOURLY_ACTIVITY_TRACKER.key, b)
    }

    override fun setRefreshToken(token: String) {
        prefs.putStringAsync(StorageKey.REFRESH_TOKEN.key, token)
    }

    override fun setSalesInDashboardShown(b: Boolean) {
        prefs.putBoolean(StorageKey.SHOW_SALES_IN_DASHBOARD.key, b)
    }

    /**
     * Written with putString, so this reads the plain store and gives null when unset.
     */
    override fun getDeviceId(): String?
        = prefs.getNullableString(StorageKey.DEVICE_ID.key)

    /**
     * Returns "" rather than null when no token is stored with the encrypted implementation.
     */
    override fun getRefreshToken(): String? = prefs.getString(StorageKey.REFRESH_TOKEN.key)

    /**
     * Performs a read-modify-write. For example, the list [a] becomes [a, b] after adding b, while
     * adding a again leaves [a] but still rewrites it.
     */
    override fun addCustomerWithWarningShown(resourceLinkCustomer: String) {
        prefs.getStringList(StorageKey.LIST_CUSTOMERS_WITH_WARNING_FIRST_PROPOSAL_SHOWN.key).also {
            if (!it.contains(resourceLinkCustomer))
                it.add(resourceLinkCustomer)
            prefs.putStringList(StorageKey.LIST_CUSTOMERS_WITH_WARNING_FIRST_PROPOSAL_SHOWN.key, it)

        }
    }

    override fun setProfile(profile: Profile) {
        Timber.i("save PROFILE_CONNECTED in storage")
        prefs.putObject(StorageKey.PROFILE_CONNECTED.key, profile)
    }

    override fun setDeviceId(deviceId: String) {
        prefs.putString(StorageKey.DEVICE_ID.key, deviceId)
    }

    /**
     * Defaults to false, so the optional update screen is shown until it is skipped.
     */
    override fun isOptionalUpdateSkipped(): Boolean =
        prefs.getBoolean(StorageKey.SKIP_OPTIONAL_UPDATE_SCREEN.key, false)

    override fun getPreferredLocale(): String? {
        return prefs.getString(StorageKey.PREFERRED_LOCALE.key)
    }

    override fun getAccessToken(): String? {
        return prefs.getString(StorageKey.ACCESS_TOKEN.key)
    }

    override fun setOptionalUpdateSkipped(b: Boolean) {
        prefs.putBoolean(StorageKey.SKIP_OPTIONAL_UPDATE_SCREEN.key, b)
    }

    override fun setRegistry(registry: Resource) {
        prefs.putObject(StorageKey.REGISTRY.key, registry)
    }

    /**
     * Returns 0 before the first setAppOpenCount.
     */
    override fun getAppOpenCount(): Int {
        return prefs.getInt(StorageKey.COUNT_APP_OPENED.key)
    }

    override fun getCustomersWithWarningShown(): MutableList<String>? {
        // Copies into a new list, so changes by the caller are not saved unless written back.
        return prefs.getStringList(StorageKey.LIST_CUSTOMERS_WITH_WARNING_FIRST_PROPOSAL_SHOWN.key)
            .toMutableList()
    }

    override fun setDailyHelpShown(b: Boolean) =
        prefs.putBoolean(StorageKey.SHOW_HELP_IN_DAILY_ACTIVITY_TRACKER.key, b)

    override fun getSignupAuthToken() =
        prefs.getNullableString(StorageKey.SIGNUP_AUTH_TOKEN.key)

    override fun getProfile(): Profile? {
        Timber.i("get PROFILE_CONNECTED from storage")
        return prefs.getObject(StorageKey.PROFILE_CONNECTED.key, Profile::class.java)
    }
}
