/*
 * Provides a base for the quotation screens, supplying up-navigation, toolbar styling, a bottom
 * sheet for the estimated conversion, and a Compose block that shows the totals. Subclasses call
 * initToolBar once their toolbar view exists. The toolbar's home button is routed through the back
 * dispatcher by onOptionsItemSelected and navigateBack. setTotalLinesView fills a ComposeView with
 * a title/value total and, optionally, a tappable conversion row. The row hands its ConversionRate
 * back to a caller-supplied callback, which can in turn call showEstimatedConversionSheet.
 */
package app.quotation.di

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.core.content.ContextCompat
import app.core.extensions.applyStatusBarColor
import app.core.extensions.setupToolbar
import com.calvomex.app.R.color as ColorRes
import com.calvomex.app.R.dimen as DimenRes
import com.calvomex.app.core.data.models.common.ConversionRate
import com.calvomex.features.quotation.component.EstimatedConversionBottomSheetInfoComposeFragment
import quotation.component.EstimatedConversionView
import quotation.component.TotalLineView
import common.ui.base.BaseBindingActivity2
import unnamed.setThemedContent

/**
 * The type parameter T is passed straight to BaseBindingActivity2 and is not used in this class.
 */
abstract class QuotationBaseActivity<T : Any> : BaseBindingActivity2<T>() {

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow reports android.R.id.home, so tapping it behaves like the
            // system back action.
            android.R.id.home -> {
                navigateBack()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Going through the back dispatcher rather than calling finish directly lets any registered
     * OnBackPressedCallback handle the event first.
     */
    fun navigateBack() {
        onBackPressedDispatcher.onBackPressed()
    }

    fun initToolBar(
        toolbar: Toolbar,
        showNavigation: Boolean = false
    ) {
        // This must run before supportActionBar is read, because until then the action bar is null
        // and the let block would be skipped.
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.title = ""
        }
        // When showNavigation is false, setupToolbar is skipped and the toolbar only gets the tint
        // and background colors below.
        if (showNavigation) {
            this.setupToolbar(toolbar, ColorRes.toolbarContent)
        }
        // The tint runs after the display options and setupToolbar so that it reaches whatever
        // icon they leave in place. If there is no navigation icon, the safe call skips it.
        toolbar.navigationIcon?.setTint(ContextCompat.getColor(this, ColorRes.toolbarContent))
        toolbar.setBackgroundColor(
            ContextCompat.getColor(
                this,
                ColorRes.toolbarBackground
            )
        )
        // Status bar takes the same color as the toolbar background
        this.applyStatusBarColor(window, this, ColorRes.toolbarBackground, false)
    }

    fun showEstimatedConversionSheet(
        conversionRate: ConversionRate
    ) {
        // Each call builds and shows a new sheet for the given rate, and nothing here checks
        // whether one is already open.
        EstimatedConversionBottomSheetInfoComposeFragment(conversionRate).apply {
            show(supportFragmentManager, tag)
        }
    }

    fun setTotalLinesView(
        earningsView: ComposeView,
        totalTitle: String,
        totalEarnings: String,
        estimatedEarningsConversionRate: ConversionRate,
        showConversion: Boolean,
        onClick: (ConversionRate) -> Unit,
    ) {
        // Calling this again replaces the view's composed content, so the method can be re-run
        // whenever the totals change.
        earningsView.setThemedContent {
            // The first padding sits outside the clip and background and acts as a bottom margin.
            // The last padding sits inside the background and spaces the content from the rounded
            // edge.
            Box(
                modifier = Modifier
                    .padding(bottom = dimensionResource(DimenRes.spacing))
                    .clip(RoundedCornerShape(dimensionResource(DimenRes.cornerRadius)))
                    .background(colorResource(ColorRes.totalBackground))
                    .padding(dimensionResource(DimenRes.spacing)),
                contentAlignment = Alignment.Center,
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The total line is highlighted exactly when the conversion row is shown
                    // beneath it.
                    TotalLineView(
                        title = totalTitle,
                        value = totalEarnings,
                        highlighted = showConversion,
                    )
                    // When showConversion is false, estimatedEarningsConversionRate and onClick
                    // are never used.
                    if (showConversion) {
                        EstimatedConversionView(
                            value = estimatedEarningsConversionRate,
                            onClick = { onClick(it) },
                            modifier = Modifier
                                .padding(
                                    top = dimensionResource(DimenRes.spacing),
                                )
                        )
                    }
                }
            }
        }
    }
}
