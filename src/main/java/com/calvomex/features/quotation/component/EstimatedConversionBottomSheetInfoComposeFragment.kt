/*
 * Shows a bottom sheet that explains an estimated conversion. It has a title row with the rate's
 * label, a sentence built around its rate text and a button that closes the sheet. The rate
 * reaches the fragment only through its constructor. Because of that, a sheet re-created from
 * saved state dismisses itself in onCreate. When the dialog appears, setupDialog finds the sheet's
 * container view and passes it to setupBottomSheet, while onCreateView supplies the Compose
 * content placed inside it.
 */
package com.calvomex.features.quotation.component

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ui.bottomsheet.BottomSheetLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calvomex.app.core.data.models.common.ConversionRate
import com.calvomex.common.ui.components.compose.bottomsheet.SmallBottomSheetDialogComposeFragment
import app.ui.DialogButton
import app.ui.JoyButtonStyle
import app.ui.TextStyles
import com.calvomex.app.R.id as ViewIds
import app.shadow.ShadowBox
import com.calvomex.app.R
import unnamed.setThemedContent

class EstimatedConversionBottomSheetInfoComposeFragment(
    private val conversionRate: ConversionRate
) : SmallBottomSheetDialogComposeFragment() {

    /**
     * For the fragment manager. The conversion rate cannot go in a Bundle, so a sheet that it
     * re-creates (rotation, process restore) comes without it and closes itself in onCreate.
     */
    constructor() : this(ConversionRate("", ""))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // savedInstanceState is null on a first show, so only a re-created sheet closes here.
        // Without this it would show the labels given by the no-argument constructor.
        if (savedInstanceState != null) dismiss()
    }

    private var context: Context? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    /**
     * setupDialog is restricted to the AndroidX library group, which is why the lint check is
     * suppressed.
     */
    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        // The listener runs once the dialog is shown, when the BottomSheetDialog's layout and its
        // design_bottom_sheet container exist. The cast throws if some other dialog type is shown.
        dialog.setOnShowListener { d ->
            val dialog = d as BottomSheetDialog
            val staticBottomSheet = dialog.findViewById<View>(ViewIds.design_bottom_sheet)
            // If the container is not found, the sheet is still shown but without setupBottomSheet
            // applied.
            if (staticBottomSheet != null) {
                setupBottomSheet(staticBottomSheet)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requireContext throws unless the fragment is attached, which the fragment manager
        // ensures before calling onCreateView.
        val composeView = ComposeView(requireContext())
        composeView.setThemedContent {
            BottomSheetLayout {
                Column {
                    Column(
                        modifier = Modifier.padding(dimensionResource(R.dimen.padding_default))
                    ) {
                        Row(
                            modifier = Modifier.padding(bottom = 24.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            Text(
                                text = stringResource(R.string.estimated_conversion_bottom_sheet_title),
                                color = colorResource(id = R.color.text_dark),
                                style = TextStyles.getModeratBold20()
                            )
                            // The weighted spacer takes all free width, which pushes the rate
                            // label to the row's end while the title stays at the start.
                            Spacer(modifier = Modifier.weight(1f))
                            Text(
                                text = conversionRate.label,
                                color = colorResource(id = R.color.text_dark),
                                style = TextStyles.getModeratBold20()
                            )
                        }
                        Text(
                            stringResource(R.string.estimated_conversion_bottom_sheet_info, conversionRate.rateLabel),
                            style = TextStyles.getModerat14()
                        )
                    }
                    ShadowBox(Modifier.background(colorResource(id = R.color.gray_shade_10))) {
                        // This is the only control and it dismisses the sheet. Its label comes
                        // from the fragment's getString rather than from a Compose resource
                        // lookup.
                        DialogButton(
                            getString(R.string.common_got_it),
                            JoyButtonStyle.primaryMediumStyle(),
                            Modifier.fillMaxWidth(),
                            onClick = { dismiss() }, contentPadding = PaddingValues(dimensionResource(R.dimen.padding_default))
                        )
                    }
                }
            }
        }
        return composeView
    }
}
