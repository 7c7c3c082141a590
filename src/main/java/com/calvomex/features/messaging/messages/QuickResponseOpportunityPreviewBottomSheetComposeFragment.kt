/*
 * Shows one quick-response message in a full-screen bottom sheet dialog, with a header row holding
 * the title and a close icon, a scrolling body that embeds the View-based ProjectMessageView
 * through Compose, and a bottom bar with a close button. The caller passes the message, both
 * currency codes and two callbacks through the secondary constructor, and the composition reads
 * them from lateinit fields. Header taps, the close button and a back or outside cancel all call
 * onDismissBottomSheet before the dialog closes. The one exception is the self-close of a
 * re-created instance in onCreate. setupDialog waits for the show event before it passes the
 * Material sheet view to setupBottomSheet.
 */
package com.calvomex.features.messaging.messages

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import com.google.android.material.R as MaterialR
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calvomex.api.models.AttachmentResource
import com.calvomex.api.models.ProjectConversationMessage
import com.calvomex.common.ui.components.compose.bottomsheet.FullBottomSheetDialogComposeFragment
import footer.BottomContainer
import com.calvomex.app.R
import app.ui.DialogButton
import app.ui.JoyButtonStyle
import app.ui.TextStyles
import unnamed.AppTheme
import messages.component.ProjectMessageView

/**
 * The empty primary constructor lets the fragment manager re-create the fragment by reflection.
 * Only the secondary constructor fills in the fields below.
 */
class QuickResponseOpportunityPreviewBottomSheetComposeFragment() : FullBottomSheetDialogComposeFragment() {

    /**
     * The message and the callbacks cannot be saved, so a sheet that the fragment manager
     * re-creates (rotation, process restore) comes without them and closes itself in onCreate,
     * without onDismissBottomSheet; the screen shows the preview again from its view model.
     */
    constructor(
        message: ProjectConversationMessage,
        freelancerCurrencyCode: String,
        customerCurrencyCode: String,
        onAttachmentClicked: (AttachmentResource) -> Unit,
        onDismissBottomSheet: () -> Unit,
    ) : this() {
        this.message = message
        this.freelancerCurrencyCode = freelancerCurrencyCode
        this.customerCurrencyCode = customerCurrencyCode
        this.onAttachmentClicked = onAttachmentClicked
        this.onDismissBottomSheet = onDismissBottomSheet
    }

    /**
     * These fields are assigned only in the secondary constructor. On an instance built through
     * the empty constructor, reading any of them throws UninitializedPropertyAccessException, so
     * nothing may read them before the check in onCreate has run.
     */
    private lateinit var message: ProjectConversationMessage
    private lateinit var freelancerCurrencyCode: String
    private lateinit var customerCurrencyCode: String
    private lateinit var onAttachmentClicked: (AttachmentResource) -> Unit
    private lateinit var onDismissBottomSheet: () -> Unit

    private var context: Context? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null bundle means this instance was re-created and its callbacks were never set.
        // Calling super.dismiss() skips the override, which would otherwise read the uninitialized
        // onDismissBottomSheet and throw.
        if (savedInstanceState != null) super.dismiss()
    }

    /**
     * The header click and the close button both close through this override, so the caller hears
     * about the close first and then the dialog is removed.
     */
    override fun dismiss() {
        onDismissBottomSheet.invoke()
        super.dismiss()
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // The Material sheet container is looked up only after the dialog is shown, because the
        // lookup runs when the show event fires. If findViewById returns null, setupBottomSheet is
        // simply not called.
        dialog.setOnShowListener {
            val bottomSheet = (it as BottomSheetDialog).findViewById<View>(MaterialR.id.design_bottom_sheet)
            bottomSheet?.let { setupBottomSheet(it) }
        }
    }

    /**
     * A cancel from the back button or a touch outside the sheet does not pass through the
     * dismiss() override above. The callback is therefore invoked here, so the caller is told
     * exactly once for each kind of close.
     */
    override fun onCancel(dialog: DialogInterface) {
        onDismissBottomSheet.invoke()
        super.onCancel(dialog)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // requireContext() is valid here because onCreateView runs only while the fragment is
        // attached.
        return ComposeView(requireContext()).apply {
            setContent {
                val scrollState = rememberScrollState()
                AppTheme { Column {
                    // Header: tapping anywhere on it closes the sheet, without ripple
                    Row(
                        modifier = Modifier
                            .padding(
                                start = dimensionResource(id = R.dimen.padding_bottom_sheet),
                                end = dimensionResource(id = R.dimen.padding_bottom_sheet),
                                top = dimensionResource(id = R.dimen.padding_bottom_sheet),
                                bottom = 8.dp
                            )
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                dismiss()
                            },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The weight makes the title fill all width left over by the icon, so a
                        // long title wraps and the close icon stays at the row's end.
                        Text(
                            text = message.title,
                            style = TextStyles.title(),
                            modifier = Modifier.weight(1f)
                        )
                        Icon(
                            painter = painterResource(id = R.drawable.ic_close),
                            contentDescription = "",
                            modifier = Modifier.padding(start = 8.dp),
                            tint = colorResource(id = R.color.primary),
                        )
                    }
                    // The interop connection passes nested scroll events from the inner
                    // verticalScroll out to the View system. This lets the bottom sheet behaviour
                    // coordinate its drag with scrolling of the message.
                    Column(
                        modifier = Modifier
                            .nestedScroll(rememberNestedScrollInteropConnection())
                    ) {
                        // weight(1f) gives the scrolling body all the height the bottom bar does
                        // not use. The close button therefore stays pinned below it, and a long
                        // message scrolls inside this column.
                        Column(
                            modifier = Modifier
                                .fillMaxHeight()
                                .weight(1f)
                                .verticalScroll(scrollState)
                        ) {
                            // The factory runs only when the AndroidView first enters the
                            // composition and there is no update block. The view keeps the message
                            // and currency codes it was built with, and the factory's own context
                            // parameter shadows the fragment's context field.
                            AndroidView(
                                factory = { context ->
                                    return@AndroidView ProjectMessageView(
                                        context,
                                        message,
                                        {
                                            // The field is read when an attachment is clicked, not
                                            // when the view is built.
                                            onAttachmentClicked.invoke(it)
                                        },
                                        freelancerCurrencyCode,
                                        customerCurrencyCode
                                    ).apply {
                                        setDateVisibility(false)
                                        setLayoutTitleVisibility(false)
                                    }
                                })
                        }

                        BottomContainer(
                            modifier =
                            Modifier
                                .background(
                                    color = colorResource(id = R.color.background_bottom_bar),
                                ),
                        ) {
                            // Routing through the dismiss() override makes the close button notify
                            // onDismissBottomSheet, just like a tap on the header row.
                            DialogButton(
                                text = stringResource(id = R.string.close),
                                style = JoyButtonStyle.primaryMediumStyle(),
                                modifier = Modifier.fillMaxWidth(),
                                onClick = { dismiss() },
                                contentPadding = PaddingValues(dimensionResource(id = R.dimen.padding_bottom_sheet)),
                            )
                        }
                    }
                }
                }
            }
        }
    }
}
