/*
 * Tracks the tags chosen on the signup skills step and derives from them a progress bar state and
 * whether the user may go on. Each change to the selection goes through addTag, removeTag or
 * replaceSelectedTags. These keep the private set, the Compose list state and the LiveData in
 * step, then call refreshState. Suggestions are fetched for the category stored by updateCategory,
 * so that call must come before loadSuggestions.
 */
package com.calvomex.features.profile.signup.steps.skills

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import common.ui.base.ErrorHandlingViewModel
import com.calvomex.api.models.SuggestedTag
import com.calvomex.app.core.data.models.common.Failure
import app.core.extensions.normalize
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import referential.ReferentialRepository
import com.calvomex.app.R.color as AppAttributes
import com.calvomex.app.R.string as AppStrings

class SignupStepSkillsViewModel(private val dispatcher: CoroutineDispatcher,private val context: Context, private val referentialRepository: ReferentialRepository): ErrorHandlingViewModel() {

    val canProceed = MutableLiveData<Boolean>()
    private val minTags = 4
    private val preferredTagCount = 7
    private val maxTags = 50
    val selectedTagsLiveData = MutableLiveData<Set<String>>()
    val limitReached = MutableLiveData<Boolean>()
    private val loading = mutableStateOf(false)
    val selectedTagsState = mutableStateOf(emptyList<String>())
    val suggestedTagsState = mutableStateOf(emptyList<String>())
    val progressState = mutableStateOf(ProgressBarViewState("", 0, AppAttributes.progressTrackColor, AppAttributes.progressStepColor))

    private var selectedTags = mutableSetOf<String>()
    private var category = ""
    private var suggestedTags = emptyArray<SuggestedTag>()

    /**
     * With no tags yet, this gives a progression of 0 and canProceed false, so observers have
     * values before the first change.
     */
    init {
        refreshState()
    }

    fun addTag(tag: String) {
        if(selectedTags.size < maxTags) {
            // Surrounding spaces, case and whatever normalize changes are ignored here. With
            // "Kotlin" selected, " kotlin " is rejected, although the set on its own would accept
            // it.
            val hasSameValue = selectedTags.any { it.trim().lowercase().normalize() == tag.trim().lowercase().normalize() }
            if(!hasSameValue) {
                selectedTags.add(tag)
                val newList = ArrayList(selectedTagsState.value)
                newList.add(tag)
                selectedTagsState.value = newList.toList()
            }
            // A duplicate still republishes and refreshes; only the limit branch skips this.
            selectedTagsLiveData.value = selectedTags
            refreshState()
        } else {
            // Hit once 50 tags are held: the new tag is dropped and nothing else changes.
            limitReached.value = true
        }
    }

    fun removeTag(tag: String) {
        selectedTags.remove(tag)
        val newList = ArrayList(selectedTagsState.value)
        newList.removeAll { it == tag }
        selectedTagsState.value = newList.toList()
        selectedTagsLiveData.value = selectedTags
        refreshState()
    }

    fun replaceSelectedTags(tags: Array<String>) {
        // take keeps the first 50 entries before the set collapses exact duplicates, so fewer than
        // 50 may remain. The list state then follows the set's insertion order.
        selectedTags = tags.take(maxTags).toMutableSet()
        selectedTagsState.value = selectedTags.toList()
        selectedTagsLiveData.value = selectedTags
        refreshState()
    }

    fun updateProgress() {
        val size = selectedTags.size
        // Traced: 2 tags give 50 and 4 tags restart at 0. From 4 tags on, the colors switch and
        // the bar takes the complete color over the step color.
        val progression = if(size < minTags) {
            size * 25 // 25 per tag below the minimum
        } else {
            ((size - minTags) * 33) // 33 per tag above the minimum
        }
        val backgroundColor = if(size < minTags) AppAttributes.progressTrackColor else AppAttributes.progressStepColor
        val progressBackgroundColor = if(size < minTags) AppAttributes.progressStepColor else AppAttributes.progressCompleteColor
        val label = when {
            // With 1 tag, "3" is inserted as the count still needed. From 4 to 6 tags the label
            // counts toward 7, and from 7 on it states the limit of 50.
            size < minTags -> context.getString(AppStrings.signupSkillsTagsToMinimum, (minTags - size).toString())
            size < preferredTagCount -> context.getString(AppStrings.signupSkillsTagsToPreferred, (preferredTagCount - size).toString())
            else -> context.getString(AppStrings.signupSkillsTagsMaximum, maxTags.toString())
        }
        progressState.value = ProgressBarViewState(label, progression,
                backgroundColor, progressBackgroundColor)
    }

    fun refreshState() {
        updateProgress()
        canProceed.value = selectedTags.size >= minTags
    }

    fun updateCategory(category: String) {
        this.category = category
    }

    fun loadSuggestions() {
        viewModelScope.launch(dispatcher) {
            val result = referentialRepository.getSuggestedTags(category)
            if(result.isSuccessStatus) {
                // A success is taken to carry data. The UI gets only the tag texts, while the full
                // suggestions stay in suggestedTags.
                suggestedTags = result.data!!
                suggestedTagsState.value = suggestedTags.map { it.tag }
            } else {
                // A failure goes to the base class's failure value and leaves the previous
                // suggestions in place.
                failure.value = Failure(result)
            }
        }
    }

    data class ProgressBarViewState(val label: String, val progression: Int, val backgroundColor: Int, val progressColor: Int)
}
