/*
 * Shows a small bottom sheet holding one button row, and any tap on its button dismisses the
 * sheet. When the dialog is shown, the Material sheet container is looked up and handed to
 * initBottomSheetBehavior.
 */
package com.calvomex.features.messaging.conversations

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calvomex.common.ui.base.SmallBottomSheetDialogFragment
import app.core.extensions.onClick
import viewbinding.ButtonRowBinding

class ConversationInfoFirstClientOfferBottomSheetInfoFragment : SmallBottomSheetDialogFragment<ButtonRowBinding>() {


    lateinit var attachedContext: Context

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        // The lookup runs each time the dialog is shown. If the container id is not found,
        // findViewById returns null and the behavior setup is skipped.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)

            if(bottomSheet != null) {
                initBottomSheetBehavior(bottomSheet)
            }
        }
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Because the property is lateinit, reading attachedContext before onAttach has run throws
        // UninitializedPropertyAccessException.
        this.attachedContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding must be set here, before onViewCreated reads btnAction. attachToParent is false
        // because the fragment framework adds the returned root itself.
        this.binding = ButtonRowBinding.inflate(inflater, container, false)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnAction.onClick {
            dismiss()
        }

    }
}
