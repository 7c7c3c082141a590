/*
 * Backs a customer-creation form. On construction it loads the countries and preselects the one
 * matching the device locale. It checks the form input and then looks up an existing customer by
 * email, creating one only if none is found. Results are published through LiveData:
 * existingCustomer for a match, createdCustomer after creation and failure for any unsuccessful
 * response.
 */
package app.mission.newmission

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import common.ui.base.ErrorHandlingViewModel
import com.calvomex.api.models.ClientCreationRequest
import com.calvomex.api.models.Country
import com.calvomex.api.models.Customer
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.extensions.profile.getLinkProfileCheckCustomerRelation
import app.core.extensions.EmailValidator
import app.core.extensions.getCurrentLocale
import app.customer.CustomerRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import referential.ReferentialRepository
import session.AppSessionManager

class MissionCreateCustomerViewModel(
    val dispatcher: CoroutineDispatcher,
    private val context: Context,
    private val appSessionManager: AppSessionManager,
    private val referentialRepository: ReferentialRepository,
    private val customerRepository: CustomerRepository
) : ErrorHandlingViewModel() {

    val createdCustomer = MutableLiveData<Customer>()
    val selectedCountry = MutableLiveData<Country>()
    val existingCustomer = MutableLiveData<Customer>()
    /**
     * Empty until the load started in init finishes, so getSortedCountries returns an empty list
     * before then.
     */
    private val countries = mutableListOf<Country>()

    init {
        viewModelScope.launch(dispatcher) {
            val response = referentialRepository.getCountries()
            if (response.isSuccessStatus) {
                countries.addAll(response.data!!.countries.toList())
                // Preselect the country matching the device locale
                selectedCountry.value = countries.firstOrNull { country ->
                    val countryIso = context.getCurrentLocale().country
                    country.code == countryIso
                }
            } else {
                // A failed country load leaves the list empty and nothing selected.
                failure.value = Failure(response)
            }
        }
    }

    // Reuses a customer already linked to this email, otherwise creates a new one
    fun checkIfCustomerExists(request: ClientCreationRequest) {
        viewModelScope.launch(dispatcher) {
            val link = appSessionManager.profile.getLinkProfileCheckCustomerRelation()
            val response = customerRepository.getExistingCustomer(link, request.email)
            if (response.isSuccessStatus) {
                // A successful response with no customer means the email is not in use yet, so
                // creation runs in its place.
                response.data!!.customer?.let { customer ->
                    existingCustomer.value = customer
                } ?: run { createCustomer(request) }
            } else {
                failure.value = Failure(response)
            }
        }
    }

    private fun createCustomer(request: ClientCreationRequest) {
        // Runs in a separate coroutine, started from within the lookup coroutine after the lookup
        // has returned.
        viewModelScope.launch(dispatcher) {
            val response = customerRepository.createCustomer(request)
            if (response.isSuccessStatus) {
                createdCustomer.value = response.data
            } else {
                failure.value = Failure(response)
            }
        }
    }

    fun submitCustomer(
        companyName: String,
        firstName: String,
        lastName: String,
        email: String,
        note: String? = null
    ): Boolean {
        // Whatever country is selected at the moment of submission is used, whether it came from
        // the locale or from selectCountry.
        val country = selectedCountry.value
        if (companyName.isEmpty()
            || firstName.isEmpty()
            || lastName.isEmpty()
            || !EmailValidator.isValid(email)
            || country == null
        ) {
            // On false nothing is sent; for example, an empty company name or an email rejected by
            // EmailValidator stops here.
            return false
        }

        checkIfCustomerExists(
            ClientCreationRequest(
                email,
                firstName,
                lastName,
                country.code,
                companyName,
                note
            )
        )

        // True only means the lookup was started; its outcome arrives later through the LiveData
        // fields.
        return true
    }

    /**
     * Returns a sorted copy, so the stored list keeps the order in which the countries were
     * loaded.
     */
    fun getSortedCountries(): List<Country> = countries.sortedBy { it.label }

    fun selectCountry(country: Country) {
        // Replaces the locale-based preselection.
        selectedCountry.value = country
    }
}
