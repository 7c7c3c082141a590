/*
 * Loads the freelancer's previous customers on the injected dispatcher and splits them into known
 * customers and active repatriation customers. Both lists are published together, with
 * section-visibility flags, as one SectionsViewState through LiveData. A failed response is posted
 * to the inherited failure LiveData instead. Selection is not held in a separate field: it lives
 * in the mutable isSelected flag of each CustomerViewState. The row views and this view model flip
 * that flag on the same instances, and the selection queries scan both lists for it.
 */
package com.calvomex.features.mission.newmission

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.customer.CustomerRepository
import com.calvomex.api.models.Customer
import com.calvomex.api.models.PreviousCustomers
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.extensions.customer.displayName
import common.ui.base.ErrorHandlingViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class MissionChooseCustomerViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val context: Context,
    private val customerRepository: CustomerRepository
) : ErrorHandlingViewModel() {

    /**
     * isSelected is a var so views can flip it in place; as a data class property it also takes
     * part in equals and hashCode.
     */
    data class CustomerViewState(
        val customerName: String,
        val companyName: String,
        val customer: Customer,
        var isSelected: Boolean = false
    )

    /**
     * The SectionsViewState lists are these same instances, so flags changed later are visible
     * through the posted state as well.
     */
    private var customers: ArrayList<CustomerViewState> = arrayListOf()
    private var customersRepatriation: ArrayList<CustomerViewState> = arrayListOf()

    val sectionsState: MutableLiveData<SectionsViewState> = MutableLiveData()

    /**
     * Known customers are searched first; a repatriation customer is returned only when no known
     * customer is flagged, and null when neither list has one.
     */
    fun getSelectedCustomer(): CustomerViewState? {
        return customers.filter { it.isSelected }.firstOrNull()
            ?: customersRepatriation.filter { it.isSelected }.firstOrNull()
    }

    fun hasSelectedCustomer(): Boolean {
        return customers.filter { it.isSelected }.size > 0
                || customersRepatriation.filter { it.isSelected }.size > 0
    }

    fun loadCustomers() {
        viewModelScope.launch(dispatcher) {
            val response = customerRepository.getFreelancerCustomers()

            if (response.isSuccessStatus) {
                val previousCustomers = response.data as PreviousCustomers
                val newCustomers: ArrayList<CustomerViewState> = arrayListOf()
                val newCustomersRepatriation: ArrayList<CustomerViewState> = arrayListOf()

                previousCustomers.knownCustomers.forEach { customer ->
                    newCustomers.add(
                        CustomerViewState(
                            customer.displayName,
                            customer.companyName ?: "",
                            customer
                        )
                    )
                }

                previousCustomers.activeRepatriationCustomers.forEach { customer ->
                    newCustomersRepatriation.add(
                        CustomerViewState(
                            customer.displayName,
                            customer.companyName ?: "",
                            customer
                        )
                    )
                }

                // New state objects replace the old lists wholesale, so any selection from an
                // earlier load is dropped.
                customers = newCustomers
                customersRepatriation = newCustomersRepatriation

                // Example: 0 known and 2 repatriation customers give repatriation section shown,
                // advantages button shown, customer count hidden.
                sectionsState.postValue(
                    SectionsViewState(
                        customers,
                        customersRepatriation,
                        customersRepatriation.size > 0,
                        customers.size == 0,
                        customers.size > 0
                    )
                )
            } else {
                failure.postValue(Failure(response))
            }
        }
    }

    /**
     * Matching uses data-class equality over all four properties, including isSelected, after
     * every flag has been cleared; an equal entry in both lists is flagged in both.
     */
    fun selectCustomer(customerViewState: CustomerViewState){
        deselectAll()
        customers.firstOrNull { it -> it == customerViewState }?.let {
            it.isSelected = true
        }
        customersRepatriation.firstOrNull { it -> it == customerViewState }?.let {
            it.isSelected = true
        }
    }

    fun deselectAll() {
        customers.forEach {
            it.isSelected = false
        }
        customersRepatriation.forEach {
            it.isSelected = false
        }
    }

     /**
      * The three booleans are derived once in loadCustomers from the list sizes and are not
      * recomputed when selection changes.
      */
     data class SectionsViewState(
        val customers: List<CustomerViewState>,
        val customersRepatriation: List<CustomerViewState>,
        val showRepatrationSection: Boolean,
        val showWhatAdvantagesButton: Boolean,
        val showCountCustomers: Boolean,
    )
}
