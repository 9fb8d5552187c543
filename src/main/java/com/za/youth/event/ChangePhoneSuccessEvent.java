/*
 * Holds the phone string from the constructor in a public, reassignable field.
 */
package com.za.youth.event;

public class ChangePhoneSuccessEvent {
    public String phone;

    public ChangePhoneSuccessEvent(String phone) {
        this.phone = phone;
    }
}
