// Stand-in for the generated WorkManager database: the concrete in-memory WorkDatabase.
package androidx.work.impl;

public final class WorkDatabase_Impl extends WorkDatabase {
}
