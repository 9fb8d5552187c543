/*
 * Reads several identifier strings from a content provider and caches each one with an expiry
 * time. Each public getter is synchronized and goes through readEntry. readEntry returns the
 * cached value while its expiry lies in the future; otherwise it queries the provider with the
 * entry's key and stores the returned value and expiry. When a query reports a code other than
 * 1000, a broadcast receiver is registered once, and matching broadcasts reset one entry's expiry
 * to zero so the next getter call queries again. A separate switch entry, read through isOptOut,
 * holds a flag whose value "0" makes isOptOut return true.
 */
package com.mob.commons.identifier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mob.commons.StringTable;

import java.util.ArrayList;

public class IdentifierProvider extends BaseIdentifierProvider {

    /**
     * Created and registered at most once, by the first readEntry that sees a code other than
     * 1000; it stays null until then.
     */
    private BroadcastReceiver updateReceiver;

    /**
     * Each entry starts with expiry 0, so isValid is false and the first read of any entry always
     * queries the provider.
     */
    private IdentifierProvider.CacheEntry mainEntry = new IdentifierProvider.CacheEntry(StringTable.get(71));
    private IdentifierProvider.CacheEntry secondEntry = new IdentifierProvider.CacheEntry(StringTable.get(69));

    private IdentifierProvider.CacheEntry thirdEntry = new IdentifierProvider.CacheEntry(StringTable.get(70));

    private IdentifierProvider.CacheEntry fourthEntry = new IdentifierProvider.CacheEntry(StringTable.get(75));

    /**
     * Read only through isOptOut with forceFullInfo true, so only its value is ever stored, never
     * an expiry.
     */
    private IdentifierProvider.CacheEntry switchEntry = new IdentifierProvider.CacheEntry(StringTable.get(125));

    public IdentifierProvider(Context context) {
        super(context);
    }

    private void registerUpdateReceiver() {
        try {
            // The null check keeps repeated calls from readEntry from registering a second
            // receiver.
            if (updateReceiver == null) {
                final IntentFilter filter = new IntentFilter();
                filter.addAction(StringTable.get(131));
                updateReceiver = new BroadcastReceiver() {
                    public void onReceive(Context context, Intent intent) {
                        VdsAgent.onBroadcastReceiver(this, context, intent);
                        if (context != null && intent != null) {
                            try {
                                boolean needUpdate = false;
                                int value = intent.getIntExtra(StringTable.get(127), 0);
                                // Only an int extra of exactly 2 whose package list contains this
                                // app's package sets needUpdate; any other value, including the
                                // default 0, leaves every entry untouched.
                                if (value == 2) {
                                    ArrayList<String> pkgList = intent
                                            .getStringArrayListExtra(StringTable.get(128));
                                    if (pkgList == null) {
                                        return;
                                    }

                                    needUpdate = pkgList.contains(context.getPackageName());

                                }

                                if (needUpdate) {
                                    String uri = intent.getStringExtra(StringTable.get(129));
                                    if (uri != null) {
                                        // Locks the same monitor as the synchronized getters, so
                                        // an expiry is not reset in the middle of a read. Expiry 0
                                        // makes isValid false, so the next getter for that key
                                        // queries the provider again while the old value stays
                                        // stored.
                                        synchronized (IdentifierProvider.this) {
                                        if (uri.equals(StringTable.get(71))) {
                                            mainEntry.setExpireTime(0L);
                                        } else if (uri.equals(StringTable.get(69))) {
                                            secondEntry.setExpireTime(0L);
                                        } else if (uri.equals(StringTable.get(70))) {
                                            thirdEntry.setExpireTime(0L);
                                        } else if (uri.equals(StringTable.get(75))) {
                                            fourthEntry.setExpireTime(0L);
                                        }
                                        }
                                    }
                                }
                            } catch (Throwable ignored) {
                            }

                        }
                    }
                };
                // Because a broadcast permission is passed, only senders holding that permission
                // can deliver intents to this receiver.
                mContext.registerReceiver(updateReceiver, filter, StringTable.get(132), null);
            }
        } catch (Throwable ignored) {
        }

    }

    @Override
    public synchronized String getSecondaryId() {
        if (mContext == null) {
            return null;
        }

        Context context = mContext.getApplicationContext();
        return readEntry(context, this.secondEntry, false);
    }

    @Override
    public synchronized String getPrimaryId() {
        if (mContext == null) {
            return null;
        }

        Context context = mContext.getApplicationContext();
        return readEntry(context, this.mainEntry, false);
    }

    @Override
    public synchronized String getTertiaryId() {
        if (mContext == null) {
            return null;
        }

        Context context = mContext.getApplicationContext();
        return readEntry(context, this.thirdEntry, false);
    }


    /**
     * With forceFullInfo true it always queries and stores only the value. With false it returns
     * the cached value while unexpired and, on a query, also stores the expiry and checks the code
     * column. Returns null when the query throws or the value column is missing.
     */
    private String readEntry(Context context, CacheEntry entry, boolean forceFullInfo) {
        String result = null;
        if (entry == null) {
            return null;
        }

        if (forceFullInfo || !entry.isValid()) {
            Uri uri = Uri.parse(StringTable.get(124));
            try {
                Cursor cursor = context.getContentResolver().query(uri, null,
                        null, new String[]{entry.key}, null);
                if (cursor != null) {
                    try {
                    cursor.moveToFirst();
                    int valueIndex = cursor.getColumnIndex(StringTable.get(126));
                    if (valueIndex >= 0) {
                        result = cursor.getString(valueIndex);
                        entry.setValue(result);
                    }

                    if (!forceFullInfo) {
                        int expireTimeIndex = cursor.getColumnIndex(StringTable.get(130));
                        if (expireTimeIndex >= 0) {
                            entry.setExpireTime(cursor.getLong(expireTimeIndex));
                        }

                        int codeIndex = cursor.getColumnIndex(StringTable.get(119));
                        // A missing code column counts as success; only a present code other than
                        // 1000 registers the receiver and refreshes the switch entry, through
                        // isOptOut(true) when the cached flag is not "0".
                        if (codeIndex >= 0 && cursor.getInt(codeIndex) != 1000) {
                            registerUpdateReceiver();
                            if (!this.isOptOut(false)) {
                                this.isOptOut(true);
                            }
                        }
                    }
                    } finally {
                        // Closed in finally so the cursor is released even when a column read
                        // throws.
                        cursor.close();
                    }
                } else {
                    if (forceFullInfo) {
                        // With no cursor, a forced read stores "1" as the switch value, so the
                        // isOptOut(false) just below finds a cached value and returns false
                        // without querying. Trace: a getter with no cursor calls isOptOut(false),
                        // which forces a switch read, which stores "1"; the nested isOptOut(false)
                        // returns false and the chain ends.
                        entry.setValue("1");
                    }

                    if (this.isOptOut(false)) {
                        this.isOptOut(true);
                    }
                }
            } catch (Throwable ignored) {
                result = null;
                ErrorLogger.getInstance().log(ignored);
            }

        } else {
            result = entry.value;
        }

        return result;
    }

    @Override
    public synchronized String getQuaternaryId() {
        if (mContext == null) {
            return null;
        }

        Context context = mContext.getApplicationContext();
        return readEntry(context, this.fourthEntry, false);
    }

    /**
     * Returns true only when the switch value is "0". With forceFullInfo false it reuses any
     * cached value and queries only when none is stored; with true it always queries, and a null
     * query result yields false.
     */
    private boolean isOptOut(boolean forceFullInfo) {

        if (forceFullInfo || this.switchEntry == null || this.switchEntry.getValue() == null) {
            String result = readEntry(mContext, this.switchEntry, true);
            if (result != null) {
                return "0".equals(result);
            } else {
                return false;
            }
        } else {
            return this.switchEntry.getValue().equals("0");
        }
    }

    public static class CacheEntry {
        private String key;
        private long expireTime;
        private String value;

        public CacheEntry(String key) {
            this.key = key;
        }

        public void setExpireTime(long expireTime) {
            this.expireTime = expireTime;
        }

        public boolean isValid() {
            // Compares against wall-clock milliseconds, so the default expiry of 0 is always
            // already expired.
            return this.expireTime > System.currentTimeMillis();
        }

        public String getValue() {
            return this.value;
        }

        public void setValue(String v) {
            this.value = v;
        }
    }
}
