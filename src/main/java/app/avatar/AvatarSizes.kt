/*
 * Shared avatar sizes; smallSize is the default for photo lookups.
 */
package app.avatar

class AvatarSizes {
    companion object {
        val smallSize = 200
        val largeSize = 400
    }
}
