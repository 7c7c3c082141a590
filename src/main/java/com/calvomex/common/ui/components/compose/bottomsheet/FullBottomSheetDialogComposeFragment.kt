/*
 * A base class for bottom-sheet dialog fragments that open expanded and nearly fill the screen.
 * setupBottomSheet must run with the sheet view before behavior is read, since behavior is
 * lateinit.
 */
package com.calvomex.common.ui.components.compose.bottomsheet

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.core.extensions.toPixels

abstract class FullBottomSheetDialogComposeFragment : BottomSheetDialogFragment() {
    lateinit var behavior: BottomSheetBehavior<View>
    fun setupBottomSheet(view: View) {
        behavior = BottomSheetBehavior.from(view).apply {
            disableShapeAnimations()
            // Leaves a gap of 24, converted by toPixels, above the expanded sheet; the behavior
            // only uses this offset because isFitToContents is false.
            expandedOffset = view.toPixels(24)
            isFitToContents = false
            isHideable = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
