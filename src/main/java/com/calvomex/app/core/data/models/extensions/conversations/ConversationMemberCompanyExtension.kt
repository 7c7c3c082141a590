/*
 * Derives display values for a conversation's company: a logo URL sized by getPhotoUrl from the
 * LOGO link, an uppercase initial for a placeholder avatar, and a localized headcount label built
 * from the optional size range.
 */
package com.calvomex.app.core.data.models.extensions.conversations

import android.content.Context

import com.calvomex.api.models.ConversationMemberCompany
import com.calvomex.api.models.ResourceLinks
import com.calvomex.app.core.data.models.extensions.common.findResource
import com.calvomex.app.core.data.models.extensions.common.getPhotoUrl

import app.core.extensions.firstLetter
import com.calvomex.app.R.string as AppStrings

fun ConversationMemberCompany.getPhoto(context: Context, imageSize: Int): String? {
    return this.links.findResource(ResourceLinks.LOGO).getPhotoUrl(context, imageSize)
}

fun ConversationMemberCompany.getFirstLetterName(): String {
    return name.firstLetter().uppercase()
}

/**
 * Returns "-" when size is null. A known maximum gives the range string, for example minimum 10
 * and maximum 50 give companySizeRange formatted with 10 and 50. With no maximum, only the minimum
 * is formatted. The maximum is passed through toInt before it is formatted.
 */
fun ConversationMemberCompany.getCompanySizeLabel(context: Context): String {
    return size?.let {
        it.maximum?.let { max ->
            context.getString(
                AppStrings.companySizeRange,
                it.minimum,
                max.toInt()
            )
        } ?: context.getString(
            AppStrings.companySizeMin,
            it.minimum
        )
    } ?: "-"
}
