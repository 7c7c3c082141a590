/*
 * Shows a bottom sheet with the sign-up terms and privacy notices, each embedding accent-colored
 * link text, and a button that closes it. onAttach stores the context and onCreateView inflates
 * the binding. onViewCreated then fills the texts and wires clicks that open the terms or privacy
 * URLs. setupDialog adds a show listener that hands the sheet's container view to
 * initBottomSheetBehavior once the dialog is displayed.
 */
package com.calvomex.profile.signup

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.R as MaterialR
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calvomex.common.ui.base.SmallBottomSheetDialogFragment
import app.ui.binding3.CoordinatorButtonBinding
import app.core.extensions.toSpanned
import app.core.extensions.getAccentColorHex
import app.core.extensions.onClick
import app.core.extensions.openUrl
import app.core.extensions.withColor
import com.calvomex.app.R

class SignupConditionsBottomSheetFragment : SmallBottomSheetDialogFragment<CoordinatorButtonBinding>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The link label is converted to spanned text and back to a plain string, then colored and
        // inserted into the description. The combined string is passed through toSpanned again.
        binding.txt.text = getString(
            R.string.sign_up_conditions_description,
            getString(R.string.sign_up_conditions_link_conditions).toSpanned().toString()
                .withColor(fragmentContext.getAccentColorHex(true))
        ).toSpanned()

        binding.txtDetail.text = getString(
            R.string.sign_up_conditions_data_description,
            getString(R.string.sign_up_conditions_link_privacy_data).toSpanned().toString()
                .withColor(fragmentContext.getAccentColorHex(true))
        ).toSpanned()

        // The whole paragraph is clickable, not only the colored link part.
        binding.txt.onClick {
            val termsConditionsUrl = getString(R.string.sign_up_condition_privacy_conditions_url)
            fragmentContext.openUrl(termsConditionsUrl)
        }

        binding.txtDetail.onClick {
            val privacyUrl = getString(R.string.profile_freelancer_privacy_url)
            fragmentContext.openUrl(privacyUrl)
        }

        binding.button.onClick {
            dismiss()
        }
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        dialog.setOnShowListener(::onDialogShown)
    }

    private fun onDialogShown(di: DialogInterface) {
        val dialog = di as BottomSheetDialog
        // If the design_bottom_sheet view is not found, behavior setup is silently skipped.
        dialog.findViewById<View>(MaterialR.id.design_bottom_sheet)?.let(::initBottomSheetBehavior)
    }

    // <editor-fold desc="Fragment Configuration">
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CoordinatorButtonBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Set in onAttach; onViewCreated reads it, and a lateinit read before attachment throws.
     */
    private lateinit var fragmentContext: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        fragmentContext = context
    }
    // </editor-fold>
}
