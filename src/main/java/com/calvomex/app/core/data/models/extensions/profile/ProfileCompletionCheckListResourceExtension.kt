/*
 * Scores a profile completion checklist by counting seven boolean items, then maps that count to
 * colors, a level string and hex color strings for display. Each status helper recomputes the
 * count through countAdvancedCompletedItems and buckets it the same way: 0–3 low, 4–5 medium, 6
 * almost and 7 complete. The exception is getStatusLevel, which folds 6 and 7 into high.
 */
package com.calvomex.app.core.data.models.extensions.profile

import android.content.Context
import com.calvomex.api.models.ProfileCompletionCheckListResource
import androidx.core.content.ContextCompat
import com.calvomex.app.R.color as AppAttributes
import com.calvomex.app.R.string as AppStrings

/**
 * Counts the true flags among charter, description, experience, language, photo, tags and verified
 * email, so the result runs from 0 to 7.
 */
fun ProfileCompletionCheckListResource.countAdvancedCompletedItems(): Int {
	var count = (if (completedCharter) 1 else 0)
	count += if (completedDescription) 1 else 0
	count += if (completedExperience) 1 else 0
	count += if (completedLanguage) 1 else 0
	count += if (completedPhoto) 1 else 0
	count += if (completedTags) 1 else 0
	count += if (verifiedEmailAddress) 1 else 0

	return count
}

/**
 * Must match the seven flags counted in countAdvancedCompletedItems.
 */
fun ProfileCompletionCheckListResource.getNbProfileStepsToBeAdvanced(): Int {
	return 7
}

/**
 * For example, 5 completed items leave 7 - 5 = 2 actions.
 */
fun ProfileCompletionCheckListResource.getNbActionsRemainingToBeAdvanced(): Int {
	return getNbProfileStepsToBeAdvanced() - countAdvancedCompletedItems()
}

fun ProfileCompletionCheckListResource.getStatusTagBackgroundColor(): Int {
	val count = countAdvancedCompletedItems()

	return when (count) {
		in 0..3 -> {
			AppAttributes.completion_tag_background_low
		}
		in 4..5 -> {
			AppAttributes.completion_tag_background_medium
		}
		// Only an exact count of 6 gets the almost color; 7 falls to else.
		6 -> {
			AppAttributes.completion_tag_background_almost
		}

		else -> {
			AppAttributes.completion_tag_background_complete
		}
	}
}

fun ProfileCompletionCheckListResource.getStatusTagTextColor(): Int {
	val count = countAdvancedCompletedItems()

	return when (count) {
		in 0..3 -> {
			AppAttributes.completion_tag_text_low
		}
		in 4..5 -> {
			AppAttributes.completion_tag_text_medium
		}
		6 -> {
			AppAttributes.completion_tag_text_almost
		}
		else -> {
			AppAttributes.completion_tag_text_complete
		}
	}
}

fun ProfileCompletionCheckListResource.getStatusLevel(): Int {
	val count = countAdvancedCompletedItems()

	return when (count) {
		in 0..3 -> {
			AppStrings.profile_completion_level_low
		}
		in 4..5 -> {
			AppStrings.profile_completion_level_medium
		}
		else -> {
			// Counts of 6 and 7 both land here, unlike the color helpers that tell them apart.
			AppStrings.profile_completion_level_high
		}
	}
}

/**
 * Masking with 0xffffff drops the alpha byte and makes the value non-negative, so toString(16) has
 * no minus sign. For example, 0xFF00A0FF becomes "a0ff", which is padded to #00a0ff.
 */
fun ProfileCompletionCheckListResource.getStepColor(context: Context): String {
	// RGB part of the color as a six-digit hex string
	return "#" + (0xffffff and ContextCompat.getColor(context, getStatusColor())).toString(16).padStart(6, '0')
}

/**
 * Uses the same hex conversion as getStepColor but picks the completed or default text color from
 * the flag alone, without reading the checklist.
 */
fun ProfileCompletionCheckListResource.getCompletionTextColor(
	context: Context,
	completed: Boolean
): String {
	return if (completed) {
		"#" + (0xffffff and ContextCompat.getColor(context, AppAttributes.completion_text_completed)).toString(16).padStart(6, '0')
	} else {
		"#" + (0xffffff and ContextCompat.getColor(context, AppAttributes.completion_text_default)).toString(16).padStart(6, '0')
	}
}

fun ProfileCompletionCheckListResource.getStatusColor(): Int {
	val count = countAdvancedCompletedItems()
	return when (count) {
		in 0..3 -> {
			AppAttributes.completion_status_low
		}
		in 4..5 -> {
			AppAttributes.completion_status_medium
		}
		6 -> {
			AppAttributes.completion_status_almost
		}

		else -> {
			AppAttributes.completion_status_complete
		}
	}
}
