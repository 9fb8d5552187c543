/*
 * Stand-in for SQLCipher's cursor type (net.sqlcipher.Cursor). See database.SQLiteDatabase.
 */
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
