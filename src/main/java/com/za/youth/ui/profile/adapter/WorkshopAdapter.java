/*
 * Flattens the three guest lists of a CastleRooms into one RecyclerView list and binds each row to
 * a member, whatever its room. setRooms replaces the list and redraws everything. onBindViewHolder
 * then tells the three guest types apart by their runtime class and fills the same row layout with
 * nickname, avatar and room label. It also gives the row, the avatar and the label each its own
 * click listener, built from this adapter and the guest.
 */
package com.za.youth.ui.profile.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.za.youth.R;
import com.za.youth.ui.profile.model.BedroomGuestList;
import com.za.youth.ui.profile.model.CastleRooms;
import com.za.youth.ui.profile.model.GardenGuestList;
import com.za.youth.ui.profile.model.LobbyGuestList;
import com.za.youth.util2.ImageUrls;
import com.talreren.base.util.DimensionUtils;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The castle's rooms as one list: the hall's guests, then the garden's, then the bedroom's. A row, its
 * avatar and its action open the member's profile, in scene 0, or the hall and garden (2) or the
 * bedroom (1) for the action.
 */
public class WorkshopAdapter extends RecyclerView.Adapter<WorkshopAdapter.MemberViewHolder> {

    /**
     * Receives a member id and a profile scene number. The adapter only stores it, while every
     * click listener object it creates is handed the adapter itself.
     */
    public interface OnMemberClickListener {
        void onMemberAction(long memberId, int profileScene);
    }

    /**
     * Holds lobby, garden and bedroom guests mixed as Object, in that order. The element's class
     * alone decides how its row is bound.
     */
    private final List<Object> members = new ArrayList<>();
    /**
     * Null until setListener is called. It is package-private, and each row's click listeners
     * receive this adapter.
     */
    OnMemberClickListener listener;

    public void setRooms(CastleRooms rooms) {
        // Old rows go first, so a null rooms object, or rooms whose lists are all null, leaves an
        // empty list.
        members.clear();
        if (rooms != null) {
            if (rooms.lobby != null && rooms.lobby.list != null) members.addAll(rooms.lobby.list);
            if (rooms.garden != null && rooms.garden.list != null) members.addAll(rooms.garden.list);
            if (rooms.bedroom != null && rooms.bedroom.list != null) members.addAll(rooms.bedroom.list);
        }
        // Redraws every row with no diff, since any part of the list may have changed.
        notifyDataSetChanged();
    }

    public void setListener(OnMemberClickListener listener) {
        this.listener = listener;
    }

    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_workshop_member, parent, false);
        return new MemberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MemberViewHolder holder, int position) {
        Object member = members.get(position);
        // Lobby guests are tested first, then garden guests. Anything else falls to the bedroom
        // branch.
        if (member instanceof LobbyGuestList.LobbyGuest) {
            LobbyGuestList.LobbyGuest guest = (LobbyGuestList.LobbyGuest) member;
            bind(holder, guest.nickname, guest.avatarURL, "大厅");
            holder.itemView.setOnClickListener(new WorkshopMemberPrimaryClickListener(this, guest));
            holder.avatarView.setOnClickListener(new WorkshopMemberSecondaryClickListener(this, guest));
            holder.actionView.setOnClickListener(new WorkshopMemberAuxClickListener(this, guest));
        } else if (member instanceof GardenGuestList.GardenGuest) {
            GardenGuestList.GardenGuest guest = (GardenGuestList.GardenGuest) member;
            bind(holder, guest.nickname, guest.avatarURL, "花园");
            holder.itemView.setOnClickListener(new GreatHallMemberPrimaryClickListener(this, guest));
            holder.avatarView.setOnClickListener(new GreatHallMemberSecondaryClickListener(this, guest));
            holder.actionView.setOnClickListener(new GreatHallMemberAuxClickListener(this, guest));
        } else {
            // Every element that is neither a lobby nor a garden guest is cast here, so an object
            // of any other type throws ClassCastException.
            BedroomGuestList.BedroomGuest guest = (BedroomGuestList.BedroomGuest) member;
            bind(holder, guest.nickname, guest.avatarURL, "卧室");
            holder.itemView.setOnClickListener(new RoomMemberPrimaryClickListener(this, guest));
            holder.avatarView.setOnClickListener(new RoomMemberSecondaryClickListener(this, guest));
            holder.actionView.setOnClickListener(new RoomMemberTertiaryClickListener(this, guest));
        }
    }

    /**
     * Shared by all three guest types: the nickname and room label go into the two text views, and
     * the avatar is loaded through the image loader.
     */
    private void bind(MemberViewHolder holder, String nickname, String avatarURL, String room) {
        holder.nicknameView.setText(nickname);
        holder.actionView.setText(room);
        RequestBuilder requestBuilder = ImageLoader.newRequest();
        // The request is tied to the avatar view's context, the same context used below to turn 50
        // dp into pixels.
        requestBuilder.bindTo(holder.avatarView.getContext());
        // The avatar URL becomes a centre-square crop sized at 50 dp in pixels; on a density-3
        // screen that is 150 px.
        requestBuilder.load(ImageUrls.cropCenterSquare(avatarURL, DimensionUtils.dpToPx(holder.avatarView.getContext(), 50.0F)));
        // The default avatar drawable stands in while the image loads or if it never arrives.
        requestBuilder.placeholderRes(R.drawable.default_avatar);
        requestBuilder.into(holder.avatarView);
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    /**
     * Looks up the three views once per inflated row, so binding a recycled row does no view
     * search.
     */
    static class MemberViewHolder extends RecyclerView.ViewHolder {
        final ImageView avatarView;
        final TextView nicknameView;
        final TextView actionView;

        MemberViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            nicknameView = itemView.findViewById(R.id.tv_nick_name);
            actionView = itemView.findViewById(R.id.tv_room);
        }
    }
}
