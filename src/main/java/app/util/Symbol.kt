/*
 * Gives a marker its name in toString: Symbol("done") prints <done>.
 */
package app.util

/** A named marker value; tokens are compared by identity. */
class Symbol(@JvmField val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
