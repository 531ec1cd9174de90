/*
 * Two helpers: listOf wraps one element in a list, and launchOperation passes an operation to a
 * SerialRunner.
 */
package workspec;

import java.util.Collections;
import java.util.List;

import workapi.WorkContext;

import workutils.SerialRunner;

public final class WorkFunctions {

    public static List listOf(Object element) {
        // The list is fixed at one element, so add or remove throws UnsupportedOperationException.
        return Collections.singletonList(element);
    }

    public static void launchOperation(WorkContext tracer, String label, SerialRunner executor, Runnable operation) {
        // The operation runs later on the runner's single background thread, in the order it was
        // submitted, not on the caller's thread.
        executor.execute(operation);
    }
}
