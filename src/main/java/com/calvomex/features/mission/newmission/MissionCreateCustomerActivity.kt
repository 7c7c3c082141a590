/*
 * Collects a new customer's name, phone, address, email and a country picked from a bottom sheet,
 * passes them to MissionCreateCustomerViewModel, and returns the customer's self link to the
 * caller as an activity result. handleIntent prepares the form: it sets up the toolbar, disables
 * submit, makes the city field read-only and registers the required inputs. The listeners then
 * react to edits and to the submit tap. The view model's observed streams decide the outcome. A
 * created customer finishes the screen, an existing match asks for confirmation first, and a
 * failure shows a banner and stops the loader. After the first edit, leaving the screen asks for
 * confirmation.
 */
package com.calvomex.features.mission.newmission

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import ui.components.ErrorBanner
import common.ui.base.BaseBindingActivity2
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.calvomex.api.models.Customer
import com.calvomex.app.core.data.models.extensions.conversations.getLinkSelf
import com.calvomex.common.ui.components.compose.dialog.ComposeDialog
import app.ui.binding2.AppBarFormBinding
import app.core.extensions.EmailValidator
import app.core.extensions.addAfterTextChangedListener
import app.core.extensions.applyErrorState
import app.core.extensions.hideKeyboard
import app.core.extensions.onClick
import app.core.extensions.setupActionBar
import app.navigation2.MissionNavigator
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.calvomex.app.R
import app.mission.newmission.MissionCreateCustomerViewModel

class MissionCreateCustomerActivity : BaseBindingActivity2<AppBarFormBinding>() {

    private val viewModel: MissionCreateCustomerViewModel by viewModel()
    /**
     * Set to true on the first edit of the name, phone, address or email field and never reset.
     * Picking a country does not set it, because the city field has no text listener.
     */
    private var hasInteracted = false
    /**
     * Filled once in handleIntent. updateSubmitButtonState enables submit only when every entry
     * here holds non-blank text.
     */
    private val requiredInputs = mutableListOf<TextInputEditText>()

    override fun inflateBinding() {
        binding = AppBarFormBinding.inflate(layoutInflater)
    }

    override fun setupViews() {

        viewModel.createdCustomer.observe(this) { customer ->
            binding.loader.resetLoader()
            setResultAndFinish(customer)
        }

        // Putting the country's label in the city field is the only way that required input gets
        // filled. The submit state is rechecked here because the city field has no text listener
        // of its own.
        viewModel.selectedCountry.observe(this) { country ->
            binding.cityInput.setText(country.label)
            updateSubmitButtonState()
        }

        viewModel.existingCustomer.observe(this) { customer ->
            binding.loader.resetLoader()
            showExistingCustomerDialog(customer)
        }
    }

    override fun setupListeners() {
        binding.cityInput.onClick {
            openCountrySelection()
        }

        binding.labelText.onClick {
            AdvantagesInfosBottomSheetFragment().let { it.show(supportFragmentManager, it.tag) }
        }

        binding.nameInput.addAfterTextChangedListener{
            showInputError(binding.nameInputLayout)
        }

        binding.phoneInput.addAfterTextChangedListener{
            showInputError(binding.phoneInputLayout)
        }

        binding.addressInput.addAfterTextChangedListener{
            showInputError(binding.addressInputLayout)
        }


        binding.emailInput.addAfterTextChangedListener{
            showInputError(binding.emailInputLayout)
        }

        // Marks each empty field, and any email that EmailValidator rejects, as an error. The
        // values still go to submitCustomer, and its Boolean result alone decides whether the
        // loader starts. If it returns false, the button stays idle.
        binding.loader.onClick {
            hideKeyboard()
            binding.nameInputLayout.applyErrorState(context, binding.nameInput.text.toString().isEmpty())
            binding.phoneInputLayout.applyErrorState(context, binding.phoneInput.text.toString().isEmpty())
            binding.addressInputLayout.applyErrorState(context, binding.addressInput.text.toString().isEmpty())
            binding.cityInputLayout.applyErrorState(context, binding.cityInput.text.toString().isEmpty())
            binding.emailInputLayout.applyErrorState(context, !EmailValidator.isValid(binding.emailInput.text.toString()))
            val creationIsStarted = viewModel.submitCustomer(
                binding.nameInput.text.toString(),
                binding.addressInput.text.toString(),
                binding.phoneInput.text.toString(),
                binding.emailInput.text.toString()
            )
            if(creationIsStarted) binding.loader.startLoading()

        }
    }

    override fun setupObservers() {
        // Resetting the loader after the banner lets the user tap submit again.
        viewModel.failure.observe(this) { failure ->
            ErrorBanner(context, window, failure).showWithColor()
            binding.loader.resetLoader()
        }
    }

    override fun handleIntent(
        savedInstanceState: Bundle?,
        intent: Intent,
    ) {
        context = this
        setupToolbar()
        // Submit starts disabled. Only updateSubmitButtonState can enable it.
        binding.loader.isEnabled = false
        // With no key listener the keyboard cannot change the city text, so it only changes
        // through country selection.
        binding.cityInput.keyListener = null
        requiredInputs.addAll(
            listOf(
                binding.nameInput, binding.phoneInput,
                binding.addressInput, binding.emailInput, binding.cityInput
            )
        )
    }

    private fun showExistingCustomerDialog(existingCustomer: Customer) {
        ComposeDialog(
            title = getString(R.string.mission_existing_customer_alert_title),
            description = getString(R.string.mission_existing_customer_alert_description),
            titleCancel = getString(R.string.common_cancel),
            titleOk = getString(R.string.common_confirm),
            onOk = { setResultAndFinish(existingCustomer) },
        ).let { it.show(supportFragmentManager, it.tag) }
    }

    /**
     * Used both for a newly created customer and for an existing one the user confirmed. The
     * caller receives only the self link under customerLinkKey.
     */
    private fun setResultAndFinish(customer: Customer) {
        val resultIntent = Intent().apply {
            putExtra(MissionNavigator.customerLinkKey, customer.getLinkSelf())
        }
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    private fun setupToolbar() {
        setupActionBar(
            binding.appBar.toolbar,
            R.color.colorPrimary,
            R.color.colorOnPrimary,
            true,
            false,
        )

        binding.appBar.bindScrollListener(
            nestedScrollView = binding.scrollView,
            txtBigTitle = binding.titleText,
        )
    }

    private fun updateSubmitButtonState() {
        // Example: four fields filled and city empty gives one blank entry, so the size is 1 and
        // submit stays disabled. Because of trim, a field holding only spaces counts as blank.
        binding.loader.isEnabled = requiredInputs.filter { it.text.toString().trim().isEmpty() }.size == 0
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            handleBackPress()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Without any edits, back goes straight through. After an edit, it only goes through when the
     * dialog is confirmed.
     */
    private fun handleBackPress() {
        if (hasInteracted) {
            ComposeDialog(
                title = getString(R.string.mission_create_customer_alert_title),
                description = getString(R.string.mission_create_customer_alert_description),
                titleCancel = getString(R.string.common_cancel),
                titleOk = getString(R.string.common_confirm),
                onOk = { onBackPressedDispatcher.onBackPressed() },
            ).let { it.show(supportFragmentManager, it.tag) }
        } else {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onBackPressed() {
        handleBackPress()
    }

    /**
     * Despite the name, this clears the error on the edited field by passing false. It also
     * records that the user interacted and rechecks whether submit can be enabled.
     */
    private fun showInputError(inputLayout: TextInputLayout) {
        hasInteracted = true
        inputLayout.applyErrorState(context, false)
        updateSubmitButtonState()
    }

    /**
     * The sheet shows the view model's sorted countries. The chosen one goes to selectCountry and
     * comes back through the selectedCountry observer.
     */
    private fun openCountrySelection() {
        CountrySelectionBottomSheetFragment(
            countries = viewModel.getSortedCountries()
        ) { selected ->
            viewModel.selectCountry(selected)
        }.let { it.show(supportFragmentManager, it.tag) }
    }

    companion object {

        /**
         * The intent carries no extras. The result arrives through setResultAndFinish.
         */
        fun createIntent(context: Context): Intent = Intent(context, MissionCreateCustomerActivity::class.java)
    }
}
