package referential

import app.analytics.UtmProperties
import app.state.StateData
import com.calvomex.api.models.BlacklistedCountries
import com.calvomex.api.models.Countries
import com.calvomex.api.models.EmptyResource
import com.calvomex.api.models.ExchangeRateResource
import com.calvomex.api.models.FunctionalScopeResource
import com.calvomex.api.models.IndustryExpertiseResource
import com.calvomex.api.models.LanguageResource
import com.calvomex.api.models.PredictCategoryRequest
import com.calvomex.api.models.PriceStat
import com.calvomex.api.models.PriceStatRequest
import com.calvomex.api.models.ProfileFamily
import com.calvomex.api.models.ProfilePredictedCategory
import com.calvomex.api.models.SearchFreelances
import com.calvomex.api.models.SuggestedLocation
import com.calvomex.api.models.SuggestedTag
import com.calvomex.api.models.SupportedCountry
import com.calvomex.api.models.Tag

/**
 * Reference data the screens look up: countries, languages, skills, locations, prices, exchange
 * rates, and the tracking of events. Each call answers with a StateData.
 */
interface ReferentialRepository {
    suspend fun getBlacklistedCountries(): StateData<BlacklistedCountries>

    suspend fun getSkillTags(query: String): StateData<Array<Tag>>

    suspend fun getSuggestedTags(query: String): StateData<Array<SuggestedTag>>

    suspend fun getIndustryExpertises(): StateData<Array<IndustryExpertiseResource>>

    suspend fun getCountries(): StateData<Countries>

    suspend fun trackEvent(name: String, properties: Map<String, Any?>, utmProperties: UtmProperties?): StateData<EmptyResource>

    suspend fun getStatPrices(priceStatRequest: PriceStatRequest): StateData<PriceStat>

    suspend fun getFunctionalScopes(): StateData<Array<FunctionalScopeResource>>

    suspend fun getLocations(query: String): StateData<SuggestedLocation>

    suspend fun getPredictedCategories(predictCategoryRequest: PredictCategoryRequest): StateData<Array<ProfilePredictedCategory>>

    suspend fun getProfileFamilies(): StateData<Array<ProfileFamily>>

    suspend fun getExchangeRate(from: String, to: String): StateData<ExchangeRateResource>

    suspend fun getSupportedCountries(): StateData<Array<SupportedCountry>>

    suspend fun searchFreelance(query: String): StateData<SearchFreelances>

    suspend fun getLanguages(): StateData<Array<LanguageResource>>
}
