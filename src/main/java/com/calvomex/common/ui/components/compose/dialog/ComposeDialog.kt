/*
 * A confirmation dialog fragment that draws ComposeDialogView on a transparent window using the
 * app's dialog theme. All texts, the OK callback and extra composable content come through the
 * constructor and are handed straight to the composable. Back presses and outside touches do not
 * close it; only its buttons or the caller do.
 */
package com.calvomex.common.ui.components.compose.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import dialog.ComposeDialogView
import com.calvomex.app.R
import unnamed.setThemedContent

class ComposeDialog(
    private val title: String,
    private val description: String,
    private val titleCancel: String,
    private val titleOk: String,
    private val onOk: (() -> Unit)? = null,
    private val cancelable: Boolean = true,
    private val customContent: @Composable () -> Unit = {}
) : DialogFragment() {
    /**
     * For the fragment manager. The callback and the custom content cannot be saved, so a dialog
     * that it re-creates (rotation, process restore) comes without them and closes itself in
     * onCreate.
     */
    constructor() : this("", "", "", "")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    init {
        // The cancelable parameter does not change this; it only controls whether the cancel
        // button is shown.
        isCancelable = false
    }

    override fun getTheme(): Int {
        return R.style.DialogTheme
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Makes the window background transparent, so only the composable's own shape is visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val view = ComposeView(requireContext())
        view.setThemedContent {
            // With onOk set, OK only runs it: invoke returns Unit, which is not null, so dismiss
            // is skipped and the callback must close the dialog. With onOk null, OK dismisses.
            ComposeDialogView(
                title = title,
                description = description,
                titleCancel = titleCancel,
                titleOk = titleOk,
                onYesClicked = { onOk?.invoke() ?: dismiss() },
                dismiss = { dismiss() },
                showCancelButton = cancelable,
                content = customContent,
            )
        }
        return view
    }
}
