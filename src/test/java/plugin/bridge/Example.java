/*
 * Runs the host's flow once and prints each result. It restores a stored callback handle into
 * plugin state, then enqueues a one-time work and a periodic work and lists the specs stored under
 * each name. It then opens a WAL database with a callback and reads its journal mode, and finally
 * persists an installation entry and reads it back. Each step builds its own ServiceHub from
 * different arguments.
 */
package plugin.bridge;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.driver.AndroidSQLiteDriver;

import appcore.AppInstance;

import installations.InstallationEntry;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import plugincore.ValueHolder;
import pluginsupport.PluginState;
import roomsupport.DatabaseConfig;
import roomsupport.DatabaseConfiguration;
import roomsupport.JournalMode;
import workmodels.PeriodicWorkData;
import workmodels.WorkRequestData;
import workspec.WorkSpec;

/** The host's part: builds the real classes, goes through ServiceHub as a caller would, and prints. */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        // The handle is stored under the plugin's preferences before the hub is built; commit
        // writes synchronously, so the hub's read sees 1234.
        context.getSharedPreferences("flutter_workmanager_plugin", 0).edit()
                .putLong("dev.fluttercommunity.workmanager.CALLBACK_DISPATCHER_HANDLE_KEY", 1234).commit();
        final PluginState state = new PluginState();
        // The hub is kept only for its effect of filling state.callbackHandle from those
        // preferences.
        new ServiceHub(context, new ValueHolder(state));
        System.out.println("callback handle restored: " + state.callbackHandle);

        // This hub, built from the context and 12, handles the enqueue and status calls below.
        final ServiceHub work = new ServiceHub(context, 12);
        final WorkRequestData oneOff = new WorkRequestData();
        oneOff.uniqueName = "sync-once";
        oneOff.taskName = "sync";
        work.enqueueOneTimeWork(oneOff);
        final PeriodicWorkData periodic = new PeriodicWorkData();
        periodic.uniqueName = "sync-hourly";
        periodic.taskName = "sync";
        // Frequency is given in seconds, while the printed interval is the spec's interval in
        // milliseconds.
        periodic.frequencySeconds = 3600;
        work.enqueuePeriodicWork(periodic);
        for (final String name : List.of("sync-once", "sync-hourly")) {
            // get waits for the load of specs stored under the name; the list is raw, so each
            // element is cast to WorkSpec.
            for (final Object spec : (List) work.loadStatusFuture(name).get()) {
                System.out.println("work " + name + ": " + ((WorkSpec) spec).state + ", interval "
                        + ((WorkSpec) spec).intervalDuration + " ms");
            }
        }

        final DatabaseConfig config = new DatabaseConfig(
                new DatabaseConfiguration(context, JournalMode.WRITE_AHEAD_LOGGING),
                connection -> System.out.println("database opened"));
        final SQLiteDatabase database = ((AndroidSQLiteDriver.Connection) new ServiceHub(config,
                new AndroidSQLiteDriver()).open("example.db")).database;
        try (Cursor cursor = database.rawQuery("PRAGMA journal_mode", null)) {
            cursor.moveToFirst();
            // config.configured is printed next to the journal mode, which is wal for
            // WRITE_AHEAD_LOGGING.
            System.out.println("database configured: " + config.configured + ", journal mode " + cursor.getString(0));
        }
        database.close();

        final ServiceHub installations = new ServiceHub(new AppInstance(context, "app", "1:example"));
        // Arguments are fid, status, auth token, refresh token, expiry seconds, creation time and
        // error, the order InstallationsMessagingTest checks field by field.
        installations.persistInstallation(new InstallationEntry("fid-1", 3, "token", "refresh", 3600, 0, null));
        // Reads back the entry from the file that the persist step wrote.
        final InstallationEntry entry = installations.readInstallation();
        System.out.println("installation read back: fid " + entry.fid + ", status " + entry.status);
    }
}
