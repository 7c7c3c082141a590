/*
 * Shows a bottom sheet that lists job areas in sorted order. When the user picks one, the choice
 * goes to the onValidate callback and the sheet closes. The list and the callback arrive through
 * the constructor. The context captured in onAttach is handed to the list adapter in
 * onViewCreated. Each time the dialog is shown, its Material sheet container is passed to the base
 * class's initBottomSheetBehavior.
 */
package com.calvomex.features.profile.edition.experiences

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calvomex.api.models.ActivityArea
import com.calvomex.common.ui.base.SmallBottomSheetDialogFragment
import commonbinding.JobAreaSelectionBinding
import app.core.extensions.onClick
import app.profile.companies.JobAreaListAdapter

class JobAreaSelectionBottomSheetFragment(
    private val jobs: List<ActivityArea>,
    private val onValidate: (ActivityArea) -> Unit,
) : SmallBottomSheetDialogFragment<JobAreaSelectionBinding>() {

    /**
     * For the fragment manager. onValidate cannot be saved, so a sheet that it re-creates (rotation,
     * process restore) comes without it and closes itself in onCreate.
     */
    constructor() : this(emptyList(), {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    /**
     * Set in onAttach, which runs before onViewCreated reads it for the adapter.
     */
    private lateinit var fragmentContext: Context

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = JobAreaSelectionBinding.inflate(inflater, container, false).apply {
        binding = this
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            // sorted() uses ActivityArea's natural ordering and returns a new list, so jobs itself
            // keeps its order.
            adapter = JobAreaListAdapter(fragmentContext, jobs.sorted(), this@JobAreaSelectionBottomSheetFragment::onItemSelection)
        }

        binding.btnClose.onClick {
            dismiss()
        }

    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // On each show, looks up the Material sheet container by the library's id. If it is not
        // found, the behavior setup is skipped.
        dialog.setOnShowListener { dialogInterface ->
            (dialogInterface as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)?.let { bottomSheet ->
                initBottomSheetBehavior(bottomSheet)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        fragmentContext = context
    }

    /**
     * The callback runs before dismiss, so it fires while the sheet is still shown.
     */
    private fun onItemSelection(area: ActivityArea) {
        onValidate(area)
        dismiss()
    }
}
