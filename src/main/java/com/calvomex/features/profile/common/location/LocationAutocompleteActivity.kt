/*
 * Lets the user search for a location by typing and returns the chosen suggestion to the calling
 * screen. createIntent passes an optional current Location, whose suggestion text prefills the
 * input. Each edit restarts a 350 ms timer whose task asks the view model to search, and the view
 * model's suggestion, loading and failure streams drive the list, title, spinner and error banner.
 * The context field is assigned in handleIntent and read by the observers, so it must be set
 * before they fire.
 */
package com.calvomex.features.profile.common.location

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.extensions.hideKeyboard
import app.core.extensions.setupActionBar
import app.core.extensions.updateVisibility
import app.location.LocationAutocompleteViewModel
import app.location.LocationSuggestionAdapter
import app.ui.binding3.ProgressRecyclerBinding
import common.ui.base.BaseBindingActivity
import com.calvomex.api.models.Location
import ui.components.ErrorBanner
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.calvomex.app.R
import java.util.Timer
import java.util.TimerTask

class LocationAutocompleteActivity : BaseBindingActivity<ProgressRecyclerBinding>() {

    private val viewModel: LocationAutocompleteViewModel by viewModel()

    private lateinit var locationListAdapter: LocationSuggestionAdapter

    /**
     * Holds the pending delayed search; it is cancelled on every text change and in onDestroy.
     */
    private var searchTimer: Timer? = null

    private lateinit var context: Context

    companion object {
        /**
         * The same key carries the incoming location and the returned result.
         */
        val locationExtraKey = "location"
        fun createIntent(context: Context, location: Location?): Intent = Intent(context, LocationAutocompleteActivity::class.java).apply {
            putExtra(locationExtraKey, location)
        }
    }

    override fun handleIntent(savedInstanceState: Bundle?, intent: Intent) {
        context = this

        setupActionBar(
            binding.toolbar,
            R.string.location_label,
            R.string.white,
            true,
            false
        )

        binding.input.requestFocus()

        intent.extras?.apply {
            // API 33 added the typed getSerializable overload; older versions cast the untyped
            // result, which gives null when the extra is absent.
            val location = if (Build.VERSION.SDK_INT >= 33) {
                getSerializable(locationExtraKey, Location::class.java)
            } else {
                getSerializable(locationExtraKey) as Location?
            }
            location?.let {
                // If the text watcher is already attached, this also schedules a search for the
                // prefilled text.
                binding.input.setText(it.suggestionValue)
            }
        }
    }

    override fun initViewModel() {
        binding = ProgressRecyclerBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        viewModel.suggestionsLiveData.observe(this) { suggestions ->
            binding.title.updateVisibility(suggestions.isEmpty())
            // A new adapter and layout manager are built on every emission, with the current input
            // text passed in.
            locationListAdapter = LocationSuggestionAdapter(context, suggestions.toList(), binding.input.text.toString(), ::onLocationClicked)
            binding.recyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = locationListAdapter
            }
        }

        viewModel.loadingLiveData.observe(this) {
            // The title hides while loading and the progress bar shows, and the reverse
            // afterwards.
            binding.title.updateVisibility(!it)
            binding.progressBar.updateVisibility(it)
        }
    }

    override fun initData() {
        viewModel.failure.observe(this) { failure ->
            ErrorBanner(context, window, failure).showWithColor()
        }
    }

    override fun initListeners() {
        binding.input.addTextChangedListener(textWatcher)
    }

    // Searches only once typing has paused for 350 ms
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Dropping the pending task means only the last edit in a burst gets searched.
            searchTimer?.cancel()
        }
        override fun afterTextChanged(editable: Editable) {
            // A fresh Timer is needed because a cancelled Timer cannot schedule again. Typing "Ma"
            // then "Mad" within 350 ms searches only "Mad".
            searchTimer = Timer()
            searchTimer?.schedule(object : TimerTask() {
                override fun run() {
                    // This runs on the Timer's own background thread, not the main thread.
                    viewModel.searchLocation(editable.toString())
                }
            }, 350L)
        }
    }

    private fun onLocationClicked(location: Location) {
        val intent = Intent()
        intent.putExtra(locationExtraKey, location)
        setResult(Activity.RESULT_OK, intent)
        finish()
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
        // Cancelling stops a pending search from running after the activity is gone.
        searchTimer?.cancel()
        searchTimer = null
        super.onDestroy()
    }

}
