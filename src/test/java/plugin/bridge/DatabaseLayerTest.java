/*
 * Robolectric tests of database access through ServiceHub. A file database opened twice runs its
 * configuration callback on each open, uses WAL journal mode, and both connections see the same
 * data. An open from inside the configuration callback is refused. A lock file is made beside the
 * database and reused, and a counting close barrier refuses new blocks once flagged.
 */
package plugin.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.driver.AndroidSQLiteDriver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import roomsupport.DatabaseConfig;
import roomsupport.DatabaseConfiguration;
import roomsupport.JournalMode;
import roomsupport.ObserverHost;
import sqldriver.DatabaseConnection;

@RunWith(RobolectricTestRunner.class)
public class DatabaseLayerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reads the first column of the first row through the driver connection's SQLiteDatabase; the
     * connection must come from AndroidSQLiteDriver, or the cast fails.
     */
    private static String queryFirst(DatabaseConnection connection, String sql) {
        final SQLiteDatabase database = ((AndroidSQLiteDriver.Connection) connection).database;
        try (Cursor cursor = database.rawQuery(sql, null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    @Test
    public void fileDatabaseIsConfiguredOnFirstOpenOnly() {
        final List<Boolean> openedWhileInitializing = new ArrayList<>();
        // The one-element array lets the callback, which is built inside the constructor call,
        // refer to the config it is handed to.
        final DatabaseConfig[] config = new DatabaseConfig[1];
        config[0] = new DatabaseConfig(new DatabaseConfiguration(context, JournalMode.WRITE_AHEAD_LOGGING),
                connection -> openedWhileInitializing.add(config[0].initializing));
        final ServiceHub hub = new ServiceHub(config[0], new AndroidSQLiteDriver());
        final DatabaseConnection first = hub.open("app.db");
        // WRITE_AHEAD_LOGGING appears in SQLite as journal mode wal.
        assertEquals("wal", queryFirst(first, "PRAGMA journal_mode"));
        final DatabaseConnection second = hub.open("app.db");
        // The callback runs on both opens, but only the first run sees initializing as true,
        // giving [true, false].
        assertEquals(List.of(true, false), openedWhileInitializing);
        // A row written through the second connection is read through the first, which shows both
        // opens reach the same file.
        second.execSQL("CREATE TABLE notes (text TEXT)");
        second.execSQL("INSERT INTO notes VALUES ('kept')");
        assertEquals("kept", queryFirst(first, "SELECT text FROM notes"));
    }

    @Test
    public void openFromInsideConfigurationIsRefused() {
        // The array slot lets the callback reach the hub, which is assigned after the callback is
        // made.
        final ServiceHub[] hub = new ServiceHub[1];
        final AtomicBoolean reentered = new AtomicBoolean();
        final DatabaseConfig config = new DatabaseConfig(new DatabaseConfiguration(context, JournalMode.TRUNCATE),
                connection -> {
                    // compareAndSet lets only the first callback reenter, so the later open in
                    // this test does not recurse again.
                    if (reentered.compareAndSet(false, true)) {
                        hub[0].open("re.db");
                    }
                });
        hub[0] = new ServiceHub(config, new AndroidSQLiteDriver());
        // The nested open's IllegalStateException propagates out of the outer open.
        final IllegalStateException error = assertThrows(IllegalStateException.class, () -> hub[0].open("re.db"));
        assertTrue(error.getMessage().startsWith("Recursive database initialization detected"));
        // After the refusal the same file still opens and can be written; reentered is already
        // true, so the callback does nothing.
        hub[0].open("re.db").execSQL("CREATE TABLE later (id INTEGER)");
    }

    @Test
    public void lockFileSitsBesideTheDatabase() throws Exception {
        final String path = context.getDatabasePath("locked.db").getAbsolutePath();
        // A hub built from a database path manages that database's lock file.
        final ServiceHub lock = new ServiceHub(path);
        lock.openLockFile();
        final Object channel = lock.secondary;
        // The lock file's name is the database path with .lck appended.
        assertTrue(new File(path + ".lck").exists());
        lock.openLockFile();
        // A second openLockFile keeps the same channel object in secondary instead of opening
        // another.
        assertSame(channel, lock.secondary);
    }

    @Test
    public void closeBarrierCountsUntilFlagged() {
        // Built from a null ObserverHost, the hub acts as a counting close barrier whose flag is
        // the AtomicBoolean in secondary.
        final ServiceHub barrier = new ServiceHub((ObserverHost) null);
        assertTrue(barrier.tryBlock());
        assertTrue(barrier.tryBlock());
        ((AtomicBoolean) barrier.secondary).set(true);
        // Once the flag is set, new blocks are refused, but the two already taken stay counted.
        assertFalse(barrier.tryBlock());
        barrier.unblock();
        barrier.unblock();
        // Two blocks allow two unblocks; a third unblock has no matching block and throws
        // IllegalStateException.
        assertThrows(IllegalStateException.class, barrier::unblock);
    }
}
