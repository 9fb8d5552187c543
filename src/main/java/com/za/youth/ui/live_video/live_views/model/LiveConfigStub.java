/*
 * Empty package-private class, visible only within this model package.
 */
package com.za.youth.ui.live_video.live_views.model;

class LiveConfigStub {
}
