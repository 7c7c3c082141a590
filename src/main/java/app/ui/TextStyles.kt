/*
 * Builds the app's Compose text styles from three single-font families that share a slightly
 * tightened letter spacing. Three base styles carry only font, spacing and no decoration. Each
 * composable getter copies a base style and adds the default text color and a size read from a
 * dimension resource through getDimenSize. The role-named functions at the end map UI roles onto
 * those getters. The getters, getSpanStyle and the role functions must run inside composition,
 * because colorResource and getDimenSize read the current Context.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.em
import com.calvomex.app.R.color as ColorRes
import com.calvomex.app.R.dimen as DimenRes
import app.resource.IdConstants

class TextStyles {
    companion object {
        /**
         * Measured in em, so the gap scales with font size: at 16 sp each character gets -0.32 sp
         * of spacing.
         */
        const val LETTER_SPACING = -0.02f

        /**
         * Each family wraps one font file, and no style below sets a FontWeight, so the weight a
         * style shows comes from which family it uses.
         */
        val boldFontFamily = FontFamily(
            Font(IdConstants.boldFont)
        )

        val regularFontFamily = FontFamily(
            Font(IdConstants.regularFont)
        )

        val fontFamilyAlt = FontFamily(
            Font(IdConstants.altFont)
        )

        /**
         * The base styles set no color or size; the getters add both through copy, which returns a
         * new TextStyle and leaves these shared values as they are.
         */
        internal val regularStyle = TextStyle(
            fontFamily = regularFontFamily,
            letterSpacing = LETTER_SPACING.em,
            textDecoration = TextDecoration.None
        )

        internal val boldStyle = TextStyle(
            fontFamily = boldFontFamily,
            letterSpacing = LETTER_SPACING.em,
            textDecoration = TextDecoration.None
        )

        internal val altStyle = TextStyle(
            fontFamily = fontFamilyAlt,
            letterSpacing = LETTER_SPACING.em,
            textDecoration = TextDecoration.None
        )

        /**
         * Both accessors hand back the same shared base instance on every call.
         */
        fun getRegularStyle() = regularStyle

        fun getBoldStyle() = boldStyle

        @Composable
        fun getModerat13(): TextStyle {
            // The size is rounded to whole pixels before the conversion to sp. If textSize13 is
            // 13sp and scaledDensity is 2.625, getDimension gives 34.125 px, which rounds to 34,
            // and 34 / 2.625 gives about 12.95 sp.
            return getRegularStyle().copy(
                color = colorResource(ColorRes.textDefault),
                fontSize = getDimenSize(DimenRes.textSize13)
            )
        }

        @Composable
        fun getModerat16(): TextStyle {
            return getRegularStyle().copy(
                color = colorResource(ColorRes.textDefault),
                fontSize = getDimenSize(DimenRes.textSize16)
            )
        }

        @Composable
        fun getModerat24(): TextStyle {
            return getRegularStyle().copy(
                color = colorResource(ColorRes.textDefault),
                fontSize = getDimenSize(DimenRes.textSize24)
            )
        }

        @Composable
        fun getModerat12(): TextStyle {
            return getRegularStyle().copy(
                color = colorResource(ColorRes.textDefault),
                fontSize = getDimenSize(DimenRes.textSize12)
            )
        }

        @Composable
        fun getModeratBold16(): TextStyle {
            return getBoldStyle().copy(
                color = colorResource(ColorRes.textDefault),
                fontSize = getDimenSize(DimenRes.textSize16)
            )
        }

        @Composable
        fun getModeratBold14(): TextStyle {
            return getBoldStyle().copy(
                color = colorResource(ColorRes.textDefault),
                fontSize = getDimenSize(DimenRes.textSize14)
            )
        }

        @Composable
        fun getModeratBold13(): TextStyle {
            return getBoldStyle().copy(
                color = colorResource(ColorRes.textDefault),
                fontSize = getDimenSize(DimenRes.textSize13)
            )
        }

        @Composable
        fun getModeratBold20(): TextStyle {
            return getBoldStyle().copy(
                color = colorResource(ColorRes.textDefault),
                fontSize = getDimenSize(DimenRes.textSize20)
            )
        }

        @Composable
        fun getModeratBold24(): TextStyle {
            return getBoldStyle().copy(
                color = colorResource(ColorRes.textDefault),
                fontSize = getDimenSize(DimenRes.textSize24)
            )
        }

        @Composable
        fun getModerat14(): TextStyle {
            return getRegularStyle().copy(
                color = colorResource(ColorRes.textDefault),
                fontSize = getDimenSize(DimenRes.textSize14)
            )
        }

        /**
         * Builds a SpanStyle for part of a text rather than a whole TextStyle. The size is
         * textSize14 whether or not boldStyle is set, and unlike the styles above no letter
         * spacing is applied. resId has to be a color resource.
         */
        @Composable
        fun getSpanStyle(
            resId: Int = ColorRes.textDefault,
            boldStyle: Boolean = false,
        ): SpanStyle {
            return SpanStyle(
                color = colorResource(resId),
                fontFamily = if (boldStyle) boldFontFamily else regularFontFamily,
                fontSize = getDimenSize(DimenRes.textSize14)
            )
        }

        /**
         * This is the only getter built on altStyle.
         */
        @Composable
        fun getAgrandir28(): TextStyle {
            return altStyle.copy(
                color = colorResource(ColorRes.textDefault),
                fontSize = getDimenSize(DimenRes.textSize28)
            )
        }

        /** Paragraph text. */
        @Composable
        fun body() = getModerat14()

        /** Paragraph text that stands out: a value, an action, a selected choice. */
        @Composable
        fun bodyStrong() = getModeratBold14()

        /**
         * Same size as title but regular weight, so bold weight is what separates the two.
         */
        @Composable
        fun subtitle() = getModerat16()

        /** Title of a card, a section or a bar. */
        @Composable
        fun title() = getModeratBold16()

        /** Title of a screen or a dialog. */
        @Composable
        fun headline() = getModeratBold20()

        /**
         * Regular weight at 13 size, one step above caption.
         */
        @Composable
        fun label() = getModerat13()

        /** Small text under or beside other text. */
        @Composable
        fun caption() = getModerat12()
    }
}
