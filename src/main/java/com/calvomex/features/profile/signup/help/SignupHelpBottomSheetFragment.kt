package com.calvomex.features.profile.signup.help

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.extensions.onClick
import app.ui.binding3.ItemCardBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calvomex.common.ui.base.SmallBottomSheetDialogFragment
import help.HelpSection

/**
 * Shows the help of a signup step: its illustration, title and description, and a button that closes it.
 * Written from its callers (the signup wizards' help buttons), like the other signup sheets.
 */
class SignupHelpBottomSheetFragment(private val helpSection: HelpSection) :
    SmallBottomSheetDialogFragment<ItemCardBinding>() {

    /**
     * For the fragment manager. The help section cannot go in a Bundle, so a sheet that it re-creates
     * (rotation, process restore) comes without it and closes itself in onCreate.
     */
    constructor() : this(HelpSection(0, "", ""))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.iconView.setImageResource(helpSection.iconRes)
        binding.titleView.text = helpSection.title
        binding.subtitleView.text = helpSection.description
        binding.actionButton.onClick { dismiss() }
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        dialog.setOnShowListener(DialogInterface.OnShowListener {
            val bottomSheet = (it as BottomSheetDialog).findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                initBottomSheetBehavior(bottomSheet)
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ItemCardBinding.inflate(inflater, container, false)
        return binding.root
    }
}
