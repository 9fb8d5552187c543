/*
 * Field-less marker class identified only by its type.
 */
package com.za.youth.event;

public class HomeRefreshEvent {
}
