/*
 * Serializable record of a country's label, code, phone prefix and optional flag drawable.
 */
package com.calvomex.app.core.data.models.common

import android.graphics.drawable.Drawable

import java.io.Serializable

data class CountryPhone(
    val label: String,
    val countryCode: String,
    val phonePrefix: String,
    val flagDrawable: Drawable?
) : Serializable
