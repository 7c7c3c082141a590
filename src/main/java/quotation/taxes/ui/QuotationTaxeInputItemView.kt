package quotation.taxes.ui

import android.annotation.SuppressLint
import android.content.Context
import android.text.InputType
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import com.calvomex.api.models.TaxResource

/**
 * A tax of the quote and its rate in percent, editable when the tax is [isUpdatable]; each edit calls
 * [valueChanged]. With [isShowReason], [reason] tells why the taxes can't be changed.
 */
@SuppressLint("ViewConstructor")
class QuotationTaxeInputItemView(
    context: Context,
    taxRes: TaxResource,
    valueChanged: () -> Unit,
    isUpdatable: Boolean,
    isShowReason: Boolean = false,
    reason: String? = null,
) : LinearLayout(context) {
    val taxResource = taxRes
    private val input = EditText(context)

    /** The rate entered, in percent; the tax's own rate while the field can't be read as a number. */
    val inputValue: Double get() = input.text.toString().replace(',', '.').toDoubleOrNull() ?: taxResource.rateInPercent

    init {
        orientation = VERTICAL
        addView(TextView(context).apply { text = taxResource.label })
        input.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        input.setText(taxResource.rateInPercent.toString())
        input.isEnabled = isUpdatable
        input.doAfterTextChanged { valueChanged() }
        addView(input)
        if (isShowReason && reason != null) addView(TextView(context).apply { text = reason })
    }
}
