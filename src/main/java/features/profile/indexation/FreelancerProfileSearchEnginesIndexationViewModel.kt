/*
 * Holds the freelancer's choice of whether the profile is indexed by search engines, seeded from
 * the session profile at construction. The screen reads and changes the choice through isIndexable
 * and setIndexable. save then sends the choice to the link taken from the session profile, running
 * on the injected dispatcher. On failure it posts a Failure to the inherited failure LiveData;
 * otherwise it refetches the own profile and sets indexationDone to true.
 */
package features.profile.indexation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.profile.api.ProfileApi
import common.ui.base.ErrorHandlingViewModel
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.extensions.profile.getLinkUpdateSearchEnginesIndexation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import session.AppSessionManager

class FreelancerProfileSearchEnginesIndexationViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val appSessionManager: AppSessionManager,
    private val profileRepository: ProfileApi
) : ErrorHandlingViewModel() {

    val indexationDone = MutableLiveData<Boolean>()

    private var indexable: Boolean = true

    init {
        setIndexable(appSessionManager.profile.indexableOnSearchEngines)
    }

    fun isIndexable(): Boolean = indexable

    fun setIndexable(newState: Boolean) {
        indexable = newState
    }

    fun save() {
        viewModelScope.launch(dispatcher) {
            val result = profileRepository.setProfileVisible(
                appSessionManager.profile.getLinkUpdateSearchEnginesIndexation(),
                indexable
            )
            if (!result.isSuccessStatus) {
                failure.value = Failure(result)
            } else {
                // The own profile is fetched again before completion is signalled, and the
                // returned result is not used here.
                profileRepository.getOwnProfile()
                indexationDone.value = true
            }
        }
    }

    /**
     * The choice is a plain checkbox, so a step built on it is always valid.
     */
    val validation = MutableLiveData(true)
}
