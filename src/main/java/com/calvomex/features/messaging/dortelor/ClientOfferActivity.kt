package com.calvomex.features.messaging.dortelor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import app.binding.ClientOfferResponseBinding
import app.core.extensions.hide
import app.core.extensions.onClick
import app.core.extensions.show
import app.core.extensions.updateVisibility
import app.core.extensions.observeNew
import app.dortelor.views.ClientOfferNavigator
import com.calvomex.api.models.ClientProjectOffer
import com.calvomex.api.models.ResourceLink
import com.calvomex.app.core.data.models.extensions.conversations.getCompany
import com.calvomex.app.core.data.models.extensions.conversations.getLinkClientOfferRead
import com.calvomex.features.messaging.dortelor.messages.ClientOfferResponseDeclineActivity
import com.calvomex.features.messaging.dortelor.messages.ClientOfferResponseMaltStrategyComposeActivity
import common.ui.base.BaseBindingActivity2
import dortelor.messages.ClientOfferStatusView
import dortelor.messages.OfferMessageView
import messages.component.ClientProjectOfferView
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.components.ErrorBanner

/**
 * A client's project offer: its details, the messages exchanged about it and its status, with the
 * answers the offer allows (apply, decline, archive, open the conversation it led to).
 */
class ClientOfferActivity : BaseBindingActivity2<ClientOfferResponseBinding>() {

    private val viewModel by viewModel<ClientOfferViewModel>()
    private val navigator by inject<ClientOfferNavigator>()

    private var offerLink: ResourceLink? = null
    /**
     * Set when the offer is opened to be declined (a push asking for an answer): the decline screen
     * opens once the offer is loaded.
     */
    private var openDecline = false

    /**
     * The apply and decline screens answer RESULT_OK once the server kept the answer; the offer is
     * reloaded to show its new status. A decline for lack of availability offers to update it.
     */
    private val responseLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            if (result.data?.getBooleanExtra(ClientOfferResponseDeclineActivity.displayAvailabilityKey, false) == true) {
                // The availability is updated from the dashboard, which this screen returns to.
                navigator.showDeclineAvailability(supportFragmentManager) { finish() }
            }
            viewModel.loadOffer(updateActions = true)
        }
    }

    override fun inflateBinding() {
        binding = ClientOfferResponseBinding.inflate(layoutInflater)
    }

    override fun handleIntent(savedInstanceState: Bundle?, intent: Intent) {
        context = this
        offerLink = intent.getSerializableExtra(EXTRA_OFFER_LINK) as ResourceLink?
        (intent.getSerializableExtra(EXTRA_OFFER) as ClientProjectOffer?)?.let { viewModel.initClientOffer(it) }
        openDecline = intent.getBooleanExtra(EXTRA_OPEN_KEYBOARD, false)
    }

    override fun setupViews() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.banner.setNavigator(navigator)
        binding.banner.hide()
        binding.firstButton.hide()
        binding.secondButton.hide()
        binding.thirdButton.hide()
        binding.firstText.hide()
        binding.firstShimmer.startShimmer()

        viewModel.observeOfferUpdates()
        viewModel.loadOffer(offerLink, updateActions = true)
    }

    override fun setupObservers() {
        viewModel.offerLiveData.observe(this) { offer -> showOffer(offer) }

        viewModel.actionsLiveData.observe(this) { state ->
            val mode = state.actionMode
            binding.banner.updateVisibility(mode == ClientOfferViewModel.ActionMode.NEW_OFFER || mode == ClientOfferViewModel.ActionMode.RETRY)
            binding.banner.setRetryMode(mode == ClientOfferViewModel.ActionMode.RETRY)
            binding.firstButton.updateVisibility(mode == ClientOfferViewModel.ActionMode.ARCHIVE)
            binding.secondButton.updateVisibility(mode == ClientOfferViewModel.ActionMode.SHOW_CONVERSATION)
            if (openDecline && mode == ClientOfferViewModel.ActionMode.NEW_OFFER) {
                openDecline = false
                navigator.openDeclineScreen(this, responseLauncher, viewModel.currentOffer)
            }
        }

        viewModel.messagesLiveData.observe(this) { state ->
            binding.secondLayout.removeAllViews()
            state.messages.forEach { message ->
                binding.secondLayout.addView(
                    OfferMessageView(this, message, { viewModel.loadAttachment(it) }, viewModel.currentOffer.currencyCode)
                )
            }
        }

        viewModel.footerLiveData.observe(this) { state ->
            binding.thirdLayout.removeAllViews()
            if (state.showFooter) {
                binding.thirdLayout.addView(
                    ClientOfferStatusView(this, state.clientProjectOffer, state.showArchived, state.requireImprovement)
                )
            }
        }

        viewModel.toastLiveData.observe(this) { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }

        viewModel.fileLiveData.observeNew(this) { file ->
            file.url?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
        }

        viewModel.errorLiveData.observe(this) { message ->
            binding.firstShimmer.stopShimmer()
            binding.firstShimmer.hide()
            binding.firstText.text = message
            binding.firstText.show()
        }

        viewModel.failure.observe(this) { failure ->
            binding.firstShimmer.stopShimmer()
            binding.firstShimmer.hide()
            ErrorBanner(context, window, failure).showWithColor()
        }
    }

    override fun setupListeners() {
        binding.banner.onApplyClicked = {
            responseLauncher.launch(
                Intent(this, ClientOfferResponseMaltStrategyComposeActivity::class.java)
                    .putExtra(EXTRA_OFFER, viewModel.currentOffer)
            )
        }
        binding.banner.onDeclineClicked = {
            navigator.openDeclineScreen(this, responseLauncher, viewModel.currentOffer)
        }
        binding.banner.onDeclineWithRetryListener = { viewModel.declineOfferAfterModeration() }
        binding.banner.onHeaderClicked = { navigator.showOfferInfos(supportFragmentManager) }
        binding.firstButton.onClick { viewModel.archiveOffer() }
        binding.secondButton.onClick { navigator.returnConversationLink(this@ClientOfferActivity, viewModel.conversationLink) }
    }

    private fun showOffer(offer: ClientProjectOffer) {
        val firstLoad = binding.firstLayout.childCount == 0
        viewModel.initClientOffer(offer)
        binding.firstShimmer.stopShimmer()
        binding.firstShimmer.hide()
        supportActionBar?.title = offer.title

        binding.firstLayout.removeAllViews()
        binding.firstLayout.addView(
            ClientProjectOfferView(this, offer, viewModel.hasCurrencyMismatch(), viewModel.getFormattedCurrency()) {
                // Company details are hidden for partially visible and anonymized offers.
                if (!offer.partiallyVisible && !offer.anonymized) {
                    navigator.showCompanyInfo(offer.getCompany(this@ClientOfferActivity), supportFragmentManager)
                }
            }
        )
        binding.banner.bindOffer(offer)
        viewModel.updateActions(firstLoad)
        viewModel.updateMessages()
        if (firstLoad && offer.getLinkClientOfferRead() != null) {
            viewModel.markAsRead()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        private const val EXTRA_OFFER_LINK = "clientProjectOfferLink"
        /**
         * The apply screen reads the offer under this same key.
         */
        private const val EXTRA_OFFER = "clientProjectOffer"
        private const val EXTRA_OPEN_KEYBOARD = "openKeyboard"
        private const val EXTRA_FROM_AUTOMATIC_NOTIFICATION = "fromAutomaticNotification"

        fun createIntent(
            context: Context,
            proposalLink: ResourceLink?,
            clientProjectOffer: ClientProjectOffer? = null,
            openKeyboard: Boolean = false,
            fromAutomaticNotification: Boolean = false,
        ): Intent = Intent(context, ClientOfferActivity::class.java).apply {
            putExtra(EXTRA_OFFER_LINK, proposalLink)
            putExtra(EXTRA_OFFER, clientProjectOffer)
            putExtra(EXTRA_OPEN_KEYBOARD, openKeyboard)
            putExtra(EXTRA_FROM_AUTOMATIC_NOTIFICATION, fromAutomaticNotification)
        }
    }
}
