package app.util

@JvmField
val REMOVED_TASK_TOKEN = Symbol("REMOVED_TASK"
)
@JvmField
val CLOSED_EMPTY_TOKEN = Symbol(
    "CLOSED_EMPTY")
/**
 * For example, 5 ms gives 5_000_000 ns. The bound keeps the product from overflowing.
 */
fun millisToNanos(millis: Long): Long = if (millis in 0L until Long.MAX_VALUE / 1_000_000) {
    millis * 1_000_000L
} else {
    // Negative input gives 0; input whose product
    // would overflow gives Long.MAX_VALUE.
    if (millis > 0) Long.MAX_VALUE else 0L
}
