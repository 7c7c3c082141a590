/*
 * Converts referential countries into CountryPhone entries, pairing each label and code with its
 * international dialing prefix and flag, in the same order as the list.
 */
package com.calvomex.app.core.data.models.extensions.referential

import android.content.Context
import com.calvomex.api.models.Country
import com.calvomex.app.core.data.models.common.CountryPhone
import countries.CountryFlagHelper
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import java.util.ArrayList

/**
 * Creates one PhoneNumberUtil for each call and shares it across the whole list. Each country code
 * is used as a region code, so "FR" gives "+33", and a region libphonenumber does not know gives
 * "+0".
 */
fun List<Country>.toCountryPhone(context: Context): List<CountryPhone> =
    PhoneNumberUtil
        .createInstance(context)
        .let { phoneUtil ->
            mapTo(ArrayList()) { country ->
                CountryPhone(
                    country.label,
                    country.code,
                    "+${phoneUtil.getCountryCodeForRegion(country.code)}",
                    CountryFlagHelper.getFlag(context, country.code),
                )
            }
        }
