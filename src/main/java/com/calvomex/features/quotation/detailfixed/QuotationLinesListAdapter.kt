/*
 * Shows the quote lines of a draft in a RecyclerView, followed by one footer row with an add
 * button. The adapter works directly on the caller's mutable list: removeLine and moveLine change
 * it in place, and binding reads rows from it by position. The rows on screen therefore match the
 * list only after the caller notifies the adapter of each change. Clicking a line passes that
 * QuoteLine to listener, and clicking the footer button calls listenerBtnAdd. Unit prices are
 * formatted with the currencyCode given at construction.
 */
package com.calvomex.features.quotation.detailfixed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.material.Text
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.recyclerview.widget.RecyclerView
import app.core.extensions.formatCurrency
import app.core.extensions.formatDecimal
import com.google.android.material.button.MaterialButton
import quote.QuoteLine
import com.calvomex.app.R
import ui.components.MarkdownVisualTransformer
import unnamed.setThemedContent

class QuotationLinesListAdapter(private var context: Context, val quotationlines: MutableList<QuoteLine>,
                                private val listener: (QuoteLine) -> Unit,
                                private val listenerBtnAdd: () -> Unit,
                                private val currencyCode: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type of the footer row. It must differ from lineViewType, because onCreateViewHolder
     * builds a footer for any type that is not lineViewType.
     */
    var footerViewType = 0
    private val lineViewType = 1

    fun removeLine(index: Int) {
        quotationlines.removeAt(index)
    }

    /**
     * The target index counts positions after the removal: for [A, B, C], moveLine(0, 2) first
     * gives [B, C] and then [B, C, A].
     */
    fun moveLine(from: Int, to: Int) {
        val line = quotationlines[from]
        quotationlines.removeAt(from)
        quotationlines.add(to, line)
    }

    // One extra row for the footer holding the add button
    override fun getItemCount(): Int {
        return quotationlines.size + 1
    }

    /**
     * The footer sits at index quotationlines.size, one past the last line. With three lines,
     * positions 0 to 2 are lines and position 3 is the footer.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == this.quotationlines.size) {
            return this.footerViewType
        }
        return this.lineViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {


        if (holder is LineItemViewHolder) {
            val quoteLineRequest = this.quotationlines[position].request
            // The line is read when the click happens, using the holder's current adapter position.
            holder.itemView.setOnClickListener {
                // The position is NO_POSITION while a row is being removed or laid out again. The
                // size check keeps a stale position from landing on the footer index or past the
                // end of a list that has shrunk.
                val currentPosition = holder.bindingAdapterPosition
                if (currentPosition != RecyclerView.NO_POSITION && currentPosition < this.quotationlines.size) {
                    this.listener(this.quotationlines[currentPosition])
                }
            }
            holder.viewDescription.apply {
                setThemedContent {
                    // The description passes through the markdown transformer, and only the plain
                    // text of its output is shown, so any styling spans the filter adds are
                    // dropped.
                    Text(
                        text = MarkdownVisualTransformer.build().filter(AnnotatedString(quoteLineRequest.description)).text,
                        color = colorResource(R.color.text_primary)
                    )
                }
            }

            // Only the unit price without taxes is shown, not price times quantity.
            holder.priceView.text = quoteLineRequest.unitPriceExcludingTaxes.formatCurrency(currencyCode
            )

            holder.quantityView.text = "x" + quoteLineRequest.quantity.formatDecimal()

        } else if (holder is FooterViewHolder) {
            // The footer binds no line data; it only wires the add button to listenerBtnAdd.
            holder.addButton.setOnClickListener { this.listenerBtnAdd() }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == lineViewType) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_quotation_item_line, parent, false)
            return LineItemViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_quotation_line_footer, parent, false)
            return FooterViewHolder(view)
        }
    }

    /**
     * Holds the views of one line row. The description is a ComposeView so that Compose text can
     * render inside the XML layout.
     */
    class LineItemViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val viewDescription: ComposeView = itemView.findViewById(R.id.txtItemDescription)
        val priceView: TextView = itemView.findViewById(R.id.txtPrice)
        val quantityView: TextView = itemView.findViewById(R.id.txtQuantity)
        val removeIcon: ImageView = itemView.findViewById(R.id.ivRemove)
    }

    class FooterViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val addButton: MaterialButton = itemView.findViewById(R.id.btnAddLine)
    }
}
