/*
 * Robolectric tests that pin the results of the shared date, string, size and settings helpers to
 * exact values. The expected values give worked numbers for each rule, and the size test fixes the
 * screen qualifiers so that pixel results are the same on every run.
 */
package com.talreren.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

/**
 * The rules of the utilities that the screens rest on: dates, strings, sizes and settings.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilityRulesTest {

    @Test
    public void dates() {
        // 65000 ms is 1 min 5 s; the result is zero-padded to two digits each.
        assertEquals("01:05", DateUtils.formatMinuteSecond(65_000));
        // 4500000 ms is 75 min: minutes don't roll over into hours in this format.
        assertEquals("75:00", DateUtils.formatMinuteSecond(4_500_000));
        // 9005 s gives 2 h 30 min 5 s, each part padded to two digits.
        assertEquals("02:30:05", DateUtils.formatHourMinuteSecond((2 * 3600 + 30 * 60 + 5) * 1000L));

        Calendar morning = Calendar.getInstance();
        // Calendar.set leaves seconds and milliseconds as they were, which doesn't matter for a
        // day check.
        morning.set(2020, Calendar.MARCH, 1, 0, 5);
        Calendar evening = Calendar.getInstance();
        evening.set(2020, Calendar.MARCH, 1, 23, 55);
        // 00:05 and 23:55 on the same date count as the same day.
        assertTrue(DateUtils.isSameDayMillis(morning.getTimeInMillis(), evening.getTimeInMillis()));
        evening.add(Calendar.MINUTE, 10);
        // Ten more minutes moves evening to 00:05 on the next day, so the day check fails.
        assertFalse(DateUtils.isSameDayMillis(morning.getTimeInMillis(), evening.getTimeInMillis()));
        // A date from an earlier day is shown with its full date and time.
        assertEquals("2020-03-01 00:05", DateUtils.formatChatTime(morning.getTime()));
        // A time from today is shown as hours and minutes only.
        assertTrue(DateUtils.formatChatTime(new java.util.Date()).matches("\\d\\d:\\d\\d"));
    }

    @Test
    public void strings() {
        assertTrue(StringUtils2.isEmpty(null) && StringUtils2.isEmpty(""));
        // Only null and "" are empty; a single space is not, though isBlank accepts it.
        assertFalse(StringUtils2.isEmpty(" "));
        assertTrue(StringUtils2.isBlank(" "));
        assertTrue(StringUtils2.isEqual(null, null));
        assertFalse(StringUtils2.isEqual("408", null));
        // Strings longer than the limit keep their first 8 chars and get "..."; shorter ones are
        // returned as is.
        assertEquals("abcdefgh...", StringUtils2.ellipsizeTo("abcdefghij", 8));
        assertEquals("abc", StringUtils2.ellipsizeTo("abc", 8));
        assertTrue(StringUtils2.isPhoneNumber("13800138000"));
        // Both numbers have 11 digits and differ only in the first one, so the check depends on
        // the leading digit.
        assertFalse(StringUtils2.isPhoneNumber("23800138000"));
        assertTrue(StringUtils2.isValidIdCard("11010519491231002X"));
        // The two IDs share their first 17 characters, so the check looks at the last character
        // too.
        assertFalse(StringUtils2.isValidIdCard("110105194912310021"));
        assertTrue(StringUtils2.isAllDigits("123"));
        assertFalse(StringUtils2.isAllDigits("12a"));
        assertTrue(StringUtils2.isWideCharacter("中"));
        assertFalse(StringUtils2.isWideCharacter("a"));
        // The emoji is a surrogate pair, and both of its chars are removed.
        assertEquals("ab", StringUtils2.filterEmoji("a\uD83D\uDE00b"));
        // encode and decode round-trip a space and CJK text.
        assertEquals("pw 密码", StringUtils2.decode(StringUtils2.encode("pw 密码")));
        // Only the dot in the file name counts, not the one in a directory, and the dot is kept.
        assertEquals(".jpg", StringUtils.getSuffix("/a/b.c/photo.jpg"));
        // The query string is dropped and the extension comes back without its dot.
        assertEquals("mp3", StoragePaths.getFileExtension("http://h/x/song.mp3?v=1"));
        // The well-known MD5 of "abc", as lowercase hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", com.talreren.base.digest.Md5Utils.md5("abc"));
        assertTrue(CollectionUtils.isEmpty(null));
        // A null collection is treated as empty, with size 0.
        assertEquals(0, CollectionUtils.size(null));
        assertTrue(CollectionUtils.isSame(Arrays.asList(1, 2), Arrays.asList(1, 2)));
        // A null list is never the same as a non-null one.
        assertFalse(CollectionUtils.isSame(Collections.singletonList(1), null));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void sizes() {
        Context context = RuntimeEnvironment.getApplication();
        // 10 dp times 2 gives 20 px; 10 px divided by 2 gives 5 dp.
        assertEquals(20, DimensionUtils.dpToPx(context, 10));
        assertEquals(5, DimensionUtils.pxToDp(context, 10));
        assertEquals(720, DimensionUtils.getDisplayWidth(context));
        // 96 px at density 2 means a title bar 48 dp high.
        assertEquals(96, DimensionUtils.getTitleBarHeight(context));
    }

    @Test
    public void settingsKeepTheirType() {
        Context context = RuntimeEnvironment.getApplication();
        SpUtils.put(context, "flag", true);
        SpUtils.put(context, "time", 42L);
        SpUtils.put(context, "name", "x");
        assertTrue(SpUtils.getBoolean(context, "flag", false));
        assertEquals(42L, SpUtils.getLong(context, "time", 0));
        assertEquals("x", SpUtils.get(context, "name", null));
        // A key stored as a String, read as an int, gives the default and doesn't throw.
        assertEquals(7, SpUtils.getInt(context, "name", 7));
        assertEquals("d", SpUtils.getString(context, "missing", "d"));
    }
}
