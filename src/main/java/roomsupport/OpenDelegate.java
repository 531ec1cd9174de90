package roomsupport;

import sqldriver.DatabaseConnection;

/** The database's caller hands it in. */
public interface OpenDelegate {

    /**
     * Called once configuration is done, with the connection already set up.
     */
    void onOpened(DatabaseConnection connection);
}
