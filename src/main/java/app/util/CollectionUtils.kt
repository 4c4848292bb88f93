/*
 * Holds shared constant tables and argument checks, plus two conversions from a Collection to an
 * array that cope with a size that changes while iterating. Both size the array from
 * collection.size and then fill it from the iterator. They trim when fewer elements arrive and
 * grow by about half when more do. The first returns exactly the elements yielded. The second may
 * return the caller's own array, with null after the last element.
 */
package app.util

import sweet.selfie.filters.snap.R
import app.bitmap.BitmapSource

object CollectionUtils {
    @JvmField
    var maxIndex = Int.MAX_VALUE
    @JvmField
    val snsItems = arrayOf(
        BitmapSource(0, R.drawable.vswfqeimg_share),
        BitmapSource(1, R.drawable.vswfqeimg_app_facebook),
        BitmapSource(2, R.drawable.vswfqeimg_app_instagram),
        BitmapSource(3, R.drawable.vswfqeimg_app_whatsapp),
        BitmapSource(4, R.drawable.vswfqeimg_app_messenger),
        BitmapSource(5, R.drawable.vswfqeimg_app_wechat),
        BitmapSource(6, R.drawable.vswfqeimg_app_wechat),
        BitmapSource(7, R.drawable.vswfqeimg_app_wechat),
        BitmapSource(8, R.drawable.vswfqeimg_app_wechat),
        BitmapSource(9, R.drawable.vswfqeimg_app_line),
        BitmapSource(10, R.drawable.vswfqeimg_app_line),
        BitmapSource(11, R.drawable.vswfqeimg_app_line)
    )
    @JvmField
    val EMPTY_ARRAY = arrayOf<Any?>()
    @JvmField
    val NULL_TOKEN = Symbol("NULL")
    @JvmField
    val UNINITIALIZED_TOKEN = Symbol("UNINITIALIZED")
    @JvmField
    val DONE_TOKEN = Symbol("DONE")
    @JvmField
    val rivAttrs = intArrayOf(
        16843037, R.attr.riv_border_color,
        R.attr.riv_border_width, R.attr.riv_corner_radius,
        R.attr.riv_corner_radius_bottom_left, R.attr.riv_corner_radius_bottom_right,
        R.attr.riv_corner_radius_top_left, R.attr.riv_corner_radius_top_right,
        R.attr.riv_mutate_background, R.attr.riv_oval, R.attr.riv_tile_mode,
        R.attr.riv_tile_mode_x, R.attr.riv_tile_mode_y
    )

    @JvmStatic
    fun checkEntry(
        key: Any?,
        value: Any?
    ) {
        // The key is checked first, so when both key and value are null the message names the key.
        if (key == null) {
            throw NullPointerException("null key in entry: null=$value")
        } else if (value == null) {
            throw NullPointerException("null value in entry: $key=null")
        }
    }

    @JvmStatic
    fun checkNonNegative(
        value: Int, name: String
    ): Int {
        if (value < 0) {
            throw IllegalArgumentException("$name cannot be negative but was: $value")
        }
        return value
    }

    @JvmStatic
    fun checkNonNegativeLong(
        value: Long, name: String
    ): Long {
        if (value < 0) {
            throw IllegalArgumentException("$name cannot be negative but was: $value")
        }
        return value
    }

    @JvmStatic
    fun checkPositive(
        value: Int, name: String
    ) {
        // Unlike checkNonNegative, zero is rejected here, and nothing is returned.
        if (value <= 0) {
            throw IllegalArgumentException("$name must be positive but was: $value")
        }
    }

    @JvmStatic
    fun toArray(collection: Collection<*>): Array<Any?> {
        val size: Int = collection.size
        // An empty collection gives the shared EMPTY_ARRAY, so callers must not write into the
        // result.
        if (size == 0) {
            return EMPTY_ARRAY
        }
        val it: Iterator<*> = collection.iterator()
        if (!it.hasNext()) {
            return EMPTY_ARRAY
        }
        var array = arrayOfNulls<Any>(size)
        var i = 0
        while (true) {
            array[i++] = it.next()
            // While the array still has room, running out of elements trims it. For example, if
            // size was 5 but only 3 elements came, it returns copyOf(3).
            if (i < array.size) {
                if (!it.hasNext()) {
                    return array.copyOf(i)
                }
            } else {
                if (!it.hasNext()) {
                    return array
                }
                // (i*3+1) ushr 1 grows by about half, so 4 becomes 6 and 10 becomes 15. If the sum
                // overflows, the result is not above i and the size is capped at Int.MAX_VALUE -
                // 2, or OutOfMemoryError is thrown once i has reached that cap.
                var newSize = i * 3 + 1 ushr 1
                if (newSize <= i) {
                    if (i >= Int.MAX_VALUE - 2) {
                        throw OutOfMemoryError()
                    }
                    newSize = Int.MAX_VALUE - 2
                }
                array = array.copyOf(newSize)
            }
        }
    }

    @JvmStatic
    fun toArray(
        collection: Collection<*>,
        destination: Array<Any?>
    ): Array<Any?> {
        val size: Int = collection.size
        var dest = destination
        if (size == 0) {
            if (dest.size > 0) {
                // Putting null at index 0 marks an empty result when the caller keeps its own
                // array.
                dest[0] = null
            }
            return dest
        }
        val it = collection.iterator()
        if (!it.hasNext()) {
            if (dest.size > 0) {
                dest[0] = null
            }
            return dest
        }
        // `toArray` contract: allocate a new one only if necessary.
        if (size > dest.size) {
            // The new array keeps the caller's component type, so a String[] destination gives a
            // String[] result.
            dest = java.lang.reflect.Array.newInstance(dest.javaClass.componentType, size) as Array<Any?>
        }
        var i = 0
        while (true) {
            dest[i++] = it.next()
            if (i < dest.size) {
                if (!it.hasNext()) {
                    // Null-terminate if possible.
                    if (dest === destination) {
                        // When the caller's array had room, it is returned with null after the
                        // last element, and its length is kept. A newly made array is trimmed
                        // instead.
                        destination[i] = null
                        return destination
                    }
                    return dest.copyOf(i)
                }
            } else {
                if (!it.hasNext()) {
                    return dest
                }
                // Grow by about half.
                val newSize = i * 3 + 1 ushr 1
                dest =
                    dest.copyOf(if (newSize > i) newSize else if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError() else Int.MAX_VALUE - 2)
            }
        }
    }

    @JvmStatic
    fun newBuilder(
        message: String
    ): StringBuilder {
        return java.lang.StringBuilder(message)
    }
}
