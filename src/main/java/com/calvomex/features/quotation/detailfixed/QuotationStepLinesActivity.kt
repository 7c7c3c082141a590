/*
 * Shows the quote lines of the draft proposal held by the injected ProposalDraftState as an
 * editable list, with a footer row that adds a line. Adapter positions are treated as indexes into
 * getQuoteLines(), and the footer sits at the index equal to its size. Two ItemTouchHelpers share
 * the RecyclerView: one handles vertical drags to reorder, the other handles left swipes that ask
 * before removing a line, and both leave the footer alone. The continue button checks that the
 * total is above zero, then saves the draft. A successful save opens the fixed-taxes step through
 * quotationResultLauncher, and a RESULT_OK from that step closes this screen.
 */
package com.calvomex.features.quotation.detailfixed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.components.ErrorBanner
import app.quotation.di.QuotationBaseActivity
import app.quotation.di.QuotationStepNavigator
import quote.QuoteLine
import proposal.draft.ProposalDraftState
import com.calvomex.common.ui.components.compose.dialog.ComposeDialog
import com.calvomex.features.quotation.detailfixed.QuotationStepLinesViewModel.QuotationStepLinesViewState
import ui.binding2.ListScreenBinding
import app.core.extensions.dpToPxInt
import app.core.extensions.formatCurrency
import app.core.extensions.hide
import app.core.extensions.onClick
import app.core.extensions.show
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.calvomex.app.R

class QuotationStepLinesActivity :
    QuotationBaseActivity<ListScreenBinding>() {

    companion object {
        /**
         * The intent carries no extras: lines and currency are always read from the injected draft
         * state.
         */
        fun createIntent(
            context: Context
        ): Intent = Intent(context, QuotationStepLinesActivity::class.java)
    }

    private val viewModelData: QuotationStepLinesViewModel by viewModel()

    /**
     * Lines and currency code are read from here at each use, not cached, so drag, swipe and add
     * handlers see the current list.
     */
    private val quotationRepository: ProposalDraftState by inject()
    private val quotationService: QuotationStepNavigator by inject()

    /**
     * Assigned in setupRecyclerView; onResume and the remove dialog use it, so they depend on that
     * setup having run first.
     */
    private lateinit var quotationLinesListAdapter: QuotationLinesListAdapter
    /**
     * Loaded in setupRecyclerView, before any swipe can call onChildDraw.
     */
    private lateinit var deleteIcon: Drawable

    /**
     * Set when a row is swiped and kept until the remove dialog's confirm callback runs, which
     * removes the line at selectedPosition.
     */
    private var selectedLine: QuoteLine? = null
    private var selectedPosition: Int = 0

    /**
     * The drag flags are UP and DOWN with no swipe flags, so this helper only reorders; swipes are
     * left to swipeCallback.
     */
    private val itemTouchHelper by lazy {
        ItemTouchHelper(
            object : ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP or ItemTouchHelper.DOWN,
                0
            ) {
                override fun onSwiped(
                    viewHolder: RecyclerView.ViewHolder,
                    direction: Int
                ) {
                    // Lines are only reordered by dragging here
                }

                override fun canDropOver(
                    recyclerView: RecyclerView,
                    current: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder
                ): Boolean {
                    // Every drop target is accepted here; the footer is refused later in onMove
                    // instead.
                    return true
                }

                override fun clearView(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder
                ) {
                    // Once a drag or swipe ends, the row's remove icon is reset to ic_remove_line.
                    super.clearView(recyclerView, viewHolder)
                    (viewHolder as QuotationLinesListAdapter.LineItemViewHolder).removeIcon.setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.ic_remove_line)
                    )
                }

                override fun getMovementFlags(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder
                ): Int {
                    // Prevent the add button from being dragged
                    if (viewHolder is QuotationLinesListAdapter.FooterViewHolder) {
                        // Zero flags means the footer can never be picked up for dragging.
                        return 0
                    }
                    (viewHolder as QuotationLinesListAdapter.LineItemViewHolder).removeIcon.setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.ic_remove_line)
                    )
                    // For a line row, the flags come from the constructor: UP and DOWN drags, no
                    // swipes.
                    return super.getMovementFlags(recyclerView, viewHolder)
                }

                override fun onMove(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder
                ): Boolean {
                    // Nothing can be moved onto the add button row
                    if (target.bindingAdapterPosition == quotationRepository.getQuoteLines().size) {
                        return false
                    }
                    val adapter = recyclerView.adapter as QuotationLinesListAdapter
                    val fromPosition = viewHolder.bindingAdapterPosition
                    val toPosition = target.bindingAdapterPosition
                    // The data is reordered before notifyItemMoved, so the moved row and the list
                    // order agree when the animation runs.
                    adapter.moveLine(fromPosition, toPosition)
                    adapter.notifyItemMoved(fromPosition, toPosition)
                    return true
                }
            }
        )
    }

    /**
     * The mirror of itemTouchHelper: no drag flags and only LEFT swipes, attached as a second
     * helper in setupRecyclerView.
     */
    private val swipeCallback =
        object : ItemTouchHelper.SimpleCallback(
            0,
            ItemTouchHelper.LEFT
        ) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // This helper never reorders; returning false leaves moves to itemTouchHelper.
                return false
            }

            override fun onSwiped(
                viewHolder: RecyclerView.ViewHolder,
                direction: Int
            ) {
                val position = viewHolder.bindingAdapterPosition
                val adapter = binding.recyclerView.adapter as QuotationLinesListAdapter

                // The line is read while position still points at it. The
                // footer can never be swiped, so position is always a valid index into quoteLines.
                selectedLine = quotationRepository.getQuoteLines()[position]
                selectedPosition = position

                // The row is redrawn in place once the swipe finishes, before the dialog
                // appears. Only confirming the dialog removes the line, republishes the view state
                // and redraws the list.
                adapter.notifyItemChanged(
                    position
                )
                // Removal happens only if this dialog is confirmed; cancelling leaves the line,
                // which has already been redrawn in place.
                showRemoveLineDialog()
            }

            override fun getSwipeDirs(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                // Prevent the add button from being swiped
                if (viewHolder is QuotationLinesListAdapter.FooterViewHolder) {
                    // With no swipe directions the footer cannot be swiped, which is why onSwiped
                    // can index quoteLines by position.
                    return 0
                }
                return super.getSwipeDirs(recyclerView, viewHolder)
            }

            // Paints the delete icon on the strip the row uncovers as it slides, before the row
            // itself is drawn at its offset.
            override fun onChildDraw(
                canvas: Canvas,
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                dX: Float,
                dY: Float,
                actionState: Int,
                isCurrentlyActive: Boolean
            ) {
                val itemView = viewHolder.itemView
                val holder = viewHolder as QuotationLinesListAdapter.LineItemViewHolder

                // Update the icon in the holder
                holder.removeIcon.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.ic_remove_line)
                )

                // Position the delete icon in the canvas
                val iconMarginVertical =
                    (viewHolder.itemView.height - this@QuotationStepLinesActivity.dpToPxInt(24)) / 2
                val iconSize = this@QuotationStepLinesActivity.dpToPxInt(30)
                deleteIcon.setBounds(
                    itemView.right - iconSize - this@QuotationStepLinesActivity.dpToPxInt(24),
                    itemView.top +
                            iconMarginVertical,
                    itemView.right - iconSize,
                    itemView.bottom -
                            iconMarginVertical
                )
                // Level 0 is set on each frame before drawing.
                deleteIcon.level = 0

                // save and restore keep the clip below from affecting super.onChildDraw, which
                // draws the row itself.
                canvas.save()
                // Restrict drawing to only the sliding area
                if (dX > 0) {
                    canvas.clipRect(
                        itemView.left,
                        itemView.top,
                        dX.toInt(),
                        itemView.bottom
                    )
                } else {
                    // Left swipes give a negative dX. With dX = -100 and right = 1000, the clip is
                    // 900..1000, so the icon shows only in the uncovered strip.
                    canvas.clipRect(
                        itemView.right +
                                dX.toInt(),
                        itemView.top,
                        itemView.right,
                        itemView.bottom
                    )
                }

                // Draw the delete icon within the clipped area
                deleteIcon.draw(canvas)
                canvas.restore()

                // The row is drawn last, at its swipe offset, so it covers whatever part of the
                // icon lies outside the uncovered strip.
                super.onChildDraw(
                    canvas,
                    recyclerView,
                    viewHolder,
                    dX,
                    dY,
                    actionState,
                    isCurrentlyActive
                )
            }
        }

    // Closes this step once the next screen reports success
    val quotationResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                finish()
            }
        }

    private fun setupRecyclerView() {
        // The adapter gets the click callbacks for editing a line and for the footer's add button,
        // plus the currency code for formatting amounts.
        quotationLinesListAdapter =
            QuotationLinesListAdapter(
                context,
                quotationRepository.getQuoteLines(),
                ::onSelectedQuotationLine,
                ::onBtnAddLineClicked,
                quotationRepository.getCurrencyCode()
            )

        this.binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = quotationLinesListAdapter
            isNestedScrollingEnabled = false
        }
        // Two helpers are attached to the same RecyclerView: this one for drags, the one below for
        // swipes.
        itemTouchHelper.attachToRecyclerView(this.binding.recyclerView)
        deleteIcon = ContextCompat.getDrawable(
            context,
            R.drawable.ic_delete
        )!!
        ItemTouchHelper(swipeCallback).attachToRecyclerView(
            this.binding.recyclerView
        )
    }

    /**
     * System back and the toolbar's home button both come here, so every exit goes through the
     * unsaved-changes check.
     */
    private fun onBackRequested() {
        when {
            // User wants to exit without saving
            viewModelData.hasUnsavedChanges() -> {
                // Confirming discards the view model's changes before going back; cancelling keeps
                // the user on the screen.
                val dialog = ComposeDialog(
                    title = getString(
                        R.string.quotation_services_cancel_alert_title
                    ),
                    description = getString(
                        R.string.quotation_services_cancel_alert_description
                    ),
                    titleCancel = getString(
                        R.string.common_cancel
                    ),
                    titleOk = getString(
                        R.string.common_confirm
                    ),
                    onOk = {
                        viewModelData.discardChanges()
                        onBackPressedDispatcher.onBackPressed()
                    }
                )
                dialog.show(supportFragmentManager, dialog.tag)
            }

            // All other cases
            else -> onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * With no item passed, the add-lines screen starts a new line; onSelectedQuotationLine passes
     * the tapped line to edit it instead.
     */
    private fun onBtnAddLineClicked() {
        quotationService.openAddLines(
            context = context,
            currencyCode = quotationRepository.getCurrencyCode(),
        )
    }

    /**
     * onOk removes the line at the swiped position and republishes the view state so the total and
     * empty state update. It then redraws every row, because the footer and the later rows shift
     * up by one.
     */
    private fun showRemoveLineDialog() {
        val dialog = ComposeDialog(
            title = getString(
                R.string.quotation_services_remove_line_title
            ),
            description = getString(
                R.string.quotation_services_remove_line_description
            ),
            titleCancel = getString(R.string.common_cancel),
            titleOk = getString(R.string.common_confirm),
            onOk = {
                quotationLinesListAdapter.removeLine(selectedPosition)
                viewModelData.publishViewState()
                quotationLinesListAdapter.notifyDataSetChanged()
            }
        )
        dialog.show(supportFragmentManager, dialog.tag)
    }

    private fun onSelectedQuotationLine(line: QuoteLine) {
        quotationService.openAddLines(
            context = context,
            currencyCode = quotationRepository.getCurrencyCode(),
            item = line
        )
    }

    private fun renderViewState(viewState: QuotationStepLinesViewState) {
        // An empty list also disables the continue button, so there is nothing to validate or
        // save.
        if (viewState.showEmptyState) {
            this.binding.emptyText.show()
            this.binding.loader.isEnabled = false
        } else {
            this.binding.emptyText.hide()
            this.binding.loader.isEnabled = true
        }
        // The total row is clickable only to open the estimated-conversion sheet for the current
        // rate.
        setTotalLinesView(
            this.binding.composeView,
            getString(R.string.quotation_total_ht_title),
            viewState.total,
            viewState.conversionRate,
            viewModelData.isCurrencyCompatible()
        ) {
            showEstimatedConversionSheet(viewState.conversionRate)
        }
    }

    override fun setupListeners() {
        // The header button opens the same add-line flow as the footer row.
        this.binding.listHeader.button
            .onClick {
                quotationService.openAddLines(
                    context = context,
                    currencyCode = quotationRepository.getCurrencyCode()
                )
            }

        this.binding.loader
            .onClick {
                // Validation
                if (viewModelData.computeTotal() <= 0) {
                    ErrorBanner(
                        context,
                        window,
                        getString(
                            R.string.quotation_services_total_error,
                            0.0.formatCurrency(
                                quotationRepository
                                    .getCurrencyCode()
                            )
                        )
                    ).showWithDefaultColor()
                } else {
                    // The loading state set here is cleared either by the draftLiveData observer or
                    // by the failure observer.
                    binding.loader.startLoading()
                    viewModelData.saveDraft()
                }
            }
    }

    override fun inflateBinding() {
        binding = ListScreenBinding.inflate(layoutInflater)
    }

    /**
     * Routes hardware back through the unsaved-changes confirmation.
     */
    override fun onBackPressed() {
        onBackRequested()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackRequested()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The add and edit screens are started without a result, so returning here republishes the
     * state and redraws the list to show any lines they changed.
     */
    override fun onResume() {
        super.onResume()
        viewModelData.publishViewState()
        quotationLinesListAdapter.notifyDataSetChanged()
    }

    override fun setupObservers() {
        // Shows the failure message and resets the loader, so the continue button can be used
        // again after a failed save.
        viewModelData.failure.observe(this) { failure ->
            ErrorBanner(
                context,
                window,
                failure
            ).showWithDefaultColor()
            binding.loader.resetLoader()
        }
    }

    override fun setupViews() {
        viewModelData.viewState.observe(this) { viewState ->
            renderViewState(viewState)
        }
        // Each emission is taken as a successful save: the loader is reset and the fixed-taxes
        // step is opened through the launcher, whose RESULT_OK closes this screen.
        viewModelData.draftLiveData.observe(this) {
            binding.loader.resetLoader()
            quotationService.openFixedTaxes(
                context as AppCompatActivity,
                quotationResultLauncher
            )
        }
    }

    override fun handleIntent(
        savedInstanceState: Bundle?,
        intent: Intent
    ) {
        // context is set before setupRecyclerView, which passes it to the adapter and to
        // getDrawable; the AppCompatActivity cast in setupViews also relies on it.
        context = this
        initToolBar(this.binding.included.toolBar, true)
        setupRecyclerView()
    }
}
