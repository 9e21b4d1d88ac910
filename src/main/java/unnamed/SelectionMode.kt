package unnamed

/** Which suggestion the token picker moves to after its selection changes. */
enum class SelectionMode { PRESERVE, FIRST, LAST }
