/*
 * Holds eleven fixed ID strings as public compile-time constants, which Java inlines into calling
 * classes, so changing a value means recompiling those callers.
 */
package cn.welnonex.constants;

public class IdConstants {
    public static final String idFirst = "1726888";
    /**
     * Twelve digits exceed the int range, so numeric parsing would need long.
     */
    public static final String idSecond = "150199594632";
    public static final String idThird = "114868344406";
    public static final String idFourth = "134947602635";
    public static final String idFifth = "184186316151";
    public static final String idSixth = "105189600914";
    public static final String idSeventh = "148082203344";
    public static final String idEighth = "198833808340";
    public static final String idNinth = "135282202371";
    public static final String idTenth = "106891847437";
    public static final String idEleventh = "106891847437";
}
