package com.calvomex.common.ui.components.compose.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import dialog.showProgressDialog
import g2.AnnotatedString
import com.calvomex.app.R
import u0.MutableState
import u0.mutableStateOf
import unnamed.setThemedViewContent

class ComposeProgressDialog(
    private val title: String,
    private val description: AnnotatedString,
    private val titleCancel: String,
    private val titleOk: String,
    private val onCancel: (() -> Unit)? = null,
    private val progression: MutableState<Boolean> = mutableStateOf(false),
    private val cancelable: Boolean = true,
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
            showProgressDialog(
                title = title,
                description = description,
                cancelTitle = titleCancel,
                okTitle = titleOk,
                onCancel = { onCancel?.invoke() },
                progression = progression.value,
                onDismiss = { Q1() },
                cancelable = cancelable,
            )
        }
        return view
    }
}
