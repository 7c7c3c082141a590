/*
 * Shows a screen where the user manages the relevant experiences attached to an application for a
 * client project offer, then sends that application. handleIntent reads the offer and the
 * application request from the intent extras into lateinit fields and the view model, then builds
 * the UI from the view model's relevantExperiences, hasExperiences and sending values. Adding or
 * editing opens the edit-experience activity, and its result comes back through
 * experienceResultLauncher into viewModel.updateRelevantExperience. Deleting goes through a
 * confirmation dialog first. Going back returns the current experience list with RESULT_CANCELED,
 * while a successful send, signalled by applySucceeded, finishes with RESULT_OK and no data.
 */
package com.calvomex.features.messaging.dortelor.messages

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import common.ui.base.BaseActivity
import com.calvomex.api.models.ClientProjectOffer
import com.calvomex.api.models.ClientProjectOfferApplicationRequest
import com.calvomex.api.models.RelevantProjectExperienceRequest
import com.calvomex.app.core.data.models.extensions.conversations.getCompany
import com.calvomex.common.ui.components.compose.dialog.ComposeDialog
import footer.BottomContainer
import app.ui.DialogButton
import app.ui.TextStyles
import app.ui.JoyButtonStyle
import ui.components.ErrorBanner
import dortelor.messages.ClientOfferResponseMaltStrategyExperiencesViewModel
import dortelor.messages.RelevantExperienceItemView
import app.core.extensions.applyStatusBarColor
import app.core.extensions.hideKeyboard
import headers.AddItemHeader
import app.dortelor.views.ClientOfferNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.calvomex.app.R
import scaffold.ScreenScaffold
import unnamed.setThemedContent
import java.io.Serializable

class ClientOfferMaltResponseStrategyExperiencesComposeActivity : BaseActivity() {

    companion object {
        /**
         * Only createIntent writes these two keys and only handleIntent reads them, so the two
         * must stay in step.
         */
        private val EXTRA_CLIENT_PROJECT_OFFER = "clientProjectOffer"
        private val EXTRA_CLIENT_PROJECT_OFFER_APPLICATION_REQUEST = "clientProjectOfferApplicationRequest"

        /**
         * These keys are public so the edit screen's result intent can use the same names that
         * experienceResultLauncher reads back.
         */
        val EXTRA_RELEVANT_EXPERIENCE = "relevantExperience"
        val EXTRA_EXPERIENCE_INDEX = "relevantExperienceIndex"

        /**
         * The intent carries the offer and the application request that handleIntent reads back
         * under the same keys.
         */
        fun createIntent(
            context: Context,
            clientProjectOffer: ClientProjectOffer,
            clientProjectOfferApplicationRequest: ClientProjectOfferApplicationRequest
        ): Intent {
            return Intent(context, ClientOfferMaltResponseStrategyExperiencesComposeActivity::class.java)
                .apply {
                    putExtra(EXTRA_CLIENT_PROJECT_OFFER, clientProjectOffer)
                    putExtra(EXTRA_CLIENT_PROJECT_OFFER_APPLICATION_REQUEST, clientProjectOfferApplicationRequest)
                }
        }
    }

    /**
     * Resolved lazily by Koin and used only to show the company sheet in showCompanyInfo.
     */
    private val navigator by inject<ClientOfferNavigator>()

    private val viewModel: ClientOfferResponseMaltStrategyExperiencesViewModel by viewModel()

    /**
     * Both are assigned only in handleIntent, and only when the matching extra is present. The
     * title row and showCompanyInfo read clientProjectOffer directly, so the launching intent must
     * carry the offer.
     */
    lateinit var clientProjectOffer: ClientProjectOffer
    lateinit var clientProjectOfferApplicationRequest: ClientProjectOfferApplicationRequest

    // Receives the experience created or edited on the edit screen
    private val experienceResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            // A result with no data or no experience leaves the list unchanged. If the index extra
            // is absent, -1 is passed to updateRelevantExperience as it is.
            result.data?.let { intent ->
                val experienceIndex = intent.getIntExtra(EXTRA_EXPERIENCE_INDEX, -1)
                // The typed getSerializableExtra exists only from API 33. Older versions use the
                // untyped call with a nullable cast, so a missing extra gives null, while an extra
                // of another type would throw ClassCastException.
                val relevantExperience = if (Build.VERSION.SDK_INT >= 33) {
                    intent.getSerializableExtra(EXTRA_RELEVANT_EXPERIENCE, RelevantProjectExperienceRequest::class.java)
                } else {
                    intent.getSerializableExtra(EXTRA_RELEVANT_EXPERIENCE) as RelevantProjectExperienceRequest?
                }
                relevantExperience?.let {
                    viewModel.updateRelevantExperience(it, experienceIndex)
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar up button goes through the dispatcher, so it runs the same callback as
            // system back and also hands the list back to the caller.
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    @SuppressLint("CoroutineCreationDuringComposition")
    override fun handleIntent(savedInstanceState: Bundle?, intent: Intent) {
        // Stores this activity as context, which openEditExperience, showCompanyInfo and the error
        // banner pass on.
        context = this
        applyStatusBarColor(window, this, R.color.background_default, false)

        // Going back hands the current experiences to the caller
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                // The keyboard is hidden before finishing. The list is copied into an array and
                // cast to Serializable, because putExtra needs a Serializable and a JVM array is
                // one.
                override fun handleOnBackPressed() {
                    hideKeyboard()
                    val resultIntent = Intent().apply {
                        putExtra(
                            ClientOfferResponseMaltStrategyComposeActivity.EXTRA_RELEVANT_EXPERIENCES,
                            viewModel.relevantExperiences.value.toTypedArray() as Serializable
                        )
                    }
                    // The result is RESULT_CANCELED even though it carries data, so the caller
                    // must read EXTRA_RELEVANT_EXPERIENCES without filtering on the result code,
                    // or edits made here are lost.
                    setResult(RESULT_CANCELED, resultIntent)
                    finish()
                }
            }
        )

        // With no extras, neither field is set and the view model receives nothing.
        intent.extras?.let { bundle ->
            val offer = if (Build.VERSION.SDK_INT >= 33) {
                bundle.getSerializable(EXTRA_CLIENT_PROJECT_OFFER, ClientProjectOffer::class.java)
            } else {
                bundle.getSerializable(EXTRA_CLIENT_PROJECT_OFFER) as ClientProjectOffer?
            }
            // The offer is kept in the field for the UI and the preview sheet, and also handed to
            // the view model.
            offer?.let {
                clientProjectOffer = it
                viewModel.setClientProjectOffer(it)
            }

            val applicationRequest = if (Build.VERSION.SDK_INT >= 33) {
                bundle.getSerializable(
                    EXTRA_CLIENT_PROJECT_OFFER_APPLICATION_REQUEST,
                    ClientProjectOfferApplicationRequest::class.java
                )
            } else {
                bundle.getSerializable(EXTRA_CLIENT_PROJECT_OFFER_APPLICATION_REQUEST) as ClientProjectOfferApplicationRequest?
            }
            applicationRequest?.let {
                clientProjectOfferApplicationRequest = it
                viewModel.setClientProjectOfferApplicationRequest(it)
            }
        }

        // The bottom bar holds the offer title row and the apply button. The content lists one
        // item per entry in viewModel.relevantExperiences.
        setThemedContent {
            ScreenScaffold(
                title = stringResource(R.string.client_offer_experiences_title),
                onClose = { onBackPressedDispatcher.onBackPressed() },
                showClose = true,
                bottomBar = {
                    Column(
                        modifier = Modifier
                            .padding(top = 2.dp)
                            .shadow(
                                elevation = dimensionResource(R.dimen.spacing_default),
                                shape = RoundedCornerShape(
                                    topStart = dimensionResource(R.dimen.corner_radius),
                                    topEnd = dimensionResource(R.dimen.corner_radius)
                                ),
                                ambientColor = colorResource(R.color.shadow),
                                spotColor = colorResource(R.color.shadow)
                            )
                            .clip(
                                RoundedCornerShape(
                                    topStart = dimensionResource(R.dimen.corner_radius),
                                    topEnd = dimensionResource(R.dimen.corner_radius)
                                )
                            )
                            .background(colorResource(R.color.surface))
                    ) {
                        // Offer title row, opens the comment preview
                        Row(
                            modifier = Modifier
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = androidx.compose.material.ripple(color = colorResource(R.color.ripple)),
                                    onClick = { showCommentPreview() }
                                )
                                .padding(dimensionResource(R.dimen.spacing_default)),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // A weight of 1f lets the title take all the spare width, which keeps
                            // the chevron at the end of the row.
                            Text(
                                text = clientProjectOffer.title,
                                modifier = Modifier.weight(1f),
                                style = TextStyles.subtitle()
                            )

                            Icon(
                                painter = painterResource(R.drawable.ic_chevron),
                                contentDescription = "",
                                modifier = Modifier.padding(start = 8.dp),
                                tint = colorResource(R.color.icon_tint)
                            )
                        }

                        BottomContainer(
                            modifier = Modifier.background(colorResource(R.color.background_default))
                        ) {
                            // Pressing the button starts viewModel.sendApplication. The button is
                            // enabled only while hasExperiences is true and shows loading while
                            // sending is true.
                            DialogButton(
                                stringResource(R.string.client_offer_apply),
                                JoyButtonStyle.primary(),
                                Modifier.fillMaxWidth(),
                                { viewModel.sendApplication() },
                                enabled = viewModel.hasExperiences.value,
                                loading = viewModel.sending.value,
                                contentPadding = PaddingValues(dimensionResource(R.dimen.spacing_default))
                            )
                        }
                    }
                },
                content = {
                    Column(
                        modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.spacing_default))
                    ) {
                        // Opening the editor with a null request makes the new screen create an
                        // experience, and its index is also null.
                        AddItemHeader(stringResource(R.string.experiences_section_title)) {
                            openEditExperience(null)
                        }

                        // Each row passes its own experience object to the edit and remove
                        // handlers, so the handlers act on exactly that entry.
                        viewModel.relevantExperiences.value.forEach { experience ->
                            RelevantExperienceItemView(
                                relevantExperience = experience,
                                onEditItemClick = {
                                    openEditExperience(experience)
                                },
                                onRemoveItemClick = {
                                    confirmDeleteExperience(experience)
                                }
                            )
                        }
                    }
                }
            )
        }
    }

    /**
     * The index comes from indexOf, which compares with equals, so if two equal experiences are in
     * the list the first one's position is used. For example, editing B in [A, B] sends index 1. A
     * null request sends a null index.
     */
    private fun openEditExperience(request: RelevantProjectExperienceRequest?) {
        experienceResultLauncher.launch(
            ClientOfferMaltResponseStrategyEditExperienceComposeActivity.createIntent(
                context = context,
                experienceRequest = request,
                index = request?.let { viewModel.relevantExperiences.value.indexOf(it) },
            )
        )
    }

    /**
     * The view model removes the item only when the user confirms. Cancelling closes the dialog
     * and leaves the list as it was.
     */
    private fun confirmDeleteExperience(item: RelevantProjectExperienceRequest) {
        val dialog = ComposeDialog(
            title = getString(R.string.experiences_deletion_title),
            description = getString(R.string.experiences_deletion_description),
            titleCancel = getString(R.string.common_cancel),
            titleOk = getString(R.string.common_confirm),
            onOk = {
                viewModel.removeRelevantExperience(item)
            }
        )
        dialog.show(supportFragmentManager, dialog.tag)
    }

    private fun showCommentPreview() {
        // The sheet shows the offer info only when the view model reports a currency mismatch, and
        // it also receives the view model's currencyWarning text. Its client-detail action calls
        // back into showCompanyInfo.
        val bottomSheetFragment = ClientOfferResponseCommentPreviewBottomSheetComposeFragment(
            clientProjectOffer = clientProjectOffer,
            showOfferInfo = viewModel.hasCurrencyMismatch(),
            currencyExplanation = viewModel.currencyWarning,
            openBottomSheetClientDetail = {
                showCompanyInfo()
            }
        )
        bottomSheetFragment.show(supportFragmentManager, bottomSheetFragment.tag)
    }

    private fun showCompanyInfo() {
        // Company details open only for an offer that is neither partially visible nor anonymized.
        // In any other case the tap does nothing.
        if (!clientProjectOffer.partiallyVisible && !clientProjectOffer.anonymized) {
            val company = clientProjectOffer.getCompany(context)
            navigator.showCompanyInfo(
                companyViewState = company,
                fragmentManager = supportFragmentManager,
            )
        }
    }

    override fun setupObservers() {
        // Every failure the view model emits shows an error banner over this window, and the
        // screen stays open.
        viewModel.failure.observe(this) {
            ErrorBanner(
                context = context,
                window = window,
                error = it
            ).showWithDefaultColor()
        }
    }

    override fun setupViews() {
        // A successful application hides the keyboard and finishes with RESULT_OK. Unlike the back
        // path, no experience list is sent back.
        viewModel.applySucceeded.observe(this) {
            hideKeyboard()
            setResult(RESULT_OK)
            finish()
        }
    }
}
