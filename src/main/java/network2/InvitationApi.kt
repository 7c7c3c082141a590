/*
 * Retrofit endpoints to list invitations, fetch a summary and accept one. acceptInvitation returns
 * the raw Response, so a non-2xx status does not throw there.
 */
package network2

import com.calvomex.api.models.Invitation
import com.calvomex.api.models.InvitationSummary
import com.calvomex.api.models.Page
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface InvitationApi {
    @POST
    suspend fun acceptInvitation(@Url url: String): Response<Unit>

    @GET
    suspend fun getInvitationSummary(@Url url: String): InvitationSummary

    @GET
    suspend fun listInvitations(@Url url: String): Page<Invitation>
}
