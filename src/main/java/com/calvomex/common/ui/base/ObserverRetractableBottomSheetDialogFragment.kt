/*
 * Base for draggable bottom sheets that start collapsed at a given peek height and swap between
 * two views as they open and close. The constructor fixes the peek height and whether the sheet
 * can be hidden. Subclasses assign expandedView and collapsedView and call
 * initBottomSheetBehavior, whose state callback fades one view in and hides the other. Setup hooks
 * run in the same order as in the other observer bases.
 */
package com.calvomex.common.ui.base

import android.os.Bundle
import android.view.View
import app.core.extensions.fadeIn
import app.core.extensions.goneWithAnimation
import app.core.extensions.toPixels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class ObserverRetractableBottomSheetDialogFragment<T>(
    val peekHeight: Int,
    val hideable: Boolean,
) : BottomSheetDialogFragment() {

    private var _binding: T? = null
    var binding: T
        get() = _binding!!
        set(b) {
            _binding = b
        }
    lateinit var behavior: BottomSheetBehavior<View>

    /**
     * Either may stay null, in which case the callback skips it.
     */
    var expandedView: View? = null
    var collapsedView: View? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view, savedInstanceState)
        initFragment()
    }

    fun initBottomSheetBehavior(view: View) {
        behavior = BottomSheetBehavior.from(view).apply {
            disableShapeAnimations()
            expandedOffset = view.toPixels(24)
            isDraggable = true
            isHideable = hideable
            // Qualified so the fragment's constructor value is read, not the behavior's own
            // property.
            peekHeight = this@ObserverRetractableBottomSheetDialogFragment.peekHeight
            state = BottomSheetBehavior.STATE_COLLAPSED
        }
        behavior.addBottomSheetCallback(object: BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // With no positive peek height the views are left alone. States other than
                // expanded and collapsed, such as dragging or settling, change nothing.
                if(peekHeight>0) {
                    when (newState) {
                        BottomSheetBehavior.STATE_EXPANDED -> {
                            collapsedView?.apply { goneWithAnimation() }
                            expandedView?.apply { fadeIn() }
                        }
                        BottomSheetBehavior.STATE_COLLAPSED -> {
                            collapsedView?.apply { fadeIn() }
                            expandedView?.apply { goneWithAnimation() }
                        }
                    }
                }
            }

            override fun onSlide(view: View, slideOffset: Float) {
            }

        })
    }

    fun initFragment() {
        setupListeners()
        setupAdapter()
        observeData()
    }

    abstract fun initViews(view: View, savedInstanceState: Bundle?)
    abstract fun setupListeners()
    abstract fun setupAdapter()
    abstract fun observeData()

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
