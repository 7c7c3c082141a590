/*
 * Builds one expandable card from a lot's view state: the labels, background and amount colour are
 * filled once in init, and one document row is added per document. Tapping the header or the
 * avatar image flips the expanded flag, which drives the footer, divider and icon together. A
 * document row's download tap is passed straight to the constructor's callback, so the card itself
 * does no downloading.
 */
package com.calvomex.features.mission.lothistory

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.calvomex.api.models.ResourceLink
import com.calvomex.api.models.TemporalUnit
import com.calvomex.app.R.drawable as IconRes
import app.resource.ResourceConstants
import app.ui.binding2.DetailsCardBinding
import documents.DocumentRow
import app.core.extensions.hide
import app.core.extensions.onClick
import app.core.extensions.show
import app.core.extensions.updateVisibility
import androidx.core.content.ContextCompat

class HistoryLotItemView(context: Context, lot: MissionLotHistoryViewModel.MissionHistoryLotViewState, val onDocumentDownloadClicked: (String, ResourceLink) -> Unit) : LinearLayout(context) {

    private val binding = DetailsCardBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Only toggleDetails changes this, and init never sets the footer's visibility, so the first
     * tap always moves the card to the expanded state.
     */
    private var expanded: Boolean = false

    init {
        binding.captionText.text = lot.monthLabel
        binding.statusText.text = lot.statusLabel
        binding.titleText.text = lot.nbDaysOrHoursLabel
        binding.detailText.text = lot.amountLabel
        binding.bodyContainer.background = ContextCompat.getDrawable(context, lot.backgroundResource)
        binding.detailText.setTextColor(ContextCompat.getColor(context, lot.titleColorResource))
        // Only TemporalUnit.HOUR selects the hour string; any other unit gets the default string.
        binding.subtitleText.text = context.getString(if (lot.temporalUnit == TemporalUnit.HOUR) ResourceConstants.temporalUnitHour else ResourceConstants.temporalUnitDefault)

        // Both targets share one handler, so a tap on either flips the same flag.
        binding.headerContainer.onClick { toggleDetails() }
        binding.avatarImage.onClick { toggleDetails() }
        // Rows are added in list order, and an empty document list leaves the actions container
        // with nothing added here.
        for (document in lot.documents) {
            binding.actionsContainer.addView(
                DocumentRow(context, document.title, document.downloadLink, ::onDownloadDocument)
            )
        }
    }
    /**
     * Relays a row's tap to the owner with the filename and link unchanged.
     */
    private fun onDownloadDocument(filename: String, resourceLink: ResourceLink){
        onDocumentDownloadClicked(filename, resourceLink)
    }

    /**
     * The flag is flipped first and the views follow it. For example, the first tap sets expanded
     * to true, shows the footer and divider, and swaps in the collapse icon; a second tap reverses
     * all three.
     */
    private fun toggleDetails() {
        expanded = !expanded
        binding.footerContainer.updateVisibility(expanded)
        if (expanded) {
            binding.avatarImage.setImageDrawable(ContextCompat.getDrawable(context, IconRes.collapseIcon))
            binding.divider.show()
        } else {
            binding.avatarImage.setImageDrawable(ContextCompat.getDrawable(context, IconRes.expandIcon))
            binding.divider.hide()
        }

    }
}
