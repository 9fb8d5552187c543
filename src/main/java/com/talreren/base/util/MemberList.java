package com.talreren.base.util;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The list type of the app's models and adapters.
 */
public class MemberList<T> extends ArrayList<T> {

    public MemberList() {
        super();
    }

    public MemberList(Collection<? extends T> c) {
        super(c);
    }
}
