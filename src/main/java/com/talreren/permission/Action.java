package com.talreren.permission;

import java.util.List;

/**
 * What to do once a permission request is answered: called with the permissions granted, or
 * with those refused.
 */
public interface Action {

    void onAction(List<String> permissions);
}
