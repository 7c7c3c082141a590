/*
 * Declares the suspending mission operations the app calls, each taking a ResourceLink that
 * addresses its target and returning the result wrapped in StateData. Lot amounts can be set from
 * one amount or from a map of work amounts, and can also be estimated from an amount. Listing
 * takes an optional link and filter, and two operations cancel things: a mission or proposal, or
 * pending modifications.
 */
package app.mission

import app.mission.filter.MissionFilter
import app.state.StateData
import com.calvomex.api.models.AbstractMissionResource
import com.calvomex.api.models.BusinessProposal
import com.calvomex.api.models.ClientAppraisal
import com.calvomex.api.models.MissionClientAppraisalRequest
import com.calvomex.api.models.MissionItemResource
import com.calvomex.api.models.Page
import com.calvomex.api.models.ResourceLink
import com.calvomex.api.models.missions.LotAmounts
import com.calvomex.api.models.missions.WorkAmountRequest

interface MissionRepository {

    suspend fun completeMission(link: ResourceLink): StateData<AbstractMissionResource>

    suspend fun updateClientAppraisal(
        link: ResourceLink,
        request: MissionClientAppraisalRequest
    ): StateData<ClientAppraisal>

    suspend fun updateLotMission(
        link: ResourceLink,
        amount: Double
    ): StateData<LotAmounts>

    suspend fun cancelMissionOrProposal(link: ResourceLink): StateData<AbstractMissionResource>

    /**
     * Both arguments may be null, so a caller can request a page without holding a link of its own
     * or without any filter.
     */
    suspend fun getPageMission(
        link: ResourceLink?,
        filter: MissionFilter?
    ): StateData<Page<MissionItemResource>>

    suspend fun updateLotMission(
        link: ResourceLink,
        workAmounts: Map<String, WorkAmountRequest>
    ): StateData<LotAmounts>

    suspend fun estimateLotMission(
        link: ResourceLink,
        amount: Double
    ): StateData<LotAmounts>

    suspend fun getMission(
        link: ResourceLink
    ): StateData<AbstractMissionResource>

    suspend fun cancelModifications(
        link: ResourceLink
    ): StateData<BusinessProposal>
}
