/*
 * Shows voice-room mic seats in a RecyclerView built from a MemberList. Entries that are
 * ApplyMemberEntity become full seat views, and any other entry becomes a plain right-icon view.
 * onBindViewHolder sends each seat through bindEntity, which picks a locked, empty-open, applying
 * or linked look, and a talking linked seat starts pulsing ring animations. The isAnim flag on
 * each ApplyMemberEntity is shared between binding, the delayed VoiceMicApplyRunnable,
 * stopAnimating and replaceMember. It blocks restarting the rings and blocks replaceMember while
 * set. setShowApplying does not notify, so it takes effect only at the next bind.
 */
package com.za.youth.ui.live_video.widget_module.live_middle.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.R;
import com.za.youth.ui.live_video.entity.ApplyMemberEntity;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.MemberList;
import com.talreren.base.util.ViewUtils;
import com.talreren.network.model.UniqueKeyModel;

public class LiveVoiceMicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids. Both create and bind treat any value other than viewTypeApply as the plain
     * icon type.
     */
    private final int viewTypeNormal = 11;
    private final int viewTypeApply = 12;
    /**
     * Starts empty. setMembers swaps in the caller's list by reference, and getMembers hands back
     * that same instance, so edits made outside show only after a notify call.
     */
    private MemberList<UniqueKeyModel> members = new MemberList<>();
    VoiceMicClickListener voiceMicClickListener;
    VoiceMicListListener voiceMicListListener;
    private Context context;
    private boolean showApplying = false;
    /**
     * The last position passed to replaceMember.
     */
    private int position;

    public LiveVoiceMicAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return members == null ? 0 : members.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list or an out-of-range position falls back to the default type 0, which
        // onCreateViewHolder treats as the icon type.
        if (CollectionUtils.isEmpty(members) || position < 0 || position >= members.size()) {
            return super.getItemViewType(position);
        }
        if (members.get(position) instanceof ApplyMemberEntity) {
            return viewTypeApply;
        }
        return viewTypeNormal;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Icon rows bind no data and only get a new click listener on each bind. The fully
        // qualified name picks the package-level VoiceMicClickListener class, not the nested
        // interface of the same name.
        if (getItemViewType(position) != viewTypeApply) {
            RightIconViewHolder viewHolder = (RightIconViewHolder) holder;
            ViewUtils.setClickListener(viewHolder.itemView, new com.za.youth.ui.live_video.widget_module.live_middle.adapter.VoiceMicClickListener(this));
        } else {
            // This cast holds because getItemViewType returns the apply type only for
            // ApplyMemberEntity entries.
            ApplyMemberEntity applyMember = (ApplyMemberEntity) members.get(position);
            MicViewHolder micHolder = (MicViewHolder) holder;
            micHolder.bindEntity(applyMember);
            ViewUtils.setClickListener(micHolder.itemView, new VoiceMicApplyClickListener(this, applyMember));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every type except viewTypeApply, including the fallback 0, inflates the right-icon
        // layout.
        if (viewType != viewTypeApply) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_voice_right_icon, parent, false);
            return new RightIconViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_voice_mic, parent, false);
        return new MicViewHolder(view);
    }

    public void setVoiceMicClickListener(VoiceMicClickListener voiceMicClickListener) {
        this.voiceMicClickListener = voiceMicClickListener;
    }

    public void setVoiceMicListListener(VoiceMicListListener voiceMicListListener) {
        this.voiceMicListListener = voiceMicListListener;
    }

    /**
     * Keeps the caller's list itself and redraws every row.
     */
    public void setMembers(MemberList<UniqueKeyModel> members) {
        this.members = members;
        notifyDataSetChanged();
    }

    public MemberList<UniqueKeyModel> getMembers() {
        return members;
    }

    /**
     * Clears isAnim on the first apply entry whose linkMicObjectID equals memberId.
     * TextUtils.equals counts two nulls as equal. No rebind is triggered, and an id with no match
     * changes nothing.
     */
    void stopAnimating(String memberId) {
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i) instanceof ApplyMemberEntity) {
                if (TextUtils.equals(memberId, ((ApplyMemberEntity) members.get(i)).linkMicObjectID)) {
                    ((ApplyMemberEntity) members.get(i)).isAnim = false;
                    break;
                }
            }
        }
    }

    /**
     * Records the position, then swaps in the new entry only when the current seat there is
     * linking and not mid-animation. In that case only that row is rebound; otherwise the call is
     * ignored. The entry at position must exist and be an ApplyMemberEntity, or the get or cast
     * throws.
     */
    public void replaceMember(ApplyMemberEntity member, int position) {
        this.position = position;
        if (!((ApplyMemberEntity) members.get(this.position)).isAnim && ((ApplyMemberEntity) members.get(this.position)).isLinking) {
            members.set(position, member);
            notifyItemChanged(position);
        }
    }

    public void setShowApplying(boolean showApplying) {
        this.showApplying = showApplying;
    }

    /**
     * Holds one seat's views and its rotation animator. The animator stays with the holder across
     * binds so a later bind can cancel it.
     */
    class MicViewHolder extends RecyclerView.ViewHolder {
        final LiveVoiceMicAdapter adapter = LiveVoiceMicAdapter.this;
        View itemView;
        ImageView avatarBg;
        TextView linkMicNumView;
        TextView centerView;
        ImageView ringOne;
        ImageView ringTwo;
        ImageView icon;
        ImageView circle;
        ImageView guardTag;

        /**
         * Each view is looked up once per holder. vipTag, mic and gamingTag are declared further
         * down but assigned here.
         */
        MicViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ringOne = (ImageView) ViewUtils.findView(itemView, R.id.iv_ring_one);
            ringTwo = (ImageView) ViewUtils.findView(itemView, R.id.iv_ring_two);
            circle = (ImageView) ViewUtils.findView(itemView, R.id.iv_circle);
            avatarBg = itemView.findViewById(R.id.avatar_bg_view);
            icon = (ImageView) ViewUtils.findView(itemView, R.id.iv_icon);
            guardTag = (ImageView) ViewUtils.findView(itemView, R.id.iv_tag_guard);
            vipTag = (ImageView) ViewUtils.findView(itemView, R.id.iv_tag_vip);
            mic = (ImageView) ViewUtils.findView(itemView, R.id.iv_mic);
            linkMicNumView = (TextView) ViewUtils.findView(itemView, R.id.link_mic_num_tv);
            centerView = (TextView) ViewUtils.findView(itemView, R.id.tv_center);
            gamingTag = (ImageView) ViewUtils.findView(itemView, R.id.iv_tag_gaming);
        }

        ImageView vipTag;
        ImageView mic;
        ImageView gamingTag;
        /**
         * The spin from the most recent bind, kept so the next bind of this holder can cancel it.
         */
        ObjectAnimator rotationAnimator;

        /**
         * Attaches a UserFollowClickListener to the gaming tag only when the id is non-empty and
         * parses to a non-zero long. A non-numeric id makes parseLong throw NumberFormatException.
         */
        private void setGamingTag(String gameId) {
            if (!TextUtils.isEmpty(gameId) && Long.parseLong(gameId) != 0) {
                ViewUtils.setClickListener(gamingTag, new UserFollowClickListener(this, gameId));
            }
        }

        /**
         * Chooses one of four seat looks. A closed seat is locked. An open, linking seat shows the
         * linked user. An open seat that is not linking shows the applying count when showApplying
         * is set and linkingSize is above 0. Otherwise it is an empty open seat with the mic icon.
         * Each branch hides the views it does not use, so a recycled holder keeps no earlier
         * seat's tags or rings.
         */
        private void bindEntity(ApplyMemberEntity applyMember) {
            if (applyMember.isOpenMic) {//麦位开启
                avatarBg.setVisibility(View.GONE);
                icon.setImageResource(R.drawable.bg_live_voice_linked_open);
                centerView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_live_voice_linked_open, 0, 0, 0);
                // Stops the previous bind's spin before a new animator takes its place.
                if (rotationAnimator != null) {
                    rotationAnimator.cancel();
                }
                // A full anticlockwise turn. It runs for 2 s, repeats forever with linear timing,
                // and is started only while the member is uploading.
                ObjectAnimator rotation = ObjectAnimator.ofFloat(circle, "rotation", 0, -360);
                rotationAnimator = rotation;
                if (applyMember.isUploading) {
                    avatarBg.setVisibility(View.GONE);
                    circle.setVisibility(View.VISIBLE);
                    rotation.setDuration(2000);
                    rotation.setRepeatCount(ValueAnimator.INFINITE);
                    rotation.setInterpolator(new LinearInterpolator());
                    rotation.start();
                } else {
                    if (rotation.isRunning()) {
                        rotation.cancel();
                    }
                    circle.setVisibility(View.GONE);
                }
                // Linked seat: the user's avatar replaces the open-seat artwork, loaded as a 42dp
                // centre-cropped square with the default avatar as placeholder. The label, count
                // and mic are cleared.
                if (applyMember.isLinking) {
                    avatarBg.setVisibility(View.VISIBLE);
                    centerView.setText("");
                    linkMicNumView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(linkMicNumView, View.GONE);
                    mic.setVisibility(View.GONE);
                    ImageUtils.displayOrShowPlaceholder(icon, ImageUrls.cropCenterSquare(applyMember.linkMicAvatarURL,
                            com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(context, 42f)), R.drawable.default_avatar);
                    centerView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    linkMicNumView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(linkMicNumView, View.GONE);
                    mic.setVisibility(View.GONE);
                    // The guard tag wins over VIP, so a member who is both shows only the guard
                    // tag.
                    if (applyMember.isGuard()) {
                        guardTag.setVisibility(View.VISIBLE);
                        vipTag.setVisibility(View.GONE);
                    } else {
                        guardTag.setVisibility(View.GONE);
                        if (applyMember.isVip()) {
                            vipTag.setVisibility(View.VISIBLE);
                        } else {
                            vipTag.setVisibility(View.GONE);
                        }
                    }
                    // The gaming tag is shown and wired only while the member is gaming.
                    if (applyMember.isGaming) {
                        gamingTag.setVisibility(View.VISIBLE);
                        setGamingTag(applyMember.gameRecordID);
                    } else {
                        gamingTag.setVisibility(View.GONE);
                    }
                    // Both rings are visible while the member is talking and hidden otherwise.
                    ringOne.setVisibility(applyMember.isTalking ? View.VISIBLE : View.GONE);
                    ringTwo.setVisibility(applyMember.isTalking ? View.VISIBLE : View.GONE);
                    if (applyMember.isTalking) {
                        //防止几秒内多次切换动画
                        if (applyMember.isAnim) {
                            // Returning here only skips restarting the rings; every view above is
                            // already set for this bind.
                            return;
                        } else {
                            // The flag is set before the runnable is posted, so any bind within
                            // the next 2000 ms sees it and skips the rings.
                            applyMember.isAnim = true;
                            itemView.postDelayed(new VoiceMicApplyRunnable(this, applyMember), 2000);
                        }
                        //两个圈圈动画
                        startRingAnimation(applyMember, ringOne, 0);
                        // The second ring starts 600 ms after the first, so the two pulses are
                        // staggered.
                        startRingAnimation(applyMember, ringTwo, 600);
                    }
                } else {
                    // The applying look needs both showApplying and a positive linkingSize. For
                    // example, a linkingSize of 3 shows the applying label with a count of 3 and
                    // hides the mic.
                    if (showApplying && applyMember.linkingSize > 0) {
                        centerView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        centerView.setText("申请中");
                        linkMicNumView.setText(applyMember.linkingSize + "");
                        linkMicNumView.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(linkMicNumView, View.VISIBLE);
                        mic.setVisibility(View.GONE);
                    } else {
                        centerView.setText("");
                        linkMicNumView.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(linkMicNumView, View.GONE);
                        mic.setVisibility(View.VISIBLE);
                    }
                    // Seats that are not linking hide the avatar frame, every tag and both rings,
                    // so a recycled view keeps none of a linked user's state.
                    avatarBg.setVisibility(View.GONE);
                    ringOne.setVisibility(View.GONE);
                    ringTwo.setVisibility(View.GONE);
                    guardTag.setVisibility(View.GONE);
                    vipTag.setVisibility(View.GONE);
                    gamingTag.setVisibility(View.GONE);
                }
            } else {//麦位关闭
                // Closed seat: lock artwork and icon, with every tag, ring, spinner, mic, label
                // and count hidden, and any running spin cancelled.
                avatarBg.setVisibility(View.GONE);
                icon.setImageResource(R.drawable.bg_live_voice_linked_lock);
                centerView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_live_voice_linked_lock, 0, 0, 0);
                gamingTag.setVisibility(View.GONE);
                guardTag.setVisibility(View.GONE);
                vipTag.setVisibility(View.GONE);
                ringOne.setVisibility(View.GONE);
                ringTwo.setVisibility(View.GONE);
                if (rotationAnimator != null) {
                    rotationAnimator.cancel();
                }
                circle.setVisibility(View.GONE);
                mic.setVisibility(View.GONE);
                centerView.setText("");
                linkMicNumView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(linkMicNumView, View.GONE);
            }
        }

        /**
         * Builds a fade from alpha 1 to 0 together with a growth from scale 1.0 to 1.35 about the
         * view's centre, both lasting 1300 ms and starting after delay. The set is built with
         * false, so each child keeps its own DecelerateInterpolator.
         */
        private void startRingAnimation(ApplyMemberEntity applyMember, View ring, int delay) {
            AnimationSet animationSet = new AnimationSet(false);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            alphaAnimation.setDuration(1300);
            alphaAnimation.setStartOffset(delay);
            alphaAnimation.setRepeatMode(Animation.RESTART);
            alphaAnimation.setInterpolator(new DecelerateInterpolator());
            animationSet.addAnimation(alphaAnimation);
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.35f, 1.0f, 1.35f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(1300);
            scaleAnimation.setStartOffset(delay);
            scaleAnimation.setRepeatMode(Animation.RESTART);
            scaleAnimation.setInterpolator(new DecelerateInterpolator());
            animationSet.addAnimation(scaleAnimation);
            ring.startAnimation(animationSet);
        }
    }

    /**
     * Seat-click callback that receives the tapped member.
     */
    public interface VoiceMicClickListener {
        void onVoiceMicClick(ApplyMemberEntity member);
    }

    /**
     * Callback for notices that the seat list changed, stored by setVoiceMicListListener.
     */
    public interface VoiceMicListListener {
        void onVoiceMicListChanged();
    }

    /**
     * Holder for entries that are not ApplyMemberEntity. It binds no data.
     */
    private class RightIconViewHolder extends RecyclerView.ViewHolder {
        View itemView;

        RightIconViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }
}
