package com.calvomex.common.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.core.extensions.onClick
import com.calvomex.app.R.color as ColorRes
import com.calvomex.app.R.drawable as IconRes
import qe.TabLayoutLightBinding

/**
 * Two-tab switch: exactly one of btnTab0 and btnTab1 shows the selected background and text color
 * once a tab is chosen.
 */
class TabLayoutLight(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(context, attrs) {

    lateinit var binding: TabLayoutLightBinding

    /**
     * -1 means no tab chosen yet, so the first click on either tab always applies.
     */
    var selectedIndex: Int = -1
        set(value) {
            // Selecting the current tab again changes nothing and does not call the listener.
            if (value == field) return

            // Any value other than 0, not only 1, highlights tab 1.
            if (value == 0) {
                field = value
                binding.btnTab0.background = ContextCompat.getDrawable(context, IconRes.tabSelectedBackground)
                binding.btnTab1.background = null
                binding.btnTab0.setTextColor(ContextCompat.getColor(context, ColorRes.tabSelectedText))
                binding.btnTab1.setTextColor(ContextCompat.getColor(context, ColorRes.tabUnselectedText))
            } else {
                field = value
                binding.btnTab0.background = null
                binding.btnTab1.background = ContextCompat.getDrawable(context, IconRes.tabSelectedBackground)
                binding.btnTab1.setTextColor(ContextCompat.getColor(context, ColorRes.tabSelectedText))
                binding.btnTab0.setTextColor(ContextCompat.getColor(context, ColorRes.tabUnselectedText))
            }

            // Runs after both buttons are restyled. It does nothing until setTabTitles sets a
            // listener.
            onChangedListener()
        }

    private var onChangedListener: () -> Unit = {}

    init {
        initView()
    }

    /**
     * Replaces any earlier listener and leaves the current selection as it is.
     */
    fun setTabTitles(titleTab0: String, titleTab1: String, onChangedListener: () -> Unit) {
        binding.btnTab0.text = titleTab0
        binding.btnTab1.text = titleTab1
        this.onChangedListener = onChangedListener
    }

    fun initView() {
        binding = TabLayoutLightBinding.inflate(LayoutInflater.from(context), this, true)

        binding.btnTab0.onClick {
            selectedIndex = 0
        }

        binding.btnTab1.onClick {
            selectedIndex = 1
        }
    }
}
