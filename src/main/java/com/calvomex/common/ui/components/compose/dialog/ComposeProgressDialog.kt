/*
 * A dialog fragment whose loading indicator follows a MutableState that the caller keeps. The
 * caller passes progression in and later flips its value. Because the composable reads
 * progression.value, each change recomposes the dialog with the new isLoading. Like ComposeDialog,
 * it uses a transparent window and the dialog theme, and only its buttons or the caller can close
 * it.
 */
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
import androidx.compose.ui.text.AnnotatedString
import com.calvomex.app.R
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import unnamed.setThemedContent

/**
 * If progression is left at its default, a fresh state no caller can reach is used, so isLoading
 * stays false.
 */
class ComposeProgressDialog(
    private val title: String,
    private val description: AnnotatedString,
    private val titleCancel: String,
    private val titleOk: String,
    private val onCancel: (() -> Unit)? = null,
    private val progression: MutableState<Boolean> = mutableStateOf(false),
    private val cancelable: Boolean = true,
) : DialogFragment() {
    /**
     * For the fragment manager. The callback and the progress state cannot be saved, so a dialog
     * that it re-creates (rotation, process restore) comes without them and closes itself in
     * onCreate.
     */
    constructor() : this("", AnnotatedString(""), "", "")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    init {
        // The cancelable parameter only decides whether the cancel button is shown; back and
        // outside touches never close this dialog.
        isCancelable = false
    }

    override fun getTheme(): Int {
        return R.style.DialogTheme
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val view = ComposeView(requireContext())
        view.setThemedContent {
            // The OK button only runs onCancel and never dismisses, so with onCancel null it does
            // nothing. Closing goes through the dismiss callback.
            showProgressDialog(
                title = title,
                description = description,
                titleCancel = titleCancel,
                titleOk = titleOk,
                onYesClicked = { onCancel?.invoke() },
                isLoading = progression.value,
                dismiss = { dismiss() },
                showCancel = cancelable,
            )
        }
        return view
    }
}
