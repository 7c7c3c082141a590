/*
 * A phone-number field made of a flag button that opens a country picker, a prefix label, and a
 * text input parsed with libphonenumber. The selected region in countryCode is shared state.
 * Typing, setPhoneNumber and picker selection all lead to setCountryCode, which refreshes the
 * flag, the prefix and the hint. Validity and the "+" formatted value are recomputed on every read
 * from the current text and countryCode. setCountries must run before the picker opens, or the
 * picker lists nothing.
 */
package com.calvomex.common.ui.components.phoneedittext

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.core.extensions.addAfterTextChangedListener
import app.core.extensions.getCurrentLocale
import app.core.extensions.onClick
import app.core.extensions.onFocusChange
import com.calvomex.app.core.data.models.common.CountryPhone
import databinding.PhoneEditTextBinding
import countries.CountryFlagHelper
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import com.calvomex.app.R.color as AppAttributes
import com.calvomex.app.R.drawable as Drawables
import timber.log.Timber

class PhoneEditText(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(context, attrs) {

    lateinit var binding: PhoneEditTextBinding

    lateinit var phoneNumberUtil: PhoneNumberUtil

    private var countries: Array<CountryPhone> = emptyArray()

    private var countryCode: String = ""

    var onPhoneNumberChange: () -> Unit = {}

    // The device's own country comes first, followed by the other supported regions.
    fun setCountries(countries: List<CountryPhone>) {
        val eeaCountries = phoneNumberUtil.supportedRegions
        // first throws NoSuchElementException when no entry matches the device locale's country.
        val currentCountry = countries.first {it.countryCode == context.getCurrentLocale().country }
        // The supported regions other than the device's country are appended in their input order.
        this.countries = arrayOf(currentCountry) + countries
            .filter { eeaCountries.contains(it.countryCode) && it.countryCode != context.getCurrentLocale().country }
    }

    init {
        initComponents()
    }

    private fun initComponents() {
        // Inflating attaches the layout to this view, and phoneNumberUtil is created before any
        // listener can use it.
        binding = PhoneEditTextBinding.inflate(LayoutInflater.from(context), this, true)

        phoneNumberUtil = PhoneNumberUtil.createInstance(context)

        binding.layoutFlag.onClick {
            PhoneEditCountrySelectionBottomSheetFragment(
                countries.toList(),
                selectedCountryCode = countryCode,
                onValidate = ::selectItem
            ).apply {
                // This needs the view's context to be a FragmentActivity, because any other
                // context makes this cast throw.
                show((this@PhoneEditText.context as FragmentActivity).supportFragmentManager, tag)
            }
        }

        binding.editInputPhone.addAfterTextChangedListener {
            // The listener runs before the country is re-derived, so it still sees the previous
            // countryCode.
            onPhoneNumberChange()

            updateCountryFromNumber()
        }

        binding.editInputPhone.onFocusChange { _, hasFocus ->
            if (hasFocus) {
                binding.layoutPhoneInput.background = ContextCompat.getDrawable(context, Drawables.phoneInputFocused)
                binding.viewPhoneDivider.setBackgroundColor(ContextCompat.getColor(context, AppAttributes.phoneDividerFocused))
            } else {
                binding.layoutPhoneInput.background = ContextCompat.getDrawable(context, Drawables.phoneInputDefault)
                binding.viewPhoneDivider.setBackgroundColor(ContextCompat.getColor(context, AppAttributes.phoneDividerDefault))
            }
        }
    }

    val number: String
        get() = binding.editInputPhone.text.toString()

    fun setPhoneNumber(phoneNumber: String) {
        binding.editInputPhone.setText(phoneNumber)

        // Re-deriving the region lets a "+"-prefixed number select its own country's flag and
        // prefix.
        updateCountryFromNumber()
    }

    val numFormattedWithPrefix: String?
        get() = if (isValidNumber) {
            try {
                // Joins the country calling code and the national number with no separators, so 34
                // and 612345678 give "+34612345678".
                val phoneNumber = phoneNumberUtil.parse(this.number, countryCode)
                "+" + phoneNumber.countryCode + phoneNumber.nationalNumber
            } catch (e: Exception) {
                null
            }
        } else null

    val isValidNumber: Boolean
        get() {
            return try {
                // countryCode is the default region for numbers without a leading plus. A "+"
                // number from another region parses but fails this region check. Any parse
                // exception yields false.
                val phoneNumber = phoneNumberUtil.parse(this.number, countryCode)
                phoneNumberUtil.isValidNumberForRegion(phoneNumber, countryCode)
            } catch (e: Exception) {
                false
            }
        }

    // Switches the selected country to the region the typed number belongs to.
    private fun updateCountryFromNumber() {
        try {
            val phoneNumber = phoneNumberUtil.parse(this.number, countryCode)
            val regionCode = phoneNumberUtil.getRegionCodeForNumber(phoneNumber)

            if (regionCode != "") {
                setCountryCode(regionCode)
            }
        } catch (e: Exception) {
            // Unparseable input is logged and the current country is kept.
            Timber.e(e)
        }
    }


    fun setCountryCode(countryCode: String) {
        this.countryCode = countryCode
        binding.imageFlag.setImageDrawable(CountryFlagHelper.getFlag(context, countryCode))
        // The flag is always updated, but the prefix and hint change only for a non-empty code.
        // The hint is the region's example number in national format.
        if (countryCode.isNotEmpty()) {
            binding.textPhonePrefix.text = "+" + phoneNumberUtil.getExampleNumber(countryCode).countryCode
            binding.editInputPhone.hint = phoneNumberUtil.format(phoneNumberUtil.getExampleNumber(countryCode), PhoneNumberUtil.PhoneNumberFormat.NATIONAL)
        }
    }

    private fun selectItem(newCountry: CountryPhone) {
        this.setCountryCode(newCountry.countryCode)

        // A new region can change isValidNumber for the same text, so listeners are notified.
        onPhoneNumberChange()
    }
}
