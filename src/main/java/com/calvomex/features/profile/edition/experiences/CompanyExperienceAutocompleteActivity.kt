/*
 * Lets the user search companies by name and returns the chosen CompanySuggestion to the calling
 * screen. A caller builds the launch intent with createIntent and may pass a current suggestion,
 * which handleIntent reads back so its text fills the search field. Each edit restarts a Timer
 * that calls the view model's searchCompany 350 ms after the last change. The view model's
 * suggestions, loading and failure streams then drive the list, the progress bar and the error
 * banner. Tapping a suggestion sets RESULT_OK with the company under the same extra key that
 * getExtraKey exposes, then finishes.
 */
package com.calvomex.features.profile.edition.experiences

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.LinearLayoutManager
import common.ui.base.BaseBindingActivity
import com.calvomex.api.models.CompanySuggestion
import com.calvomex.api.models.Location
import ui.components.ErrorBanner
import app.ui.binding3.SearchListBinding
import app.core.extensions.hideKeyboard
import app.core.extensions.setupActionBar
import app.core.extensions.updateVisibility
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.profile.companies.CompanyAutocompleteViewModel
import app.profile.companies.CompanySuggestionAdapter
import com.calvomex.app.R.color as AppAttributes
import java.util.Timer
import java.util.TimerTask

class CompanyExperienceAutocompleteActivity : BaseBindingActivity<SearchListBinding>() {

    companion object {

        private val EXTRA_COMPANY = "company"

        /**
         * The suggestion may be null. It is stored as a Serializable extra under the same key the
         * result uses, so a previous pick can be passed back in to fill the field.
         */
        fun createIntent(context: Context, suggestion: CompanySuggestion?): Intent {
            return Intent(context, CompanyExperienceAutocompleteActivity::class.java).apply {
                putExtra(getExtraKey(), suggestion)
            }
        }

        /**
         * Exposes the private key so callers can read the chosen company out of the result intent.
         */
        fun getExtraKey(): String {
            return EXTRA_COMPANY
        }

    }

    private val viewModel: CompanyAutocompleteViewModel by viewModel()
    private lateinit var companyExperienceListAdapter: CompanySuggestionAdapter
    /**
     * Set to this activity in handleIntent. Because it is lateinit, any read before that throws.
     */
    private lateinit var context: Context

    override fun initViewModel() {
        binding = SearchListBinding.inflate(layoutInflater)
    }

    override fun initData() {
        viewModel.failure.observe(this) { error ->
            ErrorBanner(context, window, error).showWithColor()
        }
    }

    override fun initViews() {
        viewModel.apply {
            // Each emission builds a new adapter that gets both the list and the current query
            // text. The empty-state text view is toggled by whether the list is empty.
            suggestions.observe(this@CompanyExperienceAutocompleteActivity) {
                binding.textView.updateVisibility(it.isEmpty())
                companyExperienceListAdapter = CompanySuggestionAdapter(
                    context, it.asList(), binding.editText.text.toString(),
                    this@CompanyExperienceAutocompleteActivity::onCompanyClicked
                )
                binding.recyclerView.apply {
                    layoutManager = LinearLayoutManager(context)
                    adapter = companyExperienceListAdapter
                }
            }
            loading.observe(this@CompanyExperienceAutocompleteActivity) {
                binding.progressBar.updateVisibility(it)
            }
        }
    }

    private var searchTimer: Timer? = null

    // Debounces the search: each edit cancels the pending timer and schedules a new one
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable) {
            // onTextChanged has already cancelled the previous timer, so only the newest one can
            // fire. For example, three letters typed 100 ms apart give one search, 350 ms after
            // the third.
            searchTimer = Timer()
            searchTimer?.schedule(object : TimerTask() {
                override fun run() {
                    // Runs on the Timer's own background thread, not the main thread.
                    viewModel.searchCompany(editable.toString())
                }
            }, 350L)
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            when (searchTimer != null) {
                true -> searchTimer?.cancel()
                else -> null
            }
        }
    }

    override fun initListeners() {
        binding.editText.addTextChangedListener(textWatcher)
    }

    /**
     * Uses EXTRA_COMPANY, the key getExtraKey returns, so callers find the pick under the key they
     * ask for.
     */
    private fun onCompanyClicked(company: CompanySuggestion) {
        Intent().apply {
            putExtra(EXTRA_COMPANY, company)
            setResult(RESULT_OK, this)
        }
        finish()
    }

    override fun handleIntent(savedInstanceState: Bundle?, intent: Intent) {
        context = this
        setupActionBar(binding.toolbar, AppAttributes.titleRes, AppAttributes.navigationIconRes, true, false)
        binding.editText.requestFocus()
        intent.extras?.apply {
            // API 33 added the typed getSerializable overload, and older releases use the untyped
            // one with a nullable cast. A missing extra yields null either way, and the field is
            // then left empty.
            val location = if (Build.VERSION.SDK_INT >= 33) {
                getSerializable(EXTRA_COMPANY, CompanySuggestion::class.java)
            } else {
                getSerializable(EXTRA_COMPANY) as CompanySuggestion?
            }
            location?.apply {
                binding.editText.setText(text)
            }
        }
    }

    override fun onBackPressed() {
        hideKeyboard()
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    override fun onDestroy() {
        // Stops a pending search from firing after the activity is destroyed.
        searchTimer?.cancel()
        super.onDestroy()
    }
}
