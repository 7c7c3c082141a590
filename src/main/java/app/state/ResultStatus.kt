/*
 * Request outcome; StateData counts NETWORK_FAILURE as neither success nor error.
 */
package app.state

enum class ResultStatus {
    SUCCESS,
    ERROR,
    NETWORK_FAILURE
}
