/*
 * Repository that loads reference data from the backend and sends analytics events. Countries,
 * tags, locations, languages, price statistics and exchange rates are among the data it loads.
 * Every method except getRegistry follows the same path. It reads an endpoint href from the
 * session manager's resource and passes it with any request body to ReferenceDataApi. That call
 * runs inside fetchDataApi on Dispatchers.IO, and the result comes back as StateData. The
 * link-based methods therefore need appSessionManager.resource to already hold the links they
 * read.
 */
package referential

import app.analytics.UtmProperties
import app.network.api.fetchDataApi
import app.network.api.toEmptyResource
import app.state.StateData
import com.calvomex.api.models.BlacklistedCountries
import com.calvomex.api.models.Countries
import com.calvomex.api.models.EmptyResource
import com.calvomex.api.models.ExchangeRateRequest
import com.calvomex.api.models.ExchangeRateResource
import com.calvomex.api.models.FunctionalScopeResource
import com.calvomex.api.models.IndustryExpertiseResource
import com.calvomex.api.models.LanguageResource
import com.calvomex.api.models.PredictCategoryRequest
import com.calvomex.api.models.PriceStat
import com.calvomex.api.models.PriceStatRequest
import com.calvomex.api.models.ProfileFamily
import com.calvomex.api.models.ProfilePredictedCategory
import com.calvomex.api.models.Resource
import com.calvomex.api.models.SearchFreelances
import com.calvomex.api.models.SuggestLocationRequest
import com.calvomex.api.models.SuggestedLocation
import com.calvomex.api.models.SuggestedTag
import com.calvomex.api.models.SupportedCountry
import com.calvomex.api.models.Tag
import com.calvomex.api.models.TrackEventRequest
import com.calvomex.app.core.data.models.extensions.common.linkBlacklistedCountries
import com.calvomex.app.core.data.models.extensions.common.linkCategoryPredictor
import com.calvomex.app.core.data.models.extensions.common.linkCountries
import com.calvomex.app.core.data.models.extensions.common.linkExchangeRate
import com.calvomex.app.core.data.models.extensions.common.linkFamilies
import com.calvomex.app.core.data.models.extensions.common.linkFunctionalScopes
import com.calvomex.app.core.data.models.extensions.common.linkIndustryExpertises
import com.calvomex.app.core.data.models.extensions.common.linkLanguages
import com.calvomex.app.core.data.models.extensions.common.linkPriceStatsAverage
import com.calvomex.app.core.data.models.extensions.common.linkSearchFreelance
import com.calvomex.app.core.data.models.extensions.common.linkSkillTags
import com.calvomex.app.core.data.models.extensions.common.linkSuggestedLocations
import com.calvomex.app.core.data.models.extensions.common.linkSuggestedTags
import com.calvomex.app.core.data.models.extensions.common.linkSupportedCountries
import com.calvomex.app.core.data.models.extensions.common.linkTrackEvent
import kotlinx.coroutines.Dispatchers
import network2.AppInfoApi
import network2.ReferenceDataApi
import session.AppSessionManager

/**
 * referentialApi serves every link-based call and resourceApi serves only getRegistry.
 * appSessionManager supplies the endpoint links and, for tracking, the device id.
 */
class ReferentialRepositoryImpl(
    private val referentialApi: ReferenceDataApi,
    private val appSessionManager: AppSessionManager,
    private val resourceApi: AppInfoApi
) : ReferentialRepository {

    /**
     * The href is read inside the fetch block, so each call uses whatever links the session holds
     * at that moment; nothing is cached here.
     */
    override suspend fun getBlacklistedCountries(): StateData<BlacklistedCountries> {
        return fetchDataApi(Dispatchers.IO) {
            referentialApi.getBlacklistedCountries(
                appSessionManager.resource.linkBlacklistedCountries.href
            )
        }
    }

    /**
     * The query string is forwarded unchanged, so empty or partial queries are handled by the
     * server, not here.
     */
    override suspend fun getSkillTags(query: String): StateData<Array<Tag>> {
        return fetchDataApi(Dispatchers.IO) {
            referentialApi.searchTags(
                appSessionManager.resource.linkSkillTags.href,
                query
            )
        }
    }

    /**
     * Mirrors getSkillTags but uses the suggestion link and endpoint, returning SuggestedTag
     * entries instead of Tag.
     */
    override suspend fun getSuggestedTags(query: String): StateData<Array<SuggestedTag>> {
        return fetchDataApi(Dispatchers.IO) {
            referentialApi.suggestTags(
                appSessionManager.resource.linkSuggestedTags.href,
                query
            )
        }
    }

    /**
     * Takes no parameters; the whole list comes from the session's industry-expertise link.
     */
    override suspend fun getIndustryExpertises(): StateData<Array<IndustryExpertiseResource>> {
        return fetchDataApi(Dispatchers.IO) {
            referentialApi.listIndustryExpertises(
                appSessionManager.resource.linkIndustryExpertises.href
            )
        }
    }

    /**
     * Returns a single Countries value rather than an array, unlike the other list methods here.
     */
    override suspend fun getCountries(): StateData<Countries> {
        return fetchDataApi(Dispatchers.IO) {
            referentialApi.getCountries(
                appSessionManager.resource.linkCountries.href
            )
        }

    }

    /**
     * The event's own properties go out as eventProperties. UTM data and the device id are merged
     * separately into userProperties.
     */
    override suspend fun trackEvent(
        name: String,
        properties: Map<String, Any?>,
        utmProperties: UtmProperties?
    ): StateData<EmptyResource> {
        // The map is built inside the fetch block, so the device id is read at send time.
        return fetchDataApi(Dispatchers.IO) {
            // Add all tracking parameters
            val combinedTracking = mutableMapOf<String, Any>().apply {

                // Add UTM tracking parameters
                utmProperties?.let {
                    // With null utmProperties this step adds nothing. If both UTM data and the
                    // device id are absent, userProperties is sent as an empty map.
                    putAll(it.toMap())
                }
                // Add device ID to tracking parameters
                val deviceID = appSessionManager.apiConfiguration.deviceId
                // This put runs after the UTM entries, so it replaces any "device_id" key that
                // came from the UTM map. For example, UTM {"device_id": "x"} with a session id
                // "abc" ends up as "abc".
                if (deviceID != null) put("device_id", deviceID)
            }

            // The fourth TrackEventRequest argument is passed as an empty map by position.
            // toEmptyResource reshapes the outcome, so callers get StateData<EmptyResource>
            // whatever the endpoint returns.
            referentialApi.trackEvent(
                appSessionManager.resource.linkTrackEvent.href, request = TrackEventRequest(
                    name = name,
                    eventProperties = properties as Map<String, Any>,
                    userProperties = combinedTracking,
                    emptyMap()
                )
            )
        }.toEmptyResource()
    }

    /**
     * The caller-built PriceStatRequest is sent as is; this method adds only the session's
     * price-stats link.
     */
    override suspend fun getStatPrices(
        priceStatRequest: PriceStatRequest
    ) : StateData<PriceStat> {
        return fetchDataApi(Dispatchers.IO) {
            referentialApi.getPriceStat(
                url = appSessionManager.resource.linkPriceStatsAverage.href,
                request = priceStatRequest

            )
        }
    }

    /**
     * No parameters; the result is the full list behind the functional-scopes link.
     */
    override suspend fun getFunctionalScopes(): StateData<Array<FunctionalScopeResource>> {
        return fetchDataApi(Dispatchers.IO) {
            referentialApi.listFunctionalScopes(
                url = appSessionManager.resource.linkFunctionalScopes.href
            )
        }
    }

    /**
     * The raw query is wrapped in a SuggestLocationRequest body instead of being passed as a plain
     * argument as in the tag searches.
     */
    override suspend fun getLocations(query: String): StateData<SuggestedLocation> {
        return fetchDataApi(Dispatchers.IO) {
            referentialApi.suggestLocation(
                url = appSessionManager.resource.linkSuggestedLocations.href,
                request = SuggestLocationRequest(query = query)
            )
        }
    }

    /**
     * The prediction request is built by the caller and forwarded unchanged to the
     * category-predictor link.
     */
    override suspend fun getPredictedCategories(
        predictCategoryRequest: PredictCategoryRequest
    ): StateData<Array<ProfilePredictedCategory>> {
        return fetchDataApi(Dispatchers.IO) {
            referentialApi.predictCategory(
                url = appSessionManager.resource.linkCategoryPredictor.href,
                request = predictCategoryRequest
            )
        }
    }

    /**
     * Lists profile families from the session's families link with no filtering here.
     */
    override suspend fun getProfileFamilies(): StateData<Array<ProfileFamily>> {
        return fetchDataApi(Dispatchers.IO) {
            referentialApi.listProfileFamilies(
                url = appSessionManager.resource.linkFamilies.href
            )
        }
    }

    /**
     * The arguments map by position onto the request fields. For example, getExchangeRate("EUR",
     * "USD") sends fromCurrency = "EUR" and toCurrency = "USD", so swapping them asks for the
     * inverse rate.
     */
    override suspend fun getExchangeRate(
        from: String,
        to: String
    ): StateData<ExchangeRateResource> {
        return fetchDataApi(Dispatchers.IO) {
            referentialApi.getExchangeRate(
                url = appSessionManager.resource.linkExchangeRate.href,
                request = ExchangeRateRequest(
                    fromCurrency = from,
                    toCurrency = to
                )
            )
        }
    }

    /**
     * Lists supported countries from their own link, separate from getCountries and
     * getBlacklistedCountries.
     */
    override suspend fun getSupportedCountries(): StateData<Array<SupportedCountry>> {
        return fetchDataApi(Dispatchers.IO) {
            referentialApi.listSupportedCountries(
                url = appSessionManager.resource.linkSupportedCountries.href
            )
        }
    }

    /**
     * The single query string is sent as queryFullname, so this search matches on full name only
     * as far as this code sets it.
     */
    override suspend fun searchFreelance(query: String): StateData<SearchFreelances> {
        return fetchDataApi(Dispatchers.IO) {
            referentialApi.searchFreelances(
                url = appSessionManager.resource.linkSearchFreelance.href,
                queryFullname = query
            )
        }
    }

    /**
     * Lists languages from the session's languages link.
     */
    override suspend fun getLanguages(): StateData<Array<LanguageResource>> {
        return fetchDataApi(Dispatchers.IO) {
            referentialApi.listLanguages(
                url = appSessionManager.resource.linkLanguages.href
            )
        }
    }

    /**
     * The one call without a session link: the registry is what the session's links come from.
     */
    override suspend fun getRegistry(): StateData<Resource> {
        // Goes through resourceApi instead of referentialApi, so it does not depend on
        // appSessionManager.resource being set.
        return fetchDataApi(Dispatchers.IO) {
            resourceApi.getResource()
        }
    }
}
