/*
 * Opens a connection to the database stored under a file name.
 */
package sqldriver;

public interface DatabaseDriver {

    DatabaseConnection open(String fileName);
}
