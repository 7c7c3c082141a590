/*
 * Shows a bottom sheet with the freelancer's current status and total points, and the next status
 * with the points it still needs. All of it is read from the achievements value passed to the
 * constructor. onCreateView puts a ComposeView into the sheet, and the inner StatusContent class
 * builds its content; each status row appears only when that status is present. setupDialog waits
 * for the dialog's show event, then hands the material sheet view to setupBottomSheet. Tapping the
 * info icon runs OpenInfoAction, which opens a second sheet as a child of this one.
 */
package com.calvomex.features.profile.freelancerprofile

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import ui.bottomsheet.BottomSheetLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calvomex.app.core.data.models.extensions.profile.getDrawable
import com.calvomex.app.core.data.models.extensions.profile.getTypeLabel
import com.calvomex.common.ui.components.compose.bottomsheet.SmallBottomSheetDialogComposeFragment
import com.calvomex.app.R
import app.core.extensions.formatThousands
import unnamed.AppTheme
import unnamed.setThemedContent
import app.ui.TextStyles

/**
 * The achievements live only in this constructor property, not in fragment arguments, so a
 * re-created instance has none of them.
 */
class ProfileTabBottomSheetMalterStatusComposeFragment(
    val achievements: FreelancerProfileViewModel.ProfileAchievementsViewState,
) : SmallBottomSheetDialogComposeFragment() {

    /**
     * For the fragment manager. The achievements cannot go in a Bundle, so a sheet that it re-creates
     * (rotation, process restore) comes without them and closes itself in onCreate.
     */
    constructor() : this(FreelancerProfileViewModel.ProfileAchievementsViewState())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null bundle marks the first creation, and the sheet stays open. A non-null bundle
        // means the system rebuilt the fragment through the no-arg constructor, so it closes
        // rather than showing the default achievements.
        if (savedInstanceState != null) dismiss()
    }

    /**
     * Suppresses the lint check on overriding setupDialog, which DialogFragment marks as
     * restricted to its library group.
     */
    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        // The design_bottom_sheet view can only be found once the dialog's content exists, so the
        // lookup waits for the show event instead of running here.
        dialog.setOnShowListener {
            // The cast assumes the dialog is a BottomSheetDialog; any other dialog type throws a
            // ClassCastException here.
            val bottomSheetDialog = it as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            // If the id is not found, setupBottomSheet is simply not called.
            bottomSheet?.let { sheet ->
                setupBottomSheet(sheet)
            }
        }
    }

    private lateinit var context: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // requireContext does not throw here because onCreateView runs only while the fragment is
        // attached.
        val view = ComposeView(requireContext())
        // The ComposeView composes this lambda once it is attached to a window, so achievements
        // are read then, not at this call.
        view.setThemedContent {
            BottomSheetLayout {
                // StatusContent keeps the ComposeView so the status label can be built from that
                // view's context.
                StatusContent(view).renderContent()
            }
        }
        return view
    }

    /**
     * It is an inner class so it can read achievements and hand the enclosing fragment to
     * OpenInfoAction.
     */
    private inner class StatusContent(private val view: View) {
        @Composable
        fun renderContent() {
            Column(modifier = Modifier.padding(dimensionResource(R.dimen.margin_s))) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = stringResource(R.string.status_sheet_title),
                        style = TextStyles.title(),
                    )
                    // The weighted spacer takes all leftover width and pushes the icon to the
                    // right end of the row. Both status rows below use the same pattern to
                    // right-align their points text.
                    Spacer(Modifier.weight(1f))
                    // Info icon opening the info bottom sheet
                    Icon(
                        painter = painterResource(R.drawable.info_icon),
                        contentDescription = "",
                        tint = colorResource(R.color.info_icon_tint),
                        modifier = Modifier
                            .size(16.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = androidx.compose.material.ripple(color = colorResource(R.color.ripple_color)),
                                onClick = OpenInfoAction(fragmentParent = this@ProfileTabBottomSheetMalterStatusComposeFragment),
                            ),
                    )
                }
                Text(
                    text = stringResource(R.string.status_sheet_description),
                    style = TextStyles.body(),
                )

                // Both values are read on each composition, and either may be null, which gives
                // four layouts. For example, a null status with a set nextStatus shows the title,
                // the description and only the bordered next-status row.
                val status = achievements.status
                val nextStatus = achievements.nextStatus

                // This is the ComposeView's context, passed to getTypeLabel, which takes a Context
                // rather than reading resources through composition.
                val context = view.context
                if (status != null) {
                    // Current status with the total points
                    Row(
                        modifier = Modifier
                            .padding(top = dimensionResource(R.dimen.margin_s))
                            .fillMaxWidth()
                            .background(
                                color = colorResource(R.color.status_background),
                                shape = RoundedCornerShape(dimensionResource(R.dimen.corner_radius)),
                            )
                            .padding(dimensionResource(R.dimen.margin_s)),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Image(
                            painter = painterResource(status.getDrawable()),
                            contentDescription = "",
                            modifier = Modifier.size(21.dp),
                        )
                        Text(
                            text = status.getTypeLabel(context),
                            modifier = Modifier.padding(start = 8.dp),
                            style = TextStyles.label(),
                        )
                        Spacer(Modifier.weight(1f))
                        // If points or its total is null, an empty string fills the placeholder.
                        // The row still shows the status_points text, just with no number in it.
                        Text(
                            text = stringResource(
                                R.string.status_points,
                                achievements.points?.total?.formatThousands() ?: "",
                            ),
                            style = TextStyles.label(),
                        )
                    }
                }

                // This row is drawn independently of status. It uses a border in the same colour
                // instead of a filled background, which sets the upcoming level apart from the
                // current one.
                if (nextStatus != null) {
                    // Next status with the points still missing to activate it
                    Row(
                        modifier = Modifier
                            .padding(top = dimensionResource(R.dimen.margin_s))
                            .fillMaxWidth()
                            .border(
                                width = dimensionResource(R.dimen.border_width),
                                color = colorResource(R.color.status_background),
                                shape = RoundedCornerShape(dimensionResource(R.dimen.corner_radius)),
                            )
                            .padding(dimensionResource(R.dimen.margin_s)),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.next_status_icon),
                            contentDescription = "",
                            tint = colorResource(R.color.next_status_icon_tint),
                            modifier = Modifier.size(21.dp),
                        )
                        Text(
                            text = stringResource(R.string.next_status_label),
                            modifier = Modifier.padding(start = 8.dp),
                            style = TextStyles.label(),
                        )
                        Spacer(Modifier.weight(1f))
                        // remainingPointsToActivate is used without a null fallback, unlike the
                        // current total. So only nextStatus itself decides whether this row
                        // appears.
                        Text(
                            text = stringResource(
                                R.string.status_points,
                                nextStatus.remainingPointsToActivate.formatThousands(),
                            ),
                            style = TextStyles.label(),
                        )
                    }
                }
            }
        }
    }

    /**
     * A class implementing () -> Unit, used instead of a lambda. Each composition of the icon
     * creates a new instance and passes it as onClick.
     */
    private class OpenInfoAction(private val fragmentParent: Fragment) : () -> Unit {
        override fun invoke() {
            // A new info fragment is created on every click.
            val malterInfo = ProfileTabBottomSheetMalterInfoComposeFragment()
            // It is shown on childFragmentManager, so the info sheet belongs to this sheet and is
            // removed along with it when this fragment is destroyed.
            malterInfo.show(fragmentParent.childFragmentManager, malterInfo.tag)
        }
    }

}
