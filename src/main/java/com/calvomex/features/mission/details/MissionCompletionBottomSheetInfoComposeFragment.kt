/*
 * Shows a bottom sheet announcing a completed mission: an illustration, a title, two messages
 * naming the client, and a close button. The client name travels in the fragment arguments and is
 * read back each time the content composes, so a sheet rebuilt through the no-argument constructor
 * can still show it. onAttach keeps the host context in hostContext. setupDialog waits for the
 * dialog to be shown, then looks up the Material bottom-sheet view and passes it to
 * setupBottomSheet in the base class. Closing simply dismisses the sheet and reports nothing back.
 */
package com.calvomex.features.mission.details

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calvomex.app.R
import app.ui.DialogButton
import app.ui.JoyButtonStyle
import app.ui.TextStyles
import app.shadow.ShadowBox
import unnamed.setThemedContent
import com.calvomex.common.ui.components.compose.bottomsheet.SmallBottomSheetDialogComposeFragment
import ui.bottomsheet.BottomSheetLayout
import androidx.compose.foundation.Image
import androidx.compose.material.Text
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

/**
 * The no-argument constructor is the one the framework uses when it recreates the fragment;
 * callers use the clientName constructor so that the arguments are filled in.
 */
class MissionCompletionBottomSheetInfoComposeFragment() :
    SmallBottomSheetDialogComposeFragment() {

    /** The client's name goes in the arguments, so a recreated sheet shows it again. */
    constructor(clientName: String) : this() {
        arguments = Bundle().apply { putString(CLIENT_NAME, clientName) }
    }

    /**
     * This is evaluated on every access. Missing arguments make requireArguments throw, and a
     * missing key makes the !! throw NullPointerException, so a sheet created with the bare
     * constructor crashes as soon as its text composes.
     */
    private val clientName get() = requireArguments().getString(CLIENT_NAME)!!

    /**
     * Assigned in onAttach. Reading it before the fragment is attached throws.
     */
    lateinit var hostContext: Context

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // The sheet view is looked up when the dialog is shown, not when it is set up. The cast
        // assumes the dialog is a BottomSheetDialog; any other dialog type throws
        // ClassCastException here.
        dialog.setOnShowListener { dialogInterface: DialogInterface? ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            // If no view with the design_bottom_sheet id is found, setupBottomSheet is skipped and
            // the sheet keeps its default behaviour.
            bottomSheet?.let { sheet ->
                setupBottomSheet(
                    sheet,
                )
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val context = requireContext()
        return ComposeView(context).apply {
            setThemedContent {
                BottomSheetLayout {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Column(
                            modifier = Modifier
                                .padding(all = dimensionResource(id = R.dimen.default_padding)),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // size comes before padding, so the bottom padding is taken from
                            // inside the 250dp box. That shrinks the drawn illustration rather
                            // than adding space below it.
                            Image(
                                painter = painterResource(id = R.drawable.illustration_mission_completed),
                                contentDescription = "",
                                modifier = Modifier
                                    .size(250.dp)
                                    .align(Alignment.CenterHorizontally)
                                    .padding(bottom = dimensionResource(id = R.dimen.default_padding))
                            )
                            Text(
                                text = stringResource(id = R.string.mission_completion_title),
                                modifier = Modifier.padding(bottom = 20.dp),
                                style = TextStyles.getModeratBold20()
                            )
                            // The message and the details text both place the client name into
                            // their string resources. If either resource has no placeholder, the
                            // name simply does not appear.
                            Text(
                                text = stringResource(
                                    id = R.string.mission_completion_message,
                                    clientName
                                ),
                                modifier = Modifier.padding(bottom = 8.dp),
                                textAlign = TextAlign.Center,
                                style = TextStyles.getModerat14()
                            )
                            Text(
                                text = stringResource(
                                    id = R.string.mission_completion_details,
                                    clientName
                                ),
                                textAlign = TextAlign.Center,
                                style = TextStyles.getModerat14()
                            )
                        }
                        // The close button sits in its own shadowed strip with the sheet's button
                        // background, below the padded content column.
                        ShadowBox(
                            modifier = Modifier.background(color = colorResource(id = R.color.bottom_sheet_button_background)),
                        ) {
                            // The button fills the width, and tapping it calls dismiss, which is
                            // the only action the sheet offers.
                            DialogButton(
                                text = stringResource(id = R.string.action_close),
                                style = JoyButtonStyle.primaryMediumStyle(),
                                modifier = Modifier.fillMaxWidth(),
                                onClick = { dismiss() },
                                contentPadding = PaddingValues(dimensionResource(id = R.dimen.default_padding))
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * A single key is used both to write the name in the constructor and to read it in the
     * clientName getter.
     */
    private companion object {
        const val CLIENT_NAME = "clientName"
    }
}
