/*
 * Shows a small bottom sheet that greets the session user by first name and has a single button
 * that closes it. onAttach keeps the context, onCreateView inflates the binding, and onViewCreated
 * uses both to fill in the title and wire the button. setupDialog adds a show listener that finds
 * the Material sheet container and passes it to initBottomSheetBehavior.
 */
package com.calvomex.features.profile.signup.completion

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calvomex.common.ui.base.SmallBottomSheetDialogFragment
import app.ui.binding3.ButtonListBinding
import app.core.extensions.onClick
import org.koin.android.ext.android.inject
import com.calvomex.app.R.string as AppStrings
import session.AppSessionManager

class SignupCreateProfileCompletionWelcomeSheetFragment :
    SmallBottomSheetDialogFragment<ButtonListBinding>() {

    /**
     * Set in onAttach, which runs before onViewCreated reads it.
     */
    private lateinit var fragmentContext: Context
    private val profileModel by inject<AppSessionManager>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The user's first name fills the placeholder in the welcome title string.
        binding.txtApp.text = fragmentContext.getString(
            AppStrings.profile_completion_welcome_title,
            profileModel.user.firstName
        )
        // dismiss() is bound to the close button.
        binding.button.onClick { dismiss() }
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        // The cast throws if the dialog is not a BottomSheetDialog.
        val dialogInterfaceListener = DialogInterface.OnShowListener { it as BottomSheetDialog
            // design_bottom_sheet is the Material container that holds the sheet content.
            val bottomSheet = it.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            // If the container is not found, the sheet keeps its default behavior.
            if (bottomSheet != null) {
                initBottomSheetBehavior(bottomSheet)
            }
        }

        // A Dialog holds one show listener, so this replaces any listener set earlier.
        dialog.setOnShowListener(dialogInterfaceListener)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        fragmentContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment framework adds the returned root itself.
        binding = ButtonListBinding.inflate(inflater, container, false)
        return binding.root
    }
}
