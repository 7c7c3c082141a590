package documents

import android.annotation.SuppressLint
import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.calvomex.api.models.ResourceLink

/** One document of a list: its file name; a tap hands the name and its link to [onDownload]. */
@SuppressLint("ViewConstructor")
class DocumentRow(
    context: Context,
    filename: String,
    link: ResourceLink,
    onDownload: (String, ResourceLink) -> Unit,
) : AppCompatTextView(context) {
    init {
        text = filename
        setOnClickListener { onDownload(filename, link) }
    }
}
