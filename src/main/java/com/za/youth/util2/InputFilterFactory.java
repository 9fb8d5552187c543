/*
 * Hands out a new TextInputFilter on every call, so no filter instance is shared.
 */
package com.za.youth.util2;

import android.text.InputFilter;

public class InputFilterFactory {

    public static InputFilter createInputFilter() {
        return new TextInputFilter();
    }
}
