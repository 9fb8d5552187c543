/*
 * Contract for a source that supplies an identifier and applies database schema.
 */
package app.device;

import android.database.sqlite.SQLiteDatabase;

public interface DeviceIdSource {
    void applySchema(SQLiteDatabase db);
    String getIdentifier();
}
