/*
 * For each DAO class in the order given, reads the table's current column names, copies its rows
 * into a temporary table, drops the table, has the DAO's static createTable(Database, boolean)
 * build it again, then copies back only the columns found in both the old table and the DAO's
 * column list. A table that does not exist yet is only created. Columns only the new schema has
 * get their defaults, and columns only the old one had are dropped.
 */
package com.talreren.android.im.business.db;

import android.database.Cursor;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the rows of the DAOs' tables across a schema change: each table is copied aside, made
 * again by its DAO, and the columns that both versions hold are copied back.
 */
public class MigrationHelper {

    @SuppressWarnings("unchecked")
    public static void migrate(Database db, Class<?>[] daoClasses) {
        for (Class<?> daoClass : daoClasses) {
            // DaoConfig supplies the table name and allColumns from the DAO class.
            DaoConfig config = new DaoConfig(db, (Class<? extends AbstractDao<?, ?>>) daoClass);
            String table = "\"" + config.tablename + "\"";
            String temp = "\"" + config.tablename + "_TEMP\"";
            List<String> oldColumns = columns(db, config.tablename);
            // Clears a temporary table left from an earlier run before it is made again.
            db.execSQL("DROP TABLE IF EXISTS " + temp);
            // No columns means the table could not be read, so there are no rows to keep.
            if (!oldColumns.isEmpty()) {
                // CREATE TABLE AS SELECT copies rows and column names, not keys or constraints.
                db.execSQL("CREATE TEMP TABLE " + temp + " AS SELECT * FROM " + table);
                db.execSQL("DROP TABLE " + table);
            }
            try {
                daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, false);
            } catch (Exception e) {
                // A failure stops the whole migration at this DAO; the DAOs before it are already
                // migrated.
                throw new RuntimeException("createTable of " + daoClass.getName(), e);
            }
            List<String> kept = new ArrayList<>();
            // Names are matched exactly, in the DAO's column order.
            for (String column : config.allColumns) {
                if (oldColumns.contains(column)) {
                    kept.add("\"" + column + "\"");
                }
            }
            // With no columns in common the new table stays empty.
            if (!kept.isEmpty()) {
                String list = TextUtils.join(",", kept);
                db.execSQL("INSERT INTO " + table + " (" + list + ") SELECT " + list + " FROM " + temp);
            }
            db.execSQL("DROP TABLE IF EXISTS " + temp);
        }
    }

    private static List<String> columns(Database db, String table) {
        List<String> columns = new ArrayList<>();
        // LIMIT 0 reads no rows; only the column names are needed.
        try (Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null)) {
            columns.addAll(Arrays.asList(cursor.getColumnNames()));
        } catch (Exception e) {
            // no such table yet
        }
        return columns;
    }
}
