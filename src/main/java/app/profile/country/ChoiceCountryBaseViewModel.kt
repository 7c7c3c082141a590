/*
 * Builds the checkbox lists for a country picker: one of supported countries and one of the
 * settings of a chosen country. In both lists, the entry matching the session's current locale is
 * moved to the front. loadSupportedCountries fetches countries on the injected dispatcher, narrows
 * them with the session's available countries, and posts either the list or a Failure.
 * buildSettingChoices runs the same ordering synchronously, comparing whole locale strings.
 * saveLocaleAndCurrency applies the locale to the context, persists the locale and currency, then
 * copies the context's resulting locale into the session.
 */
package app.profile.country

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calvomex.api.models.SupportedCountry
import com.calvomex.api.models.SupportedCountrySetting
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.extensions.referential.getSupportedCountries
import app.core.extensions.applyLocale
import app.core.extensions.getCurrentLocale
import common.ui.base.ErrorHandlingViewModel
import flags.CountryFlags
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import referential.ReferentialRepository
import session.AppSessionManager
import app.storage.StorageService
import ui.components.CheckBoxItem
import java.util.Locale

/**
 * ViewModel for displaying and updating the current user's country settings
 *
 * @property context the context used to resolve flag resources
 * @property countriesLiveData the country choices to be displayed in checkboxes
 *
 */
open class ChoiceCountryBaseViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val context: Context,
    private val appSessionManager: AppSessionManager,
    private val storageService: StorageService,
    private val referentialRepository: ReferentialRepository
) : ErrorHandlingViewModel() {

    /**
     * Filled only by loadSupportedCountries; a failed fetch leaves the previous value untouched.
     */
    val countriesLiveData = MutableLiveData<Array<CheckBoxItem<SupportedCountry>>>()

    /**
     * Filled by buildSettingChoices; each call replaces the whole array.
     */
    val settingChoicesLiveData = MutableLiveData<Array<CheckBoxItem<SupportedCountrySetting>>>()

    /**
     * Persist locale and currency in session and storage, and apply language in app
     */
    fun saveLocaleAndCurrency(context: Context, locale: String, currencyCode: String) {
        // update locale
        context.applyLocale(locale)

        // persist locale and currency
        storageService.setPreferredLocale(locale)
        // The session locale below is read back from the context, so it reflects the new locale
        // only because applyLocale has already run.
        storageService.setSignUpCurrencyCode(currencyCode)

        // update locale in session
        appSessionManager.locale = context.getCurrentLocale()
    }

    /**
     * Resolve flag icon resource id for the provided country code
     * Handle the case for DK country code
     */
    private fun resolveFlagResId(countryCode: String): Int {
        // Example: "DK" looks up the flag stored under "EU", while "FR" looks up "FR".
        val cc = if (countryCode == "DK") {
            "EU"
        } else {
            countryCode
        }
        return CountryFlags.findFlagResId(context, cc)
    }

    /**
     * Compute ordered setting choices for the given country and current locale
     */
    fun buildSettingChoices(country: SupportedCountry) {
        // ROOT keeps the case conversions below independent of the device language, so the
        // comparisons give the same answer on every device.
        val locale = Locale.ROOT
        var currentSetting: SupportedCountrySetting? = null
        val entries = mutableListOf<CheckBoxItem<SupportedCountrySetting>>()
        // Locale.toString gives a form such as "fr_FR". A setting locale of "FR_fr" still matches,
        // but "fr-FR" does not.
        val currentLocale = appSessionManager.locale.toString()

        country.settings.forEach {
            // Settings that don't match keep their source order. If several match, each one is
            // left out of entries and only the last is kept as currentSetting.
            if (it.locale.toLowerCase(locale) != currentLocale.toLowerCase(locale)) {
                entries.add(
                    CheckBoxItem(
                        it,
                        with(it.label) {
                            if (isNotEmpty()) {
                                // Only the first character is upper-cased, so "english" becomes
                                // "English" and "eNGLISH" becomes "ENGLISH". An empty label is
                                // passed through as is.
                                this[0].toString().toUpperCase(locale) + this.subSequence(1, length)
                            } else this
                        },
                        ""
                    )
                )
            } else {
                currentSetting = it
            }
        }

        // add current setting
        currentSetting?.let {
            // Inserting at index 0 puts the current setting first. If nothing matched, the list
            // stays in source order.
            entries.add(
                0,
                CheckBoxItem(
                    it,
                    with(it.label) {
                        if (isNotEmpty()) {
                            this[0].toString().toUpperCase(locale) + this.subSequence(1, length)
                        } else this
                    },
                    ""
                )
            )
        }

        settingChoicesLiveData.value = entries.toTypedArray()
    }

    /**
     * Load supported countries and prepare the UI list
     */
    fun loadSupportedCountries() {
        // The .value assignments below rely on this dispatcher running on the main thread, as
        // LiveData.setValue requires.
        viewModelScope.launch(dispatcher) {
            val response = referentialRepository.getSupportedCountries()

            if (response.isSuccessStatus) {
                val locale = Locale.ROOT
                // This is a country code such as "FR". It is empty when the session locale has no
                // country, in which case no entry is promoted.
                val currentCountryCode = appSessionManager.locale.country
                var currentCountry: SupportedCountry? = null
                val entries = mutableListOf<CheckBoxItem<SupportedCountry>>()

                // A success status is assumed to carry data; a null body would throw here.
                response.data!!.toList()
                    .getSupportedCountries(appSessionManager.availableCountries.orEmpty())
                    .forEach {
                        if (it.countryCode.toLowerCase(locale) != currentCountryCode.toLowerCase(locale)) {
                            entries.add(
                                CheckBoxItem(
                                    it,
                                    it.countryName,
                                    "",
                                    resolveFlagResId(it.countryCode)
                                )
                            )
                        } else {
                            currentCountry = it
                        }
                    }

                // add current country
                currentCountry?.let {
                    // As with settings, the matching country goes first and the rest keep the
                    // order returned by getSupportedCountries.
                    entries.add(
                        0,
                        CheckBoxItem(
                            it,
                            it.countryName,
                            "",
                            resolveFlagResId(it.countryCode)
                        )
                    )
                }

                countriesLiveData.value = entries.toTypedArray()
            } else {
                // The failure LiveData comes from ErrorHandlingViewModel.
                failure.value = Failure(response)
            }
        }
    }
}
