/*
 * Turns LRC text into CountdownEntry lines: each row's leading time tags are read as millisecond
 * starts, and every start is paired with the row's text through an index. The pairs are sorted by
 * start, and each entry ends where the next sorted one begins.
 */
package com.za.youth.ui.live_video.helper;

import com.za.youth.ui.live_video.entity.CountdownEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads LRC lyrics ("[mm:ss.xx]text", one or more time tags a line) into lines sorted by time,
 * each lasting until the next one starts; the last lasts LAST_LINE_MS. Lines without a time tag
 * (title, artist...) are skipped.
 */
public class LrcParser {
    private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?]");
    private static final long LAST_LINE_MS = 5000;

    public static List<CountdownEntry> parse(String lrc) {
        List<CountdownEntry> lines = new ArrayList<>();
        if (lrc == null) {
            return lines;
        }
        List<long[]> times = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        for (String row : lrc.split("\\r?\\n")) {
            Matcher matcher = TIME_TAG.matcher(row);
            int textStart = 0;
            List<Long> rowTimes = new ArrayList<>();
            // Only tags packed together from the start of the row count, so "[00:01][00:03]Hi"
            // gives starts 1000 and 3000 with text "Hi", while a row that opens with a space or
            // text gets no start and is dropped.
            while (matcher.find() && matcher.start() == textStart) {
                long minutes = Long.parseLong(matcher.group(1));
                long seconds = Long.parseLong(matcher.group(2));
                long millis = 0;
                String fraction = matcher.group(3);
                if (fraction != null) {
                    // "5" is 500 ms, "05" 50 ms, "005" 5 ms
                    millis = Long.parseLong((fraction + "00").substring(0, 3));
                }
                // For example "[01:02.5]" gives 60000 + 2000 + 500 = 62500 ms.
                rowTimes.add(minutes * 60000 + seconds * 1000 + millis);
                textStart = matcher.end();
            }
            String text = row.substring(textStart).trim();
            for (Long time : rowTimes) {
                times.add(new long[]{time, texts.size()});
                texts.add(text);
            }
        }
        // Collections.sort is stable, so lines with equal starts keep file order, and the earlier
        // of them then ends at the moment it starts.
        Collections.sort(times, new Comparator<long[]>() {
            @Override
            public int compare(long[] a, long[] b) {
                return Long.compare(a[0], b[0]);
            }
        });
        for (int i = 0; i < times.size(); i++) {
            long start = times.get(i)[0];
            long end = i + 1 < times.size() ? times.get(i + 1)[0] : start + LAST_LINE_MS;
            lines.add(new CountdownEntry(texts.get((int) times.get(i)[1]), start, end));
        }
        return lines;
    }
}
