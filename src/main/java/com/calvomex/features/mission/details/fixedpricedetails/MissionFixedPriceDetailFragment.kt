/*
 * Shows a mission's fixed-price quote lines in a bottom sheet with either an update button or a
 * close button. The caller passes the mission and an update callback through the secondary
 * constructor, and initViews hands the mission to the view model. setupViews observes the quote
 * lines and the action state: it rebuilds the line views and picks which button appears. When the
 * dialog shows, its sheet view goes to initBottomSheetBehavior, and the update button later hides
 * that behavior before it runs the callback.
 */
package com.calvomex.features.mission.details.fixedpricedetails

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.extensions.onClick
import app.core.extensions.setAnimatedVisibility
import app.ui.binding2.DialogActionsBinding
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calvomex.api.models.AbstractMissionResource
import com.calvomex.common.ui.base.ObserverBottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class MissionFixedPriceDetailFragment() : ObserverBottomSheetDialogFragment<DialogActionsBinding>() {

    /**
     * The mission and the callback cannot be saved, so a sheet that the fragment manager
     * re-creates (rotation, process restore) comes without them and closes itself in onCreate.
     */
    constructor(
        fixedPriceMissionResource: AbstractMissionResource,
        onButtonUpdateClicked: () -> Unit
    ) : this() {
        this.fixedPriceMissionResource = fixedPriceMissionResource
        this.onButtonUpdateClicked = onButtonUpdateClicked
    }

    private lateinit var fixedPriceMissionResource: AbstractMissionResource
    private lateinit var onButtonUpdateClicked: () -> Unit

    private val viewModel: FixedPriceDetailViewModel by viewModel()
    private lateinit var fragmentContext: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // The listener runs each time this dialog shows and sets up the sheet behaviour from the
        // design_bottom_sheet view.
        dialog.setOnShowListener(::onDialogShow)
    }

    private fun onDialogShow(dialog: DialogInterface) {
        val bottomSheet =
            (dialog as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
        // If the dialog has no such view, no behaviour set-up runs.
        bottomSheet?.let {
            initBottomSheetBehavior(it)
        }
    }

    override fun observeData() {
        binding.primaryButton.onClick {
            // The sheet is hidden first and the callback runs afterwards, so the caller acts once
            // the sheet has started to close.
            behavior.state = BottomSheetBehavior.STATE_HIDDEN
            onButtonUpdateClicked.invoke()
        }
        binding.secondaryButton.onClick {
            dismiss()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept so the quote line observer can build QuoteLineItemView children.
        fragmentContext = context
    }

    override fun setupListeners() {

    }


    override fun setupViews() {
        viewModel.quoteLines.observe(this) {
            // Cleared first so each new list replaces the earlier rows instead of adding to them.
            binding.contentContainer.removeAllViews()
            it.forEach {
                binding.contentContainer.addView(
                    QuoteLineItemView(fragmentContext, it)
                )
            }
        }

        viewModel.actionState.observe(this) {
            // Exactly one of the two buttons is visible: update when the view model allows it,
            // otherwise close.
            binding.primaryButton.setAnimatedVisibility(
                it.showUpdateButton
            )

            binding.secondaryButton.setAnimatedVisibility(
                !it.showUpdateButton
            )
        }

    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        viewModel.setMission(fixedPriceMissionResource)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = DialogActionsBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }




}
