/*
 * Four named network-status constants with int codes shared with native calls; construction fixes
 * each code, toString gives the name, and swigToEnum maps a code back.
 */
package com.talreren.zartc;

public final class NetStatus {
  /**
   * Codes come from swigNext counting from 0 in declaration order: None 0, Good 1, Normal 2, Bad
   * 3; reordering these lines changes the codes.
   */
  public final static NetStatus NetStatus_None = new NetStatus("NetStatus_None");
  public final static NetStatus NetStatus_Good = new NetStatus("NetStatus_Good");
  public final static NetStatus NetStatus_Normal = new NetStatus("NetStatus_Normal");
  public final static NetStatus NetStatus_Bad = new NetStatus("NetStatus_Bad");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static NetStatus swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + NetStatus.class + " with value " + swigValue);
  }

  private NetStatus(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * The two-argument forms set an explicit or copied code and make later constants continue from
   * that code plus one; none of the constants here use them.
   */
  private NetStatus(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private NetStatus(String swigName, NetStatus swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static NetStatus[] swigValues = { NetStatus_None, NetStatus_Good, NetStatus_Normal, NetStatus_Bad };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
