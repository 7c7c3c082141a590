/*
 * Implements CustomerRepository by handing each ClientApi call to fetchDataApi together with
 * Dispatchers.IO, which produces the StateData result. Methods that take a ResourceLink pass only
 * its href as the URL. The two methods without a link read their URL from
 * appSessionManager.resource through extension properties, so a session resource must exist when
 * they run. No method changes the data it gets back from the API.
 */
package app.customer

import app.network.api.fetchDataApi
import app.state.StateData
import com.calvomex.api.models.ClientCreationRequest
import com.calvomex.api.models.ClientFreelanceRelationByEmailRequest
import com.calvomex.api.models.ClientPaymentInformationResource
import com.calvomex.api.models.Customer
import com.calvomex.api.models.CustomerRelationResource
import com.calvomex.api.models.FreelancerClientCompatibilityResource
import com.calvomex.api.models.MissionSummary
import com.calvomex.api.models.Page
import com.calvomex.api.models.PreviousCustomers
import com.calvomex.api.models.ResourceLink
import com.calvomex.app.core.data.models.extensions.common.linkFreelancerCustomers
import com.calvomex.app.core.data.models.extensions.common.linkRequestCustomerCreation
import kotlinx.coroutines.Dispatchers
import session.AppSessionManager
import network2.ClientApi

class CustomerRepositoryImpl(
    val customerApi: ClientApi,
    val appSessionManager: AppSessionManager
) : CustomerRepository {

    override suspend fun getMissionSummaries(link: ResourceLink): StateData<Page<MissionSummary>> = fetchDataApi(Dispatchers.IO) {
        customerApi.listMissions(link.href)
    }

    override suspend fun getCustomer(link: ResourceLink): StateData<Customer> = fetchDataApi(Dispatchers.IO) {
        customerApi.getCustomer(link.href)
    }

    override suspend fun getPaymentInformation(link: ResourceLink): StateData<ClientPaymentInformationResource> =
        fetchDataApi(Dispatchers.IO) {
            customerApi.getPaymentInformation(link.href)
        }

    override suspend fun getExistingCustomer(
        link: ResourceLink,
        email: String
    ): StateData<CustomerRelationResource> = fetchDataApi(Dispatchers.IO) {
        // The email is wrapped in a ClientFreelanceRelationByEmailRequest body and sent to the
        // link's URL.
        customerApi.findFreelanceRelationByEmail(link.href, ClientFreelanceRelationByEmailRequest(email))
    }

    override suspend fun getFreelancerCustomers(): StateData<PreviousCustomers> = fetchDataApi(Dispatchers.IO) {
        // The URL is read each time this runs, so the request follows whichever session resource
        // is current at that moment.
        customerApi.getPreviousCustomers(appSessionManager.resource.linkFreelancerCustomers.href)
    }

    override suspend fun checkComplianceWithCustomerCompany(
        link: ResourceLink,
        email: String
    ): StateData<FreelancerClientCompatibilityResource> = fetchDataApi(Dispatchers.IO) {
        // The email is passed to getCompatibility unchanged, as its second argument.
        customerApi.getCompatibility(link.href, email)
    }

    override suspend fun createCustomer(request: ClientCreationRequest): StateData<Customer> = fetchDataApi(Dispatchers.IO) {
        // The creation URL comes from the session resource, and the request object is forwarded as
        // it is.
        customerApi.createClient(appSessionManager.resource.linkRequestCustomerCreation.href, request)
    }
}
