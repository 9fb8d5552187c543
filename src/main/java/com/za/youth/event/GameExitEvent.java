/*
 * Empty marker class with no fields, constructors or methods declared.
 */
package com.za.youth.event;

public class GameExitEvent {
}
