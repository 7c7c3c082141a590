/*
 * Retrofit endpoints for conversations: listing and reading them, their messages and pending or
 * proposal actions, sending a message, sharing a freelancer, marking read, changing status and
 * reporting a user. Reads return models and throw HttpException on a non-2xx status. Writes that
 * return Response<Unit> leave status checks to the caller.
 */
package network2

import com.calvomex.api.models.AbstractConversation
import com.calvomex.api.models.AbstractConversationMessage
import com.calvomex.api.models.AbstractPendingAction
import com.calvomex.api.models.Conversation
import com.calvomex.api.models.ConversationStatus
import com.calvomex.api.models.ConversationType
import com.calvomex.api.models.Page
import com.calvomex.api.models.ProposalAction
import com.calvomex.api.models.SendMessageRequest
import com.calvomex.api.models.ShareFreelancerRequest
import com.calvomex.api.models.UserReportRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface ConversationApi {
    /**
     * Returns a bare array rather than a Page, so the whole list arrives in one response.
     */
    @GET
    suspend fun listProposalActions(@Url url: String): Array<ProposalAction>

    @POST
    suspend fun sendMessage(
        @Url url: String,
        @Body request: SendMessageRequest,
    ): AbstractConversationMessage

    @POST
    suspend fun shareFreelancer(
        @Url url: String,
        @Body request: ShareFreelancerRequest,
    ): Response<Unit>

    /**
     * A null filter is dropped from the query. Each array element adds one repeated parameter, so
     * two statuses produce status twice and an empty array adds none. Booleans are sent as true or
     * false.
     */
    @GET
    suspend fun listConversations(
        @Url url: String,
        @Query("status") status: Array<ConversationStatus>?,
        @Query("type") type: Array<ConversationType>?,
        @Query("includesPartiallyVisibleOffers") includesPartiallyVisibleOffers: Boolean?,
        @Query("includesRepatriationProjects") includesRepatriationProjects: Boolean?,
    ): Page<AbstractConversation>

    @GET
    suspend fun listMessages(@Url url: String): Page<AbstractConversationMessage>

    @PUT
    suspend fun markAsRead(@Url url: String): Response<Unit>

    /**
     * The status enum itself is the request body, serialized by the configured converter rather
     * than wrapped in an object.
     */
    @PUT
    suspend fun updateStatus(
        @Url url: String,
        @Body status: ConversationStatus,
    ): Response<Unit>

    @GET
    suspend fun getConversation(@Url url: String): Conversation

    @GET
    suspend fun listPendingActions(@Url url: String): Page<AbstractPendingAction>

    @GET
    suspend fun getMessage(@Url url: String): AbstractConversationMessage

    @POST
    suspend fun reportUser(
        @Url url: String,
        @Body request: UserReportRequest,
    ): Response<Unit>
}
