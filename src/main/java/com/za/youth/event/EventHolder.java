package com.za.youth.event;

import java.util.ArrayList;

/**
 * Events about the own profile and payments that the profile and live screens post and read.
 */
public class EventHolder {

    /**
     * One profile field that was edited; the others stay null.
     */
    public static class ProfileFieldEvent {
        public String city;
        public String height;
        public String weight;
        public String school;
        public String nickName;
        public String signature;
    }

    public static class AvatarEvent {
        public String avatarUrl;
    }

    public static class RefreshEvent {
    }

    public static class TagsEvent {
        public int type;
        public ArrayList<String> tags;
    }

    public static class PayEvent {
        public int value;

        public PayEvent(int value) {
            this.value = value;
        }
    }

    public static class LiveStatusEvent {
        public int value;

        public LiveStatusEvent(int value) {
            this.value = value;
        }
    }
}
