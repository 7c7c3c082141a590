/*
 * Lets the user pick one refusal reason for a client project offer and submit the decline. The
 * offer comes in through the intent extras built by newIntent and is handed to the view model. The
 * reasons are shown as a single-choice Compose checkbox list, and each pick is forwarded to the
 * view model. From then on the view model's LiveData drives the screen: it enables the submit
 * button, toggles the loader, shows error banners, opens the comment screen and finishes with a
 * result. When the comment screen returns RESULT_OK, this screen also closes with RESULT_OK.
 */
package com.calvomex.features.messaging.dortelor.messages

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.Observer
import com.calvomex.app.R.anim as AnimationRes
import common.ui.base.BaseBindingActivity2
import ui.checkbox.CheckBoxLayout
import com.calvomex.api.models.ClientProjectOffer
import com.calvomex.api.models.ClientProjectOfferRefusalReason
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.extensions.clientoffer.getLabel
import ui.components.CheckBoxItem
import ui.components.ErrorBanner
import app.binding.AppBarLoaderBinding
import app.core.extensions.hideKeyboard
import app.core.extensions.onClick
import app.core.extensions.setupActionBar
import app.dortelor.views.ClientOfferNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.calvomex.app.R.color as ResourceIds
import unnamed.setThemedContent

class ClientOfferResponseDeclineActivity : BaseBindingActivity2<AppBarLoaderBinding>() {

    /**
     * Used only to open the comment screen when the view model requests one.
     */
    private val service by inject<ClientOfferNavigator>()
    private val viewModel by viewModel<ClientOfferDeclineViewModel>()

    /**
     * Registered as a property initializer so that registration happens before the activity is
     * started, as the Activity Result API requires. Any result other than RESULT_OK leaves this
     * screen open.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Passes success on to the caller without the availability extra that the
            // reasonLiveData path can add.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    //**********************************************************************************************
    //* Lifecycle
    //**********************************************************************************************

    override fun onBackPressed() {
        // The keyboard is hidden before the back dispatch, and the reverse transition is applied
        // after it, so the exit uses the back animations.
        hideKeyboard()
        onBackPressedDispatcher.onBackPressed()
        overridePendingTransition(AnimationRes.backEnter, AnimationRes.backExit)
    }

    override fun inflateBinding() {
        binding = AppBarLoaderBinding.inflate(layoutInflater)
    }

    //**********************************************************************************************
    //* Initialization
    //**********************************************************************************************

    override fun handleIntent(savedInstanceState: Bundle?, intent: Intent) {
        // Must run before initDeclineChoices and the error banner, which both read context.
        context = this

        // If the extras or the offer key are missing, offer stays null and the view model never
        // receives an offer.
        val bundle: Bundle? = intent.extras
        val offer: ClientProjectOffer? = bundle?.let {
            // On API 33 and above the typed getSerializable overload is used. Older versions fall
            // back to the deprecated untyped call with a nullable cast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(EXTRA_OFFER, ClientProjectOffer::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable(EXTRA_OFFER) as ClientProjectOffer?
            }
        }

        offer?.let {
            viewModel.setClientProjectOffer(it)
        }

        initToolbar()
        initDeclineChoices()

        // The button starts disabled and stays that way until canSubmitLiveData emits true.
        binding.loadingButton.isEnabled = false
    }

    override fun setupObservers() {
        // Display errors received from ViewModel
        viewModel.failure.observe(this, Observer { failure: Failure ->
            ErrorBanner(context, window, failure).showWithColor()
        })
    }

    override fun setupListeners() {
        // Submit the request on click
        binding.loadingButton.onClick {
            // The result of the request comes back through loadingLiveData, failure and
            // reasonLiveData, not through this call.
            viewModel.declineOffer()
        }
    }

    override fun setupViews() {
        // Activate or deactivate the submit button according to the current form status
        viewModel.canSubmitLiveData.observe(this, Observer { canSubmit: Boolean ->
            binding.loadingButton.isEnabled = canSubmit
        })

        // Open the comment screen when requested by the ViewModel
        viewModel.commentStateLiveData.observe(this, Observer { state: ClientOfferDeclineViewModel.DeclineWithCommentViewState ->
            service.openCommentScreen(this, resultLauncher, state.clientProjectOffer, state.declineReason)
        })

        // Handle loading state
        viewModel.loadingLiveData.observe(this, Observer { inProgression: Boolean ->
            if (inProgression) {
                binding.loadingButton.startLoading()
            } else {
                binding.loadingButton.resetLoader()
            }
        })

        // Any emission here ends the screen with RESULT_OK. Only NOT_AVAILABLE adds the
        // displayAvailabilityKey extra set to true, so the caller can tell that case apart.
        viewModel.reasonLiveData.observe(this, Observer { reason: ClientProjectOfferRefusalReason? ->
            // Return the result to the previous screen
            if (reason == ClientProjectOfferRefusalReason.NOT_AVAILABLE) {
                val resultIntent = Intent().apply {
                    putExtra(displayAvailabilityKey, true)
                }
                setResult(Activity.RESULT_OK, resultIntent)
            } else {
                setResult(Activity.RESULT_OK)
            }
            finish()
        })
    }

    //**********************************************************************************************
    //* View initialization
    //**********************************************************************************************

    private fun initToolbar() {
        setupActionBar(
            binding.appBar.toolbar,
            ResourceIds.decline_offer,
            ResourceIds.ic_close_medium,
            true,
            false
        )

        // Scroll listener on the app bar
        binding.appBar.bindScrollListener(binding.scrollView, binding.textView)
    }

    /**
     * Builds one item per reason in the order getAllReasons returns them. Each item carries the
     * reason as its data, a label resolved through context and an empty description.
     */
    private fun initDeclineChoices() {
        val items = ArrayList<CheckBoxItem<ClientProjectOfferRefusalReason>>()
        for (reason in viewModel.getAllReasons()) {
            val item = CheckBoxItem(reason, title = reason.getLabel(context), description = "")
            items.add(item)
        }

        binding.composeView.setThemedContent {
            // The selection is kept as Compose state and passed as a list of at most one item, so
            // only one reason appears checked. For example, tapping A and then B shows only B
            // checked and sends B to the view model.
            var selectedItem by remember { mutableStateOf<CheckBoxItem<ClientProjectOfferRefusalReason>?>(null) }
            Column {
                CheckBoxLayout(
                    items = items,
                    selectedItems = selectedItem?.let { listOf(it) },
                    onItemChanged = { clickedItem, _ ->
                        selectedItem = clickedItem
                        // Callback to update the view model
                        onReasonSelected(clickedItem.data)
                    },
                )
            }
        }
    }

    //**********************************************************************************************
    //* Callbacks
    //**********************************************************************************************

    private fun onReasonSelected(reason: ClientProjectOfferRefusalReason) {
        viewModel.setRefusalReason(reason)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Sends the toolbar home button through the back dispatcher and returns true to mark
            // the event as handled.
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    //**********************************************************************************************
    //* Companion
    //**********************************************************************************************

    companion object {
        /**
         * This key is written by newIntent and read back in handleIntent.
         */
        private const val EXTRA_OFFER: String = "clientProjectOffer"

        private const val EXTRA_DISPLAY_AVAILABILITY_BOTTOM_SHEET: String = "displayAvailabilityBottomSheet"
        /**
         * Exposes the private constant so that callers can read the boolean extra from this
         * screen's result intent.
         */
        val displayAvailabilityKey: String
            get() = EXTRA_DISPLAY_AVAILABILITY_BOTTOM_SHEET

        /**
         * Callers should start this screen through newIntent, because handleIntent reads the offer
         * only from this extra.
         */
        fun newIntent(context: Context, clientProjectOffer: ClientProjectOffer): Intent {
            return Intent(context, ClientOfferResponseDeclineActivity::class.java).apply {
                putExtra(EXTRA_OFFER, clientProjectOffer)
            }
        }
    }
}
