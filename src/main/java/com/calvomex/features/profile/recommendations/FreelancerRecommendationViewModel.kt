/*
 * Holds the state behind the recommendation form: text built from the freelancer's first name, the
 * target link, validation rules and the send request. setRecommendation must be called before
 * sendRecommendation, because the link is a lateinit field that only setRecommendation assigns.
 * Results go out through LiveData: viewState for texts, successState on a successful post and the
 * inherited failure otherwise.
 */
package com.calvomex.features.profile.recommendations

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.profile.api.ProfileApi
import com.calvomex.api.models.RecommendationRequest
import com.calvomex.api.models.ResourceLink
import com.calvomex.app.core.data.models.common.Failure
import common.ui.base.ErrorHandlingViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import com.calvomex.app.R

class FreelancerRecommendationViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val context: Context,
    private val freelancerProfileRepository: ProfileApi
) : ErrorHandlingViewModel() {

    /**
     * Also used by the activity as the comment field's input length filter.
     */
    val maxLength: Int = 500

    val successState = MutableLiveData<Boolean>()
    val viewState = MutableLiveData<FreelancerRecoViewState>()
    private lateinit var recommendationLink: ResourceLink

    fun formatRemainingChars(charsCount: Int): String {
        // Clamps at zero, so 510 characters gives 0 rather than -10; the count also selects the
        // plural form.
        val remaining = (maxLength - charsCount).takeIf { it >= 0 } ?: 0
        return context.resources.getQuantityString(R.plurals.chars_remaining, remaining, remaining)
    }

    fun setRecommendation(freelancerFirstName: String, recommendationLink: ResourceLink) {
        val subtitle = context.getString(R.string.recommendation_subtitle_description, freelancerFirstName)
        val descriptionSuccess = context.getString(R.string.recommendation_success_description, freelancerFirstName)
        val descriptionBaseLine = context.getString(R.string.recommendation_description_baseline, freelancerFirstName)
        this.viewState.value = FreelancerRecoViewState(
            subtitle,
            descriptionSuccess,
            descriptionBaseLine
        )
        this.recommendationLink = recommendationLink
    }

    /**
     * Whitespace-only input counts as empty, so "   " in any field makes the form invalid.
     */
    fun isFormValid(
        company: String,
        role: String,
        comment: String
    ): Boolean =
        !(
                role.trim().isEmpty()
                        || company.trim().isEmpty()
                        || comment.trim().isEmpty()
                )

    fun sendRecommendation(
        company: String,
        role: String,
        comment: String
    ) {
        // Repeats the check so an invalid call does nothing even if the button state is stale.
        if (!isFormValid(company = company, role = role, comment = comment)) return
        // Runs on the injected dispatcher and is cancelled when the ViewModel is cleared.
        viewModelScope.launch(dispatcher) {
            val result = freelancerProfileRepository.postRecommendation(
                recommendationLink,
                RecommendationRequest(
                    company,
                    comment,
                    role
                )
            )
            // The whole response is wrapped in Failure so the observer can build its error banner
            // from it.
            if (result.isSuccessStatus) {
                successState.value = true
            } else {
                failure.value = Failure(result)
            }
        }
    }

    data class FreelancerRecoViewState(
        val subtitle: String,
        val descriptionSuccess: String,
        val descriptionBaseLine: String
    )
}
