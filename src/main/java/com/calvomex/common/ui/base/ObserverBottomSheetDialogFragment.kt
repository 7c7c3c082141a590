/*
 * Base for bottom sheet dialogs that run their setup through fixed hooks. Once the view exists,
 * initViews runs, then setupViews, setupListeners and observeData in that order. It also holds a
 * nullable view binding that is cleared with the view, and it configures the sheet behavior on
 * request.
 */
package com.calvomex.common.ui.base

import android.os.Bundle
import android.view.View
import app.core.extensions.toPixels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class ObserverBottomSheetDialogFragment<T> : BottomSheetDialogFragment() {
    private var _binding: T? = null
    var binding: T
        get() = _binding!!
        set(b) {
            _binding = b
        }

    lateinit var behavior: BottomSheetBehavior<View>

    /**
     * Dragging is off unless the caller passes true; the sheet starts expanded, offset from the
     * top by 24 as converted by toPixels.
     */
    fun initBottomSheetBehavior(view: View, isDraggable: Boolean = false) {
        behavior = BottomSheetBehavior.from(view).apply {
            disableShapeAnimations()
            expandedOffset = view.toPixels(24)
            this.isDraggable = isDraggable
            isHideable = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view, savedInstanceState)
        initFragment()
    }

    fun initFragment() {
        setupViews()
        setupListeners()
        observeData()
    }

    abstract fun initViews(view: View, savedInstanceState: Bundle?)
    abstract fun setupViews()
    abstract fun setupListeners()
    abstract fun observeData()

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
