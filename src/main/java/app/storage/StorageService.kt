/*
 * Exposes typed accessors for session tokens, the signed-in user and profile, the registry
 * resource, device and locale settings, a launch counter and several UI flags. Callers use it
 * without seeing keys or serialization. clearSession drops only the session-scoped entries.
 */
package app.storage

import com.calvomex.api.models.Profile
import com.calvomex.api.models.Resource
import com.calvomex.api.models.User

interface StorageService {
    fun isSalesInDashboardShown(): Boolean
    fun getSignUpCurrencyCode(): String?
    fun clearSession()
    fun getUser(): User?

    fun setSignUpCurrencyCode(signUpCurrencyCode: String)
    fun setAppOpenCount(i: Int)
    fun setAccessToken(token: String)
    fun getRegistry(): Resource?

    fun setUser(user: User)
    fun isDailyHelpShown(): Boolean
    fun isHourlyHelpShown(): Boolean
    fun setPreferredLocale(locale: String)
    fun setHourlyHelpShown(b: Boolean)
    fun setRefreshToken(token: String)
    fun setSalesInDashboardShown(b: Boolean)

    fun getDeviceId(): String?
    fun getRefreshToken(): String?
    fun addCustomerWithWarningShown(resourceLinkCustomer: String)
    fun setProfile(profile: Profile)
    fun setDeviceId(deviceId: String)
    fun isOptionalUpdateSkipped(): Boolean
    fun getPreferredLocale(): String?
    fun getAccessToken(): String?
    fun setOptionalUpdateSkipped(b: Boolean)
    fun setRegistry(registry: Resource)
    fun getAppOpenCount(): Int
    fun getCustomersWithWarningShown(): MutableList<String>?
    fun setDailyHelpShown(b: Boolean)
    fun getSignupAuthToken(): String?
    fun getProfile(): Profile?
}
