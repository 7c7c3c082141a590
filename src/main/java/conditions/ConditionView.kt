package conditions

import android.annotation.SuppressLint
import android.content.Context
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.calvomex.api.models.ResourceLink

/**
 * One of the client's terms to accept: a check box with its label ([steps]) and the terms' file, which a tap
 * hands to [downloadAttachment]. Each change of the box calls [positionChecked].
 */
@SuppressLint("ViewConstructor")
class ConditionView(
    context: Context,
    steps: String,
    fileName: String,
    termLink: ResourceLink?,
    checked: Boolean,
    positionChecked: () -> Unit,
    downloadAttachment: (String, ResourceLink?) -> Unit,
) : LinearLayout(context) {
    private val checkBox = CheckBox(context)

    val isChecked get() = checkBox.isChecked

    init {
        orientation = VERTICAL
        checkBox.text = steps
        checkBox.isChecked = checked
        checkBox.setOnCheckedChangeListener { _, _ -> positionChecked() }
        addView(checkBox)
        addView(TextView(context).apply {
            text = fileName
            setOnClickListener { downloadAttachment(fileName, termLink) }
        })
    }
}
