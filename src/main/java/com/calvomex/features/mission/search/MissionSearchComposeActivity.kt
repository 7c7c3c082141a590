/*
 * Shows a scrolling, paged list of missions filtered by a category and type passed in through
 * intent extras. createIntent packs the extras and handleIntent reads them back with the same
 * keys. handleIntent then sets the status bar colour, builds the Compose screen and starts the
 * first load. A card click goes to the navigator; only draft business proposals are opened in a
 * way that reloads the list when they return. Every resume after the first also reloads, and the
 * observers show failures as a banner and open error messages as URLs.
 */
package com.calvomex.features.mission.search

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.card.ProjectCardView
import app.core.extensions.applyStatusBarColor
import app.core.extensions.openUrl
import app.navigation2.MissionNavigator
import com.calvomex.app.R
import com.calvomex.api.models.MissionItemResource
import com.calvomex.api.models.ResourceLink
import common.ui.base.BaseActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import scaffold.ScaffoldTitleScrollableLazyColumn
import garraro.MissionsSearchViewModel
import unnamed.setThemedContent
import timber.log.Timber
import ui.components.ErrorBanner

class MissionSearchComposeActivity : BaseActivity() {
    /**
     * Set only when the matching extra is present, yet read without an isInitialized check by the
     * first load and by onMissionRefresh, so callers must supply both extras.
     */
    private lateinit var category: MissionItemResource.Category
    private lateinit var type: MissionItemResource.Type
    private lateinit var title: String

    private val viewModel: MissionsSearchViewModel by viewModel()
    private val missionActions: MissionNavigator by inject()

    /**
     * Defaults to true and is replaced by the intent extra; the same value is passed to every
     * card.
     */
    private var isItemClickable = true
    private var hasResumed: Boolean = false

    // Reloads the missions one second after the opened item returns a result.
    private val refreshLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        Handler(Looper.getMainLooper()).postDelayed({
            onMissionRefresh()
        }, 1000)
    }

    private fun initRecyclerViewMissions() {
        setThemedContent {
            // The missions value is read when composition runs, and loadMore asks for the next
            // page with isFirstLoad false and no category or type, unlike the first-load calls.
            ScaffoldTitleScrollableLazyColumn(
                title = title,
                onBack = { onBackPressedDispatcher.onBackPressed() },
                elements = viewModel.missions.value,
                isLoading = viewModel.loading,
                loadMore = { viewModel.loadMissions(isFirstLoad = false) },
                itemView = { missionItem: MissionItemResource ->
                    Row(
                        modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.margin_large)),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        ProjectCardView(missionItem, { handleItemClick(missionItem) }, isItemClickable)
                    }
                },
                loadingContent = { },
                emptyContent = { }
            )
        }

        // The first page is requested only after the content has been set, so the screen exists
        // before data arrives.
        viewModel.loadMissions(isFirstLoad = true, category = category, type = type)
    }

    private fun handleItemClick(resource: MissionItemResource) {
        // Only DRAFT_BUSINESS_PROPOSAL is given refreshLauncher and a refresh callback. Other
        // types open their details screen and are reloaded only by the next onResume.
        when (resource.type) {
            MissionItemResource.Type.DRAFT_BUSINESS_PROPOSAL -> missionActions.openMissionItem(
                context,
                resource,
                refreshLauncher,
                ::onMissionRefresh
            )

            else -> missionActions.openMissionItemDetails(context, resource)
        }
    }

    /**
     * The default null lets the launcher call this with no argument and lets it serve as the
     * ::onMissionRefresh callback. The link is only logged; each call reloads from the first page.
     */
    private fun onMissionRefresh(link: ResourceLink? = null) {
        Timber.d("Mission refresh $link")
        viewModel.loadMissions(isFirstLoad = true, category = category, type = type)
    }

    override fun setupObservers() {
        // Each failure emission builds a new ErrorBanner on this window.
        viewModel.failure.observe(this) { failure ->
            ErrorBanner(context, window, failure).showWithColor()
        }
    }

    override fun setupViews() {
        // Each emitted error message is treated as a URL and opened.
        viewModel.errorMessage.observe(this) { errorMessage ->
            context.openUrl(errorMessage)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button uses the same back path as the Compose onBack.
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // The first resume only marks the screen; later resumes reload the missions.
        if (hasResumed.not())
            hasResumed = true
        else if (hasResumed && ::category.isInitialized && ::type.isInitialized)
            viewModel.loadMissions(isFirstLoad = true, category = category, type = type)
    }

    override fun handleIntent(savedInstanceState: Bundle?, intent: Intent) {
        // The inherited context is pointed at this activity before the click handlers and
        // observers use it.
        context = this
        intent.extras?.let {
            // From API 33 the typed getSerializable overload is used; older versions cast the
            // untyped result, so a missing extra gives null.
            val categoryExtra = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                it.getSerializable(categoryKey, MissionItemResource.Category::class.java)
            else
                @Suppress("DEPRECATION")
                it.getSerializable(categoryKey) as MissionItemResource.Category?
            if (categoryExtra != null) category = categoryExtra

            val typeExtra = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                it.getSerializable(typeKey, MissionItemResource.Type::class.java)
            else
                @Suppress("DEPRECATION")
                it.getSerializable(typeKey) as MissionItemResource.Type?
            if (typeExtra != null) type = typeExtra

            // A missing title becomes an empty string, and a missing clickable flag becomes true.
            title = it.getString(EXTRA_TITLE) ?: ""
            isItemClickable = it.getBoolean(clickableKey, true)
        }

        applyStatusBarColor(window, context, R.color.status_bar, false)
        initRecyclerViewMissions()
    }

    /**
     * These keys are shared by createIntent and handleIntent, so a change to one must match the
     * other.
     */
    companion object {
        private val categoryKey = "category"
        private val typeKey = "type"
        private val EXTRA_TITLE = "title"
        private val clickableKey = "isItemClickable"

        fun createIntent(
            context: Context,
            category: MissionItemResource.Category,
            type: MissionItemResource.Type,
            title: String,
            isItemClickable: Boolean
        ) = Intent(
            context,
            MissionSearchComposeActivity::class.java
        ).apply {
            // Category and type go in as Serializable extras, which handleIntent reads back with
            // getSerializable.
            putExtra(categoryKey, category)
            putExtra(EXTRA_TITLE, title)
            putExtra(typeKey, type)
            putExtra(clickableKey, isItemClickable)
        }
    }
}
