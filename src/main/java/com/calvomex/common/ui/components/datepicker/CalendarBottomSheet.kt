/*
 * Shows a month calendar in a bottom sheet and reports the chosen day, cleared date or nothing
 * through the onValidate callback. onCreateView inflates the binding, then onViewCreated fills in
 * the texts, sets which buttons are visible, wires the buttons and sets up the calendar. The
 * calendar's date listener keeps selectedDate up to date, and the validate button reads it.
 * Tapping the calendar title opens a list of years that moves the calendar without selecting a
 * day. The sheet dismisses itself after any button press and when it is restored from saved state.
 */
package com.calvomex.common.ui.components.datepicker

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import com.calvomex.app.R.id as MaterialIds
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calvomex.common.ui.base.SmallBottomSheetDialogFragment
import app.core.extensions.onClick
import app.core.extensions.show
import app.core.extensions.hide
import androidx.core.content.ContextCompat
import com.calvomex.app.R.color as AppAttributes
import com.calvomex.app.R.drawable as Drawables
import com.prolificinteractive.materialcalendarview.CalendarDay
import databinding.CalendarBottomSheetBinding
import java.util.Calendar
import java.util.Date

/**
 * When minToToday and a non-null minDate are both given, minDate wins because it is committed
 * after; maxToToday and maxDate work the same way.
 */
class CalendarBottomSheet(
    val onValidate: (Date?) -> Unit,
    var selectedDate: Date?,
    private val titleValidate: String,
    private val title: String,
    private val yearsBackward: Boolean,
    private val minToToday: Boolean,
    private val maxToToday: Boolean,
    private val showDeleteButton: Boolean,
    private val minDate: Date?,
    private val maxDate: Date?
) : SmallBottomSheetDialogFragment<CalendarBottomSheetBinding>() {

    /**
     * For the fragment manager. The callback cannot be saved, so a sheet that it re-creates
     * (rotation, process restore) comes without it and closes itself in onCreate.
     */
    constructor() : this({}, null, "", "", false, false, false, false, null, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    // region View Initialisations
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvTitle.text = title
        binding.btnValidate.text = titleValidate
        // This runs before setupCalendar fills in a default, so the delete button shows only when
        // a date was passed in.
        updateButtons()
        bindActions()
        setupCalendar()
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // The bottom sheet container can only be looked up once the dialog is showing, so it is
        // handed to initBottomSheetBehavior from the show listener.
        dialog.setOnShowListener {
            (it as BottomSheetDialog).findViewById<View>(MaterialIds.design_bottom_sheet)?.let {
                initBottomSheetBehavior(it)
            }
        }
    }

    private fun bindActions() {
        binding.btnCancel.onClick { dismiss() }
        binding.btnDelete.onClick {
            // Delete reports null so the caller can clear its value.
            onValidate.invoke(null)
            dismiss()
        }
        binding.btnValidate.onClick {
            // By this point setupCalendar has set selectedDate to today if it was null, so
            // validate passes a date unless the field was cleared afterwards.
            selectedDate?.let { onValidate.invoke(it) }
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding has to exist here, because onViewCreated and every later method read it.
        binding = CalendarBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun updateButtons() {
        if (showDeleteButton && selectedDate != null) {
            binding.btnDelete.show()
            binding.btnCancel.hide()
        } else {
            binding.btnCancel.show()
            binding.btnDelete.hide()
        }
    }

    private fun setupCalendar() {
        binding.calendarView.setShowOtherDates(2)
        context?.let {
            binding.calendarView.setArrowColor(ContextCompat.getColor(it, AppAttributes.arrowColor))
            binding.calendarView.leftArrowMask = ContextCompat.getDrawable(it, Drawables.leftArrow)
            binding.calendarView.rightArrowMask = ContextCompat.getDrawable(it, Drawables.rightArrow)
        }

        // The fields of the tapped CalendarDay are copied into a Calendar, and the time of day is
        // reset to midnight in the default time zone.
        binding.calendarView.setOnDateChangedListener { _, date, _ ->
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.YEAR, date.year)
            calendar.set(Calendar.MONTH, date.month)
            calendar.set(Calendar.DAY_OF_MONTH, date.day)
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            selectedDate = calendar.time
        }
        val instance = Calendar.getInstance()
        val currentYear = instance[Calendar.YEAR]
        // The year list always has 50 entries: for current year Y it runs from Y down to Y-49 when
        // yearsBackward is set, and from Y up to Y+49 otherwise.
        val list = if (yearsBackward) ((currentYear downTo currentYear - 49).map { it.toString() })
        else ((currentYear..currentYear + 49).map { it.toString() })

        binding.calendarView.setOnTitleClickListener {
            showYearPicker(list)
        }
        // Each bound is committed on its own, so a later commit replaces an earlier one.
        if (minToToday) {
            binding.calendarView.state().edit().setMinimumDate(Date()).commit()
        }
        minDate?.let {
            binding.calendarView.state().edit().setMinimumDate(it).commit()
        }
        if (maxToToday) {
            binding.calendarView.state().edit().setMaximumDate(Date()).commit()
        }
        maxDate?.let {
            binding.calendarView.state().edit().setMaximumDate(it).commit()
        }
        // If no date was given, today is both highlighted and reported on validate, even when the
        // user never taps a day.
        if (selectedDate == null) {
            selectedDate = Date()
        }
        selectedDate?.let {
            binding.calendarView.setDateSelected(it, true)
            // This moves the displayed month to the selected date, so the sheet opens on it.
            binding.calendarView.setCurrentDate(it)
        }
    }

    /**
     * The year picker is a plain AlertDialog wrapping a ListView of the year strings.
     */
    private fun showYearPicker(list: List<String>) {
        val builder = AlertDialog.Builder(context)
        val view = ListView(context)
        view.adapter =
            ArrayAdapter(context!!, android.R.layout.simple_list_item_1, list)
        // The dialog is declared before the click listener so the listener can dismiss it, even
        // though it is created only after the listener is set.
        var dialog: Dialog? = null
        view.onItemClickListener =
            AdapterView.OnItemClickListener { _, _, position, _ ->
                val year = list[position]
                // Only the year changes: the month and day of the displayed month are kept, and
                // selectedDate stays as it was.
                val dateValue = CalendarDay(
                    year.toInt(),
                    binding.calendarView.currentDate.month,
                    binding.calendarView.currentDate.day
                )
                binding.calendarView.currentDate = dateValue
                (dialog as AlertDialog?)?.dismiss()
            }
        builder.setView(view)
        dialog = builder.create()
        dialog.show()
    }
    //endregion
}
