/*
 * Shows a small bottom sheet listing the given countries in sorted order. Tapping a country hands
 * it to onValidate and closes the sheet, while the close button dismisses without a choice. The
 * list and adapter are built in onViewCreated with the context saved in onAttach, and the sheet
 * behaviour is set once the dialog is shown.
 */
package com.calvomex.features.mission.newmission

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.mission.newmission.CountryListAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calvomex.api.models.Country
import com.calvomex.common.ui.base.SmallBottomSheetDialogFragment
import com.calvomex.app.R
import app.core.extensions.onClick
import layoutbinding.CountrySelectionBinding
import sorting.sortCountries

class CountrySelectionBottomSheetFragment(private val countries: List<Country>, private val onValidate: (Country) -> Unit) :
    SmallBottomSheetDialogFragment<CountrySelectionBinding>() {
    /**
     * Set in onAttach, before onViewCreated hands it to the adapter.
     */
    private lateinit var fragmentContext: Context

    /**
     * For the fragment manager. The callback cannot be saved, so a sheet that it re-creates
     * (rotation, process restore) comes without it and closes itself in onCreate.
     */
    constructor() : this(emptyList(), {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any non-null saved state closes the sheet, whatever it holds.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CountrySelectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // The sheet view exists only once the dialog is shown, so behaviour setup waits for the
        // show listener.
        dialog.setOnShowListener { dialogInterface -> onDialogShown(dialogInterface) }
    }

    private fun onDialogShown(di: DialogInterface) {
        val bottomSheetDialog = di as BottomSheetDialog
        val bottomSheet: View? =
            bottomSheetDialog.findViewById(R.id.bottomSheet)
        // If no view with that id is found, behaviour setup is skipped.
        bottomSheet?.let {
            initBottomSheetBehavior(bottomSheet)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            countriesList.apply {
                // The layout manager uses the list's own context, while the adapter gets the one
                // saved in onAttach.
                layoutManager = LinearLayoutManager(context)
                // Sorting runs on each view creation, so a re-created view sorts the same
                // countries again.
                val sortedCountries = sortCountries(countries)
                adapter = CountryListAdapter(fragmentContext, sortedCountries) { country ->
                    onItemSelection(country)
                }
            }
            // Closing this way never calls onValidate.
            btnClose.onClick { dismiss() }
        }
    }

    /**
     * The callback runs before dismiss; with the no-argument constructor it does nothing, and the
     * sheet still closes.
     */
    private fun onItemSelection(country: Country) {
        onValidate.invoke(country)
        dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        fragmentContext = context
    }
}
