/*
 * Screen for entering a quotation mission name. It pre-fills the input from
 * QuotationNameViewModel's missionNameState, which Koin supplies. The submit button is enabled
 * only while the text has non-whitespace content. Submitting saves the name through
 * saveMissionName and then leaves the screen through the back dispatcher.
 */
package com.calvomex.features.quotation.missions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.core.extensions.addAfterTextChangedListener
import app.core.extensions.onClick
import app.quotation.di.QuotationBaseActivity
import app.resource.ResourceConstants
import ui.binding2.InputScreenBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class QuotationStepMissionEditNameActivity : QuotationBaseActivity<InputScreenBinding>() {

    private val viewModel: QuotationNameViewModel by viewModel()

    override fun setupObservers() {

    }

    override fun setupViews() {
        // A name equal to the placeholder string is left out of the field, so the user starts from
        // an empty input instead of editing the placeholder text.
        viewModel.missionNameState.observe(this) { missionNameState ->
            // Use the resId to know if it's the placeholder or a saved name
            if (getString(ResourceConstants.missionNamePlaceholder) != missionNameState.missionName) {
                binding.inputField.setText(missionNameState.missionName)
            }
        }

    }

    override fun setupListeners() {
        binding.inputField.addAfterTextChangedListener {
            // Trimming first means text such as "   " keeps the button disabled.
            binding.submitButton.isEnabled = !it.trim().isNullOrBlank()
        }
        binding.submitButton.onClick {
            // The name is saved before navigating back, so the previous screen can read it.
            viewModel.saveMissionName(binding.inputField.text.toString())
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onBackPressed() {
        // This saves only when the field is empty, storing an empty name; non-empty text that was
        // never submitted is not saved here.
        if (binding.inputField.text.toString().isEmpty()) {
            viewModel.saveMissionName(binding.inputField.text.toString())
        }
        onBackPressedDispatcher.onBackPressed()
    }

    override fun handleIntent(savedInstanceState: Bundle?, startingIntent: Intent) {
        context = this
        initToolBar(binding.included.toolBar)
        binding.inputField.requestFocus()

    }

    override fun inflateBinding() {
        binding = InputScreenBinding.inflate(layoutInflater)
    }


    companion object {
        /**
         * The intent carries no extras; the screen reads its data only from the view model.
         */
        fun createIntent(context: Context): Intent {
            val intent = Intent(
                context,
                QuotationStepMissionEditNameActivity::class.java
            )
            return intent
        }
    }
}
