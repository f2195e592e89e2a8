package cn.welnonex.singlinear;

/**
 * Declares an empty final class with no members or behavior.
 */
public final class UtilityHolder {
}
