package quote

import com.calvomex.api.models.QuoteLineRequest
import com.calvomex.api.models.QuoteLineResource
import com.calvomex.api.models.getDescriptionSimpleOrEnriched
import java.io.Serializable
import java.util.UUID

/**
 * A line of a fixed-price quote being written: [uuid] tells the lines apart on this side, [request] is what is
 * sent for it (with the server's id once the line was saved).
 */
data class QuoteLine(val uuid: UUID, var request: QuoteLineRequest) : Serializable {

    fun toRequest() = request

    companion object {
        fun fromResource(resource: QuoteLineResource) = QuoteLine(
            UUID.randomUUID(),
            QuoteLineRequest(resource.getDescriptionSimpleOrEnriched(), resource.quantity, resource.unitPrice, resource.id),
        )
    }
}
