/*
 * Four constants, one per task, so a run can mark each part done separately.
 */
package unnamed;

/**
 * The tasks of a keep-update run, each reported done to the run's TaskTracker.
 */
public enum SyncType {
    keepUpdate, highlight, pdfHighlight, reading
}
