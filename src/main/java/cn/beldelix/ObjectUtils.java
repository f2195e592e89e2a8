/*
 * Static helpers for null-tolerant comparing, equality and string conversion, and for boxing or
 * unboxing int and long arrays; the class has no instances.
 */
package cn.beldelix;

public class ObjectUtils {
    /**
     * Throws so that even a reflective call cannot create an instance.
     */
    private ObjectUtils() {
        throw new AssertionError();
    }

    /**
     * Orders null before any non-null value: (null, 5) gives -1 and (5, null) gives 1. Otherwise
     * left is cast to Comparable, so a left value that is not Comparable throws
     * ClassCastException.
     */
    public static <V> int compareNullable(V left, V right){
        return left == null ? (right == null ? 0 : -1) : (right == null ? 1 : ((Comparable)left).compareTo(right));
    }

    public static boolean equalsNullable(Object a, Object b){
        // The identity check covers two nulls and the same object before equals is called.
        return (a == b) || (a == null ? b == null : a.equals(b));
    }

    public static String toStringOrEmpty(Object object) {
        if (null == object) {
            return "";
        } else if (object instanceof String) {
            return (String)object;
        } else {
            return object.toString();
        }
    }

    /**
     * Unboxes each element, so a null entry throws NullPointerException.
     */
    public static int[] toIntArray(Integer[] arr) {
        int[] ret = new int[arr.length];
        for (int i = 0; i < arr.length; i++) {
            ret[i] = arr[i];
        }
        return ret;
    }

    public static Integer[] toIntegerArray(int[] arr) {
        Integer[] ret = new Integer[arr.length];
        for (int i = 0; i < arr.length; i++) {
            ret[i] = arr[i];
        }
        return ret;
    }

    public static long[] toLongArray(Long[] arr) {
        long[] ret = new long[arr.length];
        for (int i = 0; i < arr.length; i++) {
            ret[i] = arr[i];
        }
        return ret;
    }

    public static Long[] toLongObjectArray(long[] arr) {
        Long[] ret = new Long[arr.length];
        for (int i = 0; i < arr.length; i++) {
            ret[i] = arr[i];
        }
        return ret;
    }
}
