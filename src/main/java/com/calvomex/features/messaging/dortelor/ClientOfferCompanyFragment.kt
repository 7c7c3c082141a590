/*
 * Shows one company's details in a bottom sheet: title, description, team size, size, area and
 * avatar, all taken from the CompanyViewState passed to the secondary constructor. The attached
 * Context is kept so initViews can load the avatar. When the dialog is shown, its sheet container
 * is handed to the base class's initBottomSheetBehavior. The action button only dismisses the
 * sheet.
 */
package com.calvomex.features.messaging.dortelor

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.avatar.setCompanyAvatar
import app.avatar.AvatarSizes
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calvomex.app.core.data.models.CompanyViewState
import com.calvomex.common.ui.base.ObserverBottomSheetDialogFragment
import app.binding.ScrollableContentBinding
import app.core.extensions.onClick
import com.calvomex.app.R.id as MaterialIds

class ClientOfferCompanyFragment() : ObserverBottomSheetDialogFragment<ScrollableContentBinding>() {

    /**
     * companyState cannot go in a Bundle, so a sheet that the fragment manager re-creates
     * (rotation, process restore) comes without it and closes itself in onCreate.
     */
    constructor(companyState: CompanyViewState) : this() {
        this.companyState = companyState
    }

    private lateinit var companyState: CompanyViewState

    private lateinit var fragmentContext: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // companyState is lateinit, so reading it unset throws
        // UninitializedPropertyAccessException; this branch is what keeps a re-created, state-less
        // instance from staying open.
        if (savedInstanceState != null) dismiss()
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // The sheet view is looked up only once the dialog is shown, when its content exists; if
        // the id is not found, the behavior setup is skipped instead of failing.
        dialog.setOnShowListener {
            (it as BottomSheetDialog).findViewById<View>(MaterialIds.bottomSheet)?.let { bottomSheet ->
                initBottomSheetBehavior(bottomSheet)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        with(ScrollableContentBinding.inflate(inflater, container, false)) {
            // binding is assigned before the root is returned, so observeData and initViews can
            // read it later.
            binding = this
            return root
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stored for setCompanyAvatar in initViews.
        this.fragmentContext = context
    }

    override fun observeData() {
        binding.actionButton.onClick { dismiss() }
    }

    override fun setupViews() {}

    override fun setupListeners() {}

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        companyState.let { state ->
            with(binding) {
                statusText.setText(state.title)
                subtitleText.setText(state.description)
                footerText.setText(state.teamSize)
                detailText.setText(state.size)
                titleText.setText(state.area)
                image.setCompanyAvatar(fragmentContext,
                    state.company,
                    false,
                    AvatarSizes.smallSize
                )
            }
        }
    }
}
