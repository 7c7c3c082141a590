/*
 * Shows a bottom sheet that confirms an activity-tracker report was sent, with an illustration, a
 * headline, two centred body texts and a close button. The secondary constructor packs the texts
 * into the fragment's arguments, and the getters read them back each time the view is built. When
 * the dialog is shown, a listener finds the Material bottom-sheet container and passes it to
 * setupBottomSheet. onCreateView builds the whole layout in a single ComposeView.
 */
package com.calvomex.features.mission.activitytracker

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calvomex.common.ui.components.compose.bottomsheet.SmallBottomSheetDialogComposeFragment
import ui.bottomsheet.BottomSheetLayout
import app.ui.DialogButton
import app.ui.JoyButtonStyle
import app.ui.TextStyles
import com.calvomex.app.R
import app.shadow.ShadowBox
import unnamed.setThemedContent

class TrackerReportSuccessBottomSheetInfoComposeFragment() : SmallBottomSheetDialogComposeFragment() {

    /** The texts go in the arguments, so a recreated sheet shows them again. */
    constructor(title: String, description: String, descriptionBis: String) : this() {
        arguments = Bundle().apply {
            putString(TITLE, title)
            putString(DESCRIPTION, description)
            putString(DESCRIPTION_BIS, descriptionBis)
        }
    }

    /**
     * Each getter reads the arguments again on every access. requireArguments throws if the
     * no-argument constructor was used without arguments being set, and !! throws if a key is
     * missing.
     */
    val title get() = requireArguments().getString(TITLE)!!
    val description get() = requireArguments().getString(DESCRIPTION)!!
    val descriptionBis get() = requireArguments().getString(DESCRIPTION_BIS)!!

    /**
     * Set in onAttach. Because it is lateinit, any read before the fragment is attached throws
     * instead of returning null.
     */
    lateinit var attachedContext: Context

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        @SuppressLint("RestrictedApi")
        dialog.setOnShowListener {
            (it as BottomSheetDialog).apply {
                val bottomSheet = findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                // If the container view is not found, setupBottomSheet is skipped and the sheet
                // keeps its default behaviour.
                bottomSheet?.let {
                    setupBottomSheet(it)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // requireContext is safe here because onCreateView runs after onAttach in the fragment
        // lifecycle.
        val view =
            ComposeView(requireContext()).apply {
                setThemedContent {
                    BottomSheetLayout {
                        Column(
                            modifier = Modifier.padding(vertical = 32.dp, horizontal = dimensionResource(R.dimen.spacing_medium)),
                        ) {
                            Image(
                                modifier =
                                    Modifier
                                        .height(180.dp)
                                        .align(Alignment.CenterHorizontally),
                                painter = painterResource(R.drawable.activity_tracker_report),
                                contentDescription = "",
                            )
                            // The inner column fills the width so that its centre alignment and
                            // the TextAlign.Center texts line up with the image, which is centred
                            // separately.
                            Column(
                                modifier = Modifier.fillMaxWidth().padding(top = 32.dp),
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                // The headline comes from a string resource, while the two body
                                // texts come from the arguments.
                                Text(getString(R.string.activity_tracker_send_success), style = TextStyles.headline())
                                Text(
                                    description,
                                    modifier = Modifier.padding(vertical = dimensionResource(R.dimen.spacing_medium)),
                                    textAlign = TextAlign.Center,
                                    style = TextStyles.body(),
                                )
                                Text(descriptionBis, textAlign = TextAlign.Center, style = TextStyles.body())
                            }
                        }
                        // The button area sits below the content column inside BottomSheetLayout,
                        // with its own primary background and shadow.
                        ShadowBox(
                            modifier = Modifier.background(color = colorResource(R.color.layout_bg_primary)),
                        ) {
                            // Tapping the button calls dismiss, which closes this dialog fragment.
                            DialogButton(
                                text = getString(R.string.common_close),
                                style = JoyButtonStyle.primaryMediumStyle(),
                                modifier = Modifier.fillMaxWidth(),
                                onClick = { dismiss() },
                                contentPadding = PaddingValues(dimensionResource(R.dimen.spacing_medium)),
                            )
                        }
                    }
                }
            }
        return view
    }

    /**
     * These keys tie the constructor's putString calls to the getters' getString calls, so both
     * sides must use the same constant.
     */
    private companion object {
        const val TITLE = "title"
        const val DESCRIPTION = "description"
        const val DESCRIPTION_BIS = "descriptionBis"
    }
}
