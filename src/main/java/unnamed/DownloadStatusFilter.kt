package unnamed

/** Whether the book's files are on the device; ALL and NONE leave it open. */
enum class DownloadStatusFilter { ALL, NONE, DOWNLOADED, NOT_DOWNLOADED }
