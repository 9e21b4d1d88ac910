package unnamed

/** How the user holds the book: bought or on the subscription; ALL and NONE leave it open. */
enum class OwnershipFilter { ALL, NONE, PURCHASED, SUBSCRIPTION }
