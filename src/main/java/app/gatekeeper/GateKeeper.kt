/*
 * A named boolean flag; within one app's set, the name serves as its key.
 */
package app.gatekeeper

data class GateKeeper(
    val name: String,
    val value: Boolean,
)
