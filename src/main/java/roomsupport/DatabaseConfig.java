/*
 * Prepares a newly opened connection: journal mode first, then connection settings, then the open
 * delegate's callback.
 */
package roomsupport;

import sqldriver.DatabaseConnection;

public final class DatabaseConfig {

    public final DatabaseConfiguration configuration;
    public final OpenDelegate openDelegate;
    public boolean configured, initializing;

    public DatabaseConfig(DatabaseConfiguration configuration, OpenDelegate openDelegate) {
        this.configuration = configuration;
        this.openDelegate = openDelegate;
    }

    /** Sets the journal mode and the connection settings, then tells the delegate. */
    public static void configureDatabase(DatabaseConfig config, DatabaseConnection connection) {
        // TRUNCATE is the only other JournalMode value, so it takes the second branch.
        connection.execSQL(config.configuration.journalMode == JournalMode.WRITE_AHEAD_LOGGING
                ? "PRAGMA journal_mode = WAL" : "PRAGMA journal_mode = TRUNCATE");
        applyConnectionSettings(connection);
        // Set before onOpened runs, so the delegate already sees the config as configured.
        config.configured = true;
        config.openDelegate.onOpened(connection);
    }

    public static void applyConnectionSettings(DatabaseConnection connection) {
        // A locked database is retried for up to 3000 ms before SQLite reports it busy.
        connection.execSQL("PRAGMA busy_timeout = 3000");
    }
}
