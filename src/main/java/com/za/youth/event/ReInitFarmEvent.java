/*
 * Marker class with no data; only its type carries meaning.
 */
package com.za.youth.event;

public class ReInitFarmEvent {
}
