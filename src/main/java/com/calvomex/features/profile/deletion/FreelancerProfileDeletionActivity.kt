/*
 * Runs the freelancer account-deletion screen: an info block, a single-choice list of deletion
 * reasons with optional warning panels, a "do not contact" checkbox, a free-text field and a
 * delete button. User input goes one way through listeners into the view model (setNotBeContacted,
 * setDescription, selectReasons), and the view model's isDeleteEnabled comes back to enable or
 * disable the button. Deleting always passes through a confirmation dialog; performDelete then
 * starts the loader and calls deleteAccount, and the deletionSuccess or failure observers reset
 * the loader and show a banner. Links inside reason panels either open a URL directly, go through
 * the view model's urlToOpen, or start a related settings screen.
 */
package com.calvomex.features.profile.deletion

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.calvomex.api.models.AccountDeletionReason
import com.calvomex.api.models.ActivityLink
import com.calvomex.api.models.ResourceLink
import com.calvomex.app.core.data.models.extensions.profile.AccountDeletionReasonExtraDetails
import com.calvomex.app.core.data.models.extensions.profile.getExtraDetails
import com.calvomex.app.core.data.models.extensions.profile.getLabel
import com.calvomex.common.ui.components.compose.dialog.ComposeDialog
import com.calvomex.features.profile.edition.dailyrate.FreelancerProfileDailyRateComposeActivity
import com.calvomex.features.profile.edition.indexation.FreelancerProfileSearchEnginesIndexationActivity
import common.ui.base.BaseBindingActivity2
import ui.checkbox.CheckBoxExtraComposable
import ui.checkbox.CheckBoxLayout
import ui.components.CheckBoxItem
import ui.components.ErrorBanner
import app.ui.binding3.ScreenAppBarBinding
import app.core.extensions.addAfterTextChangedListener
import app.core.extensions.hideKeyboard
import app.core.extensions.initClosableKeyboard
import app.core.extensions.onCheckedChange
import app.core.extensions.onClick
import app.core.extensions.openUrl
import app.core.extensions.setupToolbar
import app.core.extensions.setupActionBar
import app.highlight.HighlightData
import app.highlight.HighlightLink
import app.highlight.HighlightType
import app.highlight.HighlightView
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.calvomex.app.R
import session.AppSessionManager
import unnamed.setThemedContent
import viewmodel.FreelancerProfileDeletionViewModel

class FreelancerProfileDeletionActivity : BaseBindingActivity2<ScreenAppBarBinding>() {

    // Injection des dépendances
    private val profileStore: AppSessionManager by inject()

    // ViewModel
    private val viewModel: FreelancerProfileDeletionViewModel by viewModel()

    companion object {
        // Carries no extras; the screen reads the current profile from the injected session
        // manager instead.
        fun createIntent(context: Context): Intent {
            return Intent(context, FreelancerProfileDeletionActivity::class.java)
        }
    }

    override fun inflateBinding() {
        binding = ScreenAppBarBinding.inflate(layoutInflater)
    }

    override fun handleIntent(savedInstanceState: Bundle?, intent: Intent) {
        // Must be assigned before initReasons runs at the end of this method, because getLabel,
        // getExtraDetails and the related-activity intents all take this context.
        context = this

        // Setup de la toolbar
        // It becomes the action bar first, so the back arrow that setupToolbar sets shows.
        setupActionBar(binding.appBarLayout.toolbar, R.color.toolbar_content, R.color.toolbar_background, showHomeAsUp = true, isDark = false)
        setupToolbar(
            binding.appBarLayout.toolbar,
            R.color.toolbar_content
        )

        // Setup de la transition
        binding.appBarLayout.title = getString(R.string.screen_app_bar_title_deletion)
        binding.appBarLayout.bindScrollListener(binding.scrollView, binding.textView)

        // Bouton de suppression désactivé par défaut
        binding.buttonLoader.isEnabled = false

        // Set du bloc info
        binding.firstComposeView.setThemedContent {
            // Static block built once from string resources; nothing in it reacts to the view
            // model.
            HighlightView(
                highlightData = HighlightData(
                    description = getString(R.string.profile_freelancer_delete_short_info),
                    highlightType = HighlightType.INFO,
                    title = getString(R.string.profile_freelancer_delete_title),
                    displayIcon = true,
                    descriptionLong = getString(R.string.profile_freelancer_delete_info),
                )
            )
        }

        // Init du view keyboard
        initClosableKeyboard(binding.contentLayout, binding.additionalLayout, binding.materialButton)

        // Init la liste des raisons
        initReasons()
    }

    override fun setupViews() {
        // Observer l'état du bouton de suppression
        viewModel.isDeleteEnabled.observe(this) { isValid ->
            binding.buttonLoader.isEnabled = isValid
        }

        // Observer le rendu de suppression
        viewModel.deletionSuccess.observe(this) { confirmation ->
            binding.buttonLoader.resetLoader()
            // Kept disabled after success, even though isDeleteEnabled may still be true, so the
            // account cannot be submitted again while the confirmation shows.
            binding.buttonLoader.isEnabled = false
            ErrorBanner(context, window, confirmation).showWithDefaultColor()

            // Appel au ViewModel après 2 secondes
            Handler(Looper.getMainLooper()).postDelayed({
                // Runs 2000 ms after the banner appears, giving the user time to read it before
                // the view model handles completion.
                viewModel.onDeletionCompleted()
            }, 2000)
        }

        // Observe les liens à ouvrir
        viewModel.urlToOpen.observe(this) { link ->
            context.openUrl(link)
        }
    }

    override fun setupObservers() {
        viewModel.failure.observe(this) { failure ->
            binding.buttonLoader.resetLoader()
            // Only the loader is reset here; the button keeps whatever isDeleteEnabled last set,
            // so the user can retry.
            ErrorBanner(context, window, failure).showWithColor()
        }
    }

    override fun setupListeners() {
        // Submit deletion bouton
        binding.buttonLoader.onClick {
            // The button never deletes on its own; performDelete is reachable only from the
            // dialog's OK action.
            showDeleteConfirmation()
        }

        // Element checkbox je ne veux pas etre contacté
        binding.checkBox.onCheckedChange { _, isChecked ->
            viewModel.setNotBeContacted(isChecked)
        }

        // Autres raisons detail
        binding.editText.addAfterTextChangedListener {
            // Each change sends the whole current text, so the view model always holds the latest
            // value rather than a delta.
            viewModel.setDescription(it)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Routing the toolbar's home arrow through the back dispatcher gives it the same
                // handling as the system back action.
                onBackPressedDispatcher.onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /// Liste des raisons de suppression
    private fun initReasons() {
        // Récuperation du profil
        val currentProfile = profileStore.profile

        // Items Checkbox
        val items: Array<CheckBoxItem<AccountDeletionReason>> = viewModel.reasons.map { reason ->
            CheckBoxItem(
                data = reason,
                title = reason.getLabel(context),
                description = "",
                tag = reason.getExtraDetails(context, currentProfile)?.tag
            )
        }.toTypedArray()
        binding.secondComposeView.setThemedContent {
            // Starts as null, so no reason is checked at first; held with remember, not
            // rememberSaveable, so the choice is lost when the activity is recreated.
            var selected by remember { mutableStateOf<CheckBoxItem<AccountDeletionReason>?>(null) }

            // Liste de références complémentaires (ancres)
            val extraCompose: MutableList<CheckBoxExtraComposable> = mutableListOf()
            // Only reasons whose extra details are non-null get a panel. A panel is attached to a
            // checkbox when its tag equals that item's tag, which comes from the same
            // getExtraDetails call above.
            viewModel.reasons.forEach { reason ->
                val details = reason.getExtraDetails(context, currentProfile)
                // A reason whose getExtraDetails returns null gets no panel, and its checkbox item
                // carries a null tag.
                details?.let { extras ->
                    // Ajout des références complémentaires (ancres)
                    extraCompose.add(
                        CheckBoxExtraComposable(
                            composable = {
                                ReasonDetailsContent(
                                    details = extras,
                                    activity = this@FreelancerProfileDeletionActivity,
                                )
                            },
                            tag = extras.tag
                        )
                    )
                }
            }
            // selectedItems is null while nothing is chosen and a one-item list afterwards.
            // onItemChanged replaces the selection, so picking reason A and then B sends [B] to
            // the view model, never [A, B].
            CheckBoxLayout(
                items = items.toList(),
                selectedItems = selected?.let { listOf(it) },
                onItemChanged = { item, _ ->
                    selected = item
                    this@FreelancerProfileDeletionActivity.updateSelectedReasons(listOf(item.data))
                },
                extras = extraCompose.toList()
            )
        }
    }

    @Composable
    private fun ReasonDetailsContent(
        details: AccountDeletionReasonExtraDetails,
        activity: FreelancerProfileDeletionActivity,
    ) {
        Column {
            // Small gap separating the warning panel from the checkbox row above it.
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.spacing_small)))
            // Each of the three link callbacks forwards to a private method on the activity, so
            // the panel itself does no navigation.
            HighlightView(
                highlightData = HighlightData(
                    description = details.description,
                    highlightType = HighlightType.WARNING,
                    title = details.title,
                    highlightLink = HighlightLink(
                        clickableText = details.textLink,
                        linkActionType = details.type,
                        href = details.href,
                        onHrefClick = { href ->
                            activity.onHrefClick(href)
                        },
                        resourceLink = details.resourceLink,
                        onResourceLinkClick = { link ->
                            activity.onResourceLinkClick(link)
                        },
                        relatedActivity = details.relatedActivity,
                        onRelatedActivityClick = { relatedActivity ->
                            activity.onRelatedActivityClick(relatedActivity)
                        }
                    )
                )
            )
        }
    }

    private fun performDelete() {
        // The loader starts before the request; it is stopped only by the deletionSuccess or
        // failure observers.
        binding.buttonLoader.startLoading()
        viewModel.deleteAccount()
    }

    /// Resource link
    private fun onResourceLinkClick(link: ResourceLink) {
        // Resource links are not opened here; the view model decides the target, and the urlToOpen
        // observer opens whatever it emits.
        viewModel.openResourceLink(link)
    }

    // Naviguer vers l'activité liée
    private fun onRelatedActivityClick(link: ActivityLink) {
        // Only SEARCH_ENGINES and DAILY_RATE lead anywhere; any other ActivityLink falls through
        // this when-statement with no action.
        when (link) {
            AccountDeletionReason.RelatedActivity.SEARCH_ENGINES -> {
                startActivity(FreelancerProfileSearchEnginesIndexationActivity.createIntent(context))
            }
            AccountDeletionReason.RelatedActivity.DAILY_RATE -> {
                startActivity(FreelancerProfileDailyRateComposeActivity.newIntent(context))
            }
        }
    }

    /// Confirmation avant suppression
    private fun showDeleteConfirmation() {
        // Closes the keyboard first, since the description field may still have focus when the
        // button is tapped.
        hideKeyboard()
        // Only onOk is wired, so closing the dialog any other way leaves the account untouched.
        val dialog = ComposeDialog(
            title = getString(R.string.profile_account_delete_alert_title),
            description = getString(R.string.profile_account_delete_alert_description),
            titleCancel = getString(R.string.common_cancel),
            titleOk = getString(R.string.common_yes),
            onOk = {
                performDelete()
            }
        )
        dialog.show(supportFragmentManager, dialog.tag)
    }

    private fun onHrefClick(href: String) {
        // Plain hrefs open straight away, unlike resource links, which go through the view model.
        context.openUrl(href)
    }

    /**
     * Fonction qui permet d'ajouter tous les raisons séléctionnés
     */
    fun updateSelectedReasons(reasons: List<AccountDeletionReason>) {
        // toMutableList hands the view model a fresh copy, so later changes on either side do not
        // affect the other; from the checkbox layout this is always a one-item list.
        viewModel.selectReasons(reasons.toMutableList())
    }
}
