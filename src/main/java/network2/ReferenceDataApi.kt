/*
 * Retrofit endpoints for lookup data: languages, countries, industry expertises, functional
 * scopes, profile families and tags. It also covers predicting a category, getting an exchange
 * rate, computing price statistics, suggesting a location, searching freelances and tracking an
 * event. Lists come back as bare arrays rather than pages. Calls that return a model throw
 * HttpException on a non-2xx status.
 */
package network2

import com.calvomex.api.models.BlacklistedCountries
import com.calvomex.api.models.Countries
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
import com.calvomex.api.models.SearchFreelances
import com.calvomex.api.models.SuggestLocationRequest
import com.calvomex.api.models.SuggestedLocation
import com.calvomex.api.models.SuggestedTag
import com.calvomex.api.models.SupportedCountry
import com.calvomex.api.models.Tag
import com.calvomex.api.models.TrackEventRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface ReferenceDataApi {
    @GET
    suspend fun listLanguages(@Url url: String): Array<LanguageResource>

    @GET
    suspend fun listSupportedCountries(@Url url: String): Array<SupportedCountry>

    /**
     * The input travels as a request body, and every predicted category comes back in one array.
     */
    @POST
    suspend fun predictCategory(
        @Url url: String,
        @Body request: PredictCategoryRequest,
    ): Array<ProfilePredictedCategory>

    @GET
    suspend fun listIndustryExpertises(@Url url: String): Array<IndustryExpertiseResource>

    @GET
    suspend fun listFunctionalScopes(@Url url: String): Array<FunctionalScopeResource>

    @POST
    suspend fun getExchangeRate(
        @Url url: String,
        @Body request: ExchangeRateRequest,
    ): ExchangeRateResource

    /**
     * Only the status comes back, so a rejected event does not throw.
     */
    @POST
    suspend fun trackEvent(
        @Url url: String,
        @Body request: TrackEventRequest,
    ): Response<Unit>

    /**
     * A null name drops queryFullname entirely, while an empty string still sends queryFullname
     * with no value.
     */
    @GET
    suspend fun searchFreelances(
        @Url url: String,
        @Query("queryFullname") queryFullname: String?,
    ): SearchFreelances

    @GET
    suspend fun listProfileFamilies(@Url url: String): Array<ProfileFamily>

    /**
     * A null category omits the parameter, leaving only what the address already carries.
     */
    @GET
    suspend fun suggestTags(
        @Url url: String,
        @Query("category") category: String?,
    ): Array<SuggestedTag>

    @GET
    suspend fun getBlacklistedCountries(@Url url: String): BlacklistedCountries

    @GET
    suspend fun getCountries(@Url url: String): Countries

    /**
     * A null query sends no query parameter at all.
     */
    @GET
    suspend fun searchTags(
        @Url url: String,
        @Query("query") query: String?,
    ): Array<Tag>

    /**
     * It posts a PriceStatRequest body, whereas ProfileApi.getPriceStat reaches the same model
     * with a plain GET.
     */
    @POST
    suspend fun getPriceStat(
        @Url url: String,
        @Body request: PriceStatRequest,
    ): PriceStat

    @POST
    suspend fun suggestLocation(
        @Url url: String,
        @Body request: SuggestLocationRequest,
    ): SuggestedLocation
}
