/*
 * Defers starting one unit of work: when run, hands the token and extras to the WorkProcessor held
 * as the launcher hub's primary value.
 */
package runnables;

import plugin.bridge.ServiceHub;

import workapi.WorkContext;

import workimpl.WorkProcessor;
import workimpl.WorkToken;

/** Kind 7: starts the token's work on the launcher's processor. */
public final class StartWorkRunnable implements Runnable {

    /**
     * Its primary value must be a WorkProcessor, or run throws ClassCastException.
     */
    public final ServiceHub launcher;
    public final WorkToken token;
    public final WorkContext extras;
    public final int kind;

    public StartWorkRunnable(ServiceHub launcher, WorkToken token, WorkContext extras, int kind) {
        this.launcher = launcher;
        this.token = token;
        this.extras = extras;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((WorkProcessor) launcher.primary).startWork(token, extras);
    }
}
