/*
 * An EditText that attaches a LengthWatcher in each constructor and carries a maxLength, 16 by
 * default, which setMaxLength can change. The static helpers measure text by counting characters
 * that StringUtils2 reports as wide as 2 and all others as 1.
 */
package com.za.youth.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.talreren.base.util.StringUtils2;

public class LengthControlEditText extends AppCompatEditText {
    //字符最大长度
    int maxLength = 16;


    public LengthControlEditText(Context context) {
        super(context);
        addLengthWatcher();
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public LengthControlEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addLengthWatcher();
    }

    public LengthControlEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addLengthWatcher();
    }

    private void addLengthWatcher() {
        addTextChangedListener(new LengthWatcher(this));
    }

    /**
     * Walks from the end, summing widths until they reach or pass len, then returns the prefix
     * before that character. For abcd and len 2 it stops at c and returns ab. With a wide W, aWb
     * and len 2 overshoots at W (1+2=3) and returns a. Returns null when the whole string is
     * narrower than len.
     */
    public static String truncateByWidth(String s, int len) {
        if (s == null) {
            return null;
        }
        int count = 0;
        int i = s.length();
        while (i > 0) {
            i--;
            if (StringUtils2.isWideCharacter(String.valueOf(s.charAt(i)))) {
                count += 2;
            } else {
                count = count + 1;
            }
            if (count == len) {
                return s.substring(0, i);
            }
            if (count > len) {
                return s.substring(0, i);
            }
        }
        return null;
    }


    /**
     * Sums the same 2-or-1 widths over the whole string; s must not be null.
     */
    public static int calcDisplayWidth(String s) {
        int count = 0;
        for (int i = 0; i < s.length(); i++) {
            if (StringUtils2.isWideCharacter(String.valueOf(s.charAt(i)))) {
                count += 2;
            } else {
                count = count + 1;
            }
        }
        return count;
    }
}
