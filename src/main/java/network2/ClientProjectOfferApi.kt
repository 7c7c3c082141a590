package network2

import com.calvomex.api.models.ClientProjectOffer
import com.calvomex.api.models.ClientProjectOfferApplicationRequest
import com.calvomex.api.models.ClientProjectOfferRefusalRequest
import com.calvomex.api.models.FreelancerPitch
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

/**
 * Methods that return a model throw HttpException on a non-2xx status. markAsInterested returns the
 * raw Response instead and does not throw.
 */
interface ClientProjectOfferApi {
    @PUT
    suspend fun markAsInterested(@Url url: String): Response<Unit>

    @POST
    suspend fun applyToOffer(
        @Url url: String,
        @Body request: ClientProjectOfferApplicationRequest,
    ): ClientProjectOffer

    @GET
    suspend fun getOffer(@Url url: String): ClientProjectOffer

    @POST
    suspend fun refuseOffer(
        @Url url: String,
        @Body request: ClientProjectOfferRefusalRequest,
    ): ClientProjectOffer

    @GET
    suspend fun getPitch(@Url url: String): FreelancerPitch
}
