/*
 * Shows one client project offer in a full bottom sheet built with Compose. The secondary
 * constructor fills the fields, and onCreateView reads them to draw three parts: a header with the
 * offer title, a scrolling body that hosts the classic ClientProjectOfferView, and a footer
 * button. Tapping either the header or the footer button dismisses the sheet. setupDialog hooks
 * the dialog's show event so the inherited setupBottomSheet can adjust the Material sheet
 * container once it exists.
 */
package com.calvomex.features.messaging.dortelor.messages

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import ui.bottomsheet.BottomSheetLayout
import unnamed.setThemedContent
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calvomex.api.models.ClientProjectOffer
import com.calvomex.common.ui.components.compose.bottomsheet.FullBottomSheetDialogComposeFragment
import messages.component.ClientProjectOfferView
import com.calvomex.app.R.color as AppAttributes
import com.calvomex.app.R.string as AppStrings
import com.calvomex.app.R.dimen as Dimens
import com.calvomex.app.R.drawable as Drawables
import app.shadow.ShadowBox
import app.ui.DialogButton
import app.ui.JoyButtonStyle
import app.ui.TextStyles

class ClientOfferResponseCommentPreviewBottomSheetComposeFragment() : FullBottomSheetDialogComposeFragment() {

    /**
     * The offer and the callback cannot be saved, so a sheet that the fragment manager re-creates
     * (rotation, process restore) comes without them and closes itself in onCreate.
     */
    constructor(
        clientProjectOffer: ClientProjectOffer,
        showOfferInfo: Boolean,
        currencyExplanation: String,
        openBottomSheetClientDetail: () -> Unit
    ) : this() {
        this.clientProjectOffer = clientProjectOffer
        this.showOfferInfo = showOfferInfo
        this.currencyExplanation = currencyExplanation
        this.openBottomSheetClientDetail = openBottomSheetClientDetail
    }

    /**
     * The no-argument constructor leaves these lateinit fields unset, and reading one before the
     * secondary constructor has set it throws UninitializedPropertyAccessException.
     */
    private lateinit var clientProjectOffer: ClientProjectOffer
    private var showOfferInfo = false
    private lateinit var currencyExplanation: String
    private lateinit var openBottomSheetClientDetail: () -> Unit

    /**
     * Holds the context passed to onAttach and stays null until the fragment is attached.
     */
    private var attachedContext: Context? = null

    /**
     * setupDialog is a library-restricted API in DialogFragment, so the lint warning for it is
     * suppressed here.
     */
    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // The lookup waits for the show event because the dialog's content, including the
        // design_bottom_sheet container, is in place by then. The cast throws if the dialog is not
        // a BottomSheetDialog, and if no container is found, setupBottomSheet is simply not
        // called.
        dialog.setOnShowListener {
            val bottomSheetDialog = it as BottomSheetDialog
            val layout = bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            layout?.let {
                setupBottomSheet(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
    }


    /**
     * Builds the whole sheet in Compose on a fresh ComposeView and reads every field, so it
     * depends on the secondary constructor having run.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {

        setThemedContent {
            // Starts at offset 0, so the offer body opens scrolled to the top.
            val scroll = rememberScrollState(0)
            BottomSheetLayout(true, true) {
                // Header: tapping anywhere on it closes the sheet, without ripple
                Row(
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(Dimens.spacing),
                            end = dimensionResource(Dimens.spacing),
                            bottom = 8.dp,
                            top = dimensionResource(Dimens.spacing)
                        )
                        .clickable(
                            interactionSource = remember {
                                // Remembered so the same interaction source survives
                                // recompositions of the header. With indication set to null, the
                                // tap closes the sheet without a ripple.
                                MutableInteractionSource()
                            },
                            indication = null,
                            onClick = {
                                dismiss()
                            }
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The 1f weight gives the title all the width the icon leaves, so a long title
                    // wraps and the close icon stays at the row's end.
                    Text(
                        modifier = Modifier.weight(1f),
                        text = clientProjectOffer.title,
                        style = TextStyles.headline()
                    )
                    Icon(
                        modifier = Modifier.padding(start = 8.dp),
                        painter = painterResource(Drawables.dismissIcon),
                        contentDescription = "",
                        tint = colorResource(AppAttributes.iconTint)
                    )
                }

                // The interop connection passes the inner Compose scroll to the View-based sheet
                // behaviour. Content therefore scrolls inside the sheet instead of only dragging
                // the sheet.
                Column(modifier = Modifier.nestedScroll(rememberNestedScrollInteropConnection())) {
                    // fillMaxHeight with weight(1f) lets this area take only the height left after
                    // the footer is measured, so the close button stays visible and long offers
                    // scroll.
                    Column(
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(1f)
                            .verticalScroll(scroll)
                    ) {
                        // There is no update lambda, so the view is created once with the field
                        // values it has at that moment. Changing the fields afterwards does not
                        // refresh it.
                        AndroidView(factory = { context ->
                            ClientProjectOfferView(
                                context,
                                clientProjectOffer,
                                showOfferInfo,
                                currencyExplanation,
                                openBottomSheetClientDetail
                            ).apply {
                                // The title is hidden here because the header above already shows
                                // clientProjectOffer.title.
                                setProjectTitleVisibility(false)
                            }

                        })
                    }
                    // The footer sits outside the scrolling column, so it stays pinned below the
                    // offer body.
                    ShadowBox(modifier = Modifier.background(colorResource(AppAttributes.actionsBackground))) {
                        // This button does the same as a tap on the header: both call dismiss()
                        // and nothing else.
                        DialogButton(
                            modifier = Modifier.fillMaxWidth(),
                            text = stringResource(AppStrings.dismissButtonLabel),
                            style = JoyButtonStyle.primaryMediumStyle(),
                            onClick = {
                                dismiss()
                            },
                            contentPadding = PaddingValues(dimensionResource(Dimens.spacing))
                        )
                    }
                }
            }
        }
    }

}
