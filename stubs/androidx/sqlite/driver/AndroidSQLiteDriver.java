// Stand-in for the androidx.sqlite driver over Android's own SQLite: ":memory:" opens an in-memory
// database, any other name that file.
package androidx.sqlite.driver;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import sqldriver.DatabaseConnection;
import sqldriver.DatabaseDriver;

public final class AndroidSQLiteDriver implements DatabaseDriver {

    @Override
    public DatabaseConnection open(String fileName) {
        return new Connection(":memory:".equals(fileName) ? SQLiteDatabase.create(null)
                : SQLiteDatabase.openOrCreateDatabase(fileName, null));
    }

    public static final class Connection implements DatabaseConnection {

        public final SQLiteDatabase database;

        Connection(SQLiteDatabase database) {
            this.database = database;
        }

        /** Runs the statement as a query, since execSQL refuses one that returns a row. */
        @Override
        public void execSQL(String sql) {
            try (Cursor cursor = database.rawQuery(sql, null)) {
                cursor.moveToFirst();
            }
        }
    }
}
