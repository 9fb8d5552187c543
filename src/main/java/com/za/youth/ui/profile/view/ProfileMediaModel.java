/*
 * Empty marker interface for the media model; it declares no methods.
 */
package com.za.youth.ui.profile.view;

public interface ProfileMediaModel {
}
