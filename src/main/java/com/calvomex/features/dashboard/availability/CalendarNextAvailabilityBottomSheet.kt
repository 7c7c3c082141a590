/*
 * Shows a calendar in a bottom sheet where the user picks a day from the minimum date onward and
 * confirms it with the loader button, which passes the date to onValidate. Tapping a day stores it
 * in selectedDate as the start of that day and enables the button. Tapping the calendar title
 * opens a list of 50 years that moves the calendar to the same month and day in the chosen year.
 * showLoader, hideLoader and finishValidation are public, so the code handling onValidate can show
 * progress on the button and then close the sheet.
 */
package com.calvomex.features.dashboard.availability

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.core.content.ContextCompat
import app.core.extensions.onClick
import com.calvomex.app.R.color as ColorRes
import com.calvomex.app.R.drawable as IconRes
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calvomex.common.ui.base.SmallBottomSheetDialogFragment
import com.prolificinteractive.materialcalendarview.CalendarDay
import java.util.Calendar
import java.util.Date
import ui.binding.CalendarBinding
import unnamed.addDays

class CalendarNextAvailabilityBottomSheet(val onValidate: (date: Date) -> Unit, var selectedDate: Date?) :
    SmallBottomSheetDialogFragment<CalendarBinding>() {

    /**
     * For the fragment manager. onValidate cannot be saved, so a sheet that it re-creates (rotation,
     * process restore) comes without it and closes itself in onCreate.
     */
    constructor() : this({}, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupOptionalViews()
        bindValidateAction()

        configureCalendar()

        // The button starts disabled and is enabled only once a date exists, either passed in here
        // or picked in the calendar, so it cannot be tapped with nothing selected.
        binding.loader.isEnabled = false

        selectedDate?.let {
            binding.loader.isEnabled = true
        }
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // The sheet's container view can only be looked up after the dialog is shown, so behaviour
        // setup waits for the show listener; if the view is not found, setup is skipped.
        dialog.setOnShowListener {
            (it as BottomSheetDialog).findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let { bottomSheet ->
                initBottomSheetBehavior(bottomSheet)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = CalendarBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun bindValidateAction() {
        binding.loader.onClick {
            // With no date chosen a tap does nothing; validating does not close the sheet, which
            // is left to finishValidation.
            selectedDate?.let { date -> onValidate(date) }
        }
    }

    fun finishValidation() {
        hideLoader()
        dismiss()
    }

    fun showLoader() {
        binding.loader.startLoading()
    }

    fun hideLoader() {
        binding.loader.resetLoader()
    }

    private fun showYearPicker(years: List<String>) {
        val dialogBuilder = AlertDialog.Builder(context)
        val listView = ListView(context)
        listView.adapter = ArrayAdapter(context!!, android.R.layout.simple_list_item_1, years)

        // Declared before the listener and assigned after create, so the item click handler can
        // close the dialog it belongs to.
        var dialog: AlertDialog? = null
        listView.setOnItemClickListener { _, _, position, _ ->
            val year = years[position].toInt()
            // Only the year changes: month and day are kept from the calendar's current date, so
            // if it shows day D of month M, choosing year Y moves it to day D of month M in year
            // Y.
            val d = CalendarDay(year, binding.calendarView.currentDate.month, binding.calendarView.currentDate.day)
            binding.calendarView.currentDate = d
            dialog?.dismiss()
        }

        dialogBuilder.setView(listView)
        dialog = dialogBuilder.create()
        dialog.show()
    }

    protected open fun setupOptionalViews() = Unit

    private fun configureCalendar() {
        binding.calendarView.setShowOtherDates(2)

        context?.let {
            binding.calendarView.arrowColor = ContextCompat.getColor(it, ColorRes.calendarArrow)
            binding.calendarView.setLeftArrowMask(ContextCompat.getDrawable(it, IconRes.arrowLeft))
            binding.calendarView.setRightArrowMask(ContextCompat.getDrawable(it, IconRes.arrowRight))
        }

        binding.calendarView.setOnDateChangedListener { _, date, _ ->
            val calendar = Calendar.getInstance()
            calendar[Calendar.YEAR] = date.year
            calendar[Calendar.MONTH] = date.month
            calendar[Calendar.DAY_OF_MONTH] = date.day
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0

            selectedDate = calendar.time
            binding.loader.isEnabled = true
        }

        val year = Calendar.getInstance()[Calendar.YEAR]
        // Fifty entries start at the current year, so a current year Y gives Y through Y+49;
        // earlier years are not offered.
        val years = Array(50) { (year + it).toString() }.toList()
        binding.calendarView.setOnTitleClickListener {
            showYearPicker(years)
        }
        // The minimum is computed once here from Date().addDays(1), so it does not advance if the
        // sheet stays open across midnight.
        binding.calendarView.state().edit().setMinimumDate(Date().addDays(1)).commit()

        // A date passed in is highlighted and scrolled into view; it is kept as given and is not
        // reset to midnight unless the user picks a day.
        selectedDate?.let {
            binding.calendarView.setDateSelected(it, true)
            binding.calendarView.setCurrentDate(it)
        }
    }
}
