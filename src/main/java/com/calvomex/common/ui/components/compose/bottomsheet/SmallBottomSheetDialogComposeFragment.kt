package com.calvomex.common.ui.components.compose.bottomsheet

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class SmallBottomSheetDialogComposeFragment : BottomSheetDialogFragment() {
    lateinit var behavior: BottomSheetBehavior<View>
    /**
     * Same as the full variant, but passes true to j0 and makes no i0 call. Call this before
     * reading behavior.
     */
    fun setupBottomSheet(view: View) {
        behavior = BottomSheetBehavior.from(view).apply {
            U()
            j0(true)
            q0(true)
            r0(BottomSheetBehavior.STATE_EXPANDED)
        }
    }
}
