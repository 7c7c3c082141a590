/*
 * Formats an activity session for display: its language label with a flag, the registration URL, a
 * date line with start and end times, and the people linked to it. The language enum supplies both
 * the label and the flag. The name list comes from people, which uses guest speakers when there
 * are any and organizers otherwise.
 */
package com.calvomex.app.core.data.models.extensions.freelancerevents

import android.content.Context
import com.calvomex.api.models.ActivitySession
import com.calvomex.api.models.ResourceLinks
import com.calvomex.app.core.data.models.extensions.common.findResource
import com.calvomex.app.core.data.models.freelancerevents.Language
import com.calvomex.app.core.data.models.freelancerevents.getFlag
import com.calvomex.app.core.data.models.freelancerevents.getLabel
import unnamed.formatDateLong
import unnamed.formatTime
import com.calvomex.app.R.string as AppStrings
import java.util.Calendar

fun ActivitySession.getLanguageWithFlag(context: Context) = context.getString(AppStrings.LANGUAGE_WITH_FLAG, "${getLanguage().getLabel(context).lowercase()} ${getLanguage().getFlag(context)}")

val ActivitySession.eventRegistrationUrl get() = links.findResource(ResourceLinks.FREELANCER_ACTIVITY_REGISTRATION)?.href

val ActivitySession.dateLabel: String
    get() {
        // The end time is the start plus the duration in minutes, so a 10:00 start lasting 90
        // minutes ends at 11:30.
        val endDate = Calendar.getInstance()
            .apply {
                time = estimatedStart
                add(Calendar.MINUTE, estimatedDurationInMinutes)
            }
            .time

        return "${estimatedStart.formatDateLong()} • ${estimatedStart.formatTime()}-${endDate.formatTime()}"
    }

/**
 * Unknown or missing language codes fall back to English.
 */
fun ActivitySession.getLanguage() = Language.values().firstOrNull { it.value == language } ?: Language.EN

val ActivitySession.people get() = guestSpeakers.takeIf { it.isNotEmpty() }?.asList() ?: organizers.takeIf { it.isNotEmpty() }?.asList() ?: listOf()

val ActivitySession.peopleFullnames get() = people.map { it.fullname }.joinToString(", ")
