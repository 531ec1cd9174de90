/*
 * Robolectric tests of installation storage and messaging helpers through ServiceHub. An
 * installation entry round-trips through a JSON file in the no-backup directory, and a copy in the
 * backed-up files directory is moved there on read. Missing or unparsable files read as status 1
 * with no fid. A cross-process lock is held by one taker at a time. A finished task source leaves
 * its registry, receipts and messages reach a cloud messaging client, a backend is looked up by
 * name, and service objects are built from their parts.
 */
package plugin.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.o0_2;

import appcontext.ContextHolder;
import appcore.AppInstance;
import cloudmessaging.MessagingClient;
import cloudmessaging.MessagingRpc;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.gms.cloudmessaging.CloudMessagingService;

import installations.InstallationEntry;
import inject.InstanceSource;
import lifecyclebridge.ContextService;
import messagingdata.MessageReceipt;
import messagingdata.OutgoingMessage;
import pkgwrap.PackageManagerWrapper;
import plugincore.ValueHolder;
import scheduling.EventStore;
import scheduling.SchedulerSetup;
import tasks.TaskSource;
import transport.LazySource;
import transport.TaskRegistry;
import transportstore.ContextStore;
import transportstore.StoreFactory;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstallationsMessagingTest {

    /**
     * The name joins the prefix, the instance name app, a plus sign and the app id 1:app given to
     * AppInstance below.
     */
    private static final String FILE_NAME = "PersistedInstallation.app+1:app.json";
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a fresh hub on each call, so reads do not share a hub with the write before them.
     */
    private ServiceHub installations() {
        return new ServiceHub(new AppInstance(context, "app", "1:app"));
    }

    @Test
    public void installationIsPersistedAndReadBack() {
        // Arguments are fid, status, auth token, refresh token, expiry seconds, creation epoch
        // seconds and error, as the assertions below show.
        installations().persistInstallation(new InstallationEntry("fid", 3, "auth", "refresh", 60, 1000, "none"));
        final InstallationEntry entry = installations().readInstallation();
        assertEquals("fid", entry.fid);
        assertEquals(3, entry.status);
        assertEquals("auth", entry.authToken);
        assertEquals("refresh", entry.refreshToken);
        assertEquals(60, entry.expiresInSecs);
        assertEquals(1000, entry.tokenCreationEpochInSecs);
        assertEquals("none", entry.fisError);
        // The entry is written under getNoBackupFilesDir.
        assertTrue(new File(context.getNoBackupFilesDir(), FILE_NAME).exists());
    }

    @Test
    public void backedUpCopyIsMovedOutOfBackup() throws Exception {
        final File backedUp = new File(context.getFilesDir(), FILE_NAME);
        // A minimal entry in the backed-up files directory, using the JSON keys Fid and Status.
        Files.writeString(backedUp.toPath(), "{\"Fid\":\"old\",\"Status\":1}");
        assertEquals("old", installations().readInstallation().fid);
        // Reading moves the file: the backed-up copy is gone and one now exists in the no-backup
        // directory.
        assertFalse(backedUp.exists());
        assertTrue(new File(context.getNoBackupFilesDir(), FILE_NAME).exists());
    }

    @Test
    public void missingUnreadableOrUnknownInstallations() throws Exception {
        // With no file, the entry has status 1 and a null fid.
        InstallationEntry entry = installations().readInstallation();
        assertEquals(1, entry.status);
        assertNull(entry.fid);
        final File file = new File(context.getNoBackupFilesDir(), FILE_NAME);
        // Unparsable JSON reads the same as a missing file.
        Files.writeString(file.toPath(), "not json");
        entry = installations().readInstallation();
        assertEquals(1, entry.status);
        assertNull(entry.fid);
        Files.writeString(file.toPath(), "{\"Status\":5}");
        // A stored status of 5 has no matching state, and the read throws
        // ArrayIndexOutOfBoundsException.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> installations().readInstallation());
    }

    @Test
    public void crossProcessLockIsTakenReleasedAndTakenAgain() {
        // The first acquire returns a hub that holds the lock; a second acquire in this process
        // gets null while the lock is held.
        final ServiceHub lock = ServiceHub.acquireCrossProcessLock(context);
        assertNotNull(lock);
        assertNull(ServiceHub.acquireCrossProcessLock(context));
        // After release the lock can be taken again, and that hold must be released as well.
        lock.releaseLock();
        final ServiceHub again = ServiceHub.acquireCrossProcessLock(context);
        assertNotNull(again);
        again.releaseLock();
    }

    @Test
    public void finishedTaskLeavesItsRegistry() {
        final TaskRegistry registry = new TaskRegistry();
        final TaskSource finished = new TaskSource();
        final TaskSource other = new TaskSource();
        registry.sources.add(finished);
        registry.sources.add(other);
        // Completing the finished source's task removes exactly that source and keeps the other
        // one.
        new ServiceHub(0, registry, finished).onComplete(finished.task);
        assertEquals(1, registry.sources.size());
        assertSame(other, registry.sources.get(0));
    }

    @Test
    public void receiptAndMessageReachTheMessagingService() throws Exception {
        final MessagingClient client = new MessagingClient(new CloudMessagingService());
        final MessagingRpc rpc = new MessagingRpc(context);
        final TaskSource receipt = new TaskSource();
        // Kind 5 with a receipt completes the receipt task with a null result.
        new ServiceHub(5, rpc, new MessageReceipt("m1")).accept(client, receipt);
        assertTrue(receipt.task.complete);
        assertNull(receipt.task.result);

        // Sets the app's version code to 7, which the sent message's answer is expected to carry.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionCode = 7;
        final Bundle data = new Bundle();
        data.putString("text", "hello");
        final TaskSource sent = new TaskSource();
        // Kind 6 with an outgoing message: the answer bundle keeps the text and adds versionCode
        // 7.
        new ServiceHub(6, rpc, new OutgoingMessage(data)).accept(client, sent);
        final Bundle answer = (Bundle) sent.task.result;
        assertEquals("hello", answer.getString("text"));
        assertEquals(7, answer.getInt("versionCode"));
    }

    @Test
    public void backendIsFoundFromTheManifest() {
        // A backend is found by name through the manifest; an unknown name gives null.
        final ServiceHub backends = new ServiceHub(context, 1);
        assertTrue(backends.lookupBackend("cct") instanceof CctBackendFactory);
        assertNull(backends.lookupBackend("unknown"));
    }

    @Test
    public void contextServiceAndSchedulerSetupAreBuilt() {
        final o0_2 lifecycle = new o0_2();
        // The built service holds the held context and the lifecycle object from the value holder.
        final ContextService service = (ContextService) new ServiceHub(8, new ContextHolder(context),
                new ValueHolder(lifecycle)).get();
        assertSame(context, service.context);
        assertSame(lifecycle, service.lifecycle);

        final EventStore store = new EventStore() {};
        final InstanceSource source = () -> null;
        // Kind 2: the store from the first source becomes the event store, the second source is
        // kept, and the two clocks have kinds 23 and 22.
        final SchedulerSetup setup = (SchedulerSetup) new ServiceHub(2, (InstanceSource) () -> store, source).get();
        assertSame(store, setup.eventStore);
        assertSame(source, setup.source);
        assertEquals(23, setup.eventClock.kind);
        assertEquals(22, setup.uptimeClock.kind);
    }

    @Test
    public void contextStoreIsBuilt() {
        final StoreFactory factory = new StoreFactory() {};
        // The store's context is reached through the PackageManagerWrapper in the holder, and its
        // factory through the lazy source.
        final ContextStore store = (ContextStore) new ServiceHub(0,
                new ValueHolder(new PackageManagerWrapper(context)), (LazySource) () -> factory).create();
        assertSame(context, store.context);
        assertSame(factory, store.factory);
    }
}
