/*
 * A small bottom sheet with a detail text and one button, built on the base class's bottom-sheet
 * behavior. The view binding is inflated in onCreateView. Tapping the detail text opens a URL
 * taken from string resources, and tapping the button closes the sheet. When the dialog is shown,
 * the Material sheet container is looked up and passed to initBottomSheetBehavior.
 */
package com.calvomex.features.profile.signup.account

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.extensions.onClick
import app.core.extensions.openUrl
import app.ui.binding3.CoordinatorButtonBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calvomex.common.ui.base.SmallBottomSheetDialogFragment
import com.calvomex.app.R.string as AppStrings

class SignupChoiceCountryNotFoundBottomSheetFragment : SmallBottomSheetDialogFragment<CoordinatorButtonBinding>() {
    private lateinit var fragmentContext: Context
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // Dialog keeps only one show listener, so this replaces any show listener set on the
        // dialog before.
        dialog.setOnShowListener { dialog1 ->
            onDialogShown(dialog1)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept so the click lambdas can resolve the URL string and open it; onAttach runs before
        // onViewCreated, so it is set by the time those handlers are registered.
        this.fragmentContext = context
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.txtDetail.onClick {
            fragmentContext.openUrl(fragmentContext.getString(AppStrings.account_country_faq_url))
        }

        binding.button.onClick {
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Assigned here so that the binding is ready when onViewCreated reads txtDetail and
        // button.
        binding = CoordinatorButtonBinding.inflate(inflater, container, false)
        return binding.root
    }

    // Hands the sheet's container view to the base class once the dialog is shown
    private fun onDialogShown(dialogInterface: DialogInterface) {
        // The cast assumes the base class builds a BottomSheetDialog; any other dialog type throws
        // ClassCastException here.
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        val bottomSheetInternal = bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        // If the container id is absent, behavior setup is skipped without error.
        if (bottomSheetInternal != null) {
            initBottomSheetBehavior(bottomSheetInternal)
        }
    }
}
