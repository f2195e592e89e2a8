/*
 * Holds eight fixed code strings as public constants that callers read directly.
 */
package cn.welnonex.constants;

public class CodeConstants {
    /**
     * Only this code starts with a letter; the other seven are all digits.
     */
    public static final String codeFirst = "C1626";
    public static final String codeSecond = "162608660";
    public static final String codeThird = "1626986161810136";
    public static final String codeFourth = "1626052801601467";
    public static final String codeFifth = "1626136287783138";
    public static final String codeSixth = "1626710869961970";
    public static final String codeSeventh = "1626589616119303";
    public static final String codeEighth = "1626060756757836";
}
