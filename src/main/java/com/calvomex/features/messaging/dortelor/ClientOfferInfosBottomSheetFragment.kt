/*
 * Shows a bottom sheet with one confirm button that closes it. When the dialog is shown, its
 * Material sheet container is passed to the base class's initBottomSheetBehavior.
 */
package com.calvomex.features.messaging.dortelor

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calvomex.common.ui.base.FullBottomSheetDialogFragment
import app.binding.ButtonRowBinding
import app.core.extensions.onClick
import com.calvomex.app.R.id as MaterialIds

class ClientOfferInfosBottomSheetFragment : FullBottomSheetDialogFragment<ButtonRowBinding>() {

    private var fragmentContext: Context? = null

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // The container is looked up at show time because it does not exist earlier; a missing id
        // skips setup silently.
        dialog.setOnShowListener {
            (it as BottomSheetDialog).findViewById<View>(MaterialIds.bottomSheet)?.let { bottomSheet ->
                initBottomSheetBehavior(bottomSheet)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.fragmentContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        with(ButtonRowBinding.inflate(inflater, container, false)) {
            // binding must be set here, before onViewCreated wires the button through it.
            binding = this
            return this.root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so binding is already assigned.
        binding.confirmButton.onClick { dismiss() }
    }
}
