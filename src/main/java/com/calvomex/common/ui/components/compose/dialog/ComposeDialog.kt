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
import dialog.composeDialogView
import com.calvomex.app.R
import unnamed.setThemedViewContent

class ComposeDialog(
    private val title: String,
    private val description: String,
    private val titleCancel: String,
    private val titleOk: String,
    private val onOk: (() -> Unit)? = null,
    private val cancelable: Boolean = true,
    private val customContent: @Composable () -> Unit = {}
) : DialogFragment() {
    init {
        a2(false)
    }

    override fun getTheme(): Int {
        return R.style.DialogTheme
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Makes the window background transparent so only the composed content is visible.
        T1()?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val view = ComposeView(requireContext())
        view.setThemedContent {
            composeDialogView(
                title = title,
                description = description,
                cancelTitle = titleCancel,
                okTitle = titleOk,
                onOkButtonClicked = { onOk?.invoke() ?: Q1() },
                onCancelButtonClicked = { Q1() },
                cancelable = cancelable,
                userContent = customContent,
            )
        }
        return view
    }
}
