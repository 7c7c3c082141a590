/*
 * Implements the client offer operations, each as a single call to ClientProjectOfferApi. Every
 * call runs through fetchDataApi on the IO dispatcher and is addressed by the href of the link
 * passed in.
 */
package clientoffer

import app.network.api.fetchDataApi
import app.network.api.toEmptyResource
import com.calvomex.api.models.AttachmentRequest
import com.calvomex.api.models.ClientProjectOfferApplicationRequest
import com.calvomex.api.models.ClientProjectOfferRefusalReason
import com.calvomex.api.models.ClientProjectOfferRefusalRequest
import com.calvomex.api.models.RelevantProjectExperienceRequest
import com.calvomex.api.models.ResourceLink
import kotlinx.coroutines.Dispatchers
import network2.ClientProjectOfferApi

class ClientOfferRepositoryImpl(private val clientProjectOfferApi: ClientProjectOfferApi) : ClientOfferRepository {

    override suspend fun getOffer(link: ResourceLink?) = fetchDataApi(Dispatchers.IO) {
        // The link is asserted non-null inside the block, so a null link throws there before any
        // request is made.
        clientProjectOfferApi.getOffer(url = link!!.href)
    }

    override suspend fun applyOffer(
        link: ResourceLink?,
        message: String,
        attachment: AttachmentRequest?,
        currencyDailyRate: Int?,
        clientProjectRestriction: String?,
        relevantProjectExperiences: Array<RelevantProjectExperienceRequest>?,
    ) = fetchDataApi(Dispatchers.IO) {
        clientProjectOfferApi.applyToOffer(
            url = link!!.href,
            request = ClientProjectOfferApplicationRequest(
                message = message,
                attachments = attachment?.let { arrayOf(it) },
                dailyRate = currencyDailyRate,
                restriction = clientProjectRestriction,
                relevantProjectExperiences = relevantProjectExperiences,
            ),
        )
    }

    override suspend fun declineOffer(link: ResourceLink?, reason: ClientProjectOfferRefusalReason, comment: String?) =
        fetchDataApi(Dispatchers.IO) {
            // The single reason is wrapped in an array for the refusal request, and the comment
            // may be null.
            clientProjectOfferApi.refuseOffer(url = link!!.href, request = ClientProjectOfferRefusalRequest(arrayOf(reason), comment))
        }

    override suspend fun markAsInterested(link: ResourceLink?) = fetchDataApi(Dispatchers.IO) {
        clientProjectOfferApi.markAsInterested(url = link!!.href)
    }.toEmptyResource()

    override suspend fun existingFreelancerPitch(link: ResourceLink?) = fetchDataApi(Dispatchers.IO) {
        clientProjectOfferApi.getPitch(url = link!!.href)
    }
}
