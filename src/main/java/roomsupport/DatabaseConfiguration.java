package roomsupport;

import android.content.Context;

public final class DatabaseConfiguration {

    public final Context context;
    /**
     * Chooses WAL or TRUNCATE in DatabaseConfig.configureDatabase.
     */
    public final JournalMode journalMode;

    public DatabaseConfiguration(Context context, JournalMode journalMode) {
        this.context = context;
        this.journalMode = journalMode;
    }
}
