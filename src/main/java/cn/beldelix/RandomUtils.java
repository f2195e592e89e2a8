package cn.beldelix;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RandomUtils {

    /**
     * count distinct values from start to end inclusive, in random order; fewer when the range is
     * smaller than count.
     */
    public static int[] randomUniqueInts(int start, int end, int count) {
        List<Integer> pool = new ArrayList<>();
        for (int i = start; i <= end; i++) {
            pool.add(i);
        }
        Collections.shuffle(pool);
        int[] result = new int[Math.min(count, pool.size())];
        for (int i = 0; i < result.length; i++) {
            result[i] = pool.get(i);
        }
        return result;
    }
}
