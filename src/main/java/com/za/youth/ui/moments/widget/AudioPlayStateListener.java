/*
 * Keeps a moment's audio playing flag and its on-screen state in step with playback callbacks from
 * MomentVoiceLayout. On each change the flag is written first. Inside MomentDetailActivity the
 * layout's voice view is then switched directly. In list screens the update goes instead to
 * whichever known adapter type is stored on the audio, at its currentPos.
 */
package com.za.youth.ui.moments.widget;

import androidx.recyclerview.widget.RecyclerView;

import com.za.youth.ui.moments.detail.MomentDetailActivity;
import com.za.youth.ui.moments.entity.Moment;
import com.za.youth.ui.moments.location.adapter.NearbyMomentAdapter;
import com.za.youth.ui.moments.personal.adapter.PersonalAdapter;
import com.za.youth.ui.moments.publish.widget.MomentVoiceLayout;
import com.za.youth.ui.profile.adapter.ProfileMomentAdapter;
import com.za.youth.ui.moments.adapter.FollowedFragmentItemAdapter;
import com.za.youth.ui.moments.adapter.NewestFragmentItemAdapter;
import com.za.youth.ui.moments.adapter.RecommendFragmentItemAdapter;

class AudioPlayStateListener implements MomentVoiceLayout.PlaybackListener {
    final Moment contentItem;
    final ContentAudioLayout layout;

    AudioPlayStateListener(ContentAudioLayout layout, Moment contentItem) {
        this.layout = layout;
        this.contentItem = contentItem;
    }

    @Override
    public void onStateChanged(boolean isPlaying, boolean isPlayComplete) {
        // Written before any view or adapter work, so the flag holds the new state even when
        // neither branch below runs, for example outside the detail screen with no adapter set.
        contentItem.audio.isPlaying = isPlaying;
        // The detail screen has no adapter to refresh, so the voice view is driven here: play
        // shows audioText and stop calls reset(true).
        if (layout.getContext() instanceof MomentDetailActivity) {
            if (isPlaying) {
                layout.voiceLayout.play(layout.audioText);
            } else {
                layout.voiceLayout.reset(true);
            }
        } else if (contentItem.audio.adapter != null) {
            RecyclerView.Adapter itemAdapter = contentItem.audio.adapter;
            // Each adapter type names its update method differently, hence the chain; an adapter
            // of any other type gets no per-item update.
            if (itemAdapter instanceof NewestFragmentItemAdapter) {
                ((NewestFragmentItemAdapter) itemAdapter).updatePlaying(contentItem.audio.currentPos, isPlaying);
            } else if (itemAdapter instanceof RecommendFragmentItemAdapter) {
                ((RecommendFragmentItemAdapter) itemAdapter).updatePlaying(contentItem.audio.currentPos, isPlaying);
            } else if (itemAdapter instanceof FollowedFragmentItemAdapter) {
                ((FollowedFragmentItemAdapter) itemAdapter).updatePlaying(contentItem.audio.currentPos, isPlaying);
            } else if (itemAdapter instanceof PersonalAdapter) {
                ((PersonalAdapter) itemAdapter).updatePlayingState(contentItem.audio.currentPos, isPlaying);
            } else if (itemAdapter instanceof NearbyMomentAdapter) {
                ((NearbyMomentAdapter) itemAdapter).updatePlaying(contentItem.audio.currentPos, isPlaying);
            } else if (itemAdapter instanceof ProfileMomentAdapter) {
                ((ProfileMomentAdapter) itemAdapter).setPlaying(contentItem.audio.currentPos, isPlaying);
            }
            // On completion every row is rebound, not just currentPos, whatever the adapter type.
            if (isPlayComplete) {
                contentItem.audio.adapter.notifyDataSetChanged();
            }
        }
    }
}
