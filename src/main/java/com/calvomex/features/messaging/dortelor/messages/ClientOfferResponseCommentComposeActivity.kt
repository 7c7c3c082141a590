package com.calvomex.features.messaging.dortelor.messages

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import app.core.extensions.hideKeyboard
import app.ui.DialogButton
import app.ui.EditTextJoy
import app.ui.JoyButtonStyle
import app.ui.TextStyles
import com.calvomex.api.models.ClientProjectOffer
import com.calvomex.api.models.ClientProjectOfferRefusalReason
import com.calvomex.app.R
import common.ui.base.BaseActivity
import footer.BottomContainer
import org.koin.androidx.viewmodel.ext.android.viewModel
import scaffold.ScreenScaffold
import ui.components.ErrorBanner
import unnamed.setThemedContent

/**
 * The comment of an answer to a client offer: with a refusal reason it declines the offer, without
 * one it applies to it. Closes with RESULT_OK once the server kept the answer.
 */
class ClientOfferResponseCommentComposeActivity : BaseActivity() {

    private val viewModel: ClientOfferResponseCommentViewModel by viewModel()

    override fun handleIntent(savedInstanceState: Bundle?, intent: Intent) {
        val offer = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(EXTRA_OFFER, ClientProjectOffer::class.java)
        } else {
            @Suppress("DEPRECATION") intent.getSerializableExtra(EXTRA_OFFER) as ClientProjectOffer?
        }
        @Suppress("DEPRECATION")
        val reason = intent.getSerializableExtra(EXTRA_REASON) as ClientProjectOfferRefusalReason?
        offer?.let { viewModel.loadOffer(it, reason) }
    }

    override fun setupViews() {
        setThemedContent {
            val state = viewModel.viewState.value
            ScreenScaffold(
                title = state.title,
                onClose = { onBackPressedDispatcher.onBackPressed() },
                showClose = true,
                bottomBar = {
                    BottomContainer {
                        DialogButton(
                            text = stringResource(R.string.client_offer_comment_submit),
                            style = JoyButtonStyle.primary(),
                            modifier = Modifier.fillMaxWidth(),
                            onClick = {
                                hideKeyboard()
                                viewModel.submit()
                            },
                            contentPadding = PaddingValues(dimensionResource(R.dimen.spacing_default)),
                            enabled = viewModel.submitEnabled.value,
                            loading = viewModel.loading.value
                        )
                    }
                }
            ) {
                Column(modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.spacing_default))) {
                    Text(text = state.description, style = TextStyles.regularStyle)
                    EditTextJoy(
                        value = viewModel.comment.value,
                        onValueChange = { viewModel.onCommentChanged(it) },
                        modifier = Modifier
                            .padding(vertical = 8.dp)
                            .fillMaxWidth()
                            .defaultMinSize(minHeight = 120.dp),
                        placeholder = state.placeHolderInput,
                        keyboardOptions = KeyboardOptions.Default.copy(capitalization = KeyboardCapitalization.Sentences),
                        singleLine = false,
                        maxLines = 10
                    )
                    // The minimum length applies to applications only.
                    if (state.showMinCharacterSection) {
                        Text(
                            text = stringResource(R.string.min_characters, viewModel.minCharacters.toString()),
                            color = colorResource(R.color.text_secondary),
                            style = TextStyles.caption()
                        )
                    }
                    Text(
                        text = viewModel.getCommentCounter(),
                        color = colorResource(R.color.text_secondary),
                        style = TextStyles.caption()
                    )
                }
            }
        }
    }

    override fun setupObservers() {
        viewModel.failure.observe(this) { failure ->
            ErrorBanner(context, window, failure).showWithDefaultColor()
        }
        viewModel.applySucceeded.observe(this) {
            hideKeyboard()
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    companion object {
        private const val EXTRA_OFFER = "clientProjectOffer"
        private const val EXTRA_REASON = "refusalReason"

        fun createIntent(
            context: Context,
            clientProjectOffer: ClientProjectOffer,
            refusalReason: ClientProjectOfferRefusalReason?,
        ): Intent = Intent(context, ClientOfferResponseCommentComposeActivity::class.java).apply {
            putExtra(EXTRA_OFFER, clientProjectOffer)
            putExtra(EXTRA_REASON, refusalReason)
        }
    }
}
