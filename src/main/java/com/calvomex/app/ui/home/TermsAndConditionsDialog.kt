package com.calvomex.app.ui.home

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import com.calvomex.app.R
import termsdialog.ComposeDialogView
import unnamed.setThemedContent

class TermsAndConditionsDialog(
    private val onAcceptClicked: () -> Unit,
    private val onShowTermsOnWebsiteClicked: () -> Unit
) : DialogFragment() {

    /**
     * The dialog is not cancelable, so the back button and outside taps never dismiss it. The user
     * has to use one of the two actions.
     */
    init {
        isCancelable = false
    }

    /**
     * For the fragment manager. The callbacks cannot be saved, so a dialog that it re-creates
     * (rotation, process restore) comes without them and closes itself in onCreate; the home screen
     * shows the terms again from its view model.
     */
    constructor() : this({}, {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun getTheme(): Int {
        return R.style.CustomAlertDialogTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The window background is made transparent so only the composable's own surface shows.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return ComposeView(requireContext()).apply {
            setThemedContent {
                ComposeDialogView(onAcceptClicked, onShowTermsOnWebsiteClicked)
            }
        }
    }
}
