/*
 * Journal modes; WRITE_AHEAD_LOGGING maps to WAL, any other to TRUNCATE.
 */
package roomsupport;

public enum JournalMode {
    TRUNCATE, WRITE_AHEAD_LOGGING
}
