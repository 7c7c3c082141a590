/*
 * Shows a resource item in a bottom sheet dialog: an optional image, a title and a description,
 * above a footer with one action button. The item and a link callback come in through the
 * constructor. onAttach stores the context that the button label and the button handler read
 * later. setupDialog waits until the dialog is shown, then passes the sheet's view to the base
 * class. The button opens the item's subtitle and forwards its links only when the item is
 * inactive, and it closes the sheet in every case.
 */
package com.calvomex.features.dashboard

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.shadow.ShadowBox
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calvomex.api.models.ResourceLinks
import com.calvomex.common.ui.components.compose.bottomsheet.SmallBottomSheetDialogComposeFragment
import app.ui.DialogButton
import app.ui.JoyButtonStyle
import app.ui.TextStyles
import app.dashboard.ResourceItem
import app.core.extensions.openUrl
import com.calvomex.app.R.id as BottomSheetIds
import com.calvomex.app.R.color as AppColors
import com.calvomex.app.R.dimen as AppDimens
import com.calvomex.app.R.string as AppStrings
import ui.bottomsheet.BottomSheetLayout
import unnamed.setThemedContent

/**
 * contentWidth is the width of the optional image. Leaving it out gives 130.dp.
 */
class DashboardBottomSheetInfoComposeFragment(
    private val dashboardInformation: ResourceItem,
    private val onResourceLinkClick: (ResourceLinks) -> Unit = {},
    val contentWidth: Dp = 130.dp
) : SmallBottomSheetDialogComposeFragment() {

    /**
     * For the fragment manager. The item and the link callback cannot be saved, so a sheet that it
     * re-creates (rotation, process restore) comes without them and closes itself in onCreate.
     */
    constructor() : this(ResourceItem("", "", false))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first creation receives a null bundle, so only a sheet the system re-creates reaches
        // dismiss here.
        if (savedInstanceState != null) dismiss()
    }

    // Set in onAttach. label and onActionClicked read it, and both run only after the view is
    // composed, which is after attach. Reading it before attach would throw
    // UninitializedPropertyAccessException.
    private lateinit var fragmentContext: Context

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // Hands the sheet's view to the base class once the dialog is shown
        dialog.setOnShowListener { di ->
            (di as BottomSheetDialog).findViewById<View>(BottomSheetIds.bottomSheet)
                ?.let(::setupBottomSheet)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        fragmentContext = context
    }

    // A non-null caption always wins. Otherwise the active flag picks the text. For example,
    // caption null and isActive false gives the knowMore string, while caption null and isActive
    // true gives dismissAction.
    private val label: String
        get() = dashboardInformation.caption
            ?: if (dashboardInformation.isActive) {
                fragmentContext.getString(AppStrings.dismissAction)
            } else {
                fragmentContext.getString(AppStrings.knowMore)
            }

    // An active item only closes the sheet. For an inactive item, the subtitle is opened as a URL
    // first, then the links go to the callback. Either one is skipped when it is null. dismiss
    // runs on both paths.
    private fun onActionClicked() {
        if (!dashboardInformation.isActive) {
            dashboardInformation.subtitle?.let { fragmentContext.openUrl(it) }
            dashboardInformation.links?.let(onResourceLinkClick::invoke)
        }
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The whole sheet is one ComposeView built on requireContext, so it needs the fragment to
        // be attached.
        val composeView = ComposeView(requireContext())
        composeView.setThemedContent {
            BottomSheetLayout {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Column(
                        modifier = Modifier
                            .padding(all = dimensionResource(AppDimens.spacing)),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // count is used as a drawable resource id. When it is null, no image is
                        // drawn and the title moves to the top of the padded column.
                        dashboardInformation.count?.let {
                            Image(
                                painter = painterResource(id = it),
                                contentDescription = "",
                                modifier = Modifier
                                    .width(contentWidth)
                                    .align(Alignment.CenterHorizontally)
                                    .padding(bottom = dimensionResource(AppDimens.spacing))
                            )
                        }

                        Text(
                            modifier = Modifier.padding(bottom = 8.dp),
                            text = dashboardInformation.title,
                            style = TextStyles.getModeratBold20()
                        )

                        Text(
                            text = dashboardInformation.description,
                            style = TextStyles.getModerat14()
                        )
                    }

                    // The footer sits outside the padded column, so its background and shadow span
                    // the full sheet width.
                    ShadowBox(
                        modifier = Modifier
                            .background(colorResource(AppColors.footerBackground))
                    ) {
                        // The text comes from label, which is read while composing. The click goes
                        // through onActionClicked, so every path ends in dismiss.
                        DialogButton(
                            text = label,
                            style = JoyButtonStyle.primaryMediumStyle(),
                            modifier = Modifier.fillMaxWidth(),
                            contentPadding = PaddingValues(dimensionResource(AppDimens.spacing)),
                            onClick = { onActionClicked() }
                        )
                    }
                }
            }
        }

        return composeView
    }
}
