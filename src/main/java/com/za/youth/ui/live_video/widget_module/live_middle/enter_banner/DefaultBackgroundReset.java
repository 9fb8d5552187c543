/*
 * Fallback used by the download callbacks: it puts the banner's default drawable back on the
 * owner's text view whenever a custom background cannot be fetched or decoded.
 */
package com.za.youth.ui.live_video.widget_module.live_middle.enter_banner;

import com.za.youth.R;
import com.za.youth.ui.live_video.widget_module.live_middle.adapter.LiveMessageAdapter;

class DefaultBackgroundReset implements LiveMessageAdapter.Resettable {

        final LiveEnterBanner owner;

        DefaultBackgroundReset(LiveEnterBanner owner) {
            this.owner = owner;
        }

        public void reset() {
            owner.textView.setBackgroundResource(R.drawable.live_system_viewer_coming_bg);
        }
    }
