/*
 * Holds a paged list of missions for a search screen and loads it through the mission repository
 * on the injected dispatcher. A first load resets paging and replaces the list, while later loads
 * follow the stored next-page link and append to it. The loading flag gates calls so only one
 * request runs at a time. Failed responses are reported through the inherited failure state.
 */
package garraro

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.calvomex.api.models.MissionItemResource
import com.calvomex.api.models.ResourceLink
import com.calvomex.api.models.ResourceLinks
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.extensions.common.findResource
import app.mission.MissionRepository
import app.mission.filter.MissionFilter
import app.webview.WebviewRepository
import common.ui.base.ErrorHandlingViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class MissionsSearchViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val webviewRepository: WebviewRepository,
    private val missionRepository: MissionRepository
) : ErrorHandlingViewModel() {

    /**
     * Taken from the last successful response; it is null before any load and after the last page,
     * which makes hasNextPage false.
     */
    private var nextPageLink: ResourceLink? = null
    val hasNextPage get() = nextPageLink != null
    val missions = mutableStateOf<List<MissionItemResource>>(listOf())
    val loading = mutableStateOf(false)

    fun loadMissions(isFirstLoad: Boolean, category: MissionItemResource.Category? = null, type: MissionItemResource.Type? = null) {
        // Calls made while a request is running, and paging calls when no next page exists, are
        // ignored.
        if (loading.value.not() && (isFirstLoad || hasNextPage)) {
            var missionFilter: MissionFilter? = null
            if (isFirstLoad) {
                nextPageLink = null
                // The filter is built only when both category and type are given; later pages send
                // a null filter together with the stored link.
                if (category != null && type != null) {
                    missionFilter = MissionFilter(categories = arrayOf(category), types = arrayOf(type))
                }
            }

            // Set before launching, so a second call that arrives before the coroutine starts is
            // already rejected.
            loading.value = true
            viewModelScope.launch(dispatcher) {
                val response = missionRepository.getPageMission(
                    link = nextPageLink,
                    filter = missionFilter
                )
                if (response.isSuccessStatus) {
                    val fetchedMissions = response.data!!
                    nextPageLink = fetchedMissions.links.findResource(ResourceLinks.NEXT_PAGE)
                    val contents = fetchedMissions.content
                    if (contents != null) {
                        if (isFirstLoad) {
                            missions.value = contents.toList()
                        } else {
                            // A new list is assigned rather than the old one being mutated, so the
                            // state holder registers the change.
                            val updateList = missions.value.toMutableList()
                            updateList.addAll(contents)
                            missions.value = updateList.toList()
                        }
                    }
                } else {
                    failure.value = Failure(response)
                }
                loading.value = false
            }
        }
    }
}
