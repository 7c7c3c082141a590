/*
 * Shows an informational bottom sheet whose only action, its button, dismisses it. When the
 * session profile reports isVerticalStrategy, the container view is hidden before display. The
 * sheet behaviour is set up only once the dialog is shown and its container view can be found.
 */
package com.calvomex.features.dashboard.availability

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.extensions.hide
import app.core.extensions.onClick
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calvomex.app.core.data.models.extensions.profile.isVerticalStrategy
import com.calvomex.common.ui.base.SmallBottomSheetDialogFragment
import org.koin.android.ext.android.inject
import session.AppSessionManager
import ui.binding.ActionButtonBinding

class DashboardBottomSheetAvailabilityInfoFragment : SmallBottomSheetDialogFragment<ActionButtonBinding>() {

    /**
     * Resolved lazily through Koin, on first use in onViewCreated.
     */
    private val profileService: AppSessionManager by inject()

    lateinit var fragmentContext: Context

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Logic to remove vertical indications
        if (profileService.profile.isVerticalStrategy) {
            binding.container.hide()
        }

        binding.button.onClick { dismiss() }
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        dialog.setOnShowListener {
            (it as BottomSheetDialog).findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let { bottomSheet ->
                initBottomSheetBehavior(bottomSheet)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Reading fragmentContext before onAttach throws, because it is lateinit.
        fragmentContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ActionButtonBinding.inflate(inflater, container, false)
        return binding.root
    }
}
