/*
 * Contract for fetching and accepting the latest terms and checking the latest app version, each
 * result wrapped in StateData.
 */
package app.appversion.repository

import app.state.StateData
import com.calvomex.api.models.EmptyResource
import com.calvomex.api.models.LastTermsResource
import com.calvomex.api.models.LastVersionResource

interface AppVersionRepository {

    suspend fun getLastTerms(): StateData<LastTermsResource>

    suspend fun acceptLastTerms(): StateData<EmptyResource>

    suspend fun getLastVersion(currentVersionCode: Int): StateData<LastVersionResource>
}
