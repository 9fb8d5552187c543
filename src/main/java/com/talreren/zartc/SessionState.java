/*
 * Lists the engine's four session states as Java constants numbered 0 to 3 in declaration order,
 * and maps a number back to its constant with swigToEnum.
 */
package com.talreren.zartc;

/**
 * State of the engine's session (a room), as EngineSessionStateEvent reports it.
 */
public final class SessionState {
  /**
   * The one-argument constructor numbers from swigNext, which still holds its default 0 here, so
   * ENTERING is 0, ENTERED 1, LEAVE 2 and ERROR 3.
   */
  public final static SessionState SESSION_STATE_ENTERING = new SessionState("SESSION_STATE_ENTERING");
  public final static SessionState SESSION_STATE_ENTERED = new SessionState("SESSION_STATE_ENTERED");
  public final static SessionState SESSION_STATE_LEAVE = new SessionState("SESSION_STATE_LEAVE");
  public final static SessionState SESSION_STATE_ERROR = new SessionState("SESSION_STATE_ERROR");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * A value such as 2 is found by index (swigValues[2] is LEAVE); values outside 0 to 3 fall
   * through the scan and throw IllegalArgumentException.
   */
  public static SessionState swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + SessionState.class + " with value " + swigValue);
  }

  private SessionState(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private SessionState(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private SessionState(String swigName, SessionState swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static SessionState[] swigValues = { SESSION_STATE_ENTERING, SESSION_STATE_ENTERED, SESSION_STATE_LEAVE, SESSION_STATE_ERROR };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
