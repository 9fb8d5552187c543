/*
 * Moment content view that shows a moment's audio clip through an inflated MomentVoiceLayout.
 * setAudioContent hides the view when there is no audio. Otherwise it builds a MediaItem labelled
 * with the audio name, falling back to the path and then to an empty string. It reads the paused
 * flag from whichever list adapter owns the audio and binds both to the voice layout. resetAudio
 * clears the playing flag on the last bound audio and resets the voice layout. The photo and click
 * methods do nothing, and isEmpty returns true.
 */
package com.za.youth.ui.moments.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.R;
import com.za.youth.ui.moments.adapter.FollowedFragmentItemAdapter;
import com.za.youth.ui.moments.adapter.NewestFragmentItemAdapter;
import com.za.youth.ui.moments.adapter.RecommendFragmentItemAdapter;
import com.za.youth.ui.moments.entity.Moment;
import com.za.youth.ui.moments.entity.MomentPhoto;
import com.za.youth.ui.moments.location.adapter.NearbyMomentAdapter;
import com.za.youth.ui.moments.personal.adapter.PersonalAdapter;
import com.za.youth.ui.moments.publish.adapter.MediaAdapter;
import com.za.youth.ui.moments.publish.manager.model.AudioItem;
import com.za.youth.ui.moments.publish.widget.MomentVoiceLayout;
import com.za.youth.ui.profile.adapter.ProfileMomentAdapter;
import com.talreren.base.util.StringUtils2;

import java.util.List;

public class ContentAudioLayout extends FrameLayout implements MomentContentLayout {

    /**
     * Found by id in the inflated layout. setAudioContent, resetAudio and isPlaying depend on it
     * being non-null.
     */
    MomentVoiceLayout voiceLayout;
    /**
     * The last audio bound, kept so that resetAudio can clear its playing flag. It is not cleared
     * when a later moment has no audio.
     */
    private AudioItem audio;
    String audioText;

    public ContentAudioLayout(@NonNull Context context) {
        this(context, null);
    }

    public ContentAudioLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentAudioLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation happens in the constructor, so voiceLayout exists before any binding call.
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_moments_content_audio, this);
        voiceLayout = findViewById(R.id.layout_voice);
    }

    @Override
    public void setAudioContent(Moment moment) {
        // A null moment or a moment without audio collapses the view and leaves the voice layout
        // untouched.
        if (moment == null || moment.audio == null) {
            setVisibility(GONE);
            // The visibility change is also reported to the VdsAgent tracking hook, as it is on
            // the VISIBLE path.
            VdsAgent.onSetViewVisibility(this, GONE);
            return;
        }
        audio = moment.audio;
        setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(this, VISIBLE);
        // Label choice: the name if present, else the path, else an empty string.
        if (!StringUtils2.isEmpty(moment.audio.audioName)) {
            audioText = moment.audio.audioName;
        } else if (!StringUtils2.isEmpty(moment.audio.audioPath)) {
            audioText = moment.audio.audioPath;
        } else {
            audioText = "";
        }
        // The item carries the label, the clip length from secondCount and the current playing
        // state.
        MediaAdapter.MediaItem mediaItem = new MediaAdapter.MediaItem(audioText,
                3, moment.audio.secondCount, moment.audio.isPlaying);

        // Stays false when the adapter is null or of any type not listed below.
        boolean audioPaused = false;
        RecyclerView.Adapter adapter = moment.audio.adapter;
        // Each adapter type exposes its pause state under its own field name (audioPaused,
        // audioStopped, paused, playbackPaused), so each is checked and cast one by one.
        if (adapter instanceof FollowedFragmentItemAdapter) {
            audioPaused = ((FollowedFragmentItemAdapter) adapter).audioPaused;
        } else if (adapter instanceof RecommendFragmentItemAdapter) {
            audioPaused = ((RecommendFragmentItemAdapter) adapter).audioPaused;
        } else if (adapter instanceof NewestFragmentItemAdapter) {
            audioPaused = ((NewestFragmentItemAdapter) adapter).audioPaused;
        } else if (adapter instanceof PersonalAdapter) {
            audioPaused = ((PersonalAdapter) adapter).audioStopped;
        } else if (adapter instanceof NearbyMomentAdapter) {
            audioPaused = ((NearbyMomentAdapter) adapter).paused;
        } else if (adapter instanceof ProfileMomentAdapter) {
            audioPaused = ((ProfileMomentAdapter) adapter).playbackPaused;
        }
        voiceLayout.bindMedia(mediaItem, audioPaused);
        // A new listener is set on every bind so that it refers to the moment being shown.
        voiceLayout.setListener(new AudioPlayStateListener(this, moment));
    }

    public void resetAudio(boolean stopPlayer) {
        if (audio != null) {
            // Only the bound audio's flag is changed. The voice layout is reset even when no audio
            // has been bound.
            audio.isPlaying = false;
        }
        voiceLayout.reset(stopPlayer);
    }

    @Override
    public void setPhotoContent(List<MomentPhoto> photos) {

    }

    @Override
    public boolean isEmpty() {
        // Reports true whatever is bound.
        return true;
    }

    @Override
    public void setOnClickListener(ContentItemClickListener callback) {

    }

    @Override
    public View getLayoutView() {
        return this;
    }

    public boolean isPlaying() {
        // Playing state comes from the voice layout, not from audio.isPlaying.
        return voiceLayout.isPlaying();
    }
}
