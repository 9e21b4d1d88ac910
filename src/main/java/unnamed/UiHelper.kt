package unnamed

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.google.android.material.chip.Chip
import ir.zennetro.mybook.reader.epub.EpubReaderActivity
import ir.zennetro.presentation.views.CheckBox
import ir.quadebex.android.R
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

/**
 * Abstract access to the listener, value and waiter fields of AsyncResult and AsyncResultWaiter.
 * Each compareAndSet method reports through its Boolean whether the update was applied.
 */
abstract class UiHelper {

    // Field operations on an AsyncResult, its listeners and its waiters.
    abstract fun compareAndSetListeners(
        future: AsyncResult,
        expect: AsyncResultListener?,
        update: AsyncResultListener?
    ): Boolean

    abstract fun compareAndSetValue(future: AsyncResult, expect: Any?, update: Any?): Boolean

    abstract fun compareAndSetWaiters(
        future: AsyncResult,
        expect: AsyncResultWaiter?,
        update: AsyncResultWaiter?
    ): Boolean

    abstract fun getListeners(future: AsyncResult): AsyncResultListener?

    abstract fun getWaiters(future: AsyncResult): AsyncResultWaiter?

    abstract fun setNext(waiter: AsyncResultWaiter, next: AsyncResultWaiter?)

    abstract fun setThread(waiter: AsyncResultWaiter, thread: Thread?)

    companion object {

        var enabled = true
        var displayMetrics: DisplayMetrics? = null
        var defaultTextSize = 16

        // Shared zero-length arrays, so callers can reuse them instead of allocating a new empty
        // array each time.
        val EMPTY_INTS = IntArray(0)
        val EMPTY_LONGS = LongArray(0)
        val EMPTY_OBJECTS = arrayOfNulls<Any>(0)
        val NULL_SENTINEL = Marker("NULL", 1)
        val UNINITIALIZED_SENTINEL = Marker("UNINITIALIZED", 1)

        // Dark theme gives green at 40% alpha and sepia a fixed color. Every other theme gives
        // green with alpha 0x1a, which is about 10% (26/255).
        fun getThemeChipColor(context: Context, theme: AppTheme): Int {
            return when (theme) {
                is DarkThemeResources -> ColorHelper.withAlpha(0.40f, ContextCompat.getColor(context, R.color.green))
                is SepiaTheme -> ContextCompat.getColor(context, R.color.library_filter_chip_selected_background_sepia)
                else -> ColorUtils.setAlphaComponent(ContextCompat.getColor(context, R.color.green), 0x1a)
            }
        }

        /**
         * Converts a [Throwable] stack trace to a [String].
         */
        fun stackTraceToString(e: Throwable): String {
            val result = StringWriter()
            val printWriter = PrintWriter(result)
            e.printStackTrace(printWriter)
            // Flushing before toString makes sure everything printed has reached the StringWriter.
            printWriter.flush()
            return result.toString()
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

            val strokePx =
                (1 * density).toInt() // 1dp border thickness
            val checkBoxSizePx =
                (20 * density).toInt() // 20x20dp size
            val checkMarkSizePx =
                (14 * density).toInt() // 14x14dp icon size
            // The px values are truncated. Example at density 1.5: the box is 30px and the mark is
            // 21px, so the inset is (30 - 21) / 2 = 4 and integer division drops the odd pixel.
            val insetPx =
                (checkBoxSizePx - checkMarkSizePx) / 2 // Centered inset

            // 1. Get the shape from checkbox_unchecked and set its stroke based on the theme.
            val uncheckedDrawable = ContextCompat.getDrawable(
                checkBox.context,
                R.drawable.checkbox_unchecked
            )?.mutate() as GradientDrawable
            // The drawable was mutated first, so this stroke stays off other users of the same
            // resource. A missing resource, or one that is not a GradientDrawable, throws at the
            // cast above.
            uncheckedDrawable.setStroke(
                strokePx,
                theme.getBorderColor(checkBox.context)
            )

            // 2. Create a separate background for the checked state from checkbox_checked_bg.
            val checkedBackground = ContextCompat.getDrawable(
                checkBox.context,
                R.drawable.checkbox_checked_bg
            )?.mutate() as GradientDrawable
            // Mutated for the same reason, so the green fill does not leak into other uses of
            // checkbox_checked_bg.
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

            // Layers draw in array order: the background first, then the inset checkmark on top.
            val checkedLayers = arrayOf<Drawable?>(
                checkedBackground,
                insetCheckmark
            )
            val checkedLayerDrawable =
                FixedSizeDrawable(LayerDrawable(checkedLayers), checkBoxSizePx)

            val stateListDrawable = StateListDrawable()
            stateListDrawable.addState(
                intArrayOf(android.R.attr.state_checked),
                checkedLayerDrawable
            )
            // States are matched in the order added and the first match wins. The empty state set
            // matches everything, so it must stay last or the checked drawable would never show.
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
            // Only LinearLayout params are adjusted. With any other params, neither the checkbox
            // nor the row padding changes.
            if (params is LinearLayout.LayoutParams) {
                val p = params

                val checkBoxSizePx =
                    (24 * density).toInt() // 24x24dp

                p.height = checkBoxSizePx
                p.width = checkBoxSizePx

                val startMarginPx = (12 * density).toInt()
                p.leftMargin = startMarginPx

                // Reassigning the params makes the view pick up the new size and margin.
                checkBox.layoutParams = p
                checkBox.setPadding(0, 0, 0, 0)

                val horizontalPadding =
                    parentLayout.resources
                        .getDimensionPixelSize(R.dimen.new_large_padding)
                // Only left and right padding are replaced; top and bottom keep their current
                // values.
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
            // Only the dark theme gets the night border. Sepia and all other themes use the
            // default one.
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
            // The theme comes from ThemeProvider rather than a parameter, so the chip always
            // follows the current theme.
            val theme = ThemeProvider.getCurrentTheme()
            val chipBackgroundColor = getThemeChipColor(context, theme)
            chip.chipBackgroundColor = ColorStateList.valueOf(chipBackgroundColor)
            chip.setTextColor(green)
            chip.chipStrokeWidth = 0f
            chip.isCheckedIconVisible = false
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
            val color =
                if (isActive) ContextCompat.getColor(image.context, R.color.green)
                else theme.getIconColor(image.context)
            image.setColorFilter(color)
        }

        // A finishing or destroyed activity is swapped for the application context, so image loads
        // do not bind to an activity that is going away. Any other context is returned unchanged.
        fun unwrapActivityContext(ctx: Context): Context {
            if (ctx is Activity) {
                if (ctx.isDestroyed || ctx.isFinishing) return ctx.applicationContext
            }
            if (ctx is FragmentActivity) {
                if (ctx.isDestroyed || ctx.isFinishing) return ctx.applicationContext
            }
            return ctx
        }

        fun logMessage(level: WorkItem, source: WorkQueue, message: String) {
            // Left-justified and padded to 22 columns; a longer message is kept whole, not cut.
            val fillerSpace = String.format("%-22s", message)
            val logger = WorkRunner.logger

            logger.fine("${source.name} $fillerSpace: ${level.name}")
        }

        // Suppressing a throwable into itself is skipped, since Throwable.addSuppressed rejects
        // self-suppression with IllegalArgumentException. An unknown API level takes the direct
        // call.
        fun Throwable.addSuppressedSafe(exception: Throwable) {
            if (this !== exception) {
                val apiLevel = PlatformInfo.apiLevel
                // Older platforms reach addSuppressed through a cached reflective method.
                if (apiLevel != null && apiLevel < 19) {
                    val add = ThrowableReflection.addSuppressedMethod
                    if (add != null) {
                        // If the reflective method is unavailable, the exception is dropped
                        // without notice.
                        add.invoke(this, exception)
                    }
                } else {
                    addSuppressed(exception)
                }
            }
        }

        /**
         * Removes and returns the node following the queue head once it has timed out.
         *
         * @return the timed-out node, the head itself if the queue stayed empty for the idle
         * timeout, or null if the wait ended before a node was ready
         */
        @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
        @Throws(InterruptedException::class)
        fun takeNextDelayed(): ScheduledTimeout? {
            // Both wait calls need the caller to hold the monitor of the ScheduledTimeout class.
            // head must be non-null, and queued nodes start at head.next.
            val node = ScheduledTimeout.head!!.next
            // The queue is empty: wait for a node to be added.
            if (node == null) {
                // A wait can end early through notify or a spurious wakeup, hence the elapsed-time
                // check below.
                val t0 = System.nanoTime()
                (ScheduledTimeout::class.java as Object).wait(ScheduledTimeout.idleTimeoutMillis)
                // Still empty after the idle timeout: hand back the head.
                if (ScheduledTimeout.head!!.next == null && System.nanoTime() - t0 >= ScheduledTimeout.idleTimeoutNanos) return ScheduledTimeout.head
                // A node arrived, or the wait ended before the full idle time.
                return null
            }
            val now = System.nanoTime()
            // If the first node has not timed out yet, wait until it does.
            val t = node.deadlineNanos - now
            // t is split into whole milliseconds and leftover nanoseconds: 2,500,000 ns waits 2 ms
            // plus 500,000 ns. After waking, null is returned and the deadline is checked again on
            // the next call.
            if (t > 0) {
                (ScheduledTimeout::class.java as Object).wait(t / 1000000, (t % 1000000).toInt())
                return null
            }
            // Otherwise unlink it and return it.
            val result = node
            // Unlinks the first node so the next one becomes head.next.
            ScheduledTimeout.head!!.next = result.next
            result.next = null
            return result
        }

        /**
         * Performs a binary search for `v` in the integer array `a`, returning the
         * index of `v`.
         *
         * @param a the array to be searched
         * @param size the number of elements that are in the array
         * @param v the value to search for
         */
        fun binarySearchInts(a: IntArray, size: Int, v: Int): Int {
            // a must be sorted ascending over its first size elements, and only those are
            // searched. With duplicates, any matching index may be returned.
            var lo = 0
            var hi = size - 1
            while (lo <= hi) {
                // ushr keeps the midpoint correct even when lo + hi overflows Int.
                val mid = (lo + hi) ushr 1
                val midVal = a[mid]
                when {
                    midVal < v -> lo = mid + 1
                    midVal > v -> hi = mid - 1
                    else -> return mid // value found
                }
            }
            // When absent, the result is -(insertion point) - 1 and is always negative. Searching
            // 5 in [1, 3, 7] ends with lo = 2 and returns -3; size 0 returns -1.
            return lo.inv() // value not present -- return insertion point
        }

        // Same contract as binarySearchInts, for long values.
        fun binarySearchLongs(a: LongArray, size: Int, v: Long): Int {
            var lo = 0
            var hi = size - 1
            while (lo <= hi) {
                val mid = (lo + hi) ushr 1
                val midVal = a[mid]
                when {
                    midVal < v -> lo = mid + 1
                    midVal > v -> hi = mid - 1
                    else -> return mid // value found
                }
            }
            return lo.inv() // value not present -- return insertion point
        }
        fun loadImageInto(
            context: Context,
            url: String?,
            target: ImageTarget
        ) {
            // A null url loads nothing and leaves the target untouched.
            if (url == null) return

            val request = Glide.with(unwrapActivityContext(context))
                .g()
                .setSource(url)
                .withDefaultOptions() as ImageRequest
            request.intoTarget(target, null, request, CoreUtils.directExecutor)
        }
        suspend fun delay(timeMillis: Long) {
            if (timeMillis <= 0) return // don't delay
            // Zero or negative times return without suspending. Long.MAX_VALUE is never scheduled,
            // so that coroutine resumes only through cancellation.
            return suspendCancellableCoroutine { cont ->
                // if timeMillis == Long.MAX_VALUE then just wait forever, don't schedule.
                if (timeMillis < Long.MAX_VALUE) {
                    cont.context.dispatcherOf().scheduleResume(timeMillis, cont)
                }
            }
        }

        /**
         * Converts density-independent pixels (dp) to raw pixels (px).
         *
         * @param context The current context.
         * @param dp      The size in dp.
         * @return The equivalent size in raw pixels.
         */
        fun dpToPx(
            context: Context,
            dp: Float
        ): Int {
            // Truncates toward zero: 1.5dp at density 1.5 is 2.25px and returns 2.
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.resources.displayMetrics
            ).toInt()
        }
        // Rounds half away from zero into the unit that yields 1 to 999, right-aligned in 6
        // characters. Example: 1,234,567 ns gives (1,234,567 + 500,000) / 1,000,000 = 1, shown as
        // "  1 ms".
        fun formatDuration(nanoSeconds: Long): String {
            var unit: String
            val time: String
            // Negative values subtract the half unit because integer division truncates toward
            // zero: -1,500 ns gives (-2,000) / 1,000 = -2 µs.
            if (nanoSeconds <= -999500000L) {
                time = ((nanoSeconds - 500000000L) / 1000000000L).toString()
                // " s " is padded to the same width as " ms" and " µs" so columns line up.
                unit = " s "
            } else if (nanoSeconds <= -999500L) {
                time = ((nanoSeconds - 500000L) / 1000000L).toString()
                unit = " ms"
            } else if (nanoSeconds <= 0) {
                time = ((nanoSeconds - 500L) / 1000L).toString()
                unit = " \u00B5s"
            } else if (nanoSeconds < 999500L) {
                // Below 999,500 ns the rounded result stays under 1000 µs. From that bound up, the
                // value switches to ms.
                time = ((nanoSeconds + 500L) / 1000L).toString()
                unit = " \u00B5s"
            } else if (nanoSeconds < 999500000L) {
                time = ((nanoSeconds + 500000L) / 1000000L).toString()
                unit = " ms"
            } else {
                time = ((nanoSeconds + 500000000L) / 1000000000L).toString()
                unit = " s "
            }
            return String.format("%6s", "$time$unit")
        }

        @Throws(IOException::class, XmlPullParserException::class)
        fun readReaderConfig(context: EpubReaderActivity, isFa: Boolean): ReaderConfig {
            val config = ReaderConfig()
            // Persian and other languages read separate asset files.
            val assetFileName = if (isFa) "defaultconfig.xml" else "defaultconfigen.xml"
            val inputStream = context.assets.open(assetFileName)
            try {
                val pp = XmlPullParserFactory.newInstance().newPullParser().apply {
                    // A null encoding lets the parser detect it from the document.
                    setInput(inputStream, null)
                }
                var eventType: Int = pp.eventType
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    val nodeName: String? = pp.name
                    when (eventType) {
                        XmlPullParser.END_TAG -> {
                            when {
                                // Every value goes through parseDimension, so each must be dp, sp
                                // or a plain integer.
                                nodeName == "font" -> {
                                    config.fontName =
                                        pp.getAttributeValue(null, "name")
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
                                    // A negative linespace leaves the lineSpacing already in
                                    // ReaderConfig unchanged.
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
                // Runs even when parsing throws, so the asset stream is always closed.
                inputStream.close()
            }
            return config
        }
        /**
         * Loads an image URL into an [ImageView] with a 300 ms fade.
         *
         * @param imageView Where to load the image.
         * @param photo Url of the image to load.
         * @param placeholderId Optional resource id of the placeholder and error image.
         */
        fun loadCoverImage(
            context: Context,
            photo: String?,
            imageView: ImageView,
            placeholderId: Int?
        ) {
            if (photo == null) return
            val imageRequest = Glide.with(unwrapActivityContext(context)).r(photo)


            // The placeholder also serves as the error image.
            placeholderId?.let {
                imageRequest.setPlaceholder(it)
                imageRequest.setError(it)
            }

            // Both still and animated images decode as ARGB_8888.
            val optionsRequest = imageRequest.applyOptions((ImageOptions()
                .set(BitmapDecodeOptions.decodeFormat, ImageDecodeFormat.PREFER_ARGB_8888)
                .set(AnimatedDecodeOptions.decodeFormat, ImageDecodeFormat.PREFER_ARGB_8888) as ImageOptions).build())
            val imageRequestTransition = FadeTransition()
            val imageRequestFadeFactory = FadeFactoryBuilder()
            imageRequestFadeFactory.durationMillis = 300
            imageRequestTransition.factory = imageRequestFadeFactory

            optionsRequest.setTransition(imageRequestTransition).intoView(imageView)
        }

        /** Checks if any keyword in `keywords` is contained in any word in `words`. */
        fun anyContains(words: ArrayList<String>, keywords: ArrayList<String>): Boolean {
            // Matching is by substring and is case-sensitive. If either list is empty, the result
            // is false.
            return words.any { word -> keywords.any { keyword -> word.contains(keyword) } }
        }

        fun parseCacheControl(headers: HeaderList): CachePolicy {
            var noCache = false
            var noStore = false
            var maxAgeSeconds = -1
            var sMaxAgeSeconds = -1
            var isPrivate = false
            var isPublic = false
            var mustRevalidate = false
            var maxStaleSeconds = -1
            var minFreshSeconds = -1
            var onlyIfCached = false
            var noTransform = false
            var immutable = false

            var canUseHeaderValue = true
            var headerValue: String? = null

            var i = 0
            val size = headers.size()
            while (i < size) {
                val name = headers.name(i)
                val value = headers.value(i)

                if (name.equals("Cache-Control", ignoreCase = true)) {
                    if (headerValue != null) {
                        canUseHeaderValue = false
                    } else {
                        headerValue = value
                    }
                } else if (name.equals("Pragma", ignoreCase = true)) {
                    canUseHeaderValue = false
                } else {
                    i++
                    continue
                }

                var pos = 0
                while (pos < value.length) {
                    val tokenStart = pos
                    // A directive name runs until '=', ',' or ';'.
                    while (pos < value.length && !"=,;".contains(value[pos])) {
                        pos++
                    }

                    // Example: "max-age=60, private" yields max-age with "60", then private with
                    // no parameter.
                    val directive = value.substring(tokenStart, pos).trim()

                    val parameter: String?
                    if (pos == value.length || value[pos] == ',' || value[pos] == ';') {
                        // Without a parameter, step past the separator. At the end of the value
                        // this puts pos past length, which ends the loop.
                        pos++
                        parameter = null
                    } else {
                        pos++
                        // Skip spaces and tabs before the parameter.
                        while (pos < value.length && (value[pos] == ' ' || value[pos] == '\t')) {
                            pos++
                        }
                        // A quoted parameter is the text between the quotes, taken literally,
                        // including any ',' or ';' inside.
                        if (pos < value.length && value[pos] == '\"') {
                            val parameterStart = ++pos
                            pos = value.indexOf('\"', parameterStart)
                            parameter = value.substring(parameterStart, pos)
                            pos++
                        } else {
                            val parameterStart = pos
                            while (pos < value.length && !",;".contains(value[pos])) {
                                pos++
                            }
                            parameter = value.substring(parameterStart, pos).trim()
                        }
                    }

                    when {
                        "no-cache".equals(directive, ignoreCase = true) -> noCache = true
                        "no-store".equals(directive, ignoreCase = true) -> noStore = true
                        "max-age".equals(directive, ignoreCase = true) -> maxAgeSeconds =
                            HttpUtil.parseSeconds(-1, parameter)
                        "s-maxage".equals(directive, ignoreCase = true) -> sMaxAgeSeconds =
                            HttpUtil.parseSeconds(-1, parameter)
                        "private".equals(directive, ignoreCase = true) -> isPrivate = true
                        "public".equals(directive, ignoreCase = true) -> isPublic = true
                        "must-revalidate".equals(directive, ignoreCase = true) -> mustRevalidate =
                            true
                        "max-stale".equals(directive, ignoreCase = true) -> maxStaleSeconds =
                            HttpUtil.parseSeconds(Int.MAX_VALUE, parameter)
                        "min-fresh".equals(directive, ignoreCase = true) -> minFreshSeconds =
                            HttpUtil.parseSeconds(-1, parameter)
                        "only-if-cached".equals(directive, ignoreCase = true) -> onlyIfCached = true
                        "no-transform".equals(directive, ignoreCase = true) -> noTransform = true
                        "immutable".equals(directive, ignoreCase = true) -> immutable = true
                    }
                }
                i++
            }

            return CachePolicy(
                noCache = noCache,
                noStore = noStore,
                maxAgeSeconds = maxAgeSeconds,
                sMaxAgeSeconds = sMaxAgeSeconds,
                isPrivate = isPrivate,
                isPublic = isPublic,
                mustRevalidate = mustRevalidate,
                maxStaleSeconds = maxStaleSeconds,
                minFreshSeconds = minFreshSeconds,
                onlyIfCached = onlyIfCached,
                noTransform = noTransform,
                immutable = immutable,
                headerValue = when {
                    canUseHeaderValue -> headerValue
                    else -> null
                }
            )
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
                // The green border is 1dp and is drawn only when hasBorder is set.
                if (hasBorder) setStroke(CommonUtils.dpToPx(1f, context), ContextCompat.getColor(context, R.color.green))
            }
            val mask = GradientDrawable().apply {
                cornerRadius = r
                setColor(Color.WHITE)
            }
            // The mask only limits where the ripple draws, and its opaque fill covers the whole
            // pill. The ripple color is the icon color at alpha 0x1f, about 12% (31/255).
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
            // Uses the same mask approach as createPillRipple, with the corner radius taken from
            // xlarge_padding.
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

        // A FailedState becomes a failure built from its cause; anything else passes through
        // unchanged.
        fun Any?.unwrapFailure(): Any? = if (this is FailedState) CommonUtils.createFailure(cause) else this

        fun parseDimension(
            context: EpubReaderActivity,
            v: String
        ): Int {
            // "12dp" becomes pixels via dpToPx, and "12sp" returns 12 with no scaling. Anything
            // else must be a plain integer, and non-numeric text throws NumberFormatException.
            return when {
                v.endsWith("dp") ->
                    CommonUtils.dpToPx(
                        v.substring(
                            0,
                            v.length - 2
                        ).toInt(), context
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
            // EditText extends TextView, so it must be excluded before the TextView check.
            if (v is EditText) return texts
            if (v is TextView) {
                val text = v.text.toString()
                // Only non-empty texts shorter than 100 characters are kept, lowercased.
                if (text.isNotEmpty() && text.length < 100) texts.add(text.lowercase())
                return texts
            }
            ViewTreeUtils.childrenOf(v).forEach { texts.addAll(collectSearchableText(it)) }
            return texts
        }

        fun CoroutineContext.dispatcherOf(): DelayScheduler {
            val interceptor = this[ContinuationInterceptor]
            // Falls back to DefaultDelayScheduler when there is no interceptor or it is not a
            // DelayScheduler.
            return interceptor as? DelayScheduler ?: DefaultDelayScheduler
        }
    }

}
