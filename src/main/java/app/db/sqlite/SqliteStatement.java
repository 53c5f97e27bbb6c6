/*
 * Holds a SQL string and its bound arguments so they can be replayed onto another program later,
 * and recycles instances through a static pool. acquire reuses the smallest pooled statement whose
 * capacity fits the argument count, or makes a new one. release puts the statement back, keyed by
 * capacity, and trims the pool. The bind methods record a type code and a value for each 1-based
 * index, and bindTo replays them in index order.
 */
package app.db.sqlite;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class SqliteStatement implements SupportSQLiteQuery, SupportSQLiteProgram {
    /**
     * Keyed by capacity and guarded by synchronizing on itself. It holds one statement per
     * capacity, so releasing a second statement of the same capacity replaces the first.
     */
    static final TreeMap<Integer, SqliteStatement> pool = new TreeMap<>();
    private volatile String sql;
    final long[] longValues;
    final double[] doubleValues;
    final String[] stringValues;
    final byte[][] blobValues;
    private final int[] bindTypes;
    final int capacity;

    int count;

    private SqliteStatement(int count) {
        capacity = count;
        // The arrays get one extra slot because bind indexes start at 1. Capacity 3 gives arrays
        // of length 4, with slot 0 unused.
        count += 1;
        this.bindTypes = new int[count];
        this.longValues = new long[count];
        this.doubleValues = new double[count];
        this.stringValues = new String[count];
        this.blobValues = new byte[count][];
    }

    private static void trimPool() {
        // Above 15 entries, drops the largest capacities until 10 remain, so 16 entries lose 6.
        if (pool.size() > 15) {
            int desiredSize = pool.size() - 10;
            Iterator<Integer> iterator = pool.descendingKeySet().iterator();
            while (desiredSize-- > 0) {
                iterator.next();
                iterator.remove();
            }
        }
    }

    public static app.db.sqlite.SqliteStatement acquire(String query, int argumentCount) {
        synchronized (pool) {
            // Takes the smallest capacity that is at least as large as needed. With pooled
            // capacities 2, 5 and 8, a request for 4 reuses the 5.
            Map.Entry<Integer, SqliteStatement> entry = pool.ceilingEntry(argumentCount);
            if (entry != null) {
                pool.remove(entry.getKey());
                SqliteStatement sqLiteQuery = entry.getValue();
                sqLiteQuery.init(query, argumentCount);
                return sqLiteQuery;
            }
        }
        SqliteStatement sqLiteQuery = new SqliteStatement(argumentCount);
        sqLiteQuery.init(query, argumentCount);
        return sqLiteQuery;
    }

    void init(String query, int count) {
        sql = query;
        this.count = count;
    }

    // Bind types: 1 null, 2 long, 3 double, 4 string, 5 blob
    @Override
    public void bindNull(int index) {
        bindTypes[index] = 1;
    }

    @Override
    public void bindLong(int index, long value) {
        bindTypes[index] = 2;
        longValues[index] = value;
    }

    @Override
    public void bindDouble(int index, double value) {
        bindTypes[index] = 3;
        doubleValues[index] = value;
    }

    @Override
    public void bindString(int index, String value) {
        bindTypes[index] = 4;
        stringValues[index] = value;
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        bindTypes[index] = 5;
        blobValues[index] = value;
    }

    @Override
    public void clearBindings() {
        // Every type code becomes 1, so bindTo then binds null at each index. The long and double
        // values stay in place but are no longer read.
        Arrays.fill(bindTypes, 1);
        Arrays.fill(stringValues, null);
        Arrays.fill(blobValues, null);
        sql = null;
    }

    @Override
    public void close() {
        // Do nothing
    }

    /**
     * Returns this query to the shared pool, trimming the pool if it grew too large.
     */
    public void release() {
        synchronized (pool) {
            pool.put(capacity, this);
            app.db.sqlite.SqliteStatement.trimPool();
        }
    }

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public int getArgCount() {
        return count;
    }

    @Override
    public void bindTo(SupportSQLiteProgram program) {
        // Only the first count indexes are replayed. Type 0, which a fresh statement has at every
        // index, matches no case and binds nothing.
        for (int index = 1; index <= count; index++) {
            switch (bindTypes[index]) {
                case 1:
                    program.bindNull(index);
                    break;
                case 2:
                    program.bindLong(index, longValues[index]);
                    break;
                case 3:
                    program.bindDouble(index, doubleValues[index]);
                    break;
                case 4:
                    program.bindString(index, stringValues[index]);
                    break;
                case 5:
                    program.bindBlob(index, blobValues[index]);
                    break;
            }
        }
    }
}
