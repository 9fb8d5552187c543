/*
 * Empty package-private class holding nothing beyond a no-argument constructor.
 */
package com.za.youth.widget.tag_cloud;

class Placeholder {
    Placeholder() {
    }
}
