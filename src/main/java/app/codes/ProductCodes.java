/*
 * Holds fixed code strings as public constants that are read by other code. Nothing here builds or
 * validates them, so any change alters what every caller sends or compares.
 */
package app.codes;

public class ProductCodes {
    public final static String codeA = "C1626";

    public final static String codeB = "162608660";

    public final static String codeC = "1626986161810136";
    public final static String codeD = "1626052801601467";
    public final static String codeE = "1626136287783138";
    public final static String codeF = "1626710869961970";
    public final static String codeG = "1626589616119303";
    public final static String codeH = "1626060756757836";
}
