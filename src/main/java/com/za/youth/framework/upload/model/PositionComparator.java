/*
 * Orders upload resources by ascending position, so UploadTask.sortedResources can return remote
 * names in list order.
 */
package com.za.youth.framework.upload.model;

import java.util.Comparator;

class PositionComparator implements Comparator<UploadResource>{

    final UploadTask task;

    PositionComparator(UploadTask task) {
        this.task = task;
    }

    @Override
    public int compare(UploadResource c1, UploadResource c2) {
        // Integer.compareTo avoids the overflow that subtracting positions could cause.
        return Integer.valueOf(c1.getPosition()).compareTo(c2.getPosition());
    }
}
