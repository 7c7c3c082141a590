/*
 * Retrofit endpoints for the mission life cycle: reading a mission and its items, cancelling or
 * finishing it, filling an activity report, computing lot amounts, deleting a business proposal
 * and appraising a client. Each address comes through @Url. Calls that return a model throw
 * HttpException on a non-2xx status.
 */
package network2

import com.calvomex.api.models.AbstractMissionResource
import com.calvomex.api.models.BusinessProposal
import com.calvomex.api.models.ClientAppraisal
import com.calvomex.api.models.MissionClientAppraisalRequest
import com.calvomex.api.models.MissionItemResource
import com.calvomex.api.models.Page
import com.calvomex.api.models.missions.FillActivityReportRequest
import com.calvomex.api.models.missions.LotAmounts
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface MissionApi {
    /**
     * This POST has no body and returns the resulting mission resource.
     */
    @POST
    suspend fun cancelMissionOrProposal(@Url url: String): AbstractMissionResource

    @POST
    suspend fun finishMission(@Url url: String): AbstractMissionResource

    @PUT
    suspend fun fillActivityReport(
        @Url url: String,
        @Body request: FillActivityReportRequest,
    ): LotAmounts

    /**
     * The Double is sent in its toString form, so 1500 arrives as totalWorkAmount=1500.0.
     */
    @GET
    suspend fun getLotAmounts(
        @Url url: String,
        @Query("totalWorkAmount") totalWorkAmount: Double,
    ): LotAmounts

    /**
     * Even though this is a DELETE, the response body is parsed as a BusinessProposal.
     */
    @DELETE
    suspend fun deleteBusinessProposal(@Url url: String): BusinessProposal

    @GET
    suspend fun getMission(@Url url: String): AbstractMissionResource

    /**
     * Null filters are omitted, and each array element adds a repeated category or type parameter.
     */
    @GET
    suspend fun listMissionItems(
        @Url url: String,
        @Query("category") category: Array<MissionItemResource.Category>?,
        @Query("type") type: Array<MissionItemResource.Type>?,
    ): Page<MissionItemResource>

    @POST
    suspend fun appraiseClient(
        @Url url: String,
        @Body request: MissionClientAppraisalRequest,
    ): ClientAppraisal
}
