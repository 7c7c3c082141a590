/*
 * Backs the screen that edits a freelancer's global skills. On creation it fetches the profile's
 * current skills, caps them at maxSkillCount, then requests tag suggestions for the session
 * profile's preferred category. The private selectedSkills set is what save sends, while
 * selectedLabels, counterText and limitReached are Compose states recomputed from it after every
 * load, add or remove. addSkill, removeSkill and setSelectedSkills each rewrite the set and the
 * label list together so the two stay in step. Request failures go to the inherited failure value,
 * and saveSuccess and limitReachedEvent are LiveData flags this class only ever sets to true.
 */
package profile.expertises

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.core.extensions.normalize
import app.profile.api.ProfileApi
import common.ui.base.ErrorHandlingViewModel
import com.calvomex.api.models.ProfileGlobalSkillResource
import com.calvomex.api.models.SuggestedTag
import com.calvomex.api.models.UpdateProfileGlobalSkillsRequest
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.extensions.profile.getLinkProfileExpertises
import com.calvomex.app.core.data.models.extensions.profile.getLinkUpdateGlobalSkills
import com.calvomex.app.core.data.models.extensions.profile.toRequestArray
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import mh.TipsCardData
import com.calvomex.app.R.string as AppStrings
import com.calvomex.app.R.drawable as Drawables
import com.calvomex.app.R.plurals as ReferentialApi
import referential.ReferentialRepository
import session.AppSessionManager

/**
 * Ciblage des compétences métier tout type de missions
 */
class FreelancerProfileGlobalSkillsViewModel(
    val dispatcher: CoroutineDispatcher,
    val context: Context,
    private val appSessionManager: AppSessionManager,
    private val referentialRepository: ReferentialRepository,
    private val profileRepository: ProfileApi
) : ErrorHandlingViewModel() {

    /**
     * Count at which the counter reports completion and limitReached turns true; below it the
     * counter shows how many skills remain.
     */
    val skillWarningThreshold = 4
    /**
     * Hard cap: loaded skills beyond it are dropped, and addSkill refuses new ones once the set
     * holds this many.
     */
    val maxSkillCount = 50
    val saveSuccess = MutableLiveData<Boolean>()
    val limitReachedEvent = MutableLiveData<Boolean>()  // Événement saisie refusée quand la limite est atteinte
    val limitReached = mutableStateOf(false)        // State compose: true quand le seuil de compétences est atteint
    val loading = mutableStateOf(false)
    val selectedLabels = mutableStateOf<List<String>>(emptyList())  // Labels des compétences sélectionnées
    /**
     * Shows the complete message until the first updateCounterState call replaces it.
     */
    val counterText = mutableStateOf(context.getString(AppStrings.skills_counter_complete))
    val suggestions = mutableStateOf(emptyList<String>())
    private var selectedSkills: MutableSet<ProfileGlobalSkillResource> = mutableSetOf()
    /**
     * Read once at construction, so later changes to the session profile's category do not change
     * the suggestion query.
     */
    private var category = appSessionManager.profile.preferredCategory
    private var suggestedTags: Array<SuggestedTag> = emptyArray()

    /**
     * Tips displayed on the edition screen
     */
    fun getEditionTips(): List<TipsCardData> = listOf(
        TipsCardData(
            title = context.getString(AppStrings.skills_edition_tip_title),
            description = context.getString(AppStrings.skills_edition_tip_description),
            iconTitleResource = Drawables.skills_edition_tip_illustration
        )
    )

    init {
        loadCurrentSkills()
    }

    /**
     * Sauvegarder les compétences de la liste
     */
    fun save() {
        viewModelScope.launch (dispatcher) {
            loading.value = true
            val update = appSessionManager.profile.getLinkUpdateGlobalSkills()
            // The body is built from the whole selectedSkills set, not from the label list.
            val request = UpdateProfileGlobalSkillsRequest(globalSkills = selectedSkills.toTypedArray().toRequestArray())
            val result = profileRepository.updateGlobalSkills(url = update, body = request)

            if (result.isSuccessStatus){
                saveSuccess.value = true
            } else {
                failure.value = Failure(result)
            }

            // Cleared after both success and failure, so loading does not stay true once a
            // response is handled.
            loading.value = false
        }
    }

    /**
     * Permet de remplir la liste des compétences à éditer
     */
    fun setSelectedSkills(tags: Array<ProfileGlobalSkillResource>) {
        // take keeps the first 50 entries in array order, so 60 loaded skills become 50, and the
        // label list is rebuilt from that trimmed set.
        selectedSkills = tags.take(maxSkillCount).toMutableSet()
        selectedLabels.value = selectedSkills.map { it.label }.toList()
        loadSuggestions()
        updateCounterState()
    }

    /**
     * Met à jour le texte du compteur et l'état [limitReached]
     */
    fun updateCounterState() {
        // With a threshold of 4, 0 skills give the empty message, 1 skill gives the plural message
        // with remaining = 3, and 4 or more give the complete message and set limitReached.
        val isLimit = selectedSkills.size >= skillWarningThreshold

        counterText.value = when {
            isLimit -> context.getString(AppStrings.skills_counter_complete)
            selectedSkills.size == 0 -> context.getString(AppStrings.skills_counter_empty)
            else -> {
                val remaining = skillWarningThreshold - selectedSkills.size
                context.resources.getQuantityString(ReferentialApi.skills_counter_remaining, remaining, remaining)
            }
        }

        limitReached.value = isLimit
    }

    /**
     * Ajoute une compétence à la liste
     * Si la limite est atteinte, émet un événement
     */
    fun addSkill(tag: String){
        if (selectedSkills.size < maxSkillCount) {
            // Empêche d'ajouter une compétence si elle existe déjà
            val normalizedTag = tag.trim().lowercase().normalize()
            val existingTag = selectedSkills.find {
                it.label.trim().lowercase().normalize() == normalizedTag
            }

            // La compétence n'existe pas, elle est alors ajoutée
            if (existingTag == null) {

                selectedSkills.add(
                    element = ProfileGlobalSkillResource(
                        label = tag,
                        _links = emptyArray()
                    )
                )

                val updatedLabels = selectedLabels.value.toMutableList()
                updatedLabels.add(tag)
                selectedLabels.value = updatedLabels.toList()
            }

            updateCounterState()
        } else {
            // Fires only once the set already holds maxSkillCount skills; reaching the warning
            // threshold does not block adding.
            limitReachedEvent.value = true  // Signale que la limite est atteinte
        }
    }

    /**
     * Supprimer une compétence de la liste
     */
    fun removeSkill(tag: String){
        // Matches the exact label text, without the trimming and case folding that addSkill uses,
        // and removes every matching entry from both collections.
        selectedSkills.removeAll { it.label == tag }
        val updatedLabels = selectedLabels.value.toMutableList()
        updatedLabels.removeAll { it == tag }
        selectedLabels.value = updatedLabels.toList()
        updateCounterState()
    }

    /**
     * Charge les compétences existantes du freelance via l'API Profile
     */
    fun loadCurrentSkills() {
        viewModelScope.launch(dispatcher) {
            val getLink = appSessionManager.profile.getLinkProfileExpertises()
            val result = profileRepository.getExpertises(getLink)

            if (result.isSuccessStatus){
                // On success the returned globalSkills go through setSelectedSkills, which also
                // triggers the suggestion load.
                run { setSelectedSkills(result.data!!.globalSkills) }
            } else {
                failure.value = Failure(result)
            }
        }
    }

    /**
     * Chargement des suggestions
     */
    fun loadSuggestions() {
        viewModelScope.launch(dispatcher) {
            val result = referentialRepository.getSuggestedTags(query = category)

            if (result.isSuccessStatus){
                suggestedTags = result.data!!
                suggestions.value = suggestedTags.map { item -> item.tag }
            } else {
                failure.value = Failure(result)
            }
        }
    }
}
