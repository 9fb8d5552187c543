/*
 * List of room-manager seats. Each ManagerPlaceEntity turns its placeStatus into an icon, a label,
 * a text color and flags: status 1 is an empty seat, 2 is an occupied seat, and 0 is the only
 * disabled status.
 */
package com.za.youth.ui.live_video.entity;

import android.graphics.Color;

import com.za.youth.R;
import com.talreren.network.model.UniqueKeyModel;

import java.util.List;

public class ManagerSeatListEntity extends UniqueKeyModel {

    public List<ManagerPlaceEntity> managerPlaceInfos;

    public static class ManagerPlaceEntity extends UniqueKeyModel {
        public int placeStatus;
        public String avatarURL;
        public int gender;
        public int charmValue;
        public String nickName;
        public long memberID;
        public boolean isVip;


        /**
         * Only status 1 gets the empty-seat icon; 2, 0 and any other value get the disabled icon.
         */
        public int getSeatIconRes() {
            int seatIdRes;
            if (placeStatus == 1) {
                seatIdRes = R.drawable.icon_room_manager_seat_empty;
            } else {
                seatIdRes = R.drawable.icon_room_manager_seat_disable;
            }
            return seatIdRes;
        }

        /**
         * Status 1 gives a fixed prompt and 2 the nickname. Any other value gives the charm value
         * in whole units of 10000: 35000 gives 3, shown with a w suffix, while 9999 gives 0 with
         * no suffix.
         */
        public String getPlaceText() {
            if (placeStatus == 1) {
                return "设置房管";
            } else if (placeStatus == 2) {
                return nickName;
            } else {
                int wCount = charmValue / 10000;
                return "魅力值" + (wCount > 0 ? wCount + "w" : wCount);
            }
        }

        public int getPlaceTextColor() {
            // Statuses 1 and 2 share the first color and every other status gets the second.
            if (placeStatus == 1 || placeStatus == 2) {
                return Color.parseColor("#221C33");
            } else {
                return Color.parseColor("#B5B4B8");
            }
        }


        public boolean isEmptySeat() {
            return placeStatus == 1; // 空位
        }


        // 占坑
        public boolean isOccupiedSeat() {
            return placeStatus == 2; // 占位
        }

        /**
         * Only status 0 is disabled, so a status such as 3 counts as enabled even though it shows
         * the disabled icon.
         */
        public boolean isSeatEnabled() {
            return !(placeStatus == 0);
        }


        @Override
        public String[] uniqueKey() {
            return new String[0];
        }
    }

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
