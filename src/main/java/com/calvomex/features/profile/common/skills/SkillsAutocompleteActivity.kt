/*
 * Lets the user search skill tags and returns the one they pick to the calling screen.
 * handleIntent caps the input length, sets up the toolbar and focus, and hands any preselected
 * skills from the launching intent to the view model. The text watcher waits for typing to pause
 * and then calls searchTag. The suggestion observer rebuilds the list from each result. Tapping a
 * tag sets it as the activity result and finishes.
 */
package com.calvomex.features.profile.common.skills

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.extensions.hideKeyboard
import app.core.extensions.setupActionBar
import app.core.extensions.updateVisibility
import app.skills.SkillsAutocompleteViewModel
import app.skills.TagAdapter
import app.ui.binding3.ListScreenBinding
import com.calvomex.api.models.Tag
import common.ui.base.BaseBindingActivity
import com.calvomex.app.R.color as AppAttributes
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.components.ErrorBanner
import java.util.Timer
import java.util.TimerTask

class SkillsAutocompleteActivity :
    BaseBindingActivity<ListScreenBinding>() {
    
    companion object {
        val EXTRA_SKILLS = "skills"
        val EXTRA_SKILL = "skill"
        /**
         * The array stored under EXTRA_SKILLS is read back in handleIntent and passed to
         * setSelectedTags.
         */
        fun createIntent(context: Context, skills: Array<String>): Intent =
            Intent(context, SkillsAutocompleteActivity::class.java).apply {
                putExtra(EXTRA_SKILLS, skills)
            }
    }
    
    
    private val viewModel by viewModel<SkillsAutocompleteViewModel>()
    
    private var searchTimer: Timer? = null
    
    private lateinit var context: Context
    private lateinit var skillListAdapter: TagAdapter
    
    
    override fun initListeners() {
        binding.searchInput.addTextChangedListener(textWatcher)
    }
    
    override fun initViewModel() {
        binding = ListScreenBinding.inflate(layoutInflater)
    }
    
    override fun initData() {
        // The error banner uses the context field, which handleIntent assigns.
        viewModel.failure.observe(this) { error -> ErrorBanner(context, window, error).showWithColor() }
    }
    
    override fun initViews() {
        viewModel.suggestionsLiveData.observe(this) {
            binding.emptyText.updateVisibility(it.isEmpty())
            // A new adapter and layout manager are built on every emission, each time with the
            // search text at that moment.
            skillListAdapter = TagAdapter(context, it.toList(),
                binding.searchInput.text.toString(), ::onLocationClicked)
            binding.recyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = skillListAdapter
            }
        }
        
        viewModel.loadingLiveData.observe(this) {
            binding.progressBar.updateVisibility(it)
        }
    }
    
    override fun onBackPressed() {
        hideKeyboard()
        onBackPressedDispatcher.onBackPressed()
    }
    
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed(); return true
    }
    
    /**
     * The caller reads the chosen tag from EXTRA_SKILL when the result is RESULT_OK.
     */
    private fun onLocationClicked(tag: Tag) {
        Intent().apply {
            putExtra(EXTRA_SKILL, tag)
            setResult(Activity.RESULT_OK, this)
        }
        finish()
    }
    
    
    /**
     *TIMER TASK
     **/
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // The old timer must be cancelled here, before afterTextChanged replaces the field, or
            // its search would still fire. For example, typing "ko" and then "kot" within 350 ms
            // searches only "kot".
            if (searchTimer != null) searchTimer?.cancel()
        }
        
        // Runs the search 350 ms after the last edit; each new edit cancels the pending one
        override fun afterTextChanged(s: Editable) {
            // The TimerTask runs on the Timer's own background thread, so searchTag is called off
            // the main thread. It reads the Editable's text when it fires.
            searchTimer = Timer().apply {
                schedule(object : TimerTask() {
                    override fun run() { viewModel.searchTag(s.toString()) }
                }, 350L)
            }
        }
    }
    
    
    /**
     *LIFECYCLE
     **/
    override fun onDestroy() {
        // Cancelling here stops a pending search from firing after the activity is destroyed.
        searchTimer?.cancel()
        super.onDestroy()
    }
    
    override fun handleIntent(savedState: Bundle?, intent: Intent) {
        // This limits the number of characters typed to viewModel.maxResults.
        binding.searchInput.filters = arrayOf(InputFilter.LengthFilter(viewModel.maxResults))
        
        context = this
        setupActionBar(binding.toolbar, AppAttributes.toolbarTitle, AppAttributes.toolbarIcon, true, false)
        binding.searchInput.requestFocus()
        
        // API 33 and later use the typed getSerializable. Older versions cast the untyped result.
        // If the extra is missing, setSelectedTags is skipped.
        intent.extras?.apply {
            (if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getSerializable(
                EXTRA_SKILLS, Array<String>::class.java) else getSerializable(EXTRA_SKILLS) as Array<String>?)
                ?.let { viewModel.setSelectedTags(it) }
        }
    }
}
