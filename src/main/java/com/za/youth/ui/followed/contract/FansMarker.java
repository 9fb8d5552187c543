/*
 * Declares an empty interface with no methods, so implementing it adds no behaviour.
 */
package com.za.youth.ui.followed.contract;

public interface FansMarker {

}
