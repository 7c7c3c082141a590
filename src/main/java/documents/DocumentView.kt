package documents

import android.annotation.SuppressLint
import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.calvomex.api.models.ResourceLink

/**
 * One row of the mission's documents: the document's name; a tap hands its link to
 * [onDocumentClicked].
 */
@SuppressLint("ViewConstructor")
class DocumentView(
    context: Context,
    name: String,
    link: ResourceLink,
    onDocumentClicked: (ResourceLink) -> Unit,
) : AppCompatTextView(context) {
    init {
        text = name
        setOnClickListener { onDocumentClicked(link) }
    }
}
