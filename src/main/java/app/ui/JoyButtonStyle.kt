/*
 * Builds the app's button style presets as ButtonStyle values, each bundling a height, text style
 * and horizontal padding with Android resource ids for background, progress background, text
 * color, disabled background and corner radius. Four families (primary, secondary, ghost, main)
 * come in three heights, 32, 40 and 48 dp, paired with the alt, regular and bold text styles.
 * Shortcut functions on Factory and on ButtonStyle's own companion return the medium builders. The
 * fields hold ids, so whatever draws the button must resolve them to colors and dimensions.
 */
package app.ui

import androidx.compose.foundation.layout.*
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.calvomex.app.R.color as ColorRes
import com.calvomex.app.R.dimen as DimenRes

class JoyButtonStyle {
    companion object Factory {
        /**
         * Primary XS is 32 dp tall with 10 dp side padding; it sets a progress background, while
         * text color stays at the buttonDefault resource.
         */
        @Composable
        fun primaryXSStyle() = ButtonStyle(
            backgroundColorResource = ColorRes.primary,
            height = 32.dp,
            roundedCornerRadius = DimenRes.smallCornerRadius,
            textStyle = TextStyles.altStyle,
            contentPadding = PaddingValues(horizontal = 10.dp),
            backgroundColorProgressResource = ColorRes.primaryProgress,
        )

        @Composable
        fun primarySmallStyle() = ButtonStyle(
            backgroundColorResource = ColorRes.primary,
            height = 40.dp,
            roundedCornerRadius = DimenRes.smallCornerRadius,
            textStyle = TextStyles.regularStyle,
            contentPadding = PaddingValues(horizontal = 20.dp),
            backgroundColorProgressResource = ColorRes.primaryProgress,
        )

        /**
         * Unlike the XS and small builders, no corner radius is passed here, so primary medium
         * falls back to defaultCornerRadius; the same holds for ghost and main medium.
         */
        @Composable
        fun primaryMediumStyle() = ButtonStyle(
            backgroundColorResource = ColorRes.primary,
            height = 48.dp,
            textStyle = TextStyles.boldStyle,
            contentPadding = PaddingValues(horizontal = 30.dp),
            backgroundColorProgressResource = ColorRes.primaryProgress,
        )

        /**
         * Secondary styles swap the default text color for the primary color and turn on the
         * border, but keep buttonDefault as progress background since none is passed.
         */
        @Composable
        fun secondaryXSStyle() = ButtonStyle(
            backgroundColorResource = ColorRes.secondary,
            height = 32.dp,
            roundedCornerRadius = DimenRes.smallCornerRadius,
            textStyle = TextStyles.altStyle,
            contentPadding = PaddingValues(horizontal = 10.dp),
            textColorResource = ColorRes.primary,
            withBorder = true,
        )


        /**
         * Secondary small keeps 10 dp padding, not the 20 dp of primary and main small.
         */
        @Composable
        fun secondarySmallStyle() = ButtonStyle(
            backgroundColorResource = ColorRes.secondary,
            height = 40.dp,
            roundedCornerRadius = DimenRes.smallCornerRadius,
            textStyle = TextStyles.regularStyle,
            contentPadding = PaddingValues(horizontal = 10.dp),
            textColorResource = ColorRes.primary,
            withBorder = true,
        )

        /**
         * Among the medium builders, only this one passes smallCornerRadius.
         */
        @Composable
        fun secondaryMediumStyle() = ButtonStyle(
            backgroundColorResource = ColorRes.secondary,
            height = 48.dp,
            roundedCornerRadius = DimenRes.smallCornerRadius,
            textStyle = TextStyles.boldStyle,
            contentPadding = PaddingValues(horizontal = 30.dp),
            textColorResource = ColorRes.primary,
            withBorder = true,
        )

        /**
         * Ghost styles drop side padding to 0 dp and set the disabled background to the same
         * secondary resource as the normal background, with no border.
         */
        @Composable
        fun ghostXSStyle() = ButtonStyle(
            backgroundColorResource = ColorRes.secondary,
            height = 32.dp,
            roundedCornerRadius = DimenRes.smallCornerRadius,
            textStyle = TextStyles.altStyle,
            contentPadding = PaddingValues(horizontal = 0.dp),
            textColorResource = ColorRes.primary,
            disabledBackgroundColor = ColorRes.secondary,
        )

        @Composable
        fun ghostSmallStyle() = ButtonStyle(
            backgroundColorResource = ColorRes.secondary,
            height = 40.dp,
            roundedCornerRadius = DimenRes.smallCornerRadius,
            textStyle = TextStyles.regularStyle,
            contentPadding = PaddingValues(horizontal = 0.dp),
            textColorResource = ColorRes.primary,
            disabledBackgroundColor = ColorRes.secondary,
        )

        @Composable
        fun ghostMediumStyle() = ButtonStyle(
            backgroundColorResource = ColorRes.secondary,
            height = 48.dp,
            textStyle = TextStyles.boldStyle,
            contentPadding = PaddingValues(horizontal = 0.dp),
            textColorResource = ColorRes.primary,
            disabledBackgroundColor = ColorRes.secondary,
        )

        /**
         * Main mirrors primary size for size, with main and mainProgress in place of primary's two
         * color resources.
         */
        @Composable
        fun mainXSStyle() = ButtonStyle(
            backgroundColorResource = ColorRes.main,
            height = 32.dp,
            roundedCornerRadius = DimenRes.smallCornerRadius,
            textStyle = TextStyles.altStyle,
            contentPadding = PaddingValues(horizontal = 10.dp),
            backgroundColorProgressResource = ColorRes.mainProgress,
        )

        @Composable
        fun mainSmallStyle() = ButtonStyle(
            backgroundColorResource = ColorRes.main,
            height = 40.dp,
            roundedCornerRadius = DimenRes.smallCornerRadius,
            textStyle = TextStyles.regularStyle,
            contentPadding = PaddingValues(horizontal = 20.dp),
            backgroundColorProgressResource = ColorRes.mainProgress,
        )

        @Composable
        fun mainMediumStyle() = ButtonStyle(
            backgroundColorResource = ColorRes.main,
            height = 48.dp,
            textStyle = TextStyles.boldStyle,
            contentPadding = PaddingValues(horizontal = 30.dp),
            backgroundColorProgressResource = ColorRes.mainProgress,
        )

        /** The default size of each kind: medium. */
        @Composable
        fun primary() = primaryMediumStyle()

        @Composable
        fun secondary() = secondaryMediumStyle()

        /**
         * The third shortcut maps to the ghost family; main has no shortcut.
         */
        @Composable
        fun tertiary() = ghostMediumStyle()

        /**
         * The Int fields carry ids rather than resolved values: colors from R.color and the corner
         * radius from R.dimen. Omitted fields default to defaultCornerRadius, buttonDefault for
         * progress and text, disabledBackground, and no border.
         */
        data class ButtonStyle(
            val height: Dp,
            val textStyle: TextStyle,
            val contentPadding: PaddingValues,
            val backgroundColorResource: Int,
            val roundedCornerRadius: Int = DimenRes.defaultCornerRadius,
            val backgroundColorProgressResource: Int = ColorRes.buttonDefault,
            val textColorResource: Int = ColorRes.buttonDefault,
            val disabledBackgroundColor: Int = ColorRes.disabledBackground,
            val withBorder: Boolean = false,
        ) {
            // Gives callers the same medium presets through ButtonStyle itself; flat returns the
            // ghost medium style that Factory's tertiary returns.
            companion object {
                @Composable
                fun primary() = primaryMediumStyle()

                @Composable
                fun secondary() = secondaryMediumStyle()

                @Composable
                fun flat() = ghostMediumStyle()
            }
        }
    }
}
