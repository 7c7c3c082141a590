/*
 * Runs a debounced language search and returns the chosen language, with its level, to the calling
 * screen. Each edit in the input schedules viewModel.search after a short delay and cancels the
 * search from the edit before. Every results emission rebuilds the list adapter. Tapping a
 * language opens LanguageLevelBottomSheetFragment. The sheet's callback puts the language into the
 * result intent under the "language" extra and finishes the activity.
 */
package com.calvomex.features.profile.common.languages

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.extensions.hideKeyboard
import app.core.extensions.setupActionBar
import app.core.extensions.updateVisibility
import app.ui.binding3.RecyclerInputBinding
import common.ui.base.BaseBindingActivity
import com.calvomex.api.models.LanguageResource
import com.calvomex.app.R.color as AppAttributes
import org.koin.androidx.viewmodel.ext.android.viewModel
import languages.LanguageListAdapter
import languages.LanguagesAutocompleteViewModel
import ui.components.ErrorBanner
import java.util.Timer
import java.util.TimerTask

/**
 * Lets the user search for a language and pick its level.
 */
class LanguagesAutocompleteActivity : BaseBindingActivity<RecyclerInputBinding>() {

    private val viewModel: LanguagesAutocompleteViewModel by viewModel()
    /**
     * This holds the latest scheduled search. It is cancelled on each text change and in
     * onDestroy.
     */
    private var searchTimer: Timer? = null
    private lateinit var context: Context
    private lateinit var languageListAdapter: LanguageListAdapter

    override fun initListeners() {
        binding.input.addTextChangedListener(textWatcher)
    }

    override fun initViewModel() {
        binding = RecyclerInputBinding.inflate(layoutInflater)
    }

    override fun initData() {

        // Each failure the view model emits is shown as a coloured error banner over this window.
        viewModel.failure.observe(this) { failure ->
            val errorBanner = ErrorBanner(context, window, failure)
            errorBanner.showWithColor()
        }
    }

    override fun initViews() {

        // Results
        viewModel.results.observe(this) { languages ->
            binding.title.updateVisibility(languages.isEmpty())
            // Every emission builds a new adapter and a new layout manager, passing the text
            // currently in the input along with the list.
            languageListAdapter = LanguageListAdapter(context, languages.toMutableList(), binding.input.text.toString(), ::onLanguageClicked)
            binding.recyclerView.run {
                layoutManager = LinearLayoutManager(context)
                adapter = languageListAdapter
            }
        }
    }

    /**
     * Watches for changes and search debounced
     */
    private val textWatcher = object : TextWatcher {
        // Each edit creates a new Timer whose task calls search 350 ms later on that Timer's own
        // thread. onTextChanged runs first and cancels the previous timer, so typing "fr" and then
        // "e" within 350 ms drops the "fr" search and only "fre" is searched.
        override fun afterTextChanged(input: Editable) {
            searchTimer = Timer()
            searchTimer?.schedule(object : TimerTask() {
                override fun run() {
                    viewModel.search(input.toString())
                }
            }, 350)
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            searchTimer?.cancel()
        }
    }

    /**
     * createIntent builds the launch intent, and getKey returns the extra name under which
     * returnResult stores the picked language.
     */
    companion object IntentFactory {

        fun createIntent(context: Context): Intent {
            return Intent(context, LanguagesAutocompleteActivity::class.java)
        }

        fun getKey(): String {
            return EXTRA_LANGUAGE
        }

        private val EXTRA_LANGUAGE = "language"

    }

    private fun onLanguageClicked(language: LanguageResource) {
        showLevelDialog(language)
    }

    private fun onLanguageLevelChanged(language: LanguageResource) {
        returnResult(language)
    }

    /**
     * Show the level dialog
     */
    private fun showLevelDialog(language: LanguageResource) {
        // The sheet receives the view model's levels, and its callback ends this activity through
        // onLanguageLevelChanged.
        LanguageLevelBottomSheetFragment(language, viewModel.levels, ::onLanguageLevelChanged).run {
            show(supportFragmentManager, tag)
        }
    }

    /**
     * RESULT_OK carries the language under EXTRA_LANGUAGE, and finish closes the screen so the
     * caller can read it.
     */
    private fun returnResult(language: LanguageResource) {
        val data = Intent()
        data.putExtra(EXTRA_LANGUAGE, language)
        setResult(RESULT_OK, data)
        finish()
    }

    override fun onBackPressed() {
        // The keyboard is hidden before the default back handling closes the screen.
        this.hideKeyboard()
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    override fun onDestroy() {
        // Cancelling here stops a pending search from calling the view model after the activity is
        // destroyed.
        searchTimer?.cancel()
        searchTimer = null
        super.onDestroy()
    }

    override fun handleIntent(inBundle: Bundle?, inIntent: Intent) {
        // The banner, the adapter and the layout manager all read context, so it has to be
        // assigned before any of them run.
        this.context = this
        this.setupActionBar(binding.toolbar, AppAttributes.toolbarBackground, AppAttributes.toolbarForeground, true, false)
        binding.input.requestFocus()
    }

}
