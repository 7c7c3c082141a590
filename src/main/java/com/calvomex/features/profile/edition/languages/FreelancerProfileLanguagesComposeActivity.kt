/*
 * Lets the user edit their list of spoken languages on a Compose screen whose state all comes from
 * FreelancerProfileLanguagesViewModel. The add button opens LanguagesAutocompleteActivity, and
 * languageLauncher passes the picked LanguageResource to addLanguage. Each row's remove action
 * calls removeLanguage, and the save button calls save. When saveSuccess emits, the activity
 * returns RESULT_OK and closes, and failures show an ErrorBanner. Whether items is empty decides
 * between a plain empty-content screen and a scrolling list screen, and both reuse the same header
 * and tips content.
 */
package com.calvomex.features.profile.edition.languages

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import banner.Banner
import banner.BannerModel as BannerData
import banner.BannerType
import base.BaseComposeActivity
import buttons.AddButton
import com.calvomex.api.models.LanguageResource
import com.calvomex.features.profile.common.languages.LanguagesAutocompleteActivity
import app.ui.DialogButton
import app.ui.TextStyles
import app.ui.JoyButtonStyle.Factory.ButtonStyle
import com.calvomex.app.R as DesignSystemR
import ui.components.ErrorBanner
import footer.BottomContainer
import languages.FreelancerProfileLanguagesViewModel
import languages.LanguageItemView
import languages.LanguagesLoadingShimmerView
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.calvomex.app.R
import screens.ScreenForEmptyContent
import screens.ScreenForTabsContent
import app.core.extensions.applyStatusBarColor
import mh.TipsCardsView as TipsList

/** Gestion des compétences linguistiques */
class FreelancerProfileLanguagesComposeActivity : BaseComposeActivity() {

    companion object

    /**
     * Koin's viewModel delegate creates the view model lazily on first access and scopes it to
     * this activity, so its state survives configuration changes.
     */
    private val languagesViewModel by viewModel<FreelancerProfileLanguagesViewModel>()

    private fun getViewModel() = languagesViewModel

    override fun setupFailureObserver() {
        // Observed with this activity as lifecycle owner, so banners are only shown while the
        // screen is active, and each emitted failure builds a fresh banner on the current window.
        getViewModel().failure.observe(this) { failure ->
            ErrorBanner(
                context = getContext(),
                window = window,
                error = failure
            ).showWithColor()
        }
    }

    override fun setupObservers() {
        // Any emission counts as success whatever its value, and the caller gets only the result
        // code with no data intent.
        getViewModel().saveSuccess.observe(this) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * The toolbar up arrow goes through the back dispatcher, so it follows the same path as a
     * system back press, and returning true marks the event as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> {
            onBackPressedDispatcher.onBackPressed()

            true
        }

        else -> super.onOptionsItemSelected(item)
    }

    override fun handleIntent(
        savedInstanceState: Bundle?,
        extras: Intent
    ) {
        setupBase(this)
        // Tints the status bar with the same color used behind the bottom bar, so the screen edges
        // match.
        this.applyStatusBarColor(window, getContext(), R.color.screen_background, false)
        setContent {
            // Header and tips are built once as lambdas so that both layouts below show identical
            // content.
            val headerContent: @Composable () -> Unit = {
                Column(modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.horizontal_padding))) {
                    Text(
                        text = stringResource(R.string.languages_description),
                        style = TextStyles.headline()
                    )
                    // The same hasNativeLanguage flag that shows this warning also disables both save
                    // buttons.
                    if (!getViewModel().hasNativeLanguage.value) {
                        Banner(
                            BannerData(
                                text = stringResource(R.string.languages_warning),
                                type = BannerType.WARNING,
                                modifier = Modifier.padding(top = dimensionResource(R.dimen.horizontal_padding))
                            )
                        )
                    }
                    // The picked language does not come back here; it arrives through
                    // languageLauncher's result callback.
                    AddButton(
                        text = stringResource(R.string.add_language),
                        onClick = { languageLauncher.launch(LanguagesAutocompleteActivity.createIntent(getContext())) }
                    )
                }
            }
            val tipsContent: @Composable () -> Unit = {
                Column(modifier = Modifier.padding(bottom = 96.dp)) {
                    TipsList(getViewModel().buildEditionTips(), 16.dp)
                }
            }
            // An empty list shows the header and tips inside ScreenForEmptyContent's body; once at
            // least one language exists, ScreenForTabsContent draws one row per item, with the
            // header above the rows and the tips below them.
            if (getViewModel().items.value.isEmpty()) {
                // On this screen back sets RESULT_OK and finishes directly, unlike the list
                // screen, which goes through the back dispatcher without setting a result.
                ScreenForEmptyContent(
                    title = stringResource(R.string.languages_title),
                    onBackClick = {
                        setResult(Activity.RESULT_OK)
                        finish()
                    },
                    bottomBar = {
                        if (getViewModel().isLoaded.value) {
                            // Only reached once isLoaded is true, so the save button cannot be
                            // used while the shimmer placeholder is showing.
                            BottomContainer(
                                modifier = Modifier.background(colorResource(R.color.screen_background))
                            ) {
                                // Enabled only when a native language is present, and shows its
                                // loading state while isSaving is true, so a save in progress is
                                // visible on the button.
                                DialogButton(
                                    text = stringResource(R.string.save),
                                    style = ButtonStyle.primary(),
                                    modifier = Modifier.fillMaxWidth(),
                                    contentPadding = PaddingValues(dimensionResource(DesignSystemR.dimen.button_padding)),
                                    enabled = getViewModel().hasNativeLanguage.value,
                                    loading = getViewModel().isSaving.value,
                                    onClick = { getViewModel().save() }
                                )
                            }
                        }
                    },
                    content = {
                        if (getViewModel().isLoaded.value) {
                            // Header first and tips second keeps the same vertical order that the
                            // list screen uses with header and footer.
                            headerContent()
                            tipsContent()
                        } else {
                            // Placeholder shown until the view model reports the languages as
                            // loaded.
                            LanguagesLoadingShimmerView(
                                Modifier.padding(horizontal = dimensionResource(R.dimen.horizontal_padding))
                            )
                        }
                    }
                )
            } else {
                ScreenForTabsContent(
                    title = stringResource(R.string.languages_title),
                    onBackClick = { this@FreelancerProfileLanguagesComposeActivity.onBackPressedDispatcher.onBackPressed() },
                    items = getViewModel().items.value,
                    itemContent = { language ->
                        Row(
                            modifier = Modifier.padding(
                                horizontal = dimensionResource(R.dimen.horizontal_padding),
                                vertical = 8.dp
                            )
                        ) {
                            // Each row's remove callback captures its own language, so the view
                            // model receives exactly the item whose button was tapped.
                            LanguageItemView(language) { getViewModel().removeLanguage(language) }
                        }
                    },
                    header = headerContent,
                    footer = tipsContent,
                    bottomBar = {
                        BottomContainer(
                            modifier = Modifier.background(colorResource(R.color.screen_background))
                        ) {
                            // Same save button as the empty screen's, with the same
                            // native-language and saving rules, so both layouts behave alike.
                            DialogButton(
                                text = stringResource(R.string.save),
                                style = ButtonStyle.primary(),
                                modifier = Modifier.fillMaxWidth(),
                                contentPadding = PaddingValues(dimensionResource(DesignSystemR.dimen.button_padding)),
                                enabled = getViewModel().hasNativeLanguage.value,
                                loading = getViewModel().isSaving.value,
                                onClick = { getViewModel().save() }
                            )
                        }
                    }
                )
            }
        }
    }

    /**
     * Registered as a property initializer, so registration happens while the activity is being
     * constructed, which the Activity Result API requires before the activity reaches STARTED.
     */
    private val languageLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A cancelled pick (any result other than RESULT_OK), a missing data intent or a
            // missing extra all produce null here, so nothing is added.
            result.data?.let { intent ->
                val key = LanguagesAutocompleteActivity.getKey()
                // On API 33 and above the typed overload is used; older versions only have the
                // untyped overload, which needs a cast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getSerializableExtra(key, LanguageResource::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getSerializableExtra(key) as LanguageResource?
                }
            }?.let { languageResource ->
                getViewModel().addLanguage(languageResource)
            }
        }
    }
}
