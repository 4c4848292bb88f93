/*
 * Holds stateless helpers: loop detection over walked file paths, channel cancellation, radix and
 * character checks, storage paths built through PhotoFileUtils, and small float formulas. repoPath
 * is the only mutable shared state. getThumbUrl reads it, so repoPath must be set before a
 * thumbnail URL can be built.
 */
package app.io

import android.content.Context
import android.util.TypedValue
import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.util.concurrent.CancellationException
import kotlin.math.abs
import kotlinx.coroutines.channels.ReceiveChannel
import sweet.selfie.filters.snap.R
import app.filter.ui3.PhotoFileUtils
import z1.StringUtils

object MiscUtils {
    @JvmField
    var repoPath: String? = null
    @JvmField
    val fileExtensions = arrayOf("bin")
    @JvmField
    val anyshapeStyleable = intArrayOf(
        R.attr.anyshapeBackColor,
        R.attr.anyshapeMask
    )

    // A walked path: its file key (null when unknown) and the node it was reached from.
    class PathNode(val path: java.nio.file.Path, val key: Any?, val parent: PathNode?)

    // True when an ancestor of the target refers to the same file.
    @JvmStatic
    fun containsSameFile(target: PathNode): Boolean {
        // Only ancestors are checked, so a node with no parent returns false.
        var wheel = target.parent
        while (wheel != null) {
            // Keys are compared only when both are known. Otherwise the file system decides, and
            // an I/O or security error counts as "not the same" while the walk goes on.
            if ((wheel.key != null) && (target.key != null)) {
                if (wheel.key == target.key) return true
            } else {
                try {
                    if (Files.isSameFile(wheel.path, target.path))
                        return true
                } catch (e: IOException) {
                    // ignore
                } catch (e: SecurityException) {
                    // ignore
                }
            }
            wheel = wheel.parent
        }
        return false
    }

    @JvmStatic
    fun closeChannel(channel: ReceiveChannel<*>, cause: Throwable?) {
        var finalCause: CancellationException? = null
        if (cause != null) {
            // An existing CancellationException is passed on as it is. Any other cause is wrapped
            // so the channel still gets a CancellationException, with the original cause kept. A
            // null cause cancels with null.
            finalCause = cause as? CancellationException
            if (finalCause == null) {
                finalCause = CancellationException("Channel was consumed, consumer had failed").apply { initCause(cause) }
            }
        }
        channel.cancel(finalCause)
    }

    @JvmStatic
    fun checkRadix(radix: Int): Int {
        // 2..36 is the range of radixes that digit conversion supports, so checkRadix(10) returns
        // 10 and checkRadix(1) throws IllegalArgumentException.
        require(radix in 2..36) { "radix $radix was not in valid range ${ 2..36 }" }
        return radix
    }

    @JvmStatic
    fun charsEqual(a: Char, b: Char, ignoreCase: Boolean): Boolean {
        if (a == b) return true
        if (!ignoreCase) return false
        // The extra lowercase comparison covers characters whose uppercase forms differ but whose
        // lowercase forms match.
        return a.uppercaseChar() == b.uppercaseChar() ||
                a.uppercaseChar().lowercaseChar() == b.uppercaseChar().lowercaseChar()
    }

    @JvmStatic
    fun getDataDir(context: Context): File = PhotoFileUtils.getPhotoFile(
        "inf", context, File.separator + "s", ""
    )

    @JvmStatic
    fun getDirectory(context: Context, name: String): File = PhotoFileUtils.getPhotoFile(
        name, context, File.separator + "s" + File.separator + "d", ""
    )

    @JvmStatic
    fun getThumbUrl(): String? {
        // Returns null when StringUtils.isEmpty reports repoPath as empty. Otherwise it returns a
        // URL that ends with repoPath followed by "/thumb/".
        return if (StringUtils.isEmpty(repoPath)) null else {
            "https://raw.githubusercontent.com/example-owner/example-repo/master/$repoPath/thumb/"
        }
    }

    private val invalidCodes = shortArrayOf(-60, -56, -52)
    @JvmStatic
    fun isValidCode(code: Short) = code in -64..-49 && code !in invalidCodes

    @JvmStatic
    fun isSpaceOrWhitespace(c: Char): Boolean
            = Character.isWhitespace(c) || Character.isSpaceChar(c)

    @JvmStatic
    fun residual(value: Float, min: Float, padding: Float, max: Float)
            = abs(
        max - (
        value - min + padding
        )
    )

    @JvmStatic
    fun dpToPx(context: Context, dp: Float) = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        context.resources.displayMetrics,
    )

    @JvmStatic
    fun clampValue(
        value: Float,
        minimum: Float,
        maximum: Float,
        threshold: Float,
    ): Float = (value - minimum) * maximum + threshold
}
