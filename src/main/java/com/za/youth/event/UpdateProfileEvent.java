/*
 * Groups six public strings with no constructor, so each starts null.
 */
package com.za.youth.event;

public class UpdateProfileEvent {
    public String nickName;
    public String signature;
    public String third;
    public String fourth;
    public String fifth;
    public String sixth;
}
