/*
 * Shows a bottom sheet that asks the user to pick a level for one language. The secondary
 * constructor fills the language, the level list and the callback, and onAttach stores the
 * context. onViewCreated uses both to draw the title and one checkbox per level. Ticking a box
 * stores the level and enables the button. A press then hands the callback a copy of the language
 * with that level, and the sheet dismisses itself either way.
 */
package com.calvomex.features.profile.common.languages

import unnamed.setThemedContent
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import app.core.extensions.onClick
import com.calvomex.app.R.id as DesignIds
import app.ui.binding3.ComposeLoaderBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calvomex.api.models.LanguageLevel
import com.calvomex.api.models.LanguageResource
import com.calvomex.app.core.data.models.extensions.referential.getLabel
import com.calvomex.common.ui.base.SmallBottomSheetDialogFragment
import com.calvomex.app.R.string as AppStrings
import ui.checkbox.CheckBoxLayout
import ui.components.CheckBoxItem

class LanguageLevelBottomSheetFragment() : SmallBottomSheetDialogFragment<ComposeLoaderBinding>() {

    /**
     * onValidate cannot be saved, so a sheet that the fragment manager re-creates (rotation,
     * process restore) comes without it and closes itself in onCreate.
     */
    constructor(language: LanguageResource, levels: Array<LanguageLevel>,
                onValidate: (LanguageResource) -> Unit) : this() {
        this.language = language
        this.levels = levels
        this.onValidate = onValidate
    }

    /**
     * These are set only by the secondary constructor, so reading one on an instance built with
     * the no-argument constructor throws UninitializedPropertyAccessException.
     */
    private lateinit var language: LanguageResource
    private lateinit var levels: Array<LanguageLevel>
    private lateinit var onValidate: (LanguageResource) -> Unit

    /**
     * This stays null until a checkbox changes, and while it is null a button press dismisses
     * without calling onValidate.
     */
    private var selectedLevel: LanguageLevel? = null
    /**
     * onAttach assigns this before onViewCreated reads it for the level labels and the title.
     */
    private lateinit var fragmentContext: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.fragmentContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ComposeLoaderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindActions()

        // The button starts disabled and only setSelectedLevel enables it, so a level must be
        // ticked before validating.
        binding.buttonLoader.isEnabled = false

        with(binding) {
            composeView.setThemedContent {
                // Keeping the selection in Compose state makes the layout redraw with only the
                // last tapped item selected; tapping A and then B gives selectedItems = listOf(B).
                var selection by remember { mutableStateOf<CheckBoxItem<LanguageLevel>?>(null) }


                // Each level becomes one item that carries the level itself as data, so
                // onItemChanged can pass param.data straight on.
                val options = levels.map { level -> CheckBoxItem(level, level.getLabel(fragmentContext), "") }
                CheckBoxLayout(items = options,
                    selectedItems = selection?.let { listOf(it) },
                    onItemChanged = { param, _ -> selection = param; setSelectedLevel(param.data) }
                )
            }
            textView.text =  fragmentContext.getString(AppStrings.languageLevelTitle, language.name)
        }
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        dialog.setOnShowListener {
            // once shown, set up the behaviour of the bottom sheet container
            (it as BottomSheetDialog).findViewById<View>(DesignIds.bottomSheet)?.apply {
                initBottomSheetBehavior(this)
            }
        }
    }

    private fun bindActions() {
        binding.buttonLoader.onClick {
            // The copy changes only level, and the callback receives that copy rather than the
            // language object given to the constructor.
            selectedLevel?.let { onValidate(language.copy(level = it)) }
            dismiss()
        }
    }

    private fun setSelectedLevel(level: LanguageLevel) {
        binding.buttonLoader.isEnabled = true
        selectedLevel = level
    }
}
