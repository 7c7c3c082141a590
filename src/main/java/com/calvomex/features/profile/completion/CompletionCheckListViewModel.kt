/*
 * Builds and drives a profile completion checklist. applyCompletionCheckList or
 * applyPartiallyVisibleReasons turns server flags into CompletionItem entries in the private items
 * list. refreshItems then derives progress, labels and colours and copies items into the
 * observable completionItems. Items are keyed by type and only updated in place after their first
 * insertion, so the list grows but never shrinks. Each refresh publishes twice: once immediately,
 * and again 1.5 seconds later after a re-sort that puts completed items after pending ones.
 * isFullyVisible, set by whichever apply method ran last, switches labels, colours and the
 * hidden-opportunity flag between the two modes.
 */
package com.calvomex.features.profile.completion

import android.content.Context
import android.os.Looper
import androidx.annotation.DrawableRes
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.core.extensions.toAnnotatedString
import app.core.extensions.toSpanned
import app.core.extensions.withColor
import app.profile.api.ProfileApi
import com.calvomex.api.models.ClientProjectOffer
import com.calvomex.api.models.ProfileCompletionCheckListResource
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.extensions.profile.getCompletionTextColor
import com.calvomex.app.core.data.models.extensions.profile.getLinkResendEmailValidation
import com.calvomex.app.core.data.models.extensions.profile.getStatusColor
import com.calvomex.app.core.data.models.extensions.profile.getStepColor
import com.calvomex.app.core.flutter.FlutterScreen
import common.ui.base.ErrorHandlingViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import com.calvomex.app.R.color as AppAttributes
import com.calvomex.app.R.plurals as AppPlurals
import com.calvomex.app.R.string as AppStrings
import com.calvomex.app.R.drawable as Drawables
import session.AppSessionManager
import timber.log.Timber

/**
 * Holds mutable item state shared by the public apply and refresh methods. Context supplies
 * strings and resources, and the session manager supplies the current profile that several helpers
 * read directly.
 */
class CompletionCheckListViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val context: Context,
    private val profileRepository: ProfileApi,
    private val appSessionManager: AppSessionManager
) : ErrorHandlingViewModel() {
    /**
     * Source of truth for the checklist. completionItems is only a copy refreshed from it and
     * holds the same CompletionItem instances.
     */
    private val items = arrayListOf<CompletionItem>()
    /**
     * True until the first refreshItems. Only that first call sorts immediately; later calls keep
     * the current order until the delayed re-sort.
     */
    private var isFirstPass = true

    /**
     * Set only by applyCompletionCheckList. statusColor reads it directly, so in fully visible
     * mode it must be applied first, while checkList() falls back to the session profile.
     */
    private lateinit var completionCheckList: ProfileCompletionCheckListResource

    /**
     * Row model whose var fields are mutated in place by addOrUpdateItem, updateFirstCompletedItem
     * and resendEmailValidation. Compose only sees those changes when completionItems is rebuilt.
     */
    data class CompletionItem(
        val type: CompletionItemType,
        val title: String,
        val description: String,
        @DrawableRes
        val iconResource: Int,
        var isCompleted: Boolean,
        val screenActivityClass: Class<*>? = null,
        val flutterScreen: FlutterScreen? = null,
        var btnActivated: Boolean = true,
        var btnActionTitle: String? = null,
        var currentNbSkills: Int? = null,
        val currentSkillsNeeded: Int? = null,
        var firstItemCompleted: Boolean = false
    )

    /**
     * addOrUpdateItem treats the type as the unique key. The two skills types are separate keys:
     * SKILLS_AT_LEAST_4 comes from the partially visible reasons and SKILLS_AT_LEAST_7 from the
     * full checklist.
     */
    enum class CompletionItemType {
        SKILLS_AT_LEAST_4,
        SKILLS_AT_LEAST_7,
        LANGUAGE,
        EMAIL_VALIDATION,
        CHARTER,
        PHOTO,
        DESCRIPTION,
        EXPERIENCE
    }

    fun refreshItems() {
        // The first sort puts pending items before completed ones, because false sorts before
        // true, so the first render already lists pending steps at the top.
        if (isFirstPass) {
            if (items.size > 1)
                items.sortWith(CompletionOrderComparator())
            isFirstPass = false
            updateFirstCompletedItem()
        }

        // updateStates runs before publishing so that progress and labels match the items shown.
        updateStates()
        // Clearing and re-adding, rather than mutating, makes the snapshot list notify observers
        // even when only fields of existing items changed.
        completionItems.clear()
        completionItems.addAll(items)

        // then refresh after delay, putting completed items at the end of list
        android.os.Handler(Looper.getMainLooper()).postDelayed({
            onRefreshDelayed()
        }, 1500)
    }

    /**
     * Second publish. The first-completed flag is recomputed in the pre-sort order, and then the
     * list is sorted so completed items move after pending ones. sortWith is stable, so the order
     * within each group is kept.
     */
    private fun onRefreshDelayed() {
        updateFirstCompletedItem()
        if (items.size > 1)
            items.sortWith(CompletionOrderComparator2())
        updateStates()
        completionItems.clear()
        completionItems.addAll(items)
        // completedCount is only updated here, so it trails the other state by the 1500 ms delay.
        completedCount.value = items.count { it.isCompleted }
    }

    /**
     * Runs the request on the injected dispatcher. On success the session profile is replaced
     * before its checklist is applied, because createItem and actionsRemainingTitle read the
     * session profile rather than the checklist argument.
     */
    fun refreshProfile(updateCheckList: Boolean) {
        viewModelScope.launch(dispatcher) {
            val stateData = profileRepository.getProfile()
            if (stateData.isSuccessStatus) {
                appSessionManager.profile = stateData.data!!
                if(updateCheckList)
                    applyCompletionCheckList(stateData.data!!.completionCheckList)
            } else {
                // On a non-success status the session and checklist are left untouched and the
                // error is exposed through failure.
                failure.value = Failure(stateData)
            }
        }
    }

    /**
     * Exactly one item, the first completed one in the current list order, gets
     * firstItemCompleted; with no completed items none is flagged. For example, [photo pending,
     * email done, charter done] flags email.
     */
    private fun updateFirstCompletedItem() {
        for(item in items) {
            item.firstItemCompleted = false
        }
        val completedItem = items.firstOrNull{ it.isCompleted }
        completedItem?.firstItemCompleted = true
    }

    /**
     * Merges by type. An existing entry keeps its title, icon, screen and button state and takes
     * only isCompleted and currentNbSkills from the new item, so a disabled email button stays
     * disabled across later refreshes. New types are appended, so insertion order decides the
     * first-pass order within each completion group.
     */
    private fun addOrUpdateItem(item: CompletionItem) {
        if (items.any { it.type == item.type }) {
            items.first { it.type == item.type }.isCompleted = item.isCompleted
            items.first { it.type == item.type }.currentNbSkills = item.currentNbSkills
        } else items.add(item)
    }

    /**
     * Snapshot for the progress header. initialProgression holds the progression from before the
     * recompute in updateStates.
     */
    data class ProgressionStateView(
        val isHiddenOpportunityMode: Boolean= false,
        val initialProgression: Int = 0,
        val progression: Int = 0,
        val actionsRemainingTitle: AnnotatedString = AnnotatedString(""),
        val descriptionLabel: String = "",
        val showFinalStep: Boolean = false,
        val titleLabel: String = ""
    )

    data class ButtonBottomStateView(
        val isHiddenOpportunityMode: Boolean= false,
        val showFinalStep: Boolean = false,
        val btnContinueLabel: String = ""
    )

    private val progressionState = mutableStateOf(ProgressionStateView())

    /**
     * Returns the mutable Compose state that updateStates overwrites on every refresh.
     */
    fun progressionStateFlow() = progressionState

    /**
     * Replaced by updateStates on every refresh, together with progressionState.
     */
    val buttonBottomState = MutableLiveData<ButtonBottomStateView>()

    /**
     * Cached percentage. Every computeProgression call overwrites it, so updateStates reads the
     * previous value only before its own recompute.
     */
    private var progression: Int = 0

    /**
     * Observable copy of items for Compose, replaced wholesale by refreshItems, onRefreshDelayed
     * and resendEmailValidation.
     */
    val completionItems = mutableStateListOf<CompletionItem>()

    val completedCount = mutableStateOf(0)

    /**
     * True after applyCompletionCheckList and false after applyPartiallyVisibleReasons; it starts
     * as fully visible.
     */
    private var isFullyVisible = true

    /**
     * Looks up the email item in items. completionItems holds the same instance, so the disabled
     * button shows once that list is rebuilt below.
     */
    fun resendEmailValidation() {
        val btn =
            items.filter { it.type == CompletionItemType.EMAIL_VALIDATION }.firstOrNull()
        btn?.btnActivated = false
        // Copy, clear and re-add the same items so the snapshot list emits a change and the
        // disabled button is redrawn.
        val arrayList = completionItems.toList()
        completionItems.clear()
        completionItems.addAll(arrayList)
        // The link is read from the session profile on the calling thread, before the request is
        // launched.
        val offerLink = appSessionManager.profile.getLinkResendEmailValidation()
        viewModelScope.launch(dispatcher){
            val stateData = profileRepository.resendEmailValidation(offerLink)
            // Success only logs, and the button is not re-enabled on either outcome.
            if(stateData.isSuccessStatus){
                Timber.d("Send email validation from bottom sheet")
            } else {
                failure.value = Failure(stateData)
            }
        }
    }

    /**
     * Fully visible mode always shows the continue label. Partially visible mode picks between two
     * labels depending on whether progression is exactly 100.
     */
    fun buttonLabel(): String {
        return if(isFullyVisible) context.getString(AppStrings.common_continue)
        else {
            if(computeProgression() == 100) {
                context.getString(AppStrings.partially_visible_button_completed)
            } else {
                context.getString(AppStrings.partially_visible_button_not_completed)
            }
        }
    }

    private fun updateStates() {
        // Capture the old value before computeProgression overwrites the field.
        val initialProgression = progression
        progression = computeProgression()
        val actionsRemainingTitle = actionsRemainingTitle()
        val descriptionLabel = descriptionLabel()
        // This is 100 only when every item is complete, because integer division truncates: 6 of 7
        // gives 85.
        val showFinalStep = computeProgression() == 100
        val titleLabel= if (isFullyVisible) "" else context.getString(AppStrings.partially_visible_new_match)

        // isHiddenOpportunityMode is the inverse of isFullyVisible.
        progressionState.value =
            ProgressionStateView(
                !isFullyVisible,
                initialProgression,
                progression,
                actionsRemainingTitle,
                descriptionLabel,
                showFinalStep,
                titleLabel
            )

        buttonBottomState.value = ButtonBottomStateView(
            !isFullyVisible,
            computeProgression() == 100,
            buttonLabel()
        )
    }

    /**
     * Builds a new item with localised texts. isCompleted is passed positionally, in its declared
     * fifth slot.
     */
    private fun createItem(type: CompletionItemType, isCompleted: Boolean) : CompletionItem {
        return when (type) {
            CompletionItemType.CHARTER -> CompletionItem(
                type = type,
                title = context.getString(AppStrings.completion_item_profile_chart_title),
                description = context.getString(AppStrings.completion_item_profile_chart_description),
                iconResource = Drawables.ic_completion_charter,
                isCompleted,
                flutterScreen = FlutterScreen.PROFILE_CHARTER_EDITION
            )

            // The email validation item has no screen or Flutter target; its action is the resend
            // button handled by resendEmailValidation.
            CompletionItemType.EMAIL_VALIDATION -> CompletionItem(
                type = type,
                title = context.getString(AppStrings.completion_item_email_address_validation_title),
                description = context.getString(AppStrings.completion_item_email_address_validation_description),
                iconResource = Drawables.ic_completion_email,
                isCompleted,
                btnActionTitle = context.getString(AppStrings.completion_item_email_address_validation_action)
            )

            // Skill counts come from the session profile's checklist, not from the checklist being
            // applied. The two skills types differ only in the required count, 4 or 7.
            CompletionItemType.SKILLS_AT_LEAST_4 -> CompletionItem(
                type = type,
                title = context.getString(AppStrings.completion_item_profile_skills_title),
                description = context.getString(AppStrings.completion_item_profile_skills_description),
                iconResource = Drawables.ic_completion_skills,
                isCompleted,
                flutterScreen = FlutterScreen.PROFILE_EXPERTISES_ENTRY_POINT,
                currentNbSkills = appSessionManager.profile.completionCheckList.numberOfSkills,
                currentSkillsNeeded = 4
            )

            CompletionItemType.SKILLS_AT_LEAST_7 -> CompletionItem(
                type = type,
                title = context.getString(AppStrings.completion_item_profile_skills_title),
                description = context.getString(AppStrings.completion_item_profile_skills_description),
                iconResource = Drawables.ic_completion_skills,
                isCompleted,
                flutterScreen = FlutterScreen.PROFILE_EXPERTISES_ENTRY_POINT,
                currentNbSkills = appSessionManager.profile.completionCheckList.numberOfSkills,
                currentSkillsNeeded = 7
            )

            CompletionItemType.PHOTO -> CompletionItem(
                type = type,
                title = context.getString(AppStrings.completion_item_profile_picture_title),
                description = context.getString(AppStrings.completion_item_profile_picture_description),
                iconResource = Drawables.ic_completion_photo,
                isCompleted,
                flutterScreen = FlutterScreen.PROFILE_PHOTO_EDITION
            )

            CompletionItemType.DESCRIPTION -> CompletionItem(
                type = type,
                title = context.getString(AppStrings.completion_item_profile_description_title),
                description = context.getString(AppStrings.completion_item_profile_description_description),
                iconResource = Drawables.ic_completion_description,
                isCompleted,
                flutterScreen = FlutterScreen.PROFILE_DESCRIPTION_EDITION
            )

            CompletionItemType.LANGUAGE -> CompletionItem(
                type = type,
                title = context.getString(AppStrings.completion_item_profile_language_title),
                description = context.getString(AppStrings.completion_item_profile_language_description),
                iconResource = Drawables.ic_completion_language,
                isCompleted,
                flutterScreen = FlutterScreen.PROFILE_LANGUAGES_EDITION
            )

            CompletionItemType.EXPERIENCE -> CompletionItem(
                type = type,
                title = context.getString(AppStrings.completion_item_profile_experience_title),
                description = context.getString(AppStrings.completion_item_profile_experience_description),
                iconResource = Drawables.ic_completion_experience,
                isCompleted,
                flutterScreen = FlutterScreen.PROFILE_EXPERIENCES_EDITION
            )
        }
    }

    /**
     * Prefers the checklist applied through applyCompletionCheckList and otherwise falls back to
     * the one on the session profile.
     */
    fun checkList() =
        if (::completionCheckList.isInitialized) completionCheckList else appSessionManager.profile.completionCheckList

    /**
     * Percentage of completed items using integer division, for example 3 of 7 gives 300 / 7 = 42.
     * The result is also stored in progression. items must be non-empty, since an empty list
     * divides by zero.
     */
    fun computeProgression(): Int {
        val completedItems = items.count { it.isCompleted }
        progression = (100 * completedItems / items.size)
        return progression
    }

    /**
     * Empty in fully visible mode; otherwise the text depends on whether all items are complete.
     */
    private fun descriptionLabel(): String {
        if (isFullyVisible) {
            return ""
        } else {
            return if (computeProgression() == 100) {
                context.getString(AppStrings.partially_visible_description_completed)
            } else {
                context.getString(AppStrings.partially_visible_description_not_completed)
            }
        }
    }

    /**
     * Counts pending items and builds a coloured title that uses the plural form for the count.
     * The colours come from the session profile's checklist.
     */
    fun actionsRemainingTitle(): AnnotatedString {
        val itemsToDo = items.size - items.count { it.isCompleted }

        // With nothing left, returns a fixed sentence coloured with the completion text colour.
        if (itemsToDo == 0) {
            val text = context.getString(AppStrings.partially_visible_no_action_remaining).withColor(
                appSessionManager.profile.completionCheckList.getCompletionTextColor(context,
                    isFullyVisible
                )
            ).toSpanned()
            return text.toAnnotatedString()
        }

        // Fully visible mode colours only the count inside the plural sentence, using the step
        // colour; partially visible mode colours the whole sentence. The count also selects the
        // plural form, for example 1 versus 3.
        if (isFullyVisible) {
            val string = context.resources.getQuantityString(
                AppPlurals.x_actions_remaining,
                itemsToDo,
                itemsToDo.toString()
                    .withColor(appSessionManager.profile.completionCheckList.getStepColor(context))
            )
            val text = string.toSpanned()
            return text.toAnnotatedString()
        } else {
            val text = context.resources.getQuantityString(
                AppPlurals.x_actions_remaining,
                itemsToDo,
                itemsToDo.toString()
            ).withColor(
                appSessionManager.profile.completionCheckList.getCompletionTextColor(context,
                    isFullyVisible
                )
            ).toSpanned()

            return text.toAnnotatedString()
        }
    }

    /**
     * Progress as a value from 0 to 1, for example 42 gives 0.42. Zero is replaced by 0.04, so the
     * result is never 0.
     */
    fun progressFraction(): Float {
        val percentFraction = computeProgression().toFloat() / 100
        return if(percentFraction == 0.toFloat()) 0.04.toFloat() else percentFraction
    }

    /**
     * Fully visible mode takes the colour from the applied checklist, which must already be set;
     * partially visible mode uses a fixed colour resource.
     */
    fun statusColor(): Int {
        return if (isFullyVisible)
            completionCheckList.getStatusColor()
        else
            AppAttributes.partiallyVisibleStatusColor
    }

    /**
     * Switches to fully visible mode and upserts seven items in a fixed order (email, language,
     * photo, description, skills 7, experience, charter), then refreshes. Items left from an
     * earlier partially visible pass, such as SKILLS_AT_LEAST_4, are not removed.
     */
    fun applyCompletionCheckList(completionCheckList: ProfileCompletionCheckListResource) {
        this.completionCheckList = completionCheckList
        this.isFullyVisible = true

        addOrUpdateItem(
            createItem(
                CompletionItemType.EMAIL_VALIDATION,
                completionCheckList.verifiedEmailAddress
            )
        )
        addOrUpdateItem(
            createItem(
                CompletionItemType.LANGUAGE,
                completionCheckList.completedLanguage
            )
        )
        addOrUpdateItem(
            createItem(
                CompletionItemType.PHOTO,
                completionCheckList.completedPhoto
            )
        )
        addOrUpdateItem(
            createItem(
                CompletionItemType.DESCRIPTION,
                completionCheckList.completedDescription
            )
        )

        // The full checklist uses the seven-skill threshold, with completion taken from
        // completedTags.
        addOrUpdateItem(
            createItem(
                CompletionItemType.SKILLS_AT_LEAST_7,
                completionCheckList.completedTags
            )
        )

        addOrUpdateItem(
            createItem(
                CompletionItemType.EXPERIENCE,
                completionCheckList.completedExperience
            )
        )

        addOrUpdateItem(
            createItem(
                CompletionItemType.CHARTER,
                completionCheckList.completedCharter
            )
        )

        refreshItems()
    }

    /**
     * Switches to partially visible mode. Each handled reason in allSteps becomes an item that is
     * complete unless it also appears in noCompletedSteps. For example, allSteps
     * [NO_PROFILE_PICTURE, NOT_ENOUGH_TAGS] with noCompletedSteps [NOT_ENOUGH_TAGS] gives photo
     * done, skills 4 pending, and 50%.
     */
    fun applyPartiallyVisibleReasons(
        allSteps: Array<ClientProjectOffer.PartiallyVisibleReasons>,
        noCompletedSteps: Array<ClientProjectOffer.PartiallyVisibleReasons>
    ) {
        this.isFullyVisible = false

        allSteps.forEach { reason ->
            when (reason) {
                ClientProjectOffer.PartiallyVisibleReasons.FREELANCER_CHARTER_NOT_SIGNED
                -> addOrUpdateItem(
                    createItem(
                        CompletionItemType.CHARTER, !noCompletedSteps.contains(
                            reason
                        )
                    )
                )

                ClientProjectOffer.PartiallyVisibleReasons.NOT_ENOUGH_TAGS
                -> addOrUpdateItem(
                    createItem(
                        CompletionItemType.SKILLS_AT_LEAST_4, !noCompletedSteps.contains(
                            reason
                        )
                    )
                )

                ClientProjectOffer.PartiallyVisibleReasons.NO_EXPERIENCE_ADDED
                -> addOrUpdateItem(
                    createItem(
                        CompletionItemType.EXPERIENCE, !noCompletedSteps.contains(
                            reason
                        )
                    )
                )

                ClientProjectOffer.PartiallyVisibleReasons.NO_PROFILE_DESCRIPTION
                -> addOrUpdateItem(
                    createItem(
                        CompletionItemType.DESCRIPTION, !noCompletedSteps.contains(
                            reason
                        )
                    )
                )

                ClientProjectOffer.PartiallyVisibleReasons.NO_PROFILE_PICTURE
                -> addOrUpdateItem(
                    createItem(
                        CompletionItemType.PHOTO, !noCompletedSteps.contains(
                            reason
                        )
                    )
                )

                else -> {
                    // Any other reason is only logged and adds no item. If no reason is handled
                    // and items is still empty, the refresh below reaches computeProgression with
                    // no items.
                    Timber.i("Reason not handled")
                }
            }
        }
        refreshItems()
    }
}
