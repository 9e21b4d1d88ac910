// Library half of the R8-merged UiHelper: a futures helper (listener/value/waiter field access), shared empty
// arrays and sentinels, stack-trace and duration formatting, a work-queue logger, suppressed-exception support,
// okio's timeout queue, sorted-array search, Glide request building, coroutine delay scheduling and OkHttp's
// Cache-Control parsing. Left out of the build; the real libraries do this work.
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

    /**
     * A false result means the field held something other than expect, and nothing was written.
     */
    abstract fun compareAndSetValue(future: AsyncResult, expect: Any?, update: Any?): Boolean

    abstract fun compareAndSetWaiters(
        future: AsyncResult,
        expect: AsyncResultWaiter?,
        update: AsyncResultWaiter?
    ): Boolean

    /**
     * The getters return the current list heads, which may be null. A caller can pass such a read
     * as expect to a compareAndSet method, so the update happens only if no other write came in
     * between.
     */
    abstract fun getListeners(future: AsyncResult): AsyncResultListener?

    abstract fun getWaiters(future: AsyncResult): AsyncResultWaiter?

    abstract fun setNext(waiter: AsyncResultWaiter, next: AsyncResultWaiter?)

    /**
     * setNext and setThread take no expected value and return nothing, so they overwrite the
     * waiter's field whatever it held.
     */
    abstract fun setThread(waiter: AsyncResultWaiter, thread: Thread?)

    /**
     * Companion members act as statics shared by every caller in the process, and the vars below
     * can be reassigned from anywhere.
     */
    companion object {

        var enabled = true
        var displayMetrics: DisplayMetrics? = null
        var defaultTextSize = 16

        // Shared zero-length arrays, so callers can reuse them instead of allocating a new empty
        // array each time.
        val EMPTY_INTS = IntArray(0)
        val EMPTY_LONGS = LongArray(0)
        val EMPTY_OBJECTS = arrayOfNulls<Any>(0)
        // These are two separate Marker instances, so an identity comparison tells NULL apart from
        // UNINITIALIZED even though both are built with 1.
        val NULL_SENTINEL = Marker("NULL", 1)
        val UNINITIALIZED_SENTINEL = Marker("UNINITIALIZED", 1)

        /**
         * Converts a [Throwable] stack trace to a [String].
         */
        fun stackTraceToString(e: Throwable): String {
            val result = StringWriter()
            // The PrintWriter writes into the StringWriter, so the trace collects in memory and no
            // file or stream is involved.
            val printWriter = PrintWriter(result)
            // printStackTrace also prints the cause chain and any suppressed throwables, so all of
            // them end up in the returned string.
            e.printStackTrace(printWriter)
            // Flushing before toString makes sure everything printed has reached the StringWriter.
            printWriter.flush()
            return result.toString()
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
            // Live activities come back as given, and so do non-activity contexts such as the
            // application context itself.
            return ctx
        }

        // The line reads source name, padded message, a colon and the level name. With source "io"
        // and message "fetch", the message is followed by 17 spaces to fill 22 columns, then ": "
        // and the level name.
        fun logMessage(level: WorkItem, source: WorkQueue, message: String) {
            // Left-justified and padded to 22 columns; a longer message is kept whole, not cut.
            val fillerSpace = String.format("%-22s", message)
            val logger = WorkRunner.logger

            // The string is built before logger.fine is called, whether or not that level will be
            // written.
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
                    // This calls the receiver's member addSuppressed, not this extension, which
                    // has another name, so the call does not recurse.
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
            // now is read only once the queue holds a node. A deadline equal to now gives t = 0,
            // and the node is taken at once.
            val now = System.nanoTime()
            // If the first node has not timed out yet, wait until it does.
            val t = node.deadlineNanos - now
            // t is split into whole milliseconds and leftover nanoseconds: 2,500,000 ns waits 2 ms
            // plus 500,000 ns. After waking, null is returned and the deadline is checked again on
            // the next call.
            if (t > 0) {
                (ScheduledTimeout::class.java as Object).wait(t / 1000000, (t % 1000000).toInt())
                // The caller still holds the monitor when this returns, so it can call again and
                // reread head.next, which may have changed during the wait.
                return null
            }
            // Otherwise unlink it and return it.
            val result = node
            // Unlinks the first node so the next one becomes head.next.
            ScheduledTimeout.head!!.next = result.next
            // Clearing next detaches the returned node, so it no longer points into the queue and
            // can be queued again on its own.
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
                    // Only elements below v move lo past mid, so when the loop ends, lo equals the
                    // count of elements less than v.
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
            // Searching 4 in [2, 4]: lo = 0 and hi = 1 give mid = 0 with 2 < 4, so lo = 1. The
            // next probe, mid = 1, matches and returns 1.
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

            // The context goes through unwrapActivityContext, so a finishing or destroyed activity
            // starts the request on the application context.
            val request = Glide.with(unwrapActivityContext(context))
                .g()
                .setSource(url)
                .withDefaultOptions() as ImageRequest
            request.intoTarget(target, null, request, CoreUtils.directExecutor)
        }
        // suspendCancellableCoroutine resumes the caller either through the scheduled resume or,
        // if the job is cancelled during the wait, by throwing CancellationException into it.
        suspend fun delay(timeMillis: Long) {
            if (timeMillis <= 0) return // don't delay
            // Zero or negative times return without suspending. Long.MAX_VALUE is never scheduled,
            // so that coroutine resumes only through cancellation.
            return suspendCancellableCoroutine { cont ->
                // if timeMillis == Long.MAX_VALUE then just wait forever, don't schedule.
                if (timeMillis < Long.MAX_VALUE) {
                    // The wait is handed to the interceptor of the caller's own context when it is
                    // a DelayScheduler, otherwise to DefaultDelayScheduler.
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
                // -2,400,000,000 ns gives (-2,900,000,000) / 1,000,000,000 = -2, formatted as " -2
                // s ".
                time = ((nanoSeconds - 500000000L) / 1000000000L).toString()
                // " s " is padded to the same width as " ms" and " µs" so columns line up.
                unit = " s "
            } else if (nanoSeconds <= -999500L) {
                // At the bound, -999,500 ns gives (-1,000,000) / 1,000,000 = -1 ms, not -1000 µs.
                time = ((nanoSeconds - 500000L) / 1000000L).toString()
                unit = " ms"
            } else if (nanoSeconds <= 0) {
                // 0 ns gives (-500) / 1,000 = 0, which truncation turns into "  0 µs".
                time = ((nanoSeconds - 500L) / 1000L).toString()
                unit = " \u00B5s"
            } else if (nanoSeconds < 999500L) {
                // Below 999,500 ns the rounded result stays under 1000 µs. From that bound up, the
                // value switches to ms.
                time = ((nanoSeconds + 500L) / 1000L).toString()
                unit = " \u00B5s"
            } else if (nanoSeconds < 999500000L) {
                // 999,500 ns gives 1,499,500 / 1,000,000 = 1, shown as "  1 ms".
                time = ((nanoSeconds + 500000L) / 1000000L).toString()
                unit = " ms"
            } else {
                // 999,500,000 ns gives 1,499,500,000 / 1,000,000,000 = 1, shown as "  1 s ".
                // Longer runs keep counting in seconds past 999.
                time = ((nanoSeconds + 500000000L) / 1000000000L).toString()
                unit = " s "
            }
            // %6s right-aligns the text without cutting it, so a seven-character result such as
            // "-999 ms" comes out at full length and one column wider.
            return String.format("%6s", "$time$unit")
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
            // A null photo returns before any request is made, so the ImageView keeps whatever it
            // was showing.
            if (photo == null) return
            val imageRequest = Glide.with(unwrapActivityContext(context)).r(photo)


            // The placeholder also serves as the error image.
            placeholderId?.let {
                // Without a placeholderId, this request sets neither a placeholder nor an error
                // image.
                imageRequest.setPlaceholder(it)
                imageRequest.setError(it)
            }

            // Both still and animated images decode as ARGB_8888.
            val optionsRequest = imageRequest.applyOptions((ImageOptions()
                .set(BitmapDecodeOptions.decodeFormat, ImageDecodeFormat.PREFER_ARGB_8888)
                .set(AnimatedDecodeOptions.decodeFormat, ImageDecodeFormat.PREFER_ARGB_8888) as ImageOptions).build())
            val imageRequestTransition = FadeTransition()
            val imageRequestFadeFactory = FadeFactoryBuilder()
            // The duration is set on the factory builder, and the builder is then attached to the
            // transition, so the fade lasts 300 ms.
            imageRequestFadeFactory.durationMillis = 300
            imageRequestTransition.factory = imageRequestFadeFactory

            // The transition is set on the request that applyOptions returned, and intoView starts
            // the load into imageView.
            optionsRequest.setTransition(imageRequestTransition).intoView(imageView)
        }

        fun parseCacheControl(headers: HeaderList): CachePolicy {
            var noCache = false
            var noStore = false
            var maxAgeSeconds = -1
            var sMaxAgeSeconds = -1
            var isPrivate = false
            var isPublic = false
            var mustRevalidate = false
            // max-stale is the only directive that passes Int.MAX_VALUE as the first argument to
            // parseSeconds; the others pass -1.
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

                // Header names are matched ignoring case, so "cache-control" counts as well.
                if (name.equals("Cache-Control", ignoreCase = true)) {
                    if (headerValue != null) {
                        // A second Cache-Control keeps the first stored value, but because there
                        // is no continue here, its directives are still parsed below.
                        canUseHeaderValue = false
                    } else {
                        headerValue = value
                    }
                } else if (name.equals("Pragma", ignoreCase = true)) {
                    canUseHeaderValue = false
                } else {
                    // i is advanced before continue, because the increment at the bottom of the
                    // loop would be skipped.
                    i++
                    continue
                }

                // pos restarts at 0 for each header value, so directives from several headers add
                // up in the same variables.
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
                            // The pre-increment steps past the opening quote, so parameterStart is
                            // the first character inside the quotes.
                            val parameterStart = ++pos
                            pos = value.indexOf('\"', parameterStart)
                            parameter = value.substring(parameterStart, pos)
                            // Stepping past the closing quote leaves pos on the next separator. In
                            // "max-age=\"60\", private", the next pass reads an empty directive at
                            // ',', which matches nothing and only advances pos.
                            pos++
                        } else {
                            val parameterStart = pos
                            while (pos < value.length && !",;".contains(value[pos])) {
                                pos++
                            }
                            // Parsing stops before ',' or ';', so the next pass likewise reads an
                            // empty directive and steps over that separator.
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
                // A directive that appears again overwrites the numeric value set earlier, so the
                // last max-age wins. Boolean flags stay true once set.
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


        // A FailedState becomes a failure built from its cause; anything else passes through
        // unchanged.
        fun Any?.unwrapFailure(): Any? = if (this is FailedState) CommonUtils.createFailure(cause) else this

        fun CoroutineContext.dispatcherOf(): DelayScheduler {
            // The interceptor element is looked up by its key and is null when the context has
            // none.
            val interceptor = this[ContinuationInterceptor]
            // Falls back to DefaultDelayScheduler when there is no interceptor or it is not a
            // DelayScheduler.
            return interceptor as? DelayScheduler ?: DefaultDelayScheduler
        }
    }

}
