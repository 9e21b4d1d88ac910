/*
 * Wraps the list of avatars a request returns, as a BaseResponse.
 */
package unnamed

data class AvatarResponse(
    val avatars: List<Avatar>
) : BaseResponse()
