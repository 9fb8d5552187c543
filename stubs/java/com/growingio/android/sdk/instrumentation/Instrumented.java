/*
 * Stand-in for GrowingIO's marker annotation (com.growingio.android.sdk.instrumentation.Instrumented),
 * which its build plugin puts on the handlers it has woven.
 */
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.Documented;

@Documented
public @interface Instrumented {
}
