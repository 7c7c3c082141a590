/*
 * Declares the customer data operations as suspend functions, each returning its result wrapped in
 * StateData; most take a ResourceLink that names the target resource.
 */
package app.customer

import app.state.StateData
import com.calvomex.api.models.ClientCreationRequest
import com.calvomex.api.models.ClientPaymentInformationResource
import com.calvomex.api.models.Customer
import com.calvomex.api.models.CustomerRelationResource
import com.calvomex.api.models.FreelancerClientCompatibilityResource
import com.calvomex.api.models.MissionSummary
import com.calvomex.api.models.Page
import com.calvomex.api.models.PreviousCustomers
import com.calvomex.api.models.ResourceLink

interface CustomerRepository {
    suspend fun getMissionSummaries(link: ResourceLink): StateData<Page<MissionSummary>>
    suspend fun getCustomer(link: ResourceLink): StateData<Customer>
    suspend fun getPaymentInformation(link: ResourceLink): StateData<ClientPaymentInformationResource>
    suspend fun getExistingCustomer(link: ResourceLink,email:String): StateData<CustomerRelationResource>
    /**
     * Takes no link because the implementation finds its target URL in the current session.
     */
    suspend fun getFreelancerCustomers(): StateData<PreviousCustomers>
    suspend fun checkComplianceWithCustomerCompany(link: ResourceLink, query: String): StateData<FreelancerClientCompatibilityResource>
    /**
     * Like getFreelancerCustomers, the target comes from the session, not from a link.
     */
    suspend fun createCustomer(request: ClientCreationRequest): StateData<Customer>
}
