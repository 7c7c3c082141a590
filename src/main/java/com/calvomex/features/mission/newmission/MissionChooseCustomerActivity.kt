/*
 * Lets the user pick the customer for a new mission from two lists, ordinary and repatriation
 * customers, or create a new one. It hands the chosen customer's self link back to the caller
 * under MissionNavigator.customerLinkKey with RESULT_OK. handleIntent prepares the toolbar, may
 * open the creation screen at once, starts the shimmer and asks the view model to load customers,
 * and each sectionsState emission then rebuilds both lists. The chosen customer is held in the
 * view model while each row view keeps its own selected flag, so the selection and clearing
 * methods update both. Every path that sets a result also finishes the activity.
 */
package com.calvomex.features.mission.newmission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.children
import ui.components.ErrorBanner
import common.ui.base.BaseBindingActivity2
import com.calvomex.api.models.ResourceLink
import com.calvomex.app.core.data.models.extensions.conversations.getLinkSelf
import databinding.MissionChooseCustomerBinding
import app.core.extensions.fadeIn
import app.core.extensions.onClick
import app.core.extensions.setupActionBar
import app.core.extensions.stopAndHide
import app.core.extensions.updateVisibility
import app.navigation2.MissionNavigator
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.calvomex.app.R.color as ThemeColor

class MissionChooseCustomerActivity : BaseBindingActivity2<MissionChooseCustomerBinding>() {
    private val viewModel: MissionChooseCustomerViewModel by viewModel()

    /**
     * Opens customer creation and passes a successful result straight on to this activity's
     * caller, so the new customer becomes the choice. If the result is not OK or carries no link,
     * nothing happens and the user stays on the list.
     */
    val createCustomerLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // From API 33 the typed getSerializableExtra overload is used; the older untyped
                // call returns Serializable and relies on the cast below.
                val customerLink =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        result.data?.getSerializableExtra(MissionNavigator.customerLinkKey, ResourceLink::class.java)
                    } else {
                        result.data?.getSerializableExtra(MissionNavigator.customerLinkKey)
                    } as ResourceLink?

                customerLink?.let {
                    val data =
                        Intent().apply {
                            putExtra(MissionNavigator.customerLinkKey, it)
                        }
                    // setResult has to come before finish so the caller receives the link.
                    setResult(Activity.RESULT_OK, data)
                    finish()
                }
            }
        }

    fun setupToolbar() {
        setupActionBar(
            binding.appBar.toolbar,
            iconColor = ThemeColor.BACKGROUND,
            statusBarColor = ThemeColor.FOREGROUND,
            showHomeAsUp = true,
            isDark = false,
        )

        // Ties the app bar to the scroll view, with txtBigTitle as the large title. The enabled
        // state set on the next line is replaced by false straight after this method returns in
        // handleIntent.
        binding.appBar.bindScrollListener(binding.nestedScrollChooseCustomer, binding.txtBigTitle)
        binding.btnChooseCustomer.isEnabled = true
    }

    /**
     * Called by a row when it is tapped. It records the customer in the view model and unselects
     * every other row in both lists, so only one row shows as selected across the two sections.
     * Rows are matched by customerState equality, so the tapped row keeps its state.
     */
    fun onSelectedCustomer(customerState: MissionChooseCustomerViewModel.CustomerViewState) {
        binding.btnChooseCustomer.isEnabled = viewModel.hasSelectedCustomer()
        viewModel.selectCustomer(customerState)
        binding.layoutCustomers.children.forEach { child ->
            if (child is CustomerQuotationSelectionView) {
                if (child.customerState != customerState) {
                    child.updateSelection(false)
                }
            }
        }
        binding.layoutCustomersRepatriation.children.forEach { child ->
            if (child is CustomerQuotationSelectionView) {
                if (child.customerState != customerState) {
                    child.updateSelection(false)
                }
            }
        }
    }

    /**
     * Runs before opening the creation screen, so no earlier choice stays highlighted or
     * confirmable while a new customer is being made.
     */
    private fun clearSelection() {
        viewModel.deselectAll()
        binding.layoutCustomers.children.forEach { child ->
            if (child is CustomerQuotationSelectionView) {
                child.updateSelection(false)
            }
        }
        binding.layoutCustomersRepatriation.children.forEach { child ->
            if (child is CustomerQuotationSelectionView) {
                child.updateSelection(false)
            }
        }
        binding.btnChooseCustomer.isEnabled = false
    }

    override fun setupListeners() {
        binding.btnChooseCustomer.onClick {
            // When no customer is stored, the tap does nothing.
            viewModel.getSelectedCustomer()?.let { customerState ->
                Intent().apply {
                    putExtra(MissionNavigator.customerLinkKey, customerState.customer.getLinkSelf())
                }.also {
                    setResult(Activity.RESULT_OK, it)
                    finish()
                }
            }
        }
        binding.layoutNewCustomer.onClick {
            clearSelection()
            createCustomerLauncher.launch(MissionCreateCustomerActivity.createIntent(context))
        }
        binding.btnWhatAdvantages.onClick {
            AdvantagesInfosBottomSheetFragment().also { bottomSheet ->
                bottomSheet.show(supportFragmentManager, bottomSheet.tag)
            }
        }
    }

    override fun inflateBinding() {
        binding = MissionChooseCustomerBinding.inflate(layoutInflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setupObservers() {
        // Each failure emitted by the view model is shown as an error banner over this window.
        viewModel.failure.observe(this) {
            ErrorBanner(
                context = context,
                window = window,
                error = it,
            ).showWithColor()
        }
    }

    override fun setupViews() {
        viewModel.sectionsState.observe(this) { viewState ->
            binding.layoutCustomers.removeAllViews()
            binding.layoutCustomersRepatriation.removeAllViews()
            viewState.customers.forEach {
                val item =
                    CustomerQuotationSelectionView(
                        context = context,
                        customerState = it,
                        onSelected = ::onSelectedCustomer,
                    )
                binding.layoutCustomers.addView(item)
            }
            // The count shows the list size; for example, three customers give "3".
            binding.txtCountMyCustomers.text = viewState.customers.size.toString()
            viewState.customersRepatriation.forEach {
                val item =
                    CustomerQuotationSelectionView(
                        context = context,
                        customerState = it,
                        onSelected = ::onSelectedCustomer,
                    )
                binding.layoutCustomersRepatriation.addView(item)
            }
            binding.txtCountRepatriationCustomers.text = viewState.customersRepatriation.size.toString()
            binding.layoutSectionRepatration.updateVisibility(viewState.showRepatrationSection)
            binding.txtCountMyCustomers.updateVisibility(viewState.showCountCustomers)
            binding.btnWhatAdvantages.updateVisibility(viewState.showWhatAdvantagesButton)
            // Loading ends on the first emission: the shimmer placeholder is hidden and the
            // sections fade in.
            binding.shimmerLayout.stopAndHide()
            binding.layoutSections.fadeIn()
        }
    }

    override fun handleIntent(
        savedInstanceState: Bundle?,
        intent: Intent,
    ) {
        // context is set before anything below uses it, such as the creation intent and the rows
        // built in the observer.
        context = this
        setupToolbar()
        binding.btnChooseCustomer.isEnabled = false
        intent.extras?.let {
            // The savedInstanceState check stops a recreated activity, for example after rotation,
            // from opening the creation screen a second time.
            if (savedInstanceState == null && it.getBoolean(EXTRA_FORCE_NEW_CLIENT)) {
                createCustomerLauncher.launch(MissionCreateCustomerActivity.createIntent(context))
            }
        }
        binding.shimmerLayout.startShimmer()
        viewModel.loadCustomers()
    }

    companion object {
        private const val EXTRA_FORCE_NEW_CLIENT = "forceNewClient"

        /**
         * forceNewClient defaults to false. Passing true makes the screen open customer creation
         * on its first start.
         */
        fun createIntent(
            context: Context,
            forceNewClient: Boolean = false,
        ): Intent {
            return Intent(context, MissionChooseCustomerActivity::class.java).apply {
                putExtra(EXTRA_FORCE_NEW_CLIENT, forceNewClient)
            }
        }
    }
}
