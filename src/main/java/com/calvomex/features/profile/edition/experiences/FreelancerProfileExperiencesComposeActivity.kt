/*
 * Shows the user's profile experiences in Compose. While the list is empty it shows a loading
 * shimmer or an empty state with tips; once it has items it shows a drag-to-reorder list with an
 * add button in the header and tips in the footer. The view model holds the list, the loading
 * flag, the tips and the failures. The activity reads these while composing and passes drags,
 * reorder completion and add or edit requests back to the view model. When the edit screen returns
 * RESULT_OK, the list is reloaded after a short delay.
 */
package com.calvomex.features.profile.edition.experiences

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import ui.components.ErrorBanner
import common.ui.base.BaseActivity
import buttons.AddExperienceButton
import com.calvomex.api.models.ProfileExperience
import app.core.extensions.applyStatusBarColor
import org.burnoutcrew.reorderable.ItemPosition
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.profile.companies.ExperienceComposables
import app.profile.companies.ExperienceItemView
import app.profile.companies.ExperiencesLoadingShimmerView
import app.profile.companies.FreelancerProfileExperiencesViewModel
import com.calvomex.app.R
import scaffold.ReorderableLazyColumn
import scaffold.ScaffoldTitleScrollable
import mh.TipsCardsView
import unnamed.setThemedContent
import reorder.ExperienceItem

class FreelancerProfileExperiencesComposeActivity : BaseActivity() {

    private val viewModel: FreelancerProfileExperiencesViewModel by viewModel()

    companion object {
    }

    /**
     * The launcher is registered as a property initializer, so it exists before the activity
     * starts, as the result API requires. Any result other than RESULT_OK, such as a cancel,
     * leaves the current list as it is.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Reload shortly after the editor closes
            val handler = Handler(Looper.getMainLooper())
            // The handler is not kept, so the reload is posted to the main thread 300 ms later
            // whatever happens to the activity in between.
            handler.postDelayed({
                viewModel.loadCurrentExperiences()
            }, 300)
        }
    }

    private fun orderExperiences() {
        viewModel.orderExperiences()
    }

    private fun onMove(from: ItemPosition, to: ItemPosition) {
        // Both drag keys must be ProfileExperience instances. If either cast fails, the early
        // return drops the whole move and the view model is not called.
        viewModel.moveExperience(ExperienceItem(from.key as? ProfileExperience ?: return), ExperienceItem(to.key as? ProfileExperience ?: return))
    }

    /**
     * The experience, or null, goes straight to createIntent. Item rows pass their own entry, and
     * the header button passes null explicitly.
     */
    private fun onAddOrEditExperienceClick(experience: ProfileExperience? = null) {
        val intent = FreelancerProfileEditExperienceActivity.createIntent(context, experience)
        resultLauncher.launch(intent)
    }

    override fun setupObservers() {
        // Each failure emission builds and shows a new banner over this window.
        viewModel.failure.observe(this) {
            val errorBanner = ErrorBanner(context, window, it)
            errorBanner.showWithColor()
        }
    }

    override fun setupViews() {

    }

    override fun handleIntent(extras: Bundle?, intent: Intent) {
        applyStatusBarColor(window, context, R.color.status_bar, false)

        setThemedContent {

            // One header lambda is shared by both layouts, so the top of the screen looks the same
            // whether or not the list is empty.
            val headerView = ExperienceComposables.contentLambda
            val tipsView: @Composable () -> Unit = {
                TipsCardsView(viewModel.tipsCards)
            }

            // The layout is chosen from the current list. An empty list during the first load also
            // takes this branch, where the loading flag picks shimmer or the empty state.
            if (viewModel.experiences.value.isEmpty()) {
                ScaffoldTitleScrollable(
                    stringResource(R.string.experiences_title),
                    {
                        // Back reports RESULT_OK even when nothing was changed.
                        setResult(Activity.RESULT_OK)
                        finish()
                    },
                    content = {
                        headerView.invoke()

                        if (!viewModel.isLoading.value) {
                            // The empty view gets the add-or-edit handler, and the tips follow it
                            // only when not loading.
                            EmptyWorkExperienceView(::onAddOrEditExperienceClick)
                            tipsView.invoke()
                        } else {
                            // The shimmer uses the same horizontal padding as the header's button
                            // column.
                            ExperiencesLoadingShimmerView(
                                Modifier.padding(horizontal = dimensionResource(R.dimen.horizontal_padding))
                            )
                        }
                    })
            } else {
                // onMove forwards each position change to the view model. orderElements then calls
                // orderExperiences once the drag is done.
                ReorderableLazyColumn(
                    title = stringResource(R.string.experiences_title),
                    onBack = {
                        setResult(Activity.RESULT_OK)
                        finish()
                    },
                    elements = viewModel.experiences.value,
                    itemView = { experienceItem, draggableModifier ->
                        ExperienceItemView(
                            experienceItem,
                            { onAddOrEditExperienceClick(experienceItem) },
                            draggableModifier
                        )
                    },
                    onMove = ::onMove,
                    orderElements = ::orderExperiences,
                    header = {
                        headerView.invoke()

                        Column(
                            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.horizontal_padding)),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Passing null here opens the editor for a new entry rather than an
                            // existing one.
                            AddExperienceButton(
                                text = stringResource(R.string.add_experience),
                                onClick = { onAddOrEditExperienceClick(null) }
                            )
                        }
                    },
                    footer = tipsView
                )
            }
        }
    }

}
