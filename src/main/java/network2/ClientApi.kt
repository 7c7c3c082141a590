/*
 * Retrofit endpoints around clients: creating one, reading a customer with its payment information
 * and missions, listing previous customers, looking up a freelance relation by email, and checking
 * compatibility. Each call takes its full address through @Url. Calls that return a model throw
 * HttpException on a non-2xx status.
 */
package network2

import com.calvomex.api.models.ClientCreationRequest
import com.calvomex.api.models.ClientFreelanceRelationByEmailRequest
import com.calvomex.api.models.ClientPaymentInformationResource
import com.calvomex.api.models.Customer
import com.calvomex.api.models.CustomerRelationResource
import com.calvomex.api.models.FreelancerClientCompatibilityResource
import com.calvomex.api.models.MissionSummary
import com.calvomex.api.models.Page
import com.calvomex.api.models.PreviousCustomers
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface ClientApi {
    @POST
    suspend fun createClient(
        @Url url: String,
        @Body request: ClientCreationRequest,
    ): Customer

    @GET
    suspend fun getPaymentInformation(@Url url: String): ClientPaymentInformationResource

    @GET
    suspend fun getCustomer(@Url url: String): Customer

    /**
     * Returns a single Page; no paging parameters are declared, so any must already be inside the
     * address.
     */
    @GET
    suspend fun listMissions(@Url url: String): Page<MissionSummary>

    @POST
    suspend fun findFreelanceRelationByEmail(
        @Url url: String,
        @Body request: ClientFreelanceRelationByEmailRequest,
    ): CustomerRelationResource

    @GET
    suspend fun getPreviousCustomers(@Url url: String): PreviousCustomers

    /**
     * The non-null id is always added as projectConversationId, after any query the address
     * already carries.
     */
    @GET
    suspend fun getCompatibility(
        @Url url: String,
        @Query("projectConversationId") projectConversationId: String,
    ): FreelancerClientCompatibilityResource
}
