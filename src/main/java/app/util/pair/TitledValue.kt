/*
 * Pairs a value of any type with a display title, open for subclassing.
 */
package app.util.pair

open class TitledValue<T>(val title: String, val value: T)
