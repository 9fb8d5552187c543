/*
 * Empty interface with no members; implementing it requires nothing.
 */
package com.za.youth.ui.moments.detail.contract;

public interface DetailContract {

}
