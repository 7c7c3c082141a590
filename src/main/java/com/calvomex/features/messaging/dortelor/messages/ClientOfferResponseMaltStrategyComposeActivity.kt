/*
 * Shows a Compose form where the user answers a client project offer with a message, a daily rate
 * and an optional restriction, then continues to an experiences step. handleIntent reads the offer
 * from the intent extras, stores it in clientProjectOffer and passes it to the view model. It then
 * builds the UI, whose fields read from and write to the view model's state. The Continue button
 * asks the navigator to start the next screen through resultLauncher, with a request built from
 * that state. When that screen returns OK, or the view model emits its dismiss event, this
 * activity finishes with RESULT_OK, and a cancelled return can send selected experiences back into
 * the view model.
 */
package com.calvomex.features.messaging.dortelor.messages

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import common.ui.base.BaseActivity
import ui.checkbox.CheckBoxLayout
import com.calvomex.api.models.ClientProjectOffer
import com.calvomex.api.models.ClientProjectOfferApplicationRequest
import com.calvomex.api.models.RelevantProjectExperienceRequest
import com.calvomex.app.core.data.models.extensions.conversations.getCompany
import ui.components.ErrorBanner
import app.currency.CurrencyFormatter
import app.ui.JoyButtonStyle
import app.ui.DialogButton
import app.ui.TextStyles
import app.ui.EditTextJoy
import app.core.extensions.applyStatusBarColor
import app.core.extensions.hideKeyboard
import footer.BottomContainer
import app.dortelor.views.ClientOfferNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.calvomex.app.R
import scaffold.ScreenScaffold
import unnamed.setThemedContent
import dortelor.messages.ClientOfferResponseMaltStrategyViewModel

/**
 * Fills in the BaseActivity hooks setupViews, setupObservers and handleIntent, and sets up the
 * whole Compose tree in handleIntent.
 */
class ClientOfferResponseMaltStrategyComposeActivity : BaseActivity() {

    companion object {
        /**
         * Key of the serializable ClientProjectOffer in the launching intent's extras, read only
         * in handleIntent.
         */
        private const val EXTRA_CLIENT_PROJECT_OFFER = "clientProjectOffer"
        /**
         * Key of an Array<RelevantProjectExperienceRequest> in the data Intent returned by the
         * next step, read only when that step ends with RESULT_CANCELED.
         */
        val EXTRA_RELEVANT_EXPERIENCES = "relevantExperiences"
    }

    /**
     * Koin-injected navigator used to open the experiences step and the company info sheet.
     */
    private val navigator: ClientOfferNavigator by inject()
    /**
     * Koin view model that holds the message, daily rate, restriction text, selected restriction
     * index and relevant experiences shown and sent by this screen.
     */
    private val viewModel: ClientOfferResponseMaltStrategyViewModel by viewModel()
    /**
     * Assigned only in handleIntent, and only when the offer extra is present.
     */
    lateinit var clientProjectOffer: ClientProjectOffer

    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the activity reaches STARTED. The navigator receives this launcher when Continue is tapped.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if(result.resultCode == Activity.RESULT_OK) {
            // An OK result from the next step is passed on to this screen's caller, and this
            // screen closes too.
            setResult(Activity.RESULT_OK)
            finish()
        } else if(result.resultCode == Activity.RESULT_CANCELED) {
            // A cancelled result may have no data Intent, for example after a plain back press,
            // and then nothing is restored.
            result.data?.apply {
                // API 33 and above use the typed getSerializableExtra, and older versions use the
                // deprecated call with a cast. Both give null when the key is absent.
                val exp = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    getSerializableExtra(EXTRA_RELEVANT_EXPERIENCES, Array<RelevantProjectExperienceRequest>::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    getSerializableExtra(EXTRA_RELEVANT_EXPERIENCES) as Array<RelevantProjectExperienceRequest>?
                }
                // Keeps the experiences chosen on the next screen, so tapping Continue again puts
                // them into relevantProjectExperiences of the new request instead of losing them.
                exp?.let {
                    viewModel.setRelevantProjectExperiences(it)
                }
            }
        }
    }

    override fun setupViews() {
        // Each failure value the view model emits shows an ErrorBanner over this window in the
        // default color.
        viewModel.failure.observe(this) { response ->
            ErrorBanner(
                context = context,
                window = window,
                error = response
            ).showWithDefaultColor()
        }
    }

    override fun setupObservers() {
        // Hides the keyboard before finishing so it does not stay open over the previous screen,
        // and reports RESULT_OK to the caller.
        viewModel.dismissEvent.observe(this) {
            hideKeyboard()
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Hides the keyboard first, then hands the back press to the dispatcher so that any registered
     * callbacks still run.
     */
    override fun onBackPressed() {
        hideKeyboard()
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar home/up button behaves like a system back press.
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The opt-in covers the experimental BringIntoViewRequester API used for the restriction
     * field.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @SuppressLint("CoroutineCreationDuringComposition")
    override fun handleIntent(savedInstanceState: Bundle?, intent: Intent) {
        // context is set before any composition because ErrorBanner, getRestrictionOptions and
        // getCompany all read it.
        context = this
        // Colors the status bar with surface_background so it matches the screen content.
        applyStatusBarColor(window, this, R.color.surface_background, false)

        // The screen needs this extra: the composition below reads clientProjectOffer (title and
        // currencyCode), and so do openPreview and navigateToCompany.
        intent.extras?.apply {
            val clientOffer = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializable(EXTRA_CLIENT_PROJECT_OFFER, ClientProjectOffer::class.java)
            } else {
                @Suppress("DEPRECATION") getSerializable(EXTRA_CLIENT_PROJECT_OFFER) as ClientProjectOffer?
            }
            clientOffer?.let {
                clientProjectOffer = it
                // Runs before setThemedContent, so the view model has the offer before the first
                // composition reads its state.
                viewModel.onOfferLoaded(it)
            }
        }
        // The scaffold has a bottom bar (offer row and Continue button) and a scrolling form
        // (message, daily rate, restriction options).
        setThemedContent {
            // Captured once here and used by the onDone keyboard actions of both multi-line fields
            // to clear focus.
            val focusManager = LocalFocusManager.current
            // The close button hides the keyboard and then goes through the same back dispatcher
            // as the system back button.
            ScreenScaffold(
                title = stringResource(id = R.string.malt_strategy_title),
                onClose = {
                    hideKeyboard()
                    onBackPressedDispatcher.onBackPressed()
                },
                showClose = true,
                bottomBar = {
                    Column(
                        modifier = Modifier
                            .padding(top = 2.dp)
                            .shadow(
                                elevation = dimensionResource(R.dimen.spacing_default),
                                spotColor = colorResource(R.color.shadow),
                                ambientColor = colorResource(R.color.shadow),
                                shape = RoundedCornerShape(
                                    topStart = dimensionResource(R.dimen.corner_radius),
                                    topEnd = dimensionResource(R.dimen.corner_radius)
                                )
                            )
                            .clip(
                                RoundedCornerShape(
                                    topStart = dimensionResource(R.dimen.corner_radius),
                                    topEnd = dimensionResource(R.dimen.corner_radius)
                                )
                            )
                            .background(colorResource(R.color.card_background))
                    ) {
                        // Tapping this row, which shows the offer title and a chevron, opens the
                        // offer preview bottom sheet.
                        Row(
                            modifier = Modifier
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = androidx.compose.material.ripple(color = colorResource(R.color.ripple)),
                                    onClick = { openPreview() }
                                )
                                .padding(dimensionResource(R.dimen.spacing_default)),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // weight(1f) lets the title take all the width left over, which pushes
                            // the chevron to the end of the row.
                            Text(
                                text = clientProjectOffer.title,
                                modifier = Modifier.weight(1f),
                                style = TextStyles.regularStyle
                            )
                            // The chevron is decorative, so it has an empty content description.
                            Icon(
                                painter = painterResource(R.drawable.ic_chevron_right),
                                contentDescription = "",
                                modifier = Modifier.padding(start = 8.dp),
                                tint = colorResource(R.color.text_secondary)
                            )
                        }
                        // Holds the single Continue button on the surface background below the
                        // offer row.
                        BottomContainer(Modifier.background(colorResource(R.color.surface_background))) {
                            // The button is enabled only while the view model reports the message
                            // as long enough. restriction is sent only when
                            // isRestrictionSelected() is true, so text typed before switching to
                            // another option becomes null in the request. Example: text "no
                            // weekends" with the other option selected gives restriction = null.
                            DialogButton(
                                text = stringResource(R.string.malt_strategy_continue),
                                style = JoyButtonStyle.primary(),
                                modifier = Modifier.fillMaxWidth(),
                                contentPadding = PaddingValues(dimensionResource(R.dimen.spacing_default)),
                                enabled = viewModel.isMessageLongEnough.value,
                                onClick = {
                                    navigator.openStrategyExperiences(
                                        this@ClientOfferResponseMaltStrategyComposeActivity,
                                        resultLauncher,
                                        clientProjectOffer,
                                        ClientProjectOfferApplicationRequest(
                                            message = viewModel.message.value,
                                            dailyRate = viewModel.dailyRate.value,
                                            restriction = if (viewModel.isRestrictionSelected()) viewModel.restriction.value else null,
                                            relevantProjectExperiences = viewModel.relevantProjectExperiences.value
                                        )
                                    )
                                }
                            )
                        }
                    }
                },
                content = {
                    val bringIntoViewRequester = remember { BringIntoViewRequester() }
                    Column(
                        modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.spacing_default))
                    ) {
                        // Section title above the message field.
                        Text(
                            text = stringResource(R.string.malt_strategy_message_title),
                            style = TextStyles.title()
                        )
                        // Each keystroke goes to setMessage, and the field shows whatever
                        // message.value holds afterwards. It is at least 120dp tall and shows up
                        // to 10 lines.
                        EditTextJoy(
                            value = viewModel.message.value,
                            onValueChange = { viewModel.setMessage(it) },
                            modifier = Modifier
                                .padding(vertical = 8.dp)
                                .fillMaxWidth()
                                .defaultMinSize(minHeight = 120.dp),
                            placeholder = stringResource(R.string.malt_strategy_message_hint),
                            keyboardOptions = KeyboardOptions.Default.copy(
                                capitalization = KeyboardCapitalization.Sentences
                            ),
                            keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                            singleLine = false,
                            maxLines = 10
                        )
                        // The minimum length is on the left and the live counter on the right,
                        // aligned to the bottom, with the Spacer between them taking the free
                        // width.
                        Row {
                            Text(
                                text = stringResource(
                                    R.string.min_characters,
                                    viewModel.minMessageLength.toString()
                                ),
                                color = colorResource(R.color.text_secondary),
                                style = TextStyles.caption()
                            )
                            Spacer(modifier = Modifier.weight(1f))
                            Text(
                                text = viewModel.getMessageCounter(),
                                modifier = Modifier.align(Alignment.Bottom),
                                color = colorResource(R.color.text_secondary),
                                style = TextStyles.caption()
                            )
                        }
                        // Section title above the daily rate field, with 24dp of space separating
                        // it from the message block.
                        Text(
                            text = stringResource(R.string.malt_strategy_daily_rate_title),
                            modifier = Modifier.padding(top = 24.dp),
                            style = TextStyles.title()
                        )
                        // The field shows the stored Int, not the raw text. Clearing the field
                        // stores 0, so it shows "0" again. Input with non-digits such as "12a" or
                        // "-5" fails the regex and leaves the value unchanged.
                        EditTextJoy(
                            value = viewModel.dailyRate.value.toString(),
                            onValueChange = {
                                if (it.isEmpty()) {
                                    // Empty input is stored as zero, since the rate is an Int and
                                    // cannot be blank.
                                    viewModel.setDailyRate(0)
                                } else if (Regex("^\\d+$").matches(it)) {
                                    try {
                                        // The regex lets through any length of digits, so a value
                                        // like "99999999999" reaches toInt. It throws
                                        // NumberFormatException there and is dropped.
                                        viewModel.setDailyRate(it.toInt())
                                    } catch (e: NumberFormatException) {
                                        // Values that do not fit in an Int are ignored
                                    }
                                }
                            },
                            modifier = Modifier.padding(vertical = 8.dp),
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                            trailingIcon = {
                                Box(
                                    modifier = Modifier
                                        .padding(horizontal = 8.dp)
                                        .height(36.dp)
                                        .width(60.dp)
                                        .clip(RoundedCornerShape(dimensionResource(R.dimen.corner_radius)))
                                        .background(colorResource(R.color.currency_background)),
                                    contentAlignment = Alignment.Center
                                ) {
                                    // The trailing badge shows the per-day currency label for the
                                    // offer's currencyCode, inside a rounded 60x36dp box.
                                    Text(
                                        text = stringResource(
                                            R.string.currency_per_day,
                                            CurrencyFormatter.getCurrencyLabel(clientProjectOffer.currencyCode)
                                        ),
                                        style = TextStyles.label().copy(
                                            color = colorResource(R.color.currency_text)
                                        )
                                    )
                                }
                            }
                        )
                        // Explanatory caption under the daily rate field.
                        Text(
                            text = stringResource(R.string.malt_strategy_daily_rate_description),
                            style = TextStyles.caption().copy(
                                color = colorResource(R.color.text_secondary)
                            )
                        )
                        // Section title above the restriction options.
                        Text(
                            text = stringResource(R.string.malt_strategy_options_title),
                            modifier = Modifier.padding(top = 24.dp, bottom = 8.dp),
                            style = TextStyles.title()
                        )
                        // The selected list always holds exactly the option at
                        // selectedRestrictionIndex. getRestrictionOptions is rebuilt on every call,
                        // so the clicked item has to compare equal to an entry of the fresh list
                        // for indexOf to find it.
                        CheckBoxLayout(
                            viewModel.getRestrictionOptions(context),
                            listOf(
                                viewModel.getRestrictionOptions(context)[viewModel.selectedRestrictionIndex.value]
                            ),
                            { item, _ ->
                                viewModel.selectedRestrictionIndex.value =
                                    viewModel.getRestrictionOptions(context).indexOf(item)
                            },
                            true,
                            true
                        )
                        // Scroll the restriction field into view once the restriction option is chosen
                        LaunchedEffect(viewModel.selectedRestrictionIndex.value) {
                            // The effect restarts only when selectedRestrictionIndex changes, so
                            // choosing the already selected option does not scroll again. It
                            // scrolls only when the new option's data is "restriction".
                            // bringIntoView suspends inside the effect's coroutine.
                            if (viewModel.getRestrictionOptions(context)[viewModel.selectedRestrictionIndex.value].data == "restriction") {
                                bringIntoViewRequester.bringIntoView()
                            }
                        }
                        // This column carries the requester, so bringIntoView scrolls to the
                        // restriction field and its counter.
                        Column(
                            modifier = Modifier.bringIntoViewRequester(bringIntoViewRequester)
                        ) {
                            // The restriction field and its counter are composed only while the
                            // "restriction" option is selected. When they are hidden,
                            // restriction.value stays in the view model, and the Continue handler
                            // leaves it out of the request.
                            if (viewModel.getRestrictionOptions(context)[viewModel.selectedRestrictionIndex.value].data == "restriction") {
                                // Each edit goes through setRestriction. The field is at least
                                // 80dp tall, shows up to 10 lines and clears focus on Done.
                                EditTextJoy(
                                    value = viewModel.restriction.value,
                                    onValueChange = { viewModel.setRestriction(it) },
                                    modifier = Modifier
                                        .padding(vertical = 8.dp)
                                        .fillMaxWidth()
                                        .defaultMinSize(minHeight = 80.dp),
                                    placeholder = stringResource(R.string.malt_strategy_restriction_hint),
                                    keyboardOptions = KeyboardOptions.Default.copy(
                                        capitalization = KeyboardCapitalization.Sentences
                                    ),
                                    keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                                    singleLine = false,
                                            maxLines = 10
                                )
                                // Counter text built by the view model from the current
                                // restriction.
                                Text(
                                    text = viewModel.getRestrictionCounter(),
                                    color = colorResource(R.color.text_secondary),
                                    style = TextStyles.caption()
                                )
                            }
                        }
                    }
                }
            )
        }
    }

    /**
     * Company details open only when the offer is neither partially visible nor anonymized;
     * otherwise the callback from the preview sheet does nothing.
     */
    private fun navigateToCompany() {
        if (!clientProjectOffer.partiallyVisible && !clientProjectOffer.anonymized) {
            navigator.showCompanyInfo(
                clientProjectOffer.getCompany(context),
                supportFragmentManager
            )
        }
    }

    /**
     * The sheet gets the offer, whether the currency differs and the currency hint.
     * navigateToCompany is its callback for opening company details.
     */
    private fun openPreview() {
        // A new sheet instance is created on every tap of the offer row, with the currency flag
        // and hint worked out by the view model at that moment.
        val previewFragment = ClientOfferResponseCommentPreviewBottomSheetComposeFragment(
            clientProjectOffer,
            viewModel.isCurrencyDifferent(),
            viewModel.getCurrencyHint()
        ) { navigateToCompany() }
        // Shown through the activity's fragment manager, so the sheet is attached to this
        // activity.
        previewFragment.show(supportFragmentManager, previewFragment.tag)
    }
}
