/*
 * Field-less marker class identified solely by its type.
 */
package com.za.youth.event;

public class StartMatchGameEvent {
}
