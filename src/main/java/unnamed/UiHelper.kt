/*
 * Builds and applies the library and reader styling in code: theme-dependent chip, checkbox and
 * icon colors, the filter footer's top border, and rounded ripples clipped to a matching mask.
 * Each helper either returns a new color or drawable or writes straight onto the view passed in,
 * so calling it again re-styles that view. readReaderConfig reads reader defaults from a bundled
 * XML asset and turns every dimension attribute into an int through parseDimension.
 * collectSearchableText and anyContains work as a pair: the first gathers lowercased view texts,
 * and the second tests them for keyword substrings. No state is kept between calls.
 */
package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.children
import com.google.android.material.chip.Chip
import ir.zennetro.mybook.reader.epub.EpubReaderActivity
import ir.zennetro.presentation.views.CheckBox
import ir.quadebex.android.R
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

/**
 * The app's view helpers for the library and the reader (filter chips, check boxes, the filter
 * footer, ripples, the reader's layout defaults); Java calls them as UiHelper.Companion.x.
 */
class UiHelper {
    /**
     * Holds only stateless functions; every value comes from the arguments, resources or
     * ThemeProvider at call time.
     */
    companion object {

        /**
         * The first matching theme check wins: dark gives green at alpha round(0.40 × 255) = 102,
         * sepia gives its own color resource unchanged, and any other theme gives green at alpha
         * 0x1a = 26, about 10 percent opacity.
         */
        fun getThemeChipColor(context: Context, theme: AppTheme): Int {
            return when (theme) {
                is DarkThemeResources -> ColorUtils.setAlphaComponent(ContextCompat.getColor(context, R.color.green), Math.round(0.40f * 255))
                is SepiaTheme -> ContextCompat.getColor(context, R.color.library_filter_chip_selected_background_sepia)
                else -> ColorUtils.setAlphaComponent(ContextCompat.getColor(context, R.color.green), 0x1a)
            }
        }

        /**
         * Styles a checkbox by programmatically setting its frame and checkmark drawables.
         *
         * @param checkBox The checkbox view to style.
         * @param theme    The current application theme.
         */
        fun styleCheckBox(checkBox: CheckBox, theme: AppTheme) {
            val context = checkBox.context
            val density =
                checkBox.resources.displayMetrics.density

            // Sizes are dp times density, truncated to whole pixels: at density 1.5 the box is 30
            // px, the check mark 21 px and the inset (30 − 21) / 2 = 4 px, since integer division
            // drops the half pixel; at density 2 they are 40, 28 and 6.
            val strokePx =
                (1 * density).toInt() // 1dp border thickness
            val checkBoxSizePx =
                (20 * density).toInt() // 20x20dp size
            val checkMarkSizePx =
                (14 * density).toInt() // 14x14dp icon size
            val insetPx =
                (checkBoxSizePx - checkMarkSizePx) / 2 // Centered inset

            // 1. Get the shape from checkbox_unchecked and set its stroke based on the theme.
            val uncheckedDrawable = ContextCompat.getDrawable(
                checkBox.context,
                R.drawable.checkbox_unchecked
            )?.mutate() as GradientDrawable
            // Both shapes were mutated first, so this stroke and the green fill below change only
            // these instances and not other users of the same resources; both casts need the
            // resources to be shape drawables.
            uncheckedDrawable.setStroke(
                strokePx,
                theme.getBorderColor(checkBox.context)
            )

            // 2. Create a separate background for the checked state from checkbox_checked_bg.
            val checkedBackground = ContextCompat.getDrawable(
                checkBox.context,
                R.drawable.checkbox_checked_bg
            )?.mutate() as GradientDrawable
            checkedBackground.setColor(ContextCompat.getColor(context, R.color.green))

            // 3. Get the checkmark drawable from library_ic_checked.
            val checkmarkDrawable = ContextCompat.getDrawable(
                checkBox.context,
                R.drawable.library_ic_checked
            )!!

            // 4. Apply insets to the checkmark to prevent clipping and center it.
            val insetCheckmark = InsetDrawable(
                checkmarkDrawable,
                insetPx,
                insetPx,
                insetPx,
                insetPx
            )

            // Layers draw in array order, so the inset check mark sits on top of the filled
            // background.
            val checkedLayers = arrayOf<Drawable?>(
                checkedBackground,
                insetCheckmark
            )
            // Only the checked state is wrapped with the box size in pixels; the unchecked shape
            // is added as it comes from its resource.
            val checkedLayerDrawable =
                FixedSizeDrawable(LayerDrawable(checkedLayers), checkBoxSizePx)

            val stateListDrawable = StateListDrawable()
            // StateListDrawable uses the first state set that matches, and the empty set added
            // next matches every state, so the checked entry must come first or it would never
            // show.
            stateListDrawable.addState(
                intArrayOf(android.R.attr.state_checked),
                checkedLayerDrawable
            )
            stateListDrawable.addState(intArrayOf(), uncheckedDrawable)

            checkBox.buttonDrawable = stateListDrawable
        }

        /**
         * Adjusts the layout of a checkbox row.
         *
         * @param parentLayout The row containing the checkbox.
         * @param checkBox     The checkbox to position correctly.
         */
        fun adjustCheckBoxLayout(
            parentLayout: View,
            checkBox: CheckBox
        ) {
            val density =
                parentLayout.resources.displayMetrics.density
            val params = checkBox.layoutParams
            // Nothing changes unless the checkbox sits in a LinearLayout; with other layout
            // params, neither the checkbox nor the row's padding is touched.
            if (params is LinearLayout.LayoutParams) {
                val p = params

                val checkBoxSizePx =
                    (24 * density).toInt() // 24x24dp

                // A 24dp square, e.g. 72 px at density 3, with a 12dp left margin; reassigning the
                // params below makes the view lay out again with them.
                p.height = checkBoxSizePx
                p.width = checkBoxSizePx

                val startMarginPx = (12 * density).toInt()
                p.leftMargin = startMarginPx

                checkBox.layoutParams = p
                checkBox.setPadding(0, 0, 0, 0)

                val horizontalPadding =
                    parentLayout.resources
                        .getDimensionPixelSize(R.dimen.new_large_padding)
                // Left and right padding both come from new_large_padding, while top and bottom
                // keep their current values.
                parentLayout.setPadding(
                    horizontalPadding,
                    parentLayout.paddingTop,
                    horizontalPadding,
                    parentLayout.paddingBottom
                )
            }
        }

        /**
         * Sets the top-border foreground of the filter footer container.
         *
         * @param container The footer FrameLayout.
         * @param theme     Current application theme.
         */
        fun setFooterBorder(
            container: FrameLayout,
            theme: AppTheme
        ) {
            // Only the dark theme gets the night border; sepia and every other theme get the
            // default. As a foreground, it is drawn over the footer's children.
            val overlayRes = if (theme is DarkThemeResources)
                R.drawable.bg_library_filter_footer_top_border_night
            else
                R.drawable.bg_library_filter_footer_top_border
            container.foreground =
                ContextCompat.getDrawable(container.context, overlayRes)
        }

        /**
         * Applies styling to a filter chip.
         *
         * @param chip The chip view to style.
         */
        fun styleChip(chip: Chip) {

            val context = chip.context
            val green = ContextCompat.getColor(context, R.color.green)
            // The theme is read from ThemeProvider at call time rather than passed in.
            val theme = ThemeProvider.getCurrentTheme()
            val chipBackgroundColor = getThemeChipColor(context, theme)
            // ColorStateList.valueOf gives one color for every state, so checked, pressed and
            // unchecked chips share the same fill.
            chip.chipBackgroundColor = ColorStateList.valueOf(chipBackgroundColor)
            chip.setTextColor(green)
            chip.chipStrokeWidth = 0f
            chip.isCheckedIconVisible = false
            // The close icon is shown and tinted green like the text, and its content description
            // gives it an accessible label.
            chip.isCloseIconVisible = true
            chip.closeIconTint = ColorStateList.valueOf(green)
            chip.closeIconContentDescription =
                context.getString(R.string.library_filter_remove_chip)
        }

        /**
         * Tints an icon green when active, otherwise with the theme's icon color.
         *
         * @param image    The icon view.
         * @param theme    The current application theme.
         * @param isActive Whether the icon is shown as active.
         */
        fun tintImage(image: ImageView, theme: AppTheme, isActive: Boolean) {
            // setColorFilter with a single color uses SRC_ATOP, so opaque icon pixels take the
            // color and transparent ones stay clear.
            val color =
                if (isActive) ContextCompat.getColor(image.context, R.color.green)
                else theme.getIconColor(image.context)
            image.setColorFilter(color)
        }

        @Throws(IOException::class, XmlPullParserException::class)
        fun readReaderConfig(context: EpubReaderActivity, isFa: Boolean): ReaderConfig {
            val config = ReaderConfig()
            val assetFileName = if (isFa) "defaultconfig.xml" else "defaultconfigen.xml"
            val inputStream = context.assets.open(assetFileName)
            try {
                val pp = XmlPullParserFactory.newInstance().newPullParser().apply {
                    setInput(inputStream, null)
                }
                // A null encoding above lets the parser detect it from the stream; the loop begins
                // at START_DOCUMENT and each next() advances one event until END_DOCUMENT.
                var eventType: Int = pp.eventType
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    // name is null for events that are not tags, and null never equals either tag
                    // name, so those events fall through.
                    val nodeName: String? = pp.name
                    when (eventType) {
                        XmlPullParser.START_TAG -> {
                            when {
                                nodeName == "font" -> {
                                    config.fontName =
                                        pp.getAttributeValue(null, "name")
                                    // These dimension attributes must all be present: a missing
                                    // one comes back null, which fails on entering parseDimension
                                    // because its parameter is a non-null String.
                                    config.setFontSize(
                                        parseDimension(
                                            context,
                                            pp.getAttributeValue(null, "size")
                                        )
                                    )
                                    config.minFontSize = parseDimension(
                                        context,
                                        pp.getAttributeValue(null, "min")
                                    )
                                    config.maxFontSize = parseDimension(
                                        context,
                                        pp.getAttributeValue(null, "max")
                                    )
                                    val linespace: Int =
                                        parseDimension(
                                            context,
                                            pp.getAttributeValue(null, "linespace")
                                        )
                                    // A negative spacing, such as "-1", is skipped, so the value
                                    // ReaderConfig started with stays.
                                    if (linespace >= 0) {
                                        config.lineSpacing = linespace
                                    }
                                }
                                nodeName == "padding" -> {
                                    config.paddingLeft =
                                        parseDimension(
                                            context,
                                            pp.getAttributeValue(null, "left")
                                        )
                                    config.paddingRight =
                                        parseDimension(
                                            context,
                                            pp.getAttributeValue(null, "right")
                                        )
                                    config.paddingTop =
                                        parseDimension(
                                            context,
                                            pp.getAttributeValue(null, "top")
                                        )
                                    config.paddingBottom =
                                        parseDimension(
                                            context,
                                            pp.getAttributeValue(null, "bottom")
                                        )
                                }
                            }
                        }
                    }
                    eventType = pp.next()
                }
            } finally {
                // Closing in finally releases the asset stream even when parsing throws, and the
                // exception still reaches the caller.
                inputStream.close()
            }
            return config
        }
        /** Checks if any keyword in `keywords` is contained in any word in `words`. */
        fun anyContains(words: ArrayList<String>, keywords: ArrayList<String>): Boolean {
            // Stops at the first hit; matching is a case-sensitive substring test, e.g. words
            // ["harry potter"] with keywords ["pot"] gives true, and an empty words or keywords
            // list gives false. Texts from collectSearchableText are lowercased, so keywords must
            // be lowercase to match them.
            return words.any { word -> keywords.any { keyword -> word.contains(keyword) } }
        }

        /**
         * Creates a pill-shaped [RippleDrawable] with a separate mask layer so the ripple
         * is clipped to the pill shape.
         *
         * @param context The current context.
         * @param theme   The current app theme (for background and ripple color).
         * @param hasBorder Whether to include a green stroke border.
         */
        fun createPillRipple(
            context: Context,
            theme: AppTheme,
            hasBorder: Boolean
        ): RippleDrawable {
            val r = context.resources.getDimension(R.dimen.library_filter_pill_radius)
            val background = GradientDrawable().apply {
                cornerRadius = r
                setColor(theme.getSurfaceColor(context))
                // The optional border is 1dp, converted by ViewUtils.dpToPx, and is green whatever
                // the theme.
                if (hasBorder) setStroke(ViewUtils.dpToPx(1f, context), ContextCompat.getColor(context, R.color.green))
            }
            // RippleDrawable uses only the mask's shape and alpha to clip, so the white is never
            // drawn; the ripple color is the theme's icon color at alpha 0x1f = 31, about 12
            // percent.
            val mask = GradientDrawable().apply {
                cornerRadius = r
                setColor(Color.WHITE)
            }
            return RippleDrawable(
                ColorStateList.valueOf(ColorUtils.setAlphaComponent(theme.getIconColor(context), 0x1f)),
                background,
                mask
            )
        }

        fun createButtonRipple(
            context: Context,
            theme: AppTheme,
        ): RippleDrawable {
            // Built like createPillRipple, but with a solid green fill, no border and
            // xlarge_padding as the corner radius; the theme only sets the ripple color.
            val r = context.resources.getDimension(R.dimen.xlarge_padding)
            val background = GradientDrawable().apply {
                cornerRadius = r
                setColor(ContextCompat.getColor(context, R.color.green))
            }
            val mask = GradientDrawable().apply {
                cornerRadius = r
                setColor(Color.WHITE)
            }
            return RippleDrawable(
                ColorStateList.valueOf(ColorUtils.setAlphaComponent(theme.getIconColor(context), 0x1f)),
                background,
                mask
            )
        }

        /**
         * The suffix picks the unit: "16dp" goes through ViewUtils.dpToPx as 16f, so "1.5dp" is
         * accepted; "18sp" loses its suffix and returns 18 unscaled; a bare "12" returns 12. Any
         * other form, such as "12px" or "1.5sp", throws NumberFormatException from toInt.
         */
        fun parseDimension(
            context: EpubReaderActivity,
            v: String
        ): Int {
            return when {
                v.endsWith("dp") ->
                    ViewUtils.dpToPx(
                        v.substring(
                            0,
                            v.length - 2
                        ).toFloat(), context
                    )

                v.endsWith("sp") ->
                    v.substring(
                        0,
                        v.length - 2
                    ).toInt()

                else ->
                    v.toInt()
            }
        }

        /**
         * Collects all readable text from the view hierarchy, skipping [EditText] inputs.
         */
        fun collectSearchableText(v: View): ArrayList<String> {
            val texts = ArrayList<String>()
            // EditText is tested before TextView because it is a TextView subclass, so input
            // fields add nothing.
            if (v is EditText) return texts
            if (v is TextView) {
                val text = v.text.toString()
                // Any other TextView, buttons included, adds its text when it is 1 to 99
                // characters long; lowercase() uses the invariant locale, so the result does not
                // depend on the device language.
                if (text.isNotEmpty() && text.length < 100) texts.add(text.lowercase())
                return texts
            }
            (v as? ViewGroup)?.children?.forEach { texts.addAll(collectSearchableText(it)) }
            return texts
        }
    }
}
