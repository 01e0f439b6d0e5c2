package com.lorrazo.ba.net;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorrazo.ba.ctact.CtDataLoader;
import com.lorrazo.ba.util.CtRuntimeException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The local "sqldb://" store of the app, one SQLite table per service name:
 * <ul>
 * <li>sqldb://T/init?col=s&amp;col2=b creates T (s text, b blob; the id column is the key)</li>
 * <li>sqldb://T/getobj?id=X the row as a Map, or null</li>
 * <li>sqldb://T/put with the row Map: insert or replace by id</li>
 * <li>sqldb://T/remove?col=X[&amp;..] deletes the rows matching all given columns</li>
 * <li>sqldb://T/query[?col=X&amp;..] the matching rows as a List of Maps, newest first</li>
 * <li>sqldb://T/clear[?droptable=YES] deletes all rows, or the table</li>
 * </ul>
 */
public final class NetService {
    /**
     * Table and column names are joined into SQL text rather than bound, so only plain identifiers
     * may pass.
     */
    private static final Pattern NAME = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");

    private final UserApp app;
    private SQLiteDatabase db;
    /**
     * Written by setValue under its own lock, not the instance lock.
     */
    private final Map values = new HashMap();

    public NetService(UserApp app) {
        this.app = app;
    }

    private synchronized SQLiteDatabase db() {
        if (db == null) {
            // Opened on first use in private mode 0; close resets the field, so the next call
            // reopens it.
            db = app.openOrCreateDatabase("ba_sqldb.db", 0, null);
        }
        return db;
    }

    private static String checkName(String name) {
        if (name == null || !NAME.matcher(name).matches()) {
            throw new CtRuntimeException("无效的名称：" + name);
        }
        return name;
    }

    public boolean hasService(String table) {
        // The name is bound as an argument, so it needs no name check here; the result is true
        // only when a table of exactly that name exists.
        Cursor c = db().rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{table});
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    /**
     * Column name -> declared type of the table.
     */
    private Map<String, String> columns(String table) {
        Map<String, String> cols = new LinkedHashMap<String, String>();
        Cursor c = db().rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            while (c.moveToNext()) {
                cols.put(c.getString(c.getColumnIndex("name")), c.getString(c.getColumnIndex("type")));
            }
        } finally {
            c.close();
        }
        return cols;
    }

    public synchronized Object invoke(String uri, Map params) {
        if (uri == null || !uri.startsWith("sqldb://")) {
            throw new CtRuntimeException("不支持的服务：" + uri);
        }
        String rest = uri.substring("sqldb://".length());
        int q = rest.indexOf('?');
        String path = q >= 0 ? rest.substring(0, q) : rest;
        Map<String, Object> args = new LinkedHashMap<String, Object>();
        if (q >= 0) {
            args.putAll(NetworkChecker.parseUrlParams(rest.substring(q)));
        }
        if (params != null) {
            // The Map is added after the URI arguments, so it wins on a duplicate key; "?id=a"
            // with {id=b} uses b.
            args.putAll(params);
        }
        int slash = path.indexOf('/');
        // "ctsys_cv/getobj?id=x" gives table ctsys_cv and action getobj; a path without a slash
        // gives an empty action, which returns null for a missing table and throws for an existing
        // one.
        String table = checkName(slash >= 0 ? path.substring(0, slash) : path);
        String action = slash >= 0 ? path.substring(slash + 1) : "";
        if (action.endsWith("/")) {
            action = action.substring(0, action.length() - 1);
        }

        if ("init".equals(action)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table + " (");
            boolean first = true;
            // Every argument becomes a column: the value "b" makes it BLOB and anything else TEXT,
            // and only a column named id becomes the primary key. An existing table is kept
            // unchanged even when its columns differ.
            for (String col : args.keySet()) {
                sql.append(first ? "" : ", ").append(checkName(col))
                        .append("b".equals(args.get(col)) ? " BLOB" : " TEXT")
                        .append("id".equals(col) ? " PRIMARY KEY" : "");
                first = false;
            }
            sql.append(")");
            db().execSQL(sql.toString());
            return Boolean.TRUE;
        }
        if ("clear".equals(action)) {
            // The table is dropped only when droptable is exactly "YES"; otherwise its rows are
            // deleted, but only if it exists.
            if ("YES".equals(args.get("droptable"))) {
                db().execSQL("DROP TABLE IF EXISTS " + table);
            } else if (hasService(table)) {
                db().delete(table, null, null);
            }
            return Boolean.TRUE;
        }
        // On a missing table, put throws, query gives an empty list and every other action gives
        // null.
        if (!hasService(table)) {
            if ("put".equals(action)) {
                throw new CtRuntimeException("表" + table + "不存在");
            }
            return "query".equals(action) ? new ArrayList() : null;
        }
        Map<String, String> cols = columns(table);
        if ("put".equals(action)) {
            ContentValues cv = new ContentValues();
            for (String col : args.keySet()) {
                String type = cols.get(col);
                // Arguments that are not columns of the table are skipped without error.
                if (type == null) {
                    continue;
                }
                Object v = args.get(col);
                if (v == null) {
                    cv.putNull(col);
                } else if ("BLOB".equalsIgnoreCase(type) && v instanceof byte[]) {
                    cv.put(col, (byte[]) v);
                } else {
                    cv.put(col, DataConverter.toStr(v));
                }
            }
            // A row with the same id replaces the old one; insertWithOnConflict returns -1 on
            // error, which makes the result false.
            return db().insertWithOnConflict(table, null, cv, SQLiteDatabase.CONFLICT_REPLACE) >= 0;
        }

        // getobj, remove and query select rows by the given columns
        StringBuilder where = new StringBuilder();
        List<String> whereArgs = new ArrayList<String>();
        // Only arguments that name real columns filter the rows, and a null value becomes IS NULL.
        // With none, the selection is null and matches every row, so remove then deletes them all.
        for (String col : args.keySet()) {
            if (!cols.containsKey(col)) {
                continue;
            }
            Object v = args.get(col);
            where.append(where.length() > 0 ? " AND " : "").append(col).append(v == null ? " IS NULL" : "=?");
            if (v != null) {
                whereArgs.add(DataConverter.toStr(v));
            }
        }
        String sel = where.length() > 0 ? where.toString() : null;
        String[] selArgs = whereArgs.toArray(new String[0]);
        if ("remove".equals(action)) {
            // The count of deleted rows.
            return db().delete(table, sel, selArgs);
        }
        if ("getobj".equals(action) || "query".equals(action)) {
            List rows = new ArrayList();
            // Rows come in rowid descending order, newest insert first. Because a replacing put
            // inserts a new row, a replaced row also counts as newest.
            Cursor c = db().query(table, null, sel, selArgs, null, null, "rowid DESC");
            try {
                while (c.moveToNext()) {
                    Map row = new HashMap();
                    for (int i = 0; i < c.getColumnCount(); i++) {
                        // Blobs stay byte[]; every other value, numbers included, comes back as a
                        // String.
                        if (c.getType(i) == Cursor.FIELD_TYPE_BLOB) {
                            row.put(c.getColumnName(i), c.getBlob(i));
                        } else {
                            row.put(c.getColumnName(i), c.getString(i));
                        }
                    }
                    rows.add(row);
                    if ("getobj".equals(action)) {
                        // getobj returns only the first row, which is the newest match.
                        return row;
                    }
                }
            } finally {
                c.close();
            }
            return "getobj".equals(action) ? null : rows;
        }
        // Any other action name on an existing table ends here.
        throw new CtRuntimeException("不支持的操作：" + uri);
    }

    /**
     * Loads the JSON of dataUrl on a worker thread named name and hands its Map to targetUrl
     * (e.g. a sqldb put); callback, when it is a CtDataLoader.OnCtDataEvent, hears the outcome.
     * priority is the thread priority, kept within the allowed range.
     */
    public void runTask(final String name, final String targetUrl, final String dataUrl, final Object callback,
                        long priority) {
        Thread t = new Thread(new Runnable() {
            public void run() {
                // A callback of any other type is ignored, and errors are then only printed.
                CtDataLoader.OnCtDataEvent evt = callback instanceof CtDataLoader.OnCtDataEvent
                        ? (CtDataLoader.OnCtDataEvent) callback : null;
                try {
                    // afterFetchData runs after a successful fetch and before the store, and
                    // onDataLoaded runs only after invoke succeeds. A reply that is not a JSON
                    // object throws before either runs.
                    Map data = DataConverter.toMap(NetworkChecker.fetchJson(dataUrl, app));
                    if (evt != null) {
                        evt.afterFetchData();
                    }
                    invoke(targetUrl, data);
                    if (evt != null) {
                        evt.onDataLoaded(null);
                    }
                } catch (Throwable e) {
                    if (evt == null) {
                        e.printStackTrace();
                    } else if (UserApp.isCancellation(e)) {
                        evt.onDataCanceled();
                    } else {
                        evt.onDataError(e.getMessage());
                    }
                }
            }
        }, name);
        // The priority is clamped to the allowed range, so 0 becomes MIN_PRIORITY (1) and 99
        // becomes MAX_PRIORITY (10).
        t.setPriority((int) Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, priority)));
        t.start();
    }

    public void setValue(String name, String v) {
        synchronized (values) {
            values.put(name, v);
        }
    }

    public synchronized void close() {
        if (db != null) {
            db.close();
            db = null;
        }
    }
}
