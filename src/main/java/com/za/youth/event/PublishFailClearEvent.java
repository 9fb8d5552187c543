/*
 * Empty marker class with no fields, constructors or methods.
 */
package com.za.youth.event;

public class PublishFailClearEvent {
}
