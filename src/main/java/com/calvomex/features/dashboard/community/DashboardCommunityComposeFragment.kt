/*
 * Hosts the community dashboard as a Compose view inside a fragment, with all state and actions
 * coming from an injected view model. onAttach stores the context that the observers and the email
 * helper later use, so those paths need attach to have run first. LiveData observers turn
 * view-model events into error banners, message screens, the visibility history screen or an
 * in-app review prompt. The composed layout reads view-model state to show an optional tip, a
 * title, the dashboard cards and an optional dedicated-agent card, whose click tries an email
 * client before falling back to the clipboard.
 */
package com.calvomex.features.dashboard.community

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import ui.components.ErrorBanner
import dashboard.DashboardCardsView
import com.calvomex.common.ui.base.ObserverComposeFragment
import dashboard.community.DashboardCommunityViewModel
import dashboard.community.DedicatedAgentCardView
import dashboard.community.TipView
import app.core.extensions.copyToClipboard
import mail.EmailLauncher
import app.navigation2.MessageNavigator
import app.navigation2.ProfileVisibilityNavigator
import org.koin.android.ext.android.inject
import com.calvomex.app.R
import app.review.ReviewLauncher
import app.ui.TextStyles
import timber.log.Timber
import unnamed.setThemedContent

class DashboardCommunityComposeFragment : ObserverComposeFragment() {
  /**
   * Koin resolves each of these lazily, on first access rather than at construction.
   */
  private val messageNavigator: MessageNavigator by inject()
  private val reviewLauncher: ReviewLauncher by inject()
  private val profileVisibilityNavigator: ProfileVisibilityNavigator by inject()
  private val viewModel: DashboardCommunityViewModel by inject()

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Observer callbacks and copyDedicatedAgentEmail read this stored context instead of calling
    // requireContext.
    fragmentContext = context
  }

  override fun observeData() {
    // Each emitted failure shows a colored banner over the host activity window; requireActivity
    // throws if the fragment has no activity when a value arrives.
    viewModel.failure.observe(this) {
      ErrorBanner(
        context = fragmentContext,
        window = requireActivity().window,
        error = it,
      ).showWithColor()
    }
  }

  override fun setupListeners() {
    viewModel.webUrl.observe(this) {
      // A null URL ends the callback early, so nothing is shown for it.
      messageNavigator.showMessage(fragmentContext, it ?: return@observe)
    }

    viewModel.inviteCustomerEvent.observe(this) {
      // The emitted value is ignored; any emission opens the visibility history.
      profileVisibilityNavigator.openVisibilityHistory()
    }

    viewModel.referralEligible.observe(this) { eligible ->
      if (eligible) launchReview()
    }

    viewModel.errorMessage.observe(this) {
      messageNavigator.showMessage(fragmentContext, it)
    }
  }

  override fun initViews(
    view: View,
    savedInstanceState: Bundle?,
  ) {
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View =
    ComposeView(requireContext()).apply {
      setThemedContent {
        // Keyed on the current status, so a tip is chosen on first composition and chosen again
        // whenever the status value changes.
        LaunchedEffect(viewModel.profileStatus.value) {
          viewModel.selectTipForStatus(viewModel.profileStatus.value)
        }

        Column(
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start,
        ) {
          // The tip is drawn only while one is selected; tapping it reruns selection for the same
          // status.
          viewModel.selectedTip.value?.let { tip ->
            TipView(
              context = context,
              tip = tip,
              onClick = { viewModel.selectTipForStatus(viewModel.profileStatus.value) },
              modifier = Modifier.padding(dimensionResource(R.dimen.default_padding)),
            )
          }

          Column(modifier = Modifier.padding(dimensionResource(R.dimen.default_padding))) {
            Text(
              text = stringResource(R.string.community),
              style = TextStyles.title(),
            )
          }

          // The card data is rebuilt on every recomposition of this content.
          DashboardCardsView(
            cardsData = viewModel.buildCards(),
            modifier = Modifier.padding(bottom = dimensionResource(R.dimen.default_padding)),
          )

          // The agent card appears only while a dedicated agent is set.
          viewModel.dedicatedAgent.value?.let { agent ->
            DedicatedAgentCardView(
              context = context,
              dedicatedAgent = agent,
              onDedicatedContactAgentClicked = { copyDedicatedAgentEmail() },
              modifier =
                Modifier.padding(
                  start = dimensionResource(R.dimen.default_padding),
                  end = dimensionResource(R.dimen.default_padding),
                  bottom = dimensionResource(R.dimen.default_padding),

                  ),
            )
          }
        }
      }
    }

  private fun copyDedicatedAgentEmail() {
    viewModel.dedicatedAgent.value?.email?.let { email ->
      // Copies the address only when the launcher did not handle it
      if (!EmailLauncher.with(fragmentContext).recipient(email).launch()) {
        fragmentContext.copyToClipboard(email)
        // Here the banner type confirms the clipboard copy with default colors rather than
        // reporting an error.
        ErrorBanner(
          context = fragmentContext,
          window = requireActivity().window,
          content = getString(R.string.profile_status_email_in_pasteboard),
        ).showWithDefaultColor()
      }
    }
  }

  private fun launchReview() {
    // With no attached activity the review prompt is skipped silently.
    activity?.let { act ->
      reviewLauncher.launch(act) {
        // Whatever the launcher reports back is only logged at info level.
        Timber.i(it)
      }
    }
  }
}
