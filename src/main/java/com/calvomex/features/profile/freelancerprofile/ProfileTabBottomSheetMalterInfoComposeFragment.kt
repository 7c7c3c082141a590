/*
 * Shows a bottom sheet dialog that lists three benefit sections, each with a title, a description
 * and a rounded panel of icon-and-text rows, above a close button. setupDialog registers a show
 * listener that looks up the Material bottom sheet view and hands it to the base class's
 * setupBottomSheet. onCreateView builds the Compose tree: a scrolling column of
 * SuperMalterDetailsView calls, then a shadowed button that calls dismiss. SuperMalterDetailsView
 * renders one row with SuperMalterDetailsItemView for each SuperMalterDetailsItem it is given.
 */
package com.calvomex.features.profile.freelancerprofile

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
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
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
import com.calvomex.app.R.color as ColorRes
import com.calvomex.app.R.dimen as DimenRes
import com.calvomex.app.R.drawable as IconRes
import app.resource.ResourceConstants
import app.shadow.ShadowBox
import app.ui.DialogButton
import app.ui.JoyButtonStyle
import app.ui.TextStyles
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calvomex.common.ui.components.compose.bottomsheet.FullBottomSheetDialogComposeFragment
import ui.bottomsheet.BottomSheetLayout
import unnamed.setThemedContent
import com.calvomex.app.R

class ProfileTabBottomSheetMalterInfoComposeFragment : FullBottomSheetDialogComposeFragment() {
    companion object {
        // Once the dialog is shown, hand its bottom sheet view to the base class setup.
        private fun onBottomSheetShow(fragment: ProfileTabBottomSheetMalterInfoComposeFragment, di: DialogInterface) {
            // The cast throws ClassCastException if the shown dialog is not a BottomSheetDialog,
            // so this helper only suits dialogs created by the bottom sheet base class.
            val dialog = di as BottomSheetDialog
            // design_bottom_sheet is the Material library's id for the sheet container; if it is
            // not found, setupBottomSheet is skipped without error.
            val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
            bottomSheet?.let {
                fragment.setupBottomSheet(it)
            }
        }
    }

    private var attachedContext: Context? = null

    /**
     * The suppression is needed because DialogFragment.setupDialog is marked as restricted library
     * API.
     */
    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // The lookup is deferred to the show event so it runs once the dialog's content and sheet
        // container are in place, and again on every later show.
        dialog.setOnShowListener {
            onBottomSheetShow(this, it)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is created with the fragment's context, so this must run while the fragment is
        // attached.
        return ComposeView(requireContext()).apply {
            setThemedContent {
                val scrollState = rememberScrollState()
                BottomSheetLayout {
                    // The interop connection reports nested scrolling from the Compose column to
                    // the view-based bottom sheet, so the sheet and the inner list can share drag
                    // gestures.
                    Column(Modifier.nestedScroll(rememberNestedScrollInteropConnection()))
                         {
                        // weight(1f) gives this scrolling column all the height the button area
                        // leaves free, which keeps the close button pinned below the sections
                        // while they scroll.
                        Column(
                            Modifier
                                .fillMaxSize()
                                .weight(1f)
                                .verticalScroll(scrollState)
                                .padding(start = dimensionResource(DimenRes.spacing), end = dimensionResource(
                                    DimenRes.spacing), bottom = dimensionResource(DimenRes.spacing))) {
                            // Titles and descriptions are resolved with the fragment's getString,
                            // and detail texts with Compose stringResource; both take the same
                            // kind of string resource id.
                            SuperMalterDetailsView(title = getString(ResourceConstants.superMalterAdvantageOne),
                                description = getString(ResourceConstants.superMalterAdvantageOneDescription),
                                arrayOf(SuperMalterDetailsItem(IconRes.benefitIcon, stringResource(ResourceConstants.superMalterAdvantageOneDetail)))
                            )

                            SuperMalterDetailsView(title = getString(ResourceConstants.superMalterAdvantageTwo),
                                description = getString(ResourceConstants.superMalterAdvantageTwoDescription),
                                arrayOf(SuperMalterDetailsItem(IconRes.benefitIcon, stringResource(ResourceConstants.superMalterAdvantageTwoDetail)))
                            )

                            // Only this third section passes two detail items, so its panel shows
                            // two rows with different icons.
                            SuperMalterDetailsView(title = getString(ResourceConstants.superMalterAdvantageThree),
                                description = getString(ResourceConstants.superMalterAdvantageThreeDescription),
                                arrayOf(SuperMalterDetailsItem(IconRes.benefitIcon, stringResource(ResourceConstants.superMalterAdvantageThreeDetail)),
                                    SuperMalterDetailsItem(IconRes.secondBenefitIcon, stringResource(ResourceConstants.superMalterAdvantageThreeExtraDetail)))
                            )
                        }

                        // The button sits outside the scrolling column, so it stays visible
                        // however long the sections are.
                        ShadowBox(modifier = Modifier.background(colorResource(ColorRes.background))) {
                            DialogButton(text = getString(ResourceConstants.commonClose),
                                style = JoyButtonStyle.primaryMediumStyle(),
                                modifier = Modifier.fillMaxWidth(),
                                onClick = {
                                    dismiss()
                                },
                                contentPadding = PaddingValues(dimensionResource(DimenRes.spacing)))
                        }
                    }
                }
            }
        }
    }

    @Composable
    fun SuperMalterDetailsView(title: String, description: String,
                               detailsList: Array<SuperMalterDetailsItem> = arrayOf() ){

        // Each section adds spacing above itself, which separates consecutive sections without a
        // trailing gap after the last one.
        Column(Modifier.padding(top = dimensionResource(DimenRes.spacing)),verticalArrangement = Arrangement.Top,horizontalAlignment = Alignment.Start){


            Text(
                text = title,
                style = TextStyles.getModeratBold20()
            )

            Text(
                text = description,
                style = TextStyles.getModerat14()
            )

            // Padding is applied before background, so the 12 dp gap sits above the rounded panel
            // rather than inside it; with an empty detailsList the panel row is still emitted but
            // holds no rows.
            Row(Modifier.padding(top = 12.dp)
                .fillMaxWidth()
                .background(colorResource(ColorRes.border), RoundedCornerShape(dimensionResource(DimenRes.cornerRadius))),Arrangement.Start, Alignment.Top) {


                                   Column(){
                                       // Rows appear in array order, one
                                       // SuperMalterDetailsItemView per item.
                                       detailsList.forEach {
                                           SuperMalterDetailsItemView(iconDrawable = it.iconDrawable, text = it.text)
                                       }
                                   }
                           }
                       }
    }

    @Composable
    fun SuperMalterDetailsItemView(iconDrawable : Int, text: String){
    Row(

        modifier = Modifier.padding(dimensionResource(DimenRes.spacing)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top) {
    // The icon gets an empty string as its content description and is tinted with the same text
    // colour as its label.
    Icon(painter = painterResource(id = iconDrawable),"",Modifier.padding(end=dimensionResource(DimenRes.spacing)),
    tint = colorResource(ColorRes.textPrimary)
    )
    // The text is centred vertically in the row, while the icon keeps the row's top alignment.
    Text(text, Modifier.align(Alignment.CenterVertically), color = colorResource(ColorRes.textPrimary),
    style = TextStyles.getModeratBold14())

    }}


    /**
     * Pairs a drawable resource id with text that has already been resolved to a string.
     */
    data class SuperMalterDetailsItem(val iconDrawable : Int, val text: String)
}
