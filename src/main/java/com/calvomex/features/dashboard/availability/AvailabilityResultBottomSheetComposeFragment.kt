/*
 * Shows a bottom sheet that confirms an availability change, with an icon, a message chosen by
 * whether the profile is now available, a status chip, an optional detail line and a close button.
 * The data arrives through constructor arguments rather than a Bundle. onAttach stores the context
 * that the type label needs. onCreateView composes the content only when availability is non-null.
 * setupDialog adds a show listener that passes the Material sheet view to setupBottomSheet. An
 * optional delay dismisses the sheet once the fragment is at least started.
 */
package com.calvomex.features.dashboard.availability

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.withStarted
import ui.bottomsheet.BottomSheetLayout
import coil.compose.rememberAsyncImagePainter
import kotlinx.coroutines.delay
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calvomex.api.models.ProfileAvailability
import com.calvomex.app.core.data.models.extensions.profile.getTypeLabel
import com.calvomex.app.core.data.models.extensions.profile.getDrawableIndicator
import com.calvomex.common.ui.components.compose.bottomsheet.SmallBottomSheetDialogComposeFragment
import app.ui.DialogButton
import app.ui.JoyButtonStyle
import app.ui.TextStyles
import footer.BottomContainer
import com.calvomex.app.R
import unnamed.formatDate
import unnamed.setThemedContent

/**
 * iconRes is drawn at the top of the sheet at the given width, and availability supplies every
 * text and indicator below it.
 */
class AvailabilityResultBottomSheetComposeFragment(
    @DrawableRes val iconRes: Int,
    val availability: ProfileAvailability?,
    val width: Dp,
    val delayMillis: Long?,
) : SmallBottomSheetDialogComposeFragment() {

    /**
     * This is assigned in onAttach and read only for the availability type label. Because it is
     * lateinit, reading it before attachment throws UninitializedPropertyAccessException.
     */
    private lateinit var fragmentContext: Context

    /**
     * The view lookup waits for the show listener because the design_bottom_sheet view is searched
     * for only once the dialog is shown.
     */
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        dialog.setOnShowListener { di ->
            val bottomSheetDialog = di as BottomSheetDialog
            val bottomSheet: View? =
                bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            // If the dialog has no view with that id, setupBottomSheet is not called.
            bottomSheet?.let { setupBottomSheet(it) }
        }
    }

    /**
     * For the fragment manager. The availability cannot go in a Bundle, so a sheet that it re-creates
     * (rotation, process restore) comes without it and closes itself in onCreate.
     */
    constructor() : this(0, null, Dp.Unspecified, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // savedInstanceState is non-null only when the fragment is being re-created, so a sheet
        // shown for the first time is never dismissed here.
        if (savedInstanceState != null) dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        fragmentContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        setThemedContent {
            // With a null availability nothing is composed, so a re-created sheet stays empty
            // until its dismissal takes effect.
            if (availability != null) {
                BottomSheetLayout {
                    Column {
                        Column(Modifier.padding(dimensionResource(R.dimen.spacing_default))) {
                            Image(
                                painterResource(iconRes),
                                "",
                                modifier = Modifier
                                    .width(this@AvailabilityResultBottomSheetComposeFragment.width)
                                    .align(Alignment.CenterHorizontally)
                                    .padding(bottom = dimensionResource(R.dimen.spacing_default))
                            )
                            Column(
                                Modifier.fillMaxWidth().padding(bottom = dimensionResource(R.dimen.spacing_default)),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // For example, availability.available = true shows
                                // availability_update_successful, and false shows
                                // unavailability_update_successful.
                                Text(
                                    text = getString(if (availability.available) R.string.availability_update_successful else R.string.unavailability_update_successful),
                                    modifier = Modifier.padding(horizontal = 32.dp),
                                    textAlign = TextAlign.Center,
                                    style = TextStyles.getModerat16(),
                                )
                                // The first padding sits outside the rounded background and spaces
                                // the chip from its neighbours. The second padding sits inside it
                                // and sets the chip's inner spacing.
                                Row(
                                    Modifier
                                        .padding(vertical = dimensionResource(R.dimen.spacing_default))
                                        .background(
                                            colorResource(R.color.availability_status_background),
                                            RoundedCornerShape(dimensionResource(R.dimen.status_corner_radius))
                                        )
                                        .padding(start = 8.dp, top = 5.dp, end = 10.dp, bottom = 5.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // Coil receives a drawable resource as its model, either the
                                    // profile's indicator when available or ic_unavailable
                                    // otherwise, and loads it asynchronously.
                                    Image(
                                        rememberAsyncImagePainter(if (availability.available) availability.getDrawableIndicator() else R.drawable.ic_unavailable),
                                        "",
                                        modifier = Modifier
                                            .padding(end = 8.dp)
                                            .size(15.dp)
                                    )
                                    Text(
                                        text = getString(if (availability.available) R.string.availability_available else R.string.availability_unavailable),
                                        style = TextStyles.getModerat14().copy(color = colorResource(R.color.availability_status_text)),
                                    )
                                }
                                (if (availability.available) {
                                    // An available profile with a null availabilityType yields
                                    // null here, so no detail line is shown.
                                    availability.availabilityType?.getTypeLabel(fragmentContext)
                                } else {
                                    // An unavailable profile with no unavailableUntil yields null.
                                    // Otherwise the formatted date is inserted into the
                                    // availability_unavailable_until string.
                                    availability.unavailableUntil?.let {
                                        getString(R.string.availability_unavailable_until, it.formatDate())
                                    }
                                })?.let {
                                    // This text appears only when the branch above produced a
                                    // non-null string.
                                    Text(
                                        text = it,
                                        style = TextStyles.getModeratBold13()
                                    )
                                }
                            }
                        }
                        // The footer gets its own background colour, so it stands apart from the
                        // padded content above it.
                        BottomContainer(Modifier.background(colorResource(R.color.bottom_sheet_footer_background))) {
                            // Closing here goes through the same dismiss() as the timed close, so
                            // both paths end the sheet the same way.
                            DialogButton(
                                text = getString(R.string.common_close),
                                style = JoyButtonStyle.primaryMediumStyle(),
                                modifier = Modifier.fillMaxWidth(),
                                onClick = { dismiss() },
                                contentPadding = PaddingValues(dimensionResource(R.dimen.spacing_default)),
                            )
                        }
                    }

                }
                // Closes the sheet on its own once the given delay has passed
                delayMillis?.let {
                    // Waits in the composition, so the wait ends when the sheet goes, and closes
                    // once the sheet is started again if it was stopped meanwhile. A
                    // null delayMillis leaves the sheet open until the close button is pressed.
                    LaunchedEffect(it) {
                        // For example, with delayMillis = 3000 the coroutine suspends for three
                        // seconds after the content is first composed, and it is cancelled if the
                        // composition is disposed before that.
                        delay(it)
                        // lifecycle here is the fragment's own lifecycle, so withStarted suspends
                        // until that lifecycle is at least STARTED before calling dismiss().
                        lifecycle.withStarted { dismiss() }
                    }
                }
            }
        }
    }
}
