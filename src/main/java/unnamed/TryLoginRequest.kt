/*
 * Pairs a contact string with the forceOtp flag; as a data class, equality compares both fields.
 */
package unnamed

data class TryLoginRequest(val contact: String, val forceOtp: Boolean)
