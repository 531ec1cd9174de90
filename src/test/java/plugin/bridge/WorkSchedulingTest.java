/*
 * Drives ServiceHub under Robolectric through four paths: restoring the callback handle from
 * shared preferences, enqueueing one-off and periodic work under unique names with their
 * existing-work policies, tracking tokens by WorkId, and posting start and stop calls to a
 * TaskExecutor. The helpers enqueue through the shared hub and then read the list back with
 * loadStatusFuture. The tests therefore need the status of a name to show an enqueue as soon as
 * the enqueue call returns.
 */
package plugin.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.Reference;
import java.util.List;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import plugincore.ValueHolder;
import pluginsupport.PluginState;
import taskexec.TaskExecutor;
import workapi.StartStopTokens;
import workapi.WorkContext;
import workimpl.WorkProcessor;
import workimpl.WorkToken;
import workmodels.PeriodicPolicyOption;
import workmodels.PeriodicWorkData;
import workmodels.WorkPolicyOption;
import workmodels.WorkRequestData;
import workspec.WorkId;
import workspec.WorkSpec;

@RunWith(RobolectricTestRunner.class)
public class WorkSchedulingTest {

    /**
     * The tests write this key straight into preferences before they build a hub, so the hub's
     * constructor finds the handle already stored.
     */
    private static final String HANDLE_KEY = "dev.fluttercommunity.workmanager.CALLBACK_DISPATCHER_HANDLE_KEY";
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new test instance for each test, so each test gets its own hub.
     */
    private final ServiceHub work = new ServiceHub(context, 12);

    private SharedPreferences prefs() {
        return context.getSharedPreferences("flutter_workmanager_plugin", 0);
    }

    /**
     * Blocks until the future completes. The list is empty for a name that was never enqueued.
     */
    private List<WorkSpec> status(String name) throws Exception {
        return (List<WorkSpec>) work.loadStatusFuture(name).get();
    }

    private String enqueueOneOff(String name, WorkPolicyOption policy) throws Exception {
        final WorkRequestData data = new WorkRequestData();
        data.uniqueName = name;
        data.taskName = "task";
        data.existingWorkPolicy = policy;
        work.enqueueOneTimeWork(data);
        final List<WorkSpec> specs = status(name);
        // Takes the newest spec under the name. After two APPEND enqueues there are two specs, and
        // the second enqueue's id is the last one. Under KEEP only the first spec remains, so a
        // repeat call returns the original id.
        return specs.get(specs.size() - 1).id;
    }

    private WorkSpec enqueuePeriodic(String name, long frequencySeconds, Long flexSeconds, PeriodicPolicyOption policy)
            throws Exception {
        final PeriodicWorkData data = new PeriodicWorkData();
        data.uniqueName = name;
        data.taskName = "task";
        data.frequencySeconds = frequencySeconds;
        data.flexIntervalSeconds = flexSeconds;
        data.existingWorkPolicy = policy;
        work.enqueuePeriodicWork(data);
        // Reads index 0 on the assumption that one spec exists per name. The periodic test asserts
        // this for UPDATE.
        return status(name).get(0);
    }

    @Test
    public void callbackHandleIsRestoredAndFollowed() {
        prefs().edit().putLong(HANDLE_KEY, 42).commit();
        final PluginState state = new PluginState();
        final ServiceHub hub = new ServiceHub(context, new ValueHolder(state));
        assertEquals(42, state.callbackHandle);
        // Runs a collection between the two writes to show that the hub still follows later
        // preference changes. The fence at the end keeps the hub itself reachable until then.
        System.gc();
        prefs().edit().putLong(HANDLE_KEY, 43).commit();
        assertEquals(43, state.callbackHandle);
        Reference.reachabilityFence(hub);
    }

    @Test
    public void storedHandleOfMinusOneLeavesStateAlone() {
        // A stored -1 counts as no handle, so the preset value 7 is kept.
        prefs().edit().putLong(HANDLE_KEY, -1).commit();
        final PluginState state = new PluginState();
        state.callbackHandle = 7;
        new ServiceHub(context, new ValueHolder(state));
        assertEquals(7, state.callbackHandle);
    }

    @Test
    public void oneOffWorkIsFoundUnderItsName() throws Exception {
        final String id = enqueueOneOff("one-off", null);
        final List<WorkSpec> specs = status("one-off");
        assertEquals(1, specs.size());
        assertEquals(id, specs.get(0).id);
        assertEquals("ENQUEUED", specs.get(0).state);
        assertEquals("task", specs.get(0).input.values.get("taskName"));
        assertTrue(status("unknown").isEmpty());
    }

    @Test
    public void oneOffPoliciesApplyToExistingWork() throws Exception {
        final String kept = enqueueOneOff("keep", WorkPolicyOption.KEEP);
        assertEquals(kept, enqueueOneOff("keep", WorkPolicyOption.KEEP));
        assertEquals(1, status("keep").size());

        final String replaced = enqueueOneOff("replace", WorkPolicyOption.REPLACE);
        final String replacing = enqueueOneOff("replace", WorkPolicyOption.REPLACE);
        // REPLACE swaps in a spec with a new id but leaves only one spec under the name.
        assertNotEquals(replaced, replacing);
        assertEquals(1, status("replace").size());

        enqueueOneOff("append", WorkPolicyOption.APPEND);
        enqueueOneOff("append", WorkPolicyOption.APPEND);
        final List<WorkSpec> appended = status("append");
        // APPEND chains the second spec behind the first, so the second waits as BLOCKED.
        assertEquals("ENQUEUED", appended.get(0).state);
        assertEquals("BLOCKED", appended.get(1).state);
    }

    @Test
    public void periodicWorkIsEnqueuedAndUpdated() throws Exception {
        final WorkSpec minimum = enqueuePeriodic("short", 60, null, null);
        // A 60 s period with no flex comes back raised to 900000 ms (15 minutes), and the flex
        // equals that interval.
        assertEquals(900000L, minimum.intervalDuration);
        assertEquals(900000L, minimum.flexDuration);
        final WorkSpec flex = enqueuePeriodic("flex", 60, 30L, null);
        // With a flex of 30 s, the 60 s period stays at 60000 ms and the flex becomes 30000 ms.
        assertEquals(60000L, flex.intervalDuration);
        assertEquals(30000L, flex.flexDuration);

        final String id = enqueuePeriodic("update", 3600, null, PeriodicPolicyOption.UPDATE).id;
        final WorkSpec updated = enqueuePeriodic("update", 7200, null, PeriodicPolicyOption.UPDATE);
        // UPDATE keeps the existing id and rewrites the period: 7200 s becomes 7200000 ms.
        assertEquals(id, updated.id);
        assertEquals(7200000L, updated.intervalDuration);
        assertEquals(1, status("update").size());
    }

    @Test
    public void tokensAreLookedUpAndRemoved() {
        final ServiceHub tokens = new ServiceHub(new StartStopTokens());
        final WorkToken token = tokens.getTracker(new WorkId("a"));
        // An equal but separate WorkId finds the same token. Removing it returns that token and
        // clears containment.
        assertSame(token, tokens.getTracker(new WorkId("a")));
        assertTrue(tokens.containsWork(new WorkId("a")));
        assertSame(token, tokens.removeTracker(new WorkId("a")));
        assertFalse(tokens.containsWork(new WorkId("a")));
    }

    @Test
    public void workIsStartedAndStoppedOnTheExecutor() throws Exception {
        final WorkProcessor processor = new WorkProcessor();
        final TaskExecutor executor = new TaskExecutor();
        final ServiceHub hub = new ServiceHub(processor, executor);
        final WorkToken token = new WorkToken(new WorkId("w"));
        // The hub only posts the start to the executor, so the test drains before checking
        // running. A direct second start then fails because the work is already running.
        hub.startWork(token, new WorkContext());
        drain(executor);
        assertTrue(processor.running.contains(token.id));
        assertFalse(processor.startWork(token, new WorkContext()));
        hub.stopWork(token, 0);
        drain(executor);
        assertTrue(processor.running.isEmpty());
        assertFalse(processor.stopWork(token, 0));
    }

    /**
     * Queues a no-op task behind the posted work and waits for it. This relies on the executor
     * running tasks in the order they were submitted.
     */
    private static void drain(TaskExecutor executor) throws Exception {
        final FutureTask<Object> done = new FutureTask<>(() -> null);
        executor.execute(done);
        done.get();
    }
}
