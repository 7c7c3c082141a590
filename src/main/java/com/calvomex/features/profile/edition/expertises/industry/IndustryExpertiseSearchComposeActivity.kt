/*
 * An activity that lets the user pick one industry expertise from an array handed in by the
 * caller, narrowing the list with a typed query and returning the chosen item as the activity
 * result. createIntent packs the array into the launch intent, and handleIntent unpacks it into
 * IndustrySearchViewModel before building the Compose screen. The view model holds the query, the
 * filtered list and the failures. The screen reads those values and sends edits back through
 * updateQuery. Tapping a row ends the activity with RESULT_OK and the item; leaving by the back
 * button sets no result.
 */
package com.calvomex.features.profile.edition.expertises.industry

import unnamed.setThemedContent
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import common.ui.base.BaseActivity
import com.calvomex.api.models.IndustryExpertiseResource
import ui.components.ErrorBanner
import app.profile.expertise.IndustryExpertiseSearchSingletons
import app.profile.expertise.IndustrySearchViewModel
import app.core.extensions.applyStatusBarColor
import app.core.extensions.highlight
import app.core.extensions.toAnnotatedString
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.calvomex.app.R.color as AppAttributes
import com.calvomex.app.R.string as AppStrings
import com.calvomex.app.R.dimen as ShapeTokens
import unnamed.AppTheme
import app.ui.EditTextJoy
import app.ui.TextStyles

/**
 * The screen keeps no search state of its own; everything it draws comes from the view model.
 */
class IndustryExpertiseSearchComposeActivity : BaseActivity() {
    /**
     * The Koin delegate is lazy, so the view model is resolved on first access from setupObservers
     * or handleIntent.
     */
    private val viewModel: IndustrySearchViewModel by viewModel()

    override fun setupObservers() {
        // Observing with the activity as lifecycle owner means a banner is shown for each failure
        // delivered while the activity is active, and observation ends when it is destroyed.
        viewModel.failure.observe(this) { failure ->
            ErrorBanner(context, window, failure).showWithColor()
        }
    }

    /**
     * The UI is built with Compose in handleIntent, so there are no views to set up here.
     */
    override fun setupViews() { /* no-op */
    }

    /**
     * The lint check is suppressed because the Scaffold content lambda ignores the inner padding
     * it receives.
     */
    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    override fun handleIntent(
        savedInstanceState: Bundle?,
        intent: Intent,
    ) {
        // This gives the status bar the same background colour as the Scaffold and top bar.
        applyStatusBarColor(
            window,
            context,
            AppAttributes.background,
            false,
        )

        // If the intent carries no extras, setIndustries is never called and the view model keeps
        // whatever list it already had.
        intent.extras?.let { extra ->
            // The typed getSerializable overload only exists from API 33 on.
            val industries =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // A missing key gives null here, and the nullable cast in the other branch
                    // lets null through in the same way.
                    extra.getSerializable(
                        EXTRA_INDUSTRIES,
                        Array<IndustryExpertiseResource>::class.java,
                    )
                } else {
                    @Suppress("DEPRECATION", "UNCHECKED_CAST")
                    extra.getSerializable(EXTRA_INDUSTRIES) as Array<IndustryExpertiseResource>?
                }
            // Null falls back to an empty array, so a launch without the key shows an empty list
            // rather than failing.
            viewModel.setIndustries(industries ?: emptyArray())
        }

        setThemedContent {
            val focusManager = LocalFocusManager.current
            // remember keeps one FocusRequester across recompositions, so the one attached to the
            // field is the one that receives requestFocus.
            val focusRequester = remember { FocusRequester() }

            Scaffold(
                topBar = {
                    TopBarContent()
                },
                backgroundColor = colorResource(AppAttributes.background),
                content = {
                    SearchContent(focusRequester, focusManager)
                },
            )
            // With the Unit key this runs once when the content first enters composition, after
            // the focusRequester modifier is attached. The search field therefore gets focus as
            // the screen opens.
            LaunchedEffect(Unit) {
                focusRequester.requestFocus()
            }
        }
    }

    @Composable
    private fun TopBarContent() {
        // The title and back icon come as ready-made composables from
        // IndustryExpertiseSearchSingletons.
        TopAppBar(
            title = IndustryExpertiseSearchSingletons.emptyContent,
            navigationIcon = {
                BackButtonContent()
            },
            backgroundColor = colorResource(AppAttributes.background),
            elevation = 0.dp,
        )
    }

    @Composable
    private fun BackButtonContent() {
        // Back goes through the dispatcher, so any registered callbacks run. Finishing this way
        // sets no result, and the caller receives RESULT_CANCELED.
        IconButton(
            onClick = { onBackPressedDispatcher.onBackPressed() },
            content = IndustryExpertiseSearchSingletons.backIconContent,
        )
    }

    @Composable
    private fun SearchContent(
        focusRequester: FocusRequester,
        focusManager: FocusManager,
    ) {
        // The same query value drives both the text field and the row highlighting, so the marked
        // text always matches what is typed.
        val query = viewModel.query
        // x is a dimension resource id, resolved with dimensionResource at each use, so every
        // padding on this screen shares one spacing value.
        val x = ShapeTokens.spacing

        Column {
            Text(
                text = stringResource(AppStrings.industrySearchHeader),
                modifier = Modifier.padding(horizontal = dimensionResource(x)),
                style = TextStyles.headline(),
            )

            // The field shows only what the view model stores. A typed character appears once
            // updateQuery has changed query.
            EditTextJoy(
                value = query.value,
                onValueChange = { new -> viewModel.updateQuery(new) },
                modifier =
                    Modifier
                        .padding(dimensionResource(x))
                        .fillMaxWidth()
                        .focusRequester(focusRequester),
                placeholder = stringResource(AppStrings.industrySearchHint),
                keyboardOptions = KeyboardOptions.Default.copy(capitalization = KeyboardCapitalization.Sentences),
                keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                leadingIcon = IndustryExpertiseSearchSingletons.searchFieldContent,
                contentPadding =
                    PaddingValues(
                        top = dimensionResource(x),
                        end = dimensionResource(x),
                        bottom = dimensionResource(x),
                    ),
            )

            // hasNoMatches is checked first. When it is true, the message replaces the list even
            // if filteredIndustries still holds items.
            if (viewModel.hasNoMatches()) {
                Text(
                    text = stringResource(AppStrings.industrySearchNoResults),
                    modifier = Modifier.padding(horizontal = dimensionResource(x)),
                    style = TextStyles.body(),
                )
            } else {
                // When the list is empty and hasNoMatches is false, nothing is drawn below the
                // field.
                if (viewModel.filteredIndustries.isNotEmpty()) {
                    // A scrolling Column composes every row at once, so all filtered items are
                    // laid out together.
                    Column(
                        modifier = Modifier.verticalScroll(rememberScrollState()),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        viewModel.filteredIndustries.forEach { resource ->
                            Row(
                                modifier =
                                    Modifier
                                        .fillMaxWidth()
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = androidx.compose.material.ripple(color = colorResource(AppAttributes.ripple)),
                                        ) {
                                            // A single tap returns that resource and closes the
                                            // screen at once.
                                            returnResult(resource)
                                        }
                                        .padding(dimensionResource(x)),
                            ) {
                                // The label passes through highlight with the current query and is
                                // then converted to an AnnotatedString for Text.
                                Text(
                                    text = resource.label.highlight(query.value).toAnnotatedString(),
                                    style = TextStyles.body(),
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each launch yields at most one selection, because returning a result also finishes the
     * activity.
     */
    private fun returnResult(industry: IndustryExpertiseResource) {
        val intent =
            Intent().apply {
                putExtra(EXTRA_INDUSTRY, industry)
            }
        // setResult must come before finish so the caller receives RESULT_OK and the extra.
        setResult(RESULT_OK, intent)
        finish()
    }

    companion object {
        /**
         * These keys are shared by createIntent, handleIntent and whoever reads the result.
         * Renaming one breaks both sides.
         */
        val EXTRA_INDUSTRIES = "industries"
        /**
         * The caller reads the picked IndustryExpertiseResource under this key from the result
         * intent.
         */
        val EXTRA_INDUSTRY = "industry"

        /**
         * Callers start the activity for a result with this intent, passing the full list to
         * search.
         */
        fun createIntent(
            context: Context,
            industries: Array<IndustryExpertiseResource>,
        ): Intent {
            return Intent(context, IndustryExpertiseSearchComposeActivity::class.java).apply {
                // handleIntent reads this back with getSerializable under the same key, so the
                // stored array must stay serializable.
                putExtra(EXTRA_INDUSTRIES, industries)
            }
        }
    }
}
