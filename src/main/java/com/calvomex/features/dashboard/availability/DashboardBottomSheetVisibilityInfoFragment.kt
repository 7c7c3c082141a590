/*
 * Shows in a bottom sheet the list of causes that make a profile invisible. The causes given to
 * the constructor go into the fragment arguments. onViewCreated reads them back from there, builds
 * the adapter over viewModel.alertItems and hands the causes to the view model. setupViews
 * observes alertsLiveData and redraws the whole list on each emission, so the adapter must exist
 * before any emission arrives. The floating button dismisses the sheet.
 */
package com.calvomex.features.dashboard.availability

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.extensions.onClick
import app.visibility.AlertsAdapter
import app.visibility.VisibilityAlertHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calvomex.api.models.ProfileVisibilityAlert
import com.calvomex.common.ui.base.ObserverBottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.binding.MainBinding

class DashboardBottomSheetVisibilityInfoFragment(private val listCausesForInvisibility: List<ProfileVisibilityAlert.Cause>) :
    ObserverBottomSheetDialogFragment<MainBinding>() {

    /**
     * For the fragment manager: a sheet that it re-creates (rotation, process restore) gets its
     * causes back from the arguments, which the init block fills from the constructor.
     */
    constructor() : this(emptyList())

    init {
        // Runs for both constructors. Copying into an ArrayList gives putSerializable a
        // Serializable list whatever List type the caller passed; each Cause must also be
        // serializable for the bundle to be saved.
        arguments = Bundle().apply { putSerializable(CAUSES, ArrayList(listCausesForInvisibility)) }
    }

    @Suppress("UNCHECKED_CAST")
    private val causes get() = requireArguments().getSerializable(CAUSES) as List<ProfileVisibilityAlert.Cause>

    private lateinit var itemListAdapter: AlertsAdapter
    lateinit var fragmentContext: Context

    private val viewModel: VisibilityAlertHelper by viewModel()

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        dialog.setOnShowListener {
            val bottomSheet = (it as BottomSheetDialog).findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.let {
                initBottomSheetBehavior(bottomSheet, true)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        fragmentContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = MainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setupViews() {
        // itemListAdapter is lateinit and only set in setupRecyclerView, so an emission reaching
        // this observer before then would throw.
        viewModel.alertsLiveData.observe(this, {
            itemListAdapter.notifyDataSetChanged()
        })
    }

    override fun setupListeners() {
        binding.fab.onClick { dismiss() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        // Reads causes from the arguments rather than the constructor property, so a re-created
        // sheet shows the same list.
        submitCauses(causes)
    }

    /**
     * Submits a list of causes for invisibility to the view model.
     *
     * @param causes The list of causes for invisibility.
     */
    private fun submitCauses(causes: List<ProfileVisibilityAlert.Cause>) {
        viewModel.setCausesForInvisibility(causes)
    }

    /**
     *  Configure the recycler view
     */
    private fun setupRecyclerView() {
        // The adapter is handed viewModel.alertItems, and the observer only calls
        // notifyDataSetChanged, so the list shows whatever that collection holds at each emission.
        itemListAdapter = AlertsAdapter(fragmentContext, viewModel.alertItems)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(binding.recyclerView.context)
            adapter = itemListAdapter
        }
    }

    override fun observeData() = Unit

    override fun initViews(view: View, savedInstanceState: Bundle?) = Unit

    private companion object {
        const val CAUSES = "causes"
    }
}
