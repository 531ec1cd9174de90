/*
 * Adapts a StatusCallable to Callable by running its load against the stored WorkDatabase on each
 * call.
 */
package operations;

import androidx.work.impl.WorkDatabase;

import java.util.concurrent.Callable;

import workspec.StatusCallable;

public final class DatabaseOperation implements Callable {

    public final int kind;
    public final StatusCallable callable;
    public final WorkDatabase database;

    public DatabaseOperation(int kind, StatusCallable callable, WorkDatabase database) {
        this.kind = kind;
        this.callable = callable;
        this.database = database;
    }

    @Override
    public Object call() {
        // Any exception from load passes straight to the caller; kind does not change this.
        return callable.load(database);
    }
}
