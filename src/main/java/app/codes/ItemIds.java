/*
 * Holds fixed numeric strings as public constants, grouped by blank lines. Nothing here computes,
 * checks or changes them, so callers depend on the exact text. codeJ and codeK hold the same
 * value.
 */
package app.codes;

public class ItemIds {
    public final static String codeA = "1726888";

    public final static String codeB = "150199594632";

    public final static String codeC = "114868344406";
    public final static String codeD = "134947602635";
    public final static String codeE = "184186316151";
    public final static String codeF = "105189600914";
    public final static String codeG = "148082203344";
    public final static String codeH = "198833808340";

    public final static String codeI = "135282202371";
    public final static String codeJ = "106891847437";
    public final static String codeK = "106891847437";
}
