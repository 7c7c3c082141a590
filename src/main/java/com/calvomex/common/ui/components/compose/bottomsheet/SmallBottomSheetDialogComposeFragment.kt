package com.calvomex.common.ui.components.compose.bottomsheet

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class SmallBottomSheetDialogComposeFragment : BottomSheetDialogFragment() {
    lateinit var behavior: BottomSheetBehavior<View>
    /**
     * Same as the full variant, but sets isFitToContents true and no expandedOffset. Call this before
     * reading behavior.
     */
    fun setupBottomSheet(view: View) {
        behavior = BottomSheetBehavior.from(view).apply {
            disableShapeAnimations()
            isFitToContents = true
            isHideable = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
