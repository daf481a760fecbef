/*
 * Looks values up in EncodingTables arrays behind an upper bound. A negative index still passes
 * the check in indexToChar.
 */
package util.tables;

public abstract class LookupTables {
  // Values outside the tables map to 0.
  public static final byte charToByte(char value) {
    return value < 126 ? EncodingTables.charToByteTable[value] : 0;
  }

  public static final char indexToChar(int index) {
    return index < 117 ? EncodingTables.indexToCharTable[index] : 0;
  }
}
