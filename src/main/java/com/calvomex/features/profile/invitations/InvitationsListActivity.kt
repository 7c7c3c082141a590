/*
 * Shows a paged list of invitations from InvitationsListViewModel in a RecyclerView inside a
 * NestedScrollView. handleIntent sets up the toolbar and creates the shared list and adapter. It
 * must run before invitationsLiveData first emits, because the observer writes into that list.
 * Each emission replaces the list's contents and hides the loading indicators. Scrolling to the
 * bottom requests the next page, and tapping an invitation opens a recommendation screen whose OK
 * result reloads from the first page.
 */
package com.calvomex.features.profile.invitations

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.core.widget.NestedScrollView
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import common.ui.base.BaseBindingActivity2
import com.calvomex.api.models.Invitation
import com.calvomex.api.models.ResourceLinks
import com.calvomex.app.core.data.models.extensions.common.findResource
import com.calvomex.features.profile.recommendations.FreelancerRecommendationActivity
import app.ui.binding3.ShimmerListBinding
import ui.components.ErrorBanner
import app.core.extensions.makeInvisible
import app.core.extensions.setupActionBar
import app.core.extensions.show
import app.core.extensions.showToast
import app.core.extensions.stopAndHide
import features.invitations.InvitationsListAdapter
import features.invitations.InvitationsListViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.calvomex.app.R.color as AppAttributes
import com.calvomex.app.R.drawable as Drawables

class InvitationsListActivity : BaseBindingActivity2<ShimmerListBinding>() {

    companion object {
        fun createIntent(context: Context) = Intent(context, InvitationsListActivity::class.java)
    }

    private val viewModel by viewModel<InvitationsListViewModel>()

    /**
     * The adapter holds this same list instance, so it is changed in place and never reassigned;
     * otherwise the adapter would keep showing the old list.
     */
    private lateinit var invitations: MutableList<Invitation>
    private lateinit var invitationsListAdapter: InvitationsListAdapter

    /**
     * Registered as a property initializer so registration happens before the activity starts, as
     * the Activity Result API requires. Any result other than RESULT_OK leaves the list unchanged.
     */
    private val recommendationLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) viewModel.loadInvitations(isLoadFirst = true)
    }


    override fun inflateBinding() {
        ShimmerListBinding.inflate(layoutInflater).apply { binding = this }
    }

    override fun setupObservers() {
        viewModel.apply {
            failure.observe(this@InvitationsListActivity) {
                ErrorBanner(context, window, it).showWithColor()
            }
        }
    }

    override fun setupListeners() {}

    override fun handleIntent(savedInstanceState: Bundle?, intent: Intent) {
        // Must be set before setupRecyclerView, which passes context to the adapter and the
        // divider lookup.
        context = this
        this.setupActionBar(binding.appBarLayout.toolbar, AppAttributes.TOOLBAR_PRIMARY, AppAttributes.TOOLBAR_SECONDARY,
                showHomeAsUp = true, isDark = false
        )
        binding.appBarLayout.bindScrollListener(binding.scrollView, binding.txtApp)
        setupRecyclerView()
        // Stays hidden until a next-page request shows it.
        binding.progressBar.makeInvisible()
    }

    override fun setupViews() {
        observeMessages()
        observeInvitations()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow acts as a back press.
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupRecyclerView() {
        invitations = mutableListOf()
        invitationsListAdapter = InvitationsListAdapter(context, invitations, ::onItemClicked)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this.context)
            adapter = invitationsListAdapter
        }

        binding.recyclerView.addItemDecoration(
                DividerItemDecoration(
                        binding.recyclerView.context, DividerItemDecoration.VERTICAL).apply {
                    // If the drawable lookup returns null, the non-null assertion throws.
                    setDrawable(ContextCompat.getDrawable(context, Drawables.DIVIDER)!!)
                }
        )

        // Loads the next page once the scroll view reaches its bottom
        binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, _ ->
            if (scrollY == v.getChildAt(0).measuredHeight - v.measuredHeight
                    && viewModel.hasNextPage()) {
                // The check passes only when scrollY exactly equals the content height minus the
                // viewport height. For example, 2400 - 1600 = 800, so scrollY must be 800. The
                // progress bar shown next is hidden again by the invitations observer.
                viewModel.loadInvitations(isLoadFirst = false)
                binding.progressBar.show()
            }
        })

    }

    private fun observeInvitations() {
        // The first page is requested before observing.
        viewModel.loadInvitations(isLoadFirst = true)
        // Each emission replaces everything on screen, so older pages stay visible only if the
        // emitted list still contains them.
        viewModel.invitationsLiveData.observe(this) { respInvitations ->
            invitations.clear()
            invitations.addAll(respInvitations)
            // Redraws every row, since the whole list may have changed.
            invitationsListAdapter.notifyDataSetChanged()
            binding.progressBar.makeInvisible()
            binding.shimmer.stopAndHide()
        }
    }

    private fun observeMessages() {
        viewModel.apply {
            errorMessage.observe(this@InvitationsListActivity) {
                // One toast per error message; failures from setupObservers appear as a banner
                // instead.
                context.showToast(it)
            }
        }

    }

    fun onItemClicked(invitation: Invitation) {
        // An invitation without a PROFILE_RECOMMENDATION link ignores the tap.
        val link = invitation.links.findResource(ResourceLinks.PROFILE_RECOMMENDATION)
        link?.also {
            recommendationLauncher.launch(
                    FreelancerRecommendationActivity
                            .createIntent(context, invitation.firstName, link)
            )
        }
    }
}
