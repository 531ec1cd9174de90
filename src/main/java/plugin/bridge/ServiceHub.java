package plugin.bridge;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.BaseBundle;
import android.os.Parcel;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.lifecycle.o0_2;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import appcontext.ContextHolder;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;

import common.Errors;

import dev.fluttercommunity.plus.share.SharePlusPendingIntent;
import dev.fluttercommunity.workmanager.BackgroundWorker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;

import keyboard.CharacterCombiner;
import keyboard.KeyResponder;
import keyboard.MotionEventId;

import org.json.JSONException;
import org.json.JSONObject;

import roomsupport.DatabaseConfig;
import roomsupport.JournalMode;

import shared.KeyEventCallback;

import taskexec.TaskExecutor;

import ui.Failures;

import util.Throwers;

import workapi.OneTimeRequest;
import workapi.OneTimeRequestBuilder;
import workapi.PeriodicRequest;
import workapi.PeriodicRequestBuilder;
import workapi.QuotaPolicy;
import workapi.RequestBuilder;

import workimpl.WorkManagerRuntime;

import workmodels.OutOfQuotaPolicy;

/**
 * Multi-purpose holder: the role of an instance is chosen by {@link #kind}, and
 * {@link #primary} / {@link #secondary} hold whatever that role needs.
 */
public final class ServiceHub implements statestore.StoreAccess, gmsapi.RemoteInvocation, inject.InstanceFactory,
        channels.MethodHandler, sqldriver.DatabaseDriver, KeyResponder, transport.LazySource,
        tasks.CompletionListener {

    public final int kind;
    public Object primary;
    public Object secondary;
    public static ServiceHub sharedInstance;
    /** Android holds preference listeners only weakly, so kind 11 keeps its own here. */
    public SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

    /**
     * Registers a preference listener on the plugin's preference file, then restores any stored
     * callback handle into the plugin state. -1 means no handle was saved, and the state is left
     * unchanged.
     */
    public ServiceHub(Context context, plugincore.ValueHolder plugin) {
        kind = 11;
        context.getClass();
        this.primary = context;
        this.secondary = plugin;
        PreferenceListener listener = new PreferenceListener(2, this);
        SharedPreferences prefs = context.getSharedPreferences(
                "flutter_workmanager_plugin",
                Context.MODE_PRIVATE
        );
        preferenceListener = listener::onPreferenceChanged;
        prefs.registerOnSharedPreferenceChangeListener(preferenceListener);

        final long callback = prefs.getLong(
                "dev.fluttercommunity.workmanager.CALLBACK_DISPATCHER_HANDLE_KEY",
                -1
        );
        if (callback != -1) {
            ((pluginsupport.PluginState) plugin.value).callbackHandle = callback;
        }
    }

    public ServiceHub(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    public ServiceHub(Matcher matcher, String str) {
        this(0);
        this.primary = matcher;
    }

    /**
     * Installs the span watcher on the view and shares one editable factory across all views. The
     * factory is created once under its lock; the class lookup failing is tolerated and only
     * leaves watcherClass unset.
     */
    public ServiceHub(ui.EditableView view) {
        this(1);
        this.primary = view;
        emoji.SpanTextWatcher watcher = new emoji.SpanTextWatcher(view);
        this.secondary = watcher;
        view.addTextChangedListener(watcher);
        if (emoji.WatcherEditableFactory.instance == null) {
            synchronized (emoji.WatcherEditableFactory.lock) {
                if (emoji.WatcherEditableFactory.instance == null) {
                    emoji.WatcherEditableFactory factory = new emoji.WatcherEditableFactory();
                    try {
                        emoji.WatcherEditableFactory.watcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false,
                                emoji.WatcherEditableFactory.class.getClassLoader());
                    }
                    catch (Throwable ignored) {}
                    emoji.WatcherEditableFactory.instance = factory;
                }
            }
        }
        view.setEditableFactory(emoji.WatcherEditableFactory.instance);
    }

    public ServiceHub(statestore.StoreOwner owner) {
        this(4);
        this.primary = owner;
        // The registry is a kind-3 holder, which gets its lock and insertion-ordered map from the
        // kind constructor.
        this.secondary = new ServiceHub(3);
    }

    public ServiceHub(workimpl.WorkProcessor processor, TaskExecutor taskExecutor) {
        this(21);
        processor.getClass();
        taskExecutor.getClass();
        this.primary = processor;
        this.secondary = taskExecutor;
    }

    /**
     * Only kinds 3 and 19 get their fields allocated here; other kinds start with both null and
     * are filled by the calling constructor.
     */
    public ServiceHub(int kind) {
        this.kind = kind;
        switch (kind) {
            case 3: {
                this.primary = new ReentrantLock();
                this.secondary = new LinkedHashMap();
                break;
            }
            case 19: {
                this.primary = new LongSparseArray();
                this.secondary = new PriorityQueue();
                break;
            }
        }
    }

    /**
     * secondary is a private monitor so that all token lookups, removals and checks below are
     * serialized with each other.
     */
    public ServiceHub(workapi.StartStopTokens tokens) {
        this(20);
        this.primary = tokens;
        this.secondary = new Object();
    }

    public ServiceHub(plugincore.ShareHandler handler, share.ShareResultManager resultManager) {
        this.kind = 9;
        resultManager.getClass();
        this.primary = handler;
        this.secondary = resultManager;
    }

    public ServiceHub(keychannel.KeyEventChannel channel) {
        this.kind = 18;
        this.secondary = new CharacterCombiner();
        this.primary = channel;
    }

    public ServiceHub(WorkDatabase_Impl database) {
        this.kind = 15;
        this.primary = database;
        // Identity-based set, so observers are tracked by reference even if they override equals.
        this.secondary = Collections.newSetFromMap(new IdentityHashMap<>());
    }

    /**
     * The lock file sits next to the target, e.g. "app.db" gives "app.db.lck"; the channel is
     * created lazily by openLockFile.
     */
    public ServiceHub(String path) {
        this.kind = 17;
        this.primary = path.concat(".lck");
    }

    public ServiceHub(roomsupport.ObserverHost host) {
        this.kind = 16;
        this.primary = new AtomicInteger(0);
        this.secondary = new AtomicBoolean(false);
    }

    public ServiceHub(DatabaseConfig manager, sqldriver.DatabaseDriver driver) {
        this.kind = 14;
        driver.getClass();
        this.secondary = manager;
        this.primary = driver;
    }

    public ServiceHub(appcore.AppInstance app) {
        this.kind = 13;
        this.secondary = app;
    }

    /**
     * Kind 12 resolves the work manager runtime from the context at construction time; every other
     * kind stores only the context.
     */
    public ServiceHub(Context context, int kind) {
        this.kind = kind;
        switch (kind) {
            case 12: {
                context.getClass();
                this.primary = context;
                this.secondary = WorkManagerRuntime.getInstance(context);
                return;
            }
            default:
                this.secondary = null;
                this.primary = context;
                return;
        }
    }

    public workimpl.WorkToken getTracker(final workspec.WorkId workId) {
        workId.getClass();
        synchronized (this.secondary) {
            return ((workapi.StartStopTokens) this.primary).tokenFor(workId);
        }
    }

    public workimpl.WorkToken removeTracker(final workspec.WorkId workId) {
        synchronized (this.secondary) {
            return ((workapi.StartStopTokens) this.primary).remove(workId);
        }
    }

    public boolean containsWork(final workspec.WorkId workId) {
        synchronized (this.secondary) {
            return ((workapi.StartStopTokens) this.primary).tokens.containsKey(workId);
        }
    }

    /**
     * Takes an exclusive lock on a file in the app's files directory, blocking until another
     * process releases it. Returns a holder of kind 10 with the channel in primary and the lock in
     * secondary, or null on any failure, after releasing whatever was already acquired.
     */
    public static ServiceHub acquireCrossProcessLock(Context context) {
        FileChannel fileChannel = null;
        FileLock lock = null;
        Throwable error;
        try {
            File file = new File(context.getFilesDir(), "generatefid.lock");
            fileChannel = new RandomAccessFile(file, "rw").getChannel();
            lock = fileChannel.lock();
            return new ServiceHub(10, fileChannel, lock);
        }
        catch (IOException | Error | OverlappingFileLockException ex) {
            error = ex;
        }
        // Failures are logged and swallowed; callers must treat a null return as running without
        // the lock.
        Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", error);
        if (lock != null) {
            try {
                lock.release();
            }
            catch (IOException ex2) {}
        }
        if (fileChannel != null) {
            try {
                fileChannel.close();
            }
            catch (IOException ex3) {}
        }
        return null;
    }

    /**
     * Removes the finished task's source from the registry under the registry's own lock, the same
     * lock its other users hold.
     */
    @Override
    public void onComplete(tasks.PendingTask task) {
        final transport.TaskRegistry registry = (transport.TaskRegistry) this.primary;
        final tasks.TaskSource source = (tasks.TaskSource) this.secondary;
        synchronized (registry.lock) {
            registry.sources.remove(source);
        }
    }

    /**
     * Resolves the installation file once and caches it in primary, using double-checked locking
     * on this instance so concurrent callers agree on one File.
     */
    public File getInstallationFile() {
        if (this.primary == null) {
            synchronized (this) {
                if (this.primary == null) {
                    final String fileName = "PersistedInstallation."
                            + ((appcore.AppInstance) this.secondary).getPersistenceKey() + ".json";
                    final appcore.AppInstance app = (appcore.AppInstance) this.secondary;
                    app.ensureNotDeleted();
                    final File file = new File(app.context.getNoBackupFilesDir(), fileName);
                    this.primary = file;
                    // A file already in the no-backup directory wins; the older files-directory
                    // copy is only consulted when it is absent.
                    if (file.exists()) {
                        return (File) this.primary;
                    }
                    app.ensureNotDeleted();
                    final File backupFile = new File(app.context.getFilesDir(), fileName);
                    // An existing copy in the files directory is moved into the no-backup
                    // directory. If the move fails, the old location is returned for this call
                    // only, while primary keeps the no-backup path.
                    if (backupFile.exists() && !backupFile.renameTo((File) this.primary)) {
                        Log.e("PersistedInstallation", "Unable to move the file from back up to non back up directory", new IOException("Unable to move the file from back up to non back up directory"));
                        return backupFile;
                    }
                }
            }
        }
        return (File) this.primary;
    }

    /**
     * Opens and locks the file named by primary, creating parent directories first. secondary
     * holds the open channel, and stays non-null only while the lock is held.
     */
    public void openLockFile() throws IOException {
        final String path = (String) this.primary;
        try {
            // A non-null channel means the lock is already held by this instance, so a repeat call
            // does nothing.
            if (this.secondary == null) {
                final File lockFile = new File(path);
                if (null != lockFile.getParentFile()) {
                    lockFile.getParentFile().mkdirs();
                }
                this.secondary = new FileOutputStream(lockFile).getChannel();
                if (this.secondary != null) {
                    ((FileChannel) this.secondary).lock();
                }
            }
        }
        catch (Throwable ex) {
            // On any failure the partly opened channel is closed and secondary reset, so the
            // instance is left in its unlocked state before the wrapped exception is thrown.
            if (this.secondary != null) {
                ((FileChannel) this.secondary).close();
            }
            this.secondary = null;
            throw new IllegalStateException(workapi.Texts.concat("Unable to lock file: '", path, "'."), ex);
        }
    }

    @Override
    public void handleEvent(final KeyEvent keyEvent, KeyEventCallback callback) {
        final int action;
        // Only down (0) and up (1) actions are forwarded; anything else is reported unhandled at
        // once so the caller is not left waiting.
        if ((action = keyEvent.getAction()) != KeyEvent.ACTION_DOWN && action != KeyEvent.ACTION_UP) {
            callback.onKeyEventHandled(false);
            return;
        }
        // The combiner is called for every down and up event, so it sees dead-key sequences in
        // order; its result is sent as "character".
        final Character character = ((CharacterCombiner) this.secondary).combine(keyEvent.getUnicodeChar());
        final util.KeyReply reply = new util.KeyReply(12, callback);
        final TaskExecutor channel = (TaskExecutor) ((keychannel.KeyEventChannel) this.primary).channel;
        final HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("type", (action == KeyEvent.ACTION_UP) ? "keyup" : "keydown");
        hashMap.put("keymap", "android");
        hashMap.put("flags", keyEvent.getFlags());
        hashMap.put("plainCodePoint", keyEvent.getUnicodeChar(0));
        hashMap.put("codePoint", keyEvent.getUnicodeChar());
        hashMap.put("keyCode", keyEvent.getKeyCode());
        hashMap.put("scanCode", keyEvent.getScanCode());
        hashMap.put("metaState", keyEvent.getMetaState());
        hashMap.put("character", character.toString());
        hashMap.put("source", keyEvent.getSource());
        hashMap.put("deviceId", keyEvent.getDeviceId());
        hashMap.put("repeatCount", keyEvent.getRepeatCount());
        // The callback is answered from the channel reply, so handling is asynchronous for
        // forwarded events.
        channel.send(hashMap, new replies.ReplyHandler(2, reply));
    }

    @Override
    public Object create() {
        final Context appContext = ((pkgwrap.PackageManagerWrapper) ((plugincore.ValueHolder) this.primary).value).context;
        final Object store = ((transport.LazySource) this.secondary).create();
        return new transportstore.ContextStore(appContext, (transportstore.StoreFactory) store);
    }

    /**
     * Both branches write the interface token, a strong binder for the callback, then each
     * parcelable preceded by 1 to mark it present, and send one-way; kind 5 uses transaction 2
     * with a receipt, all others transaction 1 with an outgoing message.
     */
    @Override
    public void accept(Object client, Object source) {
        switch (kind) {
            case 5: {
                final cloudmessaging.MessagingRpc rpc = (cloudmessaging.MessagingRpc) this.primary;
                final tasks.TaskSource taskSource = (tasks.TaskSource) source;
                final shared.RemoteClient remoteClient = (cloudmessaging.MessagingClient) client;
                final cloudmessaging.ReceiptCallback receiptCallback = new cloudmessaging.ReceiptCallback(rpc, taskSource);
                final cloudmessaging.MessagingService service = (cloudmessaging.MessagingService) remoteClient.getService();
                final gmscall.CallMetadata metadata = new gmscall.CallMetadata(-1, -1, 0, true);
                final gmscall.CallSettings settings = new gmscall.CallSettings(metadata, false);
                settings.enabled = false;
                final messagingdata.MessageReceipt receipt = (messagingdata.MessageReceipt) this.secondary;
                final Parcel parcel = Parcel.obtain();
                parcel.writeInterfaceToken("com.google.android.gms.cloudmessaging.internal.ICloudMessagingService");
                parcel.writeStrongBinder(receiptCallback);
                parcel.writeInt(1);
                receipt.writeToParcel(parcel, 0);
                parcel.writeInt(1);
                settings.writeToParcel(parcel, 0);
                service.transactOneway(parcel, 2);
                return;
            }
            default: {
                final cloudmessaging.MessagingRpc rpc = (cloudmessaging.MessagingRpc) this.primary;
                final tasks.TaskSource taskSource = (tasks.TaskSource) source;
                final shared.RemoteClient remoteClient = (cloudmessaging.MessagingClient) client;
                final cloudmessaging.OutgoingCallback outgoingCallback = new cloudmessaging.OutgoingCallback(rpc, taskSource);
                final Context rpcContext = rpc.context;
                int versionCode = 0;
                try {
                    final pkgwrap.PackageManagerWrapper wrapper = pkgwrap.PackageWrappers.of(rpcContext);
                    final String packageName = rpcContext.getPackageName();
                    // If the package cannot be found the message is sent with version code 0.
                    versionCode = wrapper.context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
                }
                catch (PackageManager.NameNotFoundException ex) {}
                final messagingdata.OutgoingMessage message = (messagingdata.OutgoingMessage) this.secondary;
                message.versionCode = versionCode;
                final cloudmessaging.MessagingService service = (cloudmessaging.MessagingService) remoteClient.getService();
                final gmscall.CallMetadata metadata = new gmscall.CallMetadata(-1, -1, 0, true);
                final gmscall.CallSettings settings = new gmscall.CallSettings(metadata, true);
                settings.enabled = false;
                final Parcel parcel = Parcel.obtain();
                parcel.writeInterfaceToken("com.google.android.gms.cloudmessaging.internal.ICloudMessagingService");
                parcel.writeStrongBinder(outgoingCallback);
                parcel.writeInt(1);
                message.writeToParcel(parcel, 0);
                parcel.writeInt(1);
                settings.writeToParcel(parcel, 0);
                service.transactOneway(parcel, 1);
                return;
            }
        }
    }

    @Override
    public sqldriver.DatabaseConnection open(String fileName) {
        try {
            fileName.getClass();
            final DatabaseConfig manager = (DatabaseConfig) this.secondary;
            // ":memory:" is passed to the driver unchanged; every other name is resolved to an
            // absolute path under the app's database directory, so the lock file and the
            // connection refer to the same file.
            if (!fileName.equals(":memory:")) {
                final Context context = manager.configuration.context;
                fileName = context.getDatabasePath(fileName).getAbsolutePath();
            }
            // The cross-process file lock is only requested on the first open, before the database
            // has been configured, and never for an in-memory database, which has no file to
            // guard.
            final boolean useFileLock = !manager.configured && !manager.initializing && !fileName.equals(":memory:");
            final dblock.ExclusiveLock exclusiveLock = new dblock.ExclusiveLock(fileName, useFileLock);
            final ReentrantLock threadLock = exclusiveLock.threadLock;
            // The in-process lock is taken before the file lock and released after it, so threads
            // of this process queue here instead of contending on the file.
            threadLock.lock();
            try {
                final ServiceHub fileLock = exclusiveLock.fileLock;
                if (fileLock != null) {
                    try {
                        fileLock.openLockFile();
                    }
                    catch (Throwable t) {
                        throw new IllegalStateException("Unable to open database '" + fileName
                                + "'. Was a proper path / name used in Room's database builder?", t);
                    }
                }
                try {
                    // A second open while configuration is still running means the same thread
                    // re-entered through a callback; failing here keeps configureDatabase from
                    // being run twice on half-set-up state.
                    if (manager.initializing) {
                        throw new IllegalStateException("Recursive database initialization detected. Did you try to use the database instance during initialization? Maybe in one of the callbacks?");
                    }
                    final sqldriver.DatabaseConnection connection = ((sqldriver.DatabaseDriver) this.primary).open(fileName);
                    if (manager.configured) {
                        if (manager.configuration.journalMode == JournalMode.WRITE_AHEAD_LOGGING) {
                            android.support.v4.media.session.Helpers.execSQL(connection, "PRAGMA synchronous = NORMAL");
                        }
                        else {
                            android.support.v4.media.session.Helpers.execSQL(connection, "PRAGMA synchronous = FULL");
                        }
                        DatabaseConfig.applyConnectionSettings(connection);
                        manager.openDelegate.onOpened(connection);
                    }
                    else {
                        try {
                            // initializing is reset in finally so a failed configuration does not
                            // leave every later open reporting recursive initialization.
                            manager.initializing = true;
                            DatabaseConfig.configureDatabase(manager, connection);
                        }
                        finally {
                            manager.initializing = false;
                        }
                    }
                    return connection;
                }
                finally {
                    // The cross-process file lock is only held while the connection is being set up.
                    if (fileLock != null) {
                        final FileChannel fileChannel = (FileChannel) fileLock.secondary;
                        if (fileChannel != null) {
                            try {
                                fileChannel.close();
                            }
                            finally {
                                // secondary is cleared even if close throws, so the next
                                // openLockFile call creates a fresh channel instead of reusing a
                                // closed one.
                                fileLock.secondary = null;
                            }
                        }
                    }
                }
            }
            finally {
                threadLock.unlock();
            }
        }
        catch (Throwable t) {
            // Rethrows the original checked or unchecked throwable unchanged, without wrapping, so
            // callers see the driver's own exception type.
            throw sneakyThrow(t);
        }
    }

    /**
     * Reads the installation JSON in 16 KiB chunks. A missing or unreadable file, or invalid JSON,
     * is treated as an empty object, so every field falls back to its opt default.
     */
    public installations.InstallationEntry readInstallation() {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final byte[] buffer = new byte[16384];
        JSONObject jsonObject;
        try (final FileInputStream fileInputStream = new FileInputStream(this.getInstallationFile())) {
            while (true) {
                final int read = fileInputStream.read(buffer, 0, 16384);
                if (read < 0) {
                    jsonObject = new JSONObject(byteArrayOutputStream.toString());
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
        }
        catch (IOException | JSONException ex) {
            jsonObject = new JSONObject();
        }
        final String fid = jsonObject.optString("Fid", null);
        // Status is stored as an ordinal and mapped back through the enum values; an out-of-range
        // stored number throws ArrayIndexOutOfBoundsException here.
        final int statusIndex = jsonObject.optInt("Status", 0);
        final String authToken = jsonObject.optString("AuthToken", null);
        final String refreshToken = jsonObject.optString("RefreshToken", null);
        final long tokenCreationEpochInSecs = jsonObject.optLong("TokenCreationEpochInSecs", 0L);
        final long expiresInSecs = jsonObject.optLong("ExpiresInSecs", 0L);
        final String fisError = jsonObject.optString("FisError", null);
        // Bit 1: expiresInSecs set, bit 2: tokenCreationEpochInSecs set.
        byte setFields = 2 | 1;
        // setFields always has both bits set, so the missing-property branch can only be reached
        // for the status check.
        int status = enums.EnumIndex.valuesOf(5)[statusIndex];
        if (status != 0) {
            byte checkedFields = (byte) (setFields | 2 | 1);
            if (checkedFields == 3 && status != 0) {
                return new installations.InstallationEntry(fid, status, authToken, refreshToken, expiresInSecs,
                        tokenCreationEpochInSecs, fisError);
            }
            StringBuilder builder = new StringBuilder();
            if (status == 0) {
                builder.append(" registrationStatus");
            }
            if ((checkedFields & 1) == 0) {
                builder.append(" expiresInSecs");
            }
            if ((checkedFields & 2) == 0) {
                builder.append(" tokenCreationEpochInSecs");
            }
            Errors.throwMissing(builder, "Missing required properties:");
            return null;
        }
        // A status that maps to 0 is rejected with a NullPointerException rather than producing an
        // entry.
        Throwers.nullPointer("Null registrationStatus");
        return null;
    }

    /**
     * Writes to a temp file in the files directory and renames it over the installation file, so
     * readers see either the old or the new contents in full. IO and JSON errors are dropped
     * silently, leaving the previous file in place.
     */
    public void persistInstallation(final installations.InstallationEntry entry) {
        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("Fid", entry.fid);
            // Status is written as its ordinal, matching the index lookup in readInstallation;
            // reordering the enum changes the meaning of stored files.
            jsonObject.put("Status", enums.EnumIndex.ordinalOf(entry.status));
            jsonObject.put("AuthToken", entry.authToken);
            jsonObject.put("RefreshToken", entry.refreshToken);
            jsonObject.put("TokenCreationEpochInSecs", entry.tokenCreationEpochInSecs);
            jsonObject.put("ExpiresInSecs", entry.expiresInSecs);
            jsonObject.put("FisError", entry.fisError);
            final appcore.AppInstance app = (appcore.AppInstance) this.secondary;
            app.ensureNotDeleted();
            final File tempFile = File.createTempFile("PersistedInstallation", "tmp", app.context.getFilesDir());
            try (final FileOutputStream fileOutputStream = new FileOutputStream(tempFile)) {
                fileOutputStream.write(jsonObject.toString().getBytes("UTF-8"));
            }
            catch (IOException ex) {
                tempFile.delete();
                throw ex;
            }
            if (!tempFile.renameTo(this.getInstallationFile())) {
                throw new IOException("unable to rename the tmpfile to PersistedInstallation");
            }
        }
        catch (IOException ex) {}
        catch (JSONException ex2) {}
    }

    /**
     * Releases the lock before closing its channel; both come from acquireCrossProcessLock. IO
     * errors are only logged.
     */
    public void releaseLock() {
        try {
            ((FileLock) this.secondary).release();
            ((FileChannel) this.primary).close();
        }
        catch (IOException ex) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", ex);
        }
    }

    public void stopWork(final workimpl.WorkToken token, final int reason) {
        token.getClass();
        ((TaskExecutor) this.secondary).execute(new workutils.StopWorkTask((workimpl.WorkProcessor) this.primary, token, false, reason));
    }

    public void startWork(final workimpl.WorkToken token, final workapi.WorkContext extras) {
        token.getClass();
        ((TaskExecutor) this.secondary).execute(new runnables.StartWorkRunnable(this, token, extras, 7));
    }

    public void enqueueOneTimeWork(final workmodels.WorkRequestData workRequestData) {
        final Map inputData = workRequestData.inputData;
        final Context context = (Context) this.primary;
        final String uniqueName = workRequestData.uniqueName;
        final Boolean expedited = workRequestData.expedited;

        // Expedited work only triggers a permission warning here; the request is still built and
        // enqueued.
        if (lang.Equality.areEqual(expedited, Boolean.TRUE)) {
            helpers.PluginUtils.warnIfPermissionMissing(
                context,
                "android.permission.FOREGROUND_SERVICE_SHORT_SERVICE",
                "expedited work (setExpedited)",
                "FOREGROUND_SERVICE_SHORT_SERVICE is declared by the plugin by default; keep it if you use expedited work (see the workmanager_android README, issue #725)."
            );
        }
        RequestBuilder builder = new OneTimeRequestBuilder(BackgroundWorker.class);
        workapi.WorkData data = android.support.v4.media.session.Helpers.buildInputData(
            workRequestData.taskName,
            inputData != null ? pluginsupport.WorkConversions.convertInputData(inputData) : null,
            workRequestData.payload,
            uniqueName
        );
        builder.workSpec.input = data;
        final Long initialDelay = workRequestData.initialDelaySeconds;
        RequestBuilder delayedBuilder = builder.setInitialDelay(initialDelay != null ? initialDelay.longValue() : 0L);
        final workmodels.ConstraintsData constraintsData = workRequestData.constraints;
        workapi.WorkConstraints constraints;
        if (constraintsData != null) {
            constraints = pluginsupport.WorkConversions.toConstraints(constraintsData);
        }
        else {
            constraints = pluginsupport.WorkConversions.defaultConstraints;
        }
        constraints.getClass();
        delayedBuilder.workSpec.constraints = constraints;
        final workmodels.BackoffData backoff = workRequestData.backoffPolicy;
        if (backoff != null) {
            final Long backoffDelay = backoff.delay;
            final workmodels.BackoffPolicy policy = backoff.policy;
            if (policy != null && backoffDelay != null) {
                workapi.BackoffMode mode;
                // Only the first two backoff policies map to a mode; any other ordinal ends the
                // method without enqueuing.
                switch (policy.ordinal()) {
                    case 0: {
                        mode = workapi.BackoffMode.EXPONENTIAL;
                        break;
                    }
                    case 1: {
                        mode = workapi.BackoffMode.LINEAR;
                        break;
                    }
                    default: {
                        Failures.unreachable();
                        return;
                    }
                }
                delayedBuilder.setBackoffCriteria(mode, backoffDelay);
            }
        }
        String tag = workRequestData.tag;
        if (tag != null) {
            delayedBuilder.tags.add(tag);
        }
        if (lang.Equality.areEqual(expedited, Boolean.TRUE)) {
            // Without an explicit option, expedited work that exceeds its quota runs as normal
            // work; ordinal 1 drops it instead.
            OutOfQuotaPolicy quotaOption = workRequestData.outOfQuotaPolicy;
            QuotaPolicy quotaPolicy = QuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST;
            if (quotaOption != null) {
                final int ordinal = quotaOption.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        Failures.unreachable();
                        return;
                    }
                    quotaPolicy = QuotaPolicy.DROP_WORK_REQUEST;
                }
            }
            workspec.WorkSpec spec = delayedBuilder.workSpec;
            spec.expedited = true;
            spec.outOfQuotaPolicy = quotaPolicy;
        }
        final OneTimeRequest request = (OneTimeRequest) delayedBuilder.build();
        WorkManagerRuntime runtime = (WorkManagerRuntime) this.secondary;
        final workmodels.WorkPolicyOption policyOption = workRequestData.existingWorkPolicy;
        workapi.ExistingWorkPolicy policy;
        // Ordinal 0 and ordinal 3 both keep APPEND_OR_REPLACE, 1 maps to KEEP and 2 to REPLACE;
        // anything else returns without enqueuing.
        if (policyOption != null) {
            final int ordinal = policyOption.ordinal();
            policy = workapi.ExistingWorkPolicy.APPEND_OR_REPLACE;
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        if (ordinal != 3) {
                            Failures.unreachable();
                            return;
                        }
                    }
                    else {
                        policy = workapi.ExistingWorkPolicy.REPLACE;
                    }
                }
                else {
                    policy = workapi.ExistingWorkPolicy.KEEP;
                }
            }
        }
        else {
            policy = pluginsupport.WorkConversions.defaultWorkPolicy;
        }

        runtime.getClass();
        policy.getClass();
        List requests = workspec.WorkFunctions.listOf(request);
        // The request is enqueued as unique work under uniqueName, so the policy decides what
        // happens to an existing chain with the same name.
        new workimpl.WorkContinuation(runtime, uniqueName, policy, requests, 0).enqueue();

        if (inputData != null) {
            pluginsupport.WorkConversions.convertInputData(inputData);
        }
        context.getClass();
    }

    public void enqueuePeriodicWork(final workmodels.PeriodicWorkData periodicWorkData) {
        final String uniqueName = periodicWorkData.uniqueName;
        final String taskName = periodicWorkData.taskName;
        final Map inputData = periodicWorkData.inputData;
        final Map convertedData = (inputData != null) ? pluginsupport.WorkConversions.convertInputData(inputData) : null;
        final workmodels.TaskPayload payload = periodicWorkData.payload;
        final long frequency = periodicWorkData.frequencySeconds;
        final Long flexInterval = periodicWorkData.flexIntervalSeconds;
        final Long initialDelay = periodicWorkData.initialDelaySeconds;
        final workmodels.ConstraintsData constraintsData = periodicWorkData.constraints;
        final workapi.WorkConstraints constraints = (constraintsData != null)
                ? pluginsupport.WorkConversions.toConstraints(constraintsData)
                : pluginsupport.WorkConversions.defaultConstraints;
        final workmodels.BackoffData backoff = periodicWorkData.backoffPolicy;
        final String tag = periodicWorkData.tag;
        constraints.getClass();
        final TimeUnit seconds = TimeUnit.SECONDS;
        RequestBuilder builder;
        if (flexInterval != null) {
            // With a flex interval both values are passed through in milliseconds with no minimum
            // check here.
            builder = new PeriodicRequestBuilder(BackgroundWorker.class);
            builder.workSpec.setPeriodic(seconds.toMillis(frequency), seconds.toMillis(flexInterval));
        }
        else {
            builder = new PeriodicRequestBuilder(BackgroundWorker.class);
            final workspec.WorkSpec spec = builder.workSpec;
            final long millis = seconds.toMillis(frequency);
            // 900000 ms (15 minutes) is the smallest allowed period.
            final int comparison = (millis < 900000L) ? -1 : ((millis == 900000L) ? 0 : 1);
            if (comparison < 0) {
                workapi.WorkLogger.get().warning(workspec.WorkSpec.TAG, "Interval duration lesser than minimum allowed value; Changed to 900000");
            }
            spec.setPeriodic(
                (comparison < 0) ? 900000L : millis,
                (comparison < 0) ? 900000L : millis
            );
        }

        workapi.WorkData data = android.support.v4.media.session.Helpers.buildInputData(taskName, convertedData, payload, uniqueName);
        builder.workSpec.input = data;
        RequestBuilder delayedBuilder = builder.setInitialDelay(initialDelay != null ? initialDelay.longValue() : 0L);
        delayedBuilder.workSpec.constraints = constraints;
        if (backoff != null) {
            final Long backoffDelay = backoff.delay;
            final workmodels.BackoffPolicy policy = backoff.policy;
            if (policy != null && backoffDelay != null) {
                workapi.BackoffMode mode;
                switch (policy.ordinal()) {
                    case 0: {
                        mode = workapi.BackoffMode.EXPONENTIAL;
                        break;
                    }
                    case 1: {
                        mode = workapi.BackoffMode.LINEAR;
                        break;
                    }
                    default: {
                        Failures.unreachable();
                        return;
                    }
                }
                delayedBuilder.setBackoffCriteria(mode, backoffDelay);
            }
        }
        if (tag != null) {
            delayedBuilder.tags.add(tag);
        }
        final PeriodicRequest request = (PeriodicRequest) delayedBuilder.build();
        final WorkManagerRuntime runtime = (WorkManagerRuntime) this.secondary;
        workmodels.PeriodicPolicyOption policyOption = periodicWorkData.existingWorkPolicy;
        workapi.ExistingPeriodicWorkPolicy periodicPolicy;
        if (policyOption != null) {
            switch (policyOption.ordinal()) {
                case 0: {
                    periodicPolicy = workapi.ExistingPeriodicWorkPolicy.KEEP;
                    break;
                }
                case 1: {
                    periodicPolicy = workapi.ExistingPeriodicWorkPolicy.REPLACE;
                    break;
                }
                case 2: {
                    periodicPolicy = workapi.ExistingPeriodicWorkPolicy.UPDATE;
                    break;
                }
                default: {
                    Failures.unreachable();
                    return;
                }
            }
        }
        else {
            periodicPolicy = pluginsupport.WorkConversions.defaultPeriodicPolicy;
        }
        runtime.getClass();
        // UPDATE goes through a separate operation on the background executor; KEEP and REPLACE
        // are mapped to the one-time unique-work policies and enqueued as a continuation.
        if (periodicPolicy == workapi.ExistingPeriodicWorkPolicy.UPDATE) {
            final workapi.WorkContext tracer = runtime.configuration.tracer;
            final String label = "enqueueUniquePeriodic_".concat(uniqueName);
            final workutils.SerialRunner serialRunner = (workutils.SerialRunner) runtime.taskExecutor.backgroundExecutor;
            serialRunner.getClass();
            workspec.WorkFunctions.launchOperation(tracer, label, serialRunner, new operations.UpdateOperation(runtime, uniqueName, request, 2));
        }
        else {
            final workapi.ExistingWorkPolicy policy = (periodicPolicy == workapi.ExistingPeriodicWorkPolicy.KEEP) ? workapi.ExistingWorkPolicy.KEEP : workapi.ExistingWorkPolicy.REPLACE;
            new workimpl.WorkContinuation(runtime, uniqueName, policy, Collections.singletonList(request), 0).enqueue();
        }
        if (inputData != null) {
            pluginsupport.WorkConversions.convertInputData(inputData);
        }
        ((Context) this.primary).getClass();
    }

    /**
     * The list wrapper is created on first use and then reused for this instance.
     */
    public List getCachedList() {
        if (this.secondary == null) {
            this.secondary = new BoundList(this);
        }
        return (BoundList) this.secondary;
    }

    /**
     * The backend map is built once from the discovery service's metadata and cached in secondary;
     * a failed lookup caches an empty map, so later calls do not retry.
     */
    public CctBackendFactory lookupBackend(final String name) {
        if (this.secondary == null) {
            final Context context = (Context) this.primary;
            BaseBundle applicationMetadata;
            try {
                final PackageManager packageManager = context.getPackageManager();
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.");
                    applicationMetadata = null;
                }
                else {
                    final ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context, TransportBackendDiscovery.class), PackageManager.GET_META_DATA);
                    if (serviceInfo != null) {
                        applicationMetadata = serviceInfo.metaData;
                    }
                    else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.");
                        applicationMetadata = null;
                    }
                }
            }
            catch (PackageManager.NameNotFoundException ex) {
                Log.w("BackendRegistry", "Application info not found.");
                applicationMetadata = null;
            }
            Map<String, String> backends;
            if (applicationMetadata == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.");
                backends = Collections.EMPTY_MAP;
            }
            else {
                final HashMap<String, String> found = new HashMap<>();
                for (final String key : applicationMetadata.keySet()) {
                    final Object value = applicationMetadata.get(key);
                    // Only string entries whose key starts with "backend:" count. The value is a
                    // comma-separated list of names, each mapped to the key without its
                    // 8-character prefix, e.g. "backend:x.Factory" = "cct, cct2" maps both "cct"
                    // and "cct2" to "x.Factory".
                    if (value instanceof String && key.startsWith("backend:")) {
                        for (final String item : ((String) value).split(",", -1)) {
                            final String backendName = item.trim();
                            // Blank items from stray commas are skipped; a name listed under two
                            // keys keeps whichever key is iterated last.
                            if (!backendName.isEmpty()) {
                                found.put(backendName, key.substring(8));
                            }
                        }
                    }
                }
                backends = found;
            }
            this.secondary = backends;
        }
        final String className = ((Map<String, String>) this.secondary).get(name);
        if (className == null) {
            return null;
        }
        // The class must be a CctBackendFactory with a public no-argument constructor; any
        // reflective failure is logged and yields null, the same as an unknown name.
        try {
            return Class.forName(className).asSubclass(CctBackendFactory.class).getDeclaredConstructor().newInstance();
        }
        catch (ClassNotFoundException cause) {
            Log.w("BackendRegistry", "Class " + className + " is not found.", cause);
        }
        catch (IllegalAccessException cause2) {
            Log.w("BackendRegistry", "Could not instantiate " + className + ".", cause2);
        }
        catch (InstantiationException cause3) {
            Log.w("BackendRegistry", "Could not instantiate " + className + ".", cause3);
        }
        catch (NoSuchMethodException cause4) {
            Log.w("BackendRegistry", "Could not instantiate " + className, cause4);
        }
        catch (InvocationTargetException cause5) {
            Log.w("BackendRegistry", "Could not instantiate " + className, cause5);
        }
        return null;
    }

    public futures.PendingFuture loadStatusFuture(final String uniqueName) {
        final WorkManagerRuntime runtime = (WorkManagerRuntime) this.secondary;
        final WorkDatabase database = runtime.database;
        final TaskExecutor taskExecutor = runtime.taskExecutor;
        database.getClass();
        taskExecutor.getClass();
        final workspec.StatusCallable callable = new workspec.StatusCallable(uniqueName, 20);
        final workutils.SerialRunner serialRunner = (workutils.SerialRunner) taskExecutor.backgroundExecutor;
        serialRunner.getClass();
        return helpers.PluginUtils.launchFuture(serialRunner, "loadStatusFuture", new operations.DatabaseOperation(3, callable, database));
    }

    /**
     * Counter and flag are changed under this instance's monitor so tryBlock sees them
     * consistently. An unblock without a matching successful tryBlock drives the count below zero
     * and throws.
     */
    public void unblock() {
        synchronized (this) {
            ((AtomicInteger) this.primary).decrementAndGet();
            if (((AtomicInteger) this.primary).get() < 0) {
                throw new IllegalStateException("Unbalanced call to unblock() detected.");
            }
        }
    }

    /**
     * Succeeds and counts one more holder only while the flag in secondary is false; every true
     * return needs exactly one later unblock.
     */
    public boolean tryBlock() {
        synchronized (this) {
            if (!((AtomicBoolean) this.secondary).get()) {
                ((AtomicInteger) this.primary).incrementAndGet();
                return true;
            }
            return false;
        }
    }

    /**
     * Kind 8 builds the context service; every other kind builds the scheduler setup from primary
     * and secondary.
     */
    @Override
    public Object get() {
        switch (kind) {
            case 8: {
                final Context appContext = ((ContextHolder) this.primary).context;
                final Object lifecycle = ((plugincore.ValueHolder) this.secondary).get();
                return new lifecyclebridge.ContextService(appContext, (o0_2) lifecycle);
            }
        }
        final timing.ClockSource eventClock = new timing.ClockSource(23);
        final timing.ClockSource uptimeClock = new timing.ClockSource(22);
        final scheduling.EventStore eventStore = (scheduling.EventStore) ((inject.InstanceSource) this.primary).get();
        final inject.InstanceSource source = (inject.InstanceSource) this.secondary;
        final scheduling.SchedulerConfig config = scheduling.SchedulerConfig.DEFAULT;
        return new scheduling.SchedulerSetup(eventClock, uptimeClock, config, eventStore, source);
    }

    @Override
    public void onMethodCall(final channels.MethodInvocation call, final channels.MethodResult result) {
        call.getClass();
        final Object arguments = call.arguments;
        // Non-map arguments end in an IllegalArgumentException.
        if (arguments instanceof Map) {
            final share.ShareResultManager manager = (share.ShareResultManager) this.secondary;
            manager.getClass();
            final AtomicBoolean pending = manager.pending;
            // A pending share is cleared and replaced; otherwise a still-open earlier result is
            // answered with the unavailable value before the new result takes its place, so each
            // result is completed at most once.
            if (pending.compareAndSet(true, false)) {
                SharePlusPendingIntent.result = "";
                pending.set(false);
                manager.result = (flutterbridge.PendingResult) result;
            }
            else {
                final flutterbridge.PendingResult previous = manager.result;
                if (previous != null) {
                    previous.success("dev.fluttercommunity.plus/share/unavailable");
                }
                SharePlusPendingIntent.result = "";
                pending.set(false);
                manager.result = (flutterbridge.PendingResult) result;
            }
            final String method = call.method;
            if (method.equals("share")) {
                final plugincore.ShareHandler handler = (plugincore.ShareHandler) this.primary;
                final Map map = (Map) arguments;
                final operations.ShareResultCallback callback = new operations.ShareResultCallback(12, this, (flutterbridge.PendingResult) result);
                coroutines.Launcher.launch(handler.scope, null, null, new operations.ShareJob(handler, callback, map, null, 7), 3);
            }
            else {
                ((flutterbridge.PendingResult) result).notImplemented();
            }
            return;
        }
        Throwers.illegalArgument("Map arguments expected");
    }

    public void onTypefaceLoaded(final fonts.TypefaceResult typeface) {
        final gmsapi.HandlerExecutor handlerExecutor = (gmsapi.HandlerExecutor) this.secondary;
        final plugincore.ValueHolder callback = (plugincore.ValueHolder) this.primary;
        final int status = typeface.status;
        // Status 0 means success and delivers the typeface; any other status is passed on to the
        // failure runnable.
        if (status == 0) {
            handlerExecutor.execute(new fontcallbacks.TypefaceRunnable(callback, typeface.typeface, 19, false));
        }
        else {
            handlerExecutor.execute(new runnables.TypefaceFailureRunnable(callback, status));
        }
    }

    /**
     * primary maps event ids to events and secondary holds the same ids in ascending order. Taking
     * an event discards all older pending events, e.g. with ids 3, 5 and 8 queued, taking 5
     * removes 3 and 5 and leaves 8.
     */
    public MotionEvent takeMotionEvent(final MotionEventId eventId) {
        final long id = eventId.id;
        final LongSparseArray longSparseArray = (LongSparseArray) this.primary;
        final PriorityQueue priorityQueue = (PriorityQueue) this.secondary;
        // Drop events older than the requested one.
        while (!priorityQueue.isEmpty() && (Long) priorityQueue.peek() < id) {
            longSparseArray.remove((Long) priorityQueue.poll());
        }
        if (!priorityQueue.isEmpty() && (Long) priorityQueue.peek() == id) {
            priorityQueue.poll();
        }
        // Returns null when the id was never stored or was already dropped as older than an
        // earlier request.
        final MotionEvent motionEvent = (MotionEvent) longSparseArray.get(id);
        longSparseArray.remove(id);
        return motionEvent;
    }

    /**
     * Relies on erasure: the cast to T is unchecked, so a checked exception escapes a method that
     * does not declare it. The declared RuntimeException return only lets callers write "throw
     * sneakyThrow(t)"; it never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
