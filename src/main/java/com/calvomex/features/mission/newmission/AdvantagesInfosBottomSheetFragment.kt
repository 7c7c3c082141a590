/*
 * Shows a full-height bottom sheet with a single button that opens the customer advantages URL
 * from resources and then closes the sheet. The binding is inflated in onCreateView, the sheet
 * behaviour is set up once the dialog is shown, and the context kept from onAttach serves the
 * button.
 */
package com.calvomex.features.mission.newmission

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calvomex.common.ui.base.FullBottomSheetDialogFragment
import databinding.FooterBinding
import com.calvomex.app.R
import app.core.extensions.onClick
import app.core.extensions.openUrl
import app.resource.ResourceConstants

class AdvantagesInfosBottomSheetFragment : FullBottomSheetDialogFragment<FooterBinding>() {
    /**
     * Set in onAttach, which runs before onViewCreated registers the click listener, so the
     * listener can always use it.
     */
    private lateinit var fragmentContext: Context

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FooterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // The sheet view can be looked up only after the dialog is shown, so behaviour setup waits
        // for the show listener.
        dialog.setOnShowListener { dialogInterface -> onDialogShown(dialogInterface) }
    }

    private fun onDialogShown(di: DialogInterface) {
        val bottomSheetDialog = di as BottomSheetDialog
        val bottomSheet: View? =
            bottomSheetDialog.findViewById(R.id.bottomSheet)
        // If the dialog has no view with that id, behaviour setup is simply skipped.
        bottomSheet?.let {
            initBottomSheetBehavior(bottomSheet)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Opens the URL first and only then dismisses the sheet.
        binding.btnKnowMore.onClick {
            val url = getString(ResourceConstants.customerAdvantagesUrl)
            fragmentContext.openUrl(url)
            dismiss()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        fragmentContext = context
    }
}
