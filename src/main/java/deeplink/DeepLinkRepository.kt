/*
 * Contract for turning a deep link URL into a StateData-wrapped resolution.
 */
package deeplink

import com.calvomex.api.models.DeepLinkResolution
import app.state.StateData

interface DeepLinkRepository {
    suspend fun resolveDeepLinkUrl(url: String): StateData<DeepLinkResolution>
}
