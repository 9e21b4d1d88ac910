package unnamed

/** The read-state choice of the library filter; ALL and NONE leave it open. */
enum class ReadStatusFilter { ALL, NONE, READ, NOT_READ }
