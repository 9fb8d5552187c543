/*
 * Runnable posted by EnterAnimationListener that starts the banner's fade-out after the on-screen
 * pause.
 */
package com.za.youth.ui.live_video.widget_module.live_middle.enter_banner;

class FadeOutStarter implements Runnable {

        final EnterAnimationListener owner;

        FadeOutStarter(EnterAnimationListener owner) {
            this.owner = owner;
        }

        public void run() {
            owner.owner.fadeOut();
        }
    }
