/*
 * Lets the user pick a phone country from a searchable list in a bottom sheet. The list adapter is
 * first built from all countries and is rebuilt from a filtered subset after every change to the
 * search text. Choosing a row calls onValidate with that country and closes the sheet. Once the
 * dialog is shown, onSheetShow passes the Material bottom sheet view to initBottomSheetBehavior.
 */
package com.calvomex.common.ui.components.phoneedittext

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calvomex.app.core.data.models.common.CountryPhone
import com.calvomex.common.ui.base.SmallBottomSheetDialogFragment
import app.core.extensions.addAfterTextChangedListener
import app.core.extensions.normalize
import databinding.PhoneEditCountrySelectionBottomSheetBinding
import app.phone.PhoneCountryListAdapter

class PhoneEditCountrySelectionBottomSheetFragment(
    private val countries: List<CountryPhone>,
    private val selectedCountryCode: String,
    private val onValidate: (CountryPhone) -> Unit,
) : SmallBottomSheetDialogFragment<PhoneEditCountrySelectionBottomSheetBinding>() {

    /**
     * For the fragment manager. The callback cannot be saved, so a sheet that it re-creates
     * (rotation, process restore) comes without it and closes itself in onCreate.
     */
    constructor() : this(emptyList(), "", {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    /**
     * This is set in onAttach, which the fragment lifecycle runs before onViewCreated, so the
     * adapters built there can read it.
     */
    private lateinit var fragmentContext: Context

    private fun onSheetShow(dialogInterface: DialogInterface) {
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        // When the bottom sheet view is not found, initBottomSheetBehavior is not called.
        bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)?.let { initBottomSheetBehavior(it) }
    }

    private fun onItemSelection(country: CountryPhone) {
        // The callback runs before dismiss, so the caller receives the country while the sheet is
        // still attached.
        onValidate(country)
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.txtInputSearch.addAfterTextChangedListener { afterEditable ->
            val filter = afterEditable.trim().toString()
            val filteredList = if (filter.isEmpty()) countries else countries.filter { country ->
                country.label.lowercase().normalize().contains(filter.lowercase().normalize())
            }
            // A new adapter over a fresh mutable copy is set after every text change.
            // selectedCountryCode goes to every adapter, so the current country stays marked in
            // filtered results.
            binding.listView.adapter = PhoneCountryListAdapter(fragmentContext, filteredList.toMutableList(), selectedCountryCode, this::onItemSelection)
        }

        // This sets the full, unfiltered list before the user types anything.
        binding.listView.adapter = PhoneCountryListAdapter(fragmentContext, countries.toMutableList(), selectedCountryCode, this::onItemSelection)
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // The listener is registered before the dialog first shows, so onSheetShow runs on that
        // show.
        dialog.setOnShowListener(::onSheetShow)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        fragmentContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = PhoneEditCountrySelectionBottomSheetBinding.inflate(inflater, container, false)
        // The base class's binding property is assigned here; onViewCreated then reads the search
        // field and list through it.
        binding = view
        return binding.root
    }
}
