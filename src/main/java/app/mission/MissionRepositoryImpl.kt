/*
 * Implements the repository by turning each call into one MissionApi request on the link's href,
 * passed to fetchDataApi with Dispatchers.IO, which yields the StateData result. The session
 * manager is read only when listing, where it supplies the default search link. Both
 * updateLotMission overloads send a FillActivityReportRequest and differ only in which field they
 * fill.
 */
package app.mission

import app.mission.filter.MissionFilter
import app.network.api.fetchDataApi
import network2.MissionApi
import app.state.StateData
import com.calvomex.api.models.AbstractMissionResource
import com.calvomex.api.models.BusinessProposal
import com.calvomex.api.models.ClientAppraisal
import com.calvomex.api.models.MissionClientAppraisalRequest
import com.calvomex.api.models.MissionItemResource
import com.calvomex.api.models.Page
import com.calvomex.api.models.ResourceLink
import com.calvomex.api.models.missions.FillActivityReportRequest
import com.calvomex.api.models.missions.LotAmounts
import com.calvomex.api.models.missions.WorkAmountRequest
import com.calvomex.app.core.data.models.extensions.common.linkSearchMissions
import kotlinx.coroutines.Dispatchers
import session.AppSessionManager

class MissionRepositoryImpl(
    private val appSessionManager: AppSessionManager,
    private val missionApi: MissionApi,
) : MissionRepository {

    /**
     * Finishing a mission sends only the link's href to finishMission, with no request body.
     */
    override suspend fun completeMission(link: ResourceLink): StateData<AbstractMissionResource> {
        return fetchDataApi(Dispatchers.IO) { missionApi.finishMission(link.href) }
    }

    override suspend fun updateClientAppraisal(
        link: ResourceLink,
        request: MissionClientAppraisalRequest
    ): StateData<ClientAppraisal> {
        return fetchDataApi(Dispatchers.IO) {
            missionApi.appraiseClient(link.href, request)
        }
    }

    override suspend fun updateLotMission(
        link: ResourceLink,
        amount: Double
    ): StateData<LotAmounts> {
        return fetchDataApi(Dispatchers.IO) {
            missionApi.fillActivityReport(
                link.href,
                FillActivityReportRequest(amount)
            )
        }
    }

    override suspend fun cancelMissionOrProposal(link: ResourceLink): StateData<AbstractMissionResource> {
        return fetchDataApi(Dispatchers.IO) { missionApi.cancelMissionOrProposal(link.href) }
    }

    override suspend fun getPageMission(
        link: ResourceLink?,
        filter: MissionFilter?
    ): StateData<Page<MissionItemResource>> {
        // The session's search link is resolved first and replaced by the given link, if any
        var linkToExec = appSessionManager.resource.linkSearchMissions
        if (link != null) {
            linkToExec = link
        }
        return fetchDataApi(Dispatchers.IO) {
            // When filter is null, null is passed for both categories and types.
            missionApi.listMissionItems(
                linkToExec.href,
                filter?.categories,
                filter?.types,
            )
        }
    }

    override suspend fun updateLotMission(
        link: ResourceLink,
        workAmounts: Map<String, WorkAmountRequest>
    ): StateData<LotAmounts> {
        return fetchDataApi(Dispatchers.IO) {
            // Only workAmountsByDays is named here, so the other request fields keep their
            // defaults, whereas the amount overload passes its value as the first positional
            // argument.
            missionApi.fillActivityReport(
                link.href,
                FillActivityReportRequest(workAmountsByDays = workAmounts)
            )
        }
    }

    override suspend fun estimateLotMission(
        link: ResourceLink,
        amount: Double
    ): StateData<LotAmounts> {
        return fetchDataApi(Dispatchers.IO) {
            // Estimation sends the amount with the href to getLotAmounts and does not call
            // fillActivityReport, unlike both updateLotMission overloads.
            missionApi.getLotAmounts(link.href, amount)
        }
    }

    override suspend fun getMission(link: ResourceLink): StateData<AbstractMissionResource> {
        return fetchDataApi(Dispatchers.IO) { missionApi.getMission(link.href) }
    }

    override suspend fun cancelModifications(
        link: ResourceLink
    ): StateData<BusinessProposal> {
        // Cancelling modifications is done by deleting the business proposal at the link, and the
        // result is the BusinessProposal the API returns.
        return fetchDataApi(Dispatchers.IO) { missionApi.deleteBusinessProposal(link.href) }
    }
}
