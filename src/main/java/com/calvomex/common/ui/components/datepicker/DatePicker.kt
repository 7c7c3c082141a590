/*
 * Shows a tappable date field that opens a CalendarBottomSheet and displays the chosen date, or a
 * placeholder in hint color. configure must be called before the first tap, because it sets the
 * lateinit fragment manager along with the callbacks and limits. A result from the sheet goes
 * through afterSelection and the date setter. That path calls onDateChanged with the new value, or
 * with null after clearDate.
 */
package com.calvomex.common.ui.components.datepicker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import app.core.extensions.onClick
import com.calvomex.app.R.color as ColorRes
import app.resource.ResourceConstants
import androidx.core.content.ContextCompat
import databinding.DatePickerBinding
import unnamed.formatDate
import unnamed.startOfDay
import java.util.Date

class DatePicker : LinearLayout {
    // region Global Variable Initialisations
    private val binding = DatePickerBinding.inflate(LayoutInflater.from(context), this, true)
    private var isMinToday = false
    private var isMaxToday = false
    private lateinit var supportFragmentManager: FragmentManager
    private var onDateChanged : (Date?) -> Unit = {}
    private var onClicked : () -> Unit = {}
    private var title = ""
    /**
     * This is shown whenever the date is cleared. configure replaces it and also writes it to the
     * field straight away.
     */
    private var placeholder = "__/__/____"
    private var yearsBackward = true
    var minDate: Date? = null
    var maxDate: Date? = null
    private var selectedDate: Date? = null

    /**
     * Setting this runs the same update as a pick from the sheet, so onDateChanged fires for
     * assignments made in code too.
     */
    var date: Date?
        get() = selectedDate
        set(date) {
            selectedDate = date
            if (date != null) {
                binding.tvDate.text = (date.formatDate())
                binding.tvDate.setTextColor(ContextCompat.getColor(context, ColorRes.textPrimary))
                onDateChanged.invoke(date)
            } else {
                clearDate()
            }
        }
    // endregion

    // region View Initialisation
    constructor(context: Context) : super(context) {
        initView()
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }
    // endregion

    // region Methods
    private fun afterSelection(date: Date?) {
        // The sheet's result is passed through startOfDay before it is stored, and null passes
        // through as null.
        this.date = date?.startOfDay()
    }

    fun clearDate() {
        selectedDate = null
        binding.tvDate.text = placeholder
        binding.tvDate.setTextColor(ContextCompat.getColor(context, ColorRes.textHint))
        // onDateChanged is called here too, so a clear that comes from the setter or from the
        // delete button still notifies the caller.
        this.onDateChanged.invoke(null)
    }

    private fun initView() {
        binding.layoutDatePicker.onClick {
            showCalendar()
        }
    }

    private fun showCalendar() {
        // The delete button is always requested. The sheet shows it only when a date is already
        // set, and otherwise it shows cancel.
        CalendarBottomSheet(
            ::afterSelection,
            date,
            context.getString(ResourceConstants.common_validate),
            title,
            yearsBackward,
            isMinToday,
            isMaxToday,
            true,
            minDate,
            maxDate
        )
            .apply { show(supportFragmentManager, tag) }
        // onClicked runs right after the sheet is shown, whether or not a date is picked later.
        onClicked.invoke()
    }
    // endregion

    // region Helper Methods
    fun configure(
        title: String,
        placeholder: String,
        supportFragmentManager: FragmentManager,
        onDateChanged: (Date?) -> Unit,
        onClicked: () -> Unit,
        yearsBackward: Boolean,
        isMinToday: Boolean = false,
        isMaxToday: Boolean = false,
        minDate: Date? = null,
        maxDate: Date? = null
    ) {
        // This assignment must happen before any tap, or showCalendar fails with an uninitialized
        // lateinit property.
        this.supportFragmentManager = supportFragmentManager
        this.onDateChanged = onDateChanged
        this.onClicked = onClicked
        this.isMinToday = isMinToday
        this.isMaxToday = isMaxToday
        this.title = title
        this.yearsBackward = yearsBackward
        this.placeholder = placeholder
        this.minDate = minDate
        this.maxDate = maxDate
        this.binding.tvDate.text = placeholder
    }
    // endregion
}
