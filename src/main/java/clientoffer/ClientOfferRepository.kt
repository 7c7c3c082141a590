package clientoffer

import app.state.StateData
import com.calvomex.api.models.AttachmentRequest
import com.calvomex.api.models.ClientProjectOffer
import com.calvomex.api.models.ClientProjectOfferRefusalReason
import com.calvomex.api.models.EmptyResource
import com.calvomex.api.models.FreelancerPitch
import com.calvomex.api.models.RelevantProjectExperienceRequest
import com.calvomex.api.models.ResourceLink

/**
 * Client project offers: read one, apply to it, decline it, mark interest, and read the pitch the
 * freelancer already wrote. Links come from the offer's own links.
 */
interface ClientOfferRepository {
    suspend fun getOffer(link: ResourceLink?): StateData<ClientProjectOffer>

    suspend fun applyOffer(
        link: ResourceLink?,
        message: String,
        attachment: AttachmentRequest? = null,
        currencyDailyRate: Int? = null,
        clientProjectRestriction: String? = null,
        relevantProjectExperiences: Array<RelevantProjectExperienceRequest>? = null,
    ): StateData<ClientProjectOffer>

    suspend fun declineOffer(
        link: ResourceLink?,
        reason: ClientProjectOfferRefusalReason,
        comment: String? = null,
    ): StateData<ClientProjectOffer>

    suspend fun markAsInterested(link: ResourceLink?): StateData<EmptyResource>

    suspend fun existingFreelancerPitch(link: ResourceLink?): StateData<FreelancerPitch>
}
