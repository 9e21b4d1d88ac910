/*
 * Carries a list of invitation items with a more flag, next offset and total prize count.
 */
package unnamed

data class InvitationPrizesResponse(val prizes: List<InvitationItem>, val hasMore: Boolean, val nextOffset: String, val totalPrizeCount: Int)
