/*
 * Draws a random int from an inclusive range, falling back to a bound on bad input.
 */
package com.jq.ads.utils;

import java.util.Random;

public class RandomUtil {


    /**
     * 随机数 在最小值与最大值中间
     *
     * @param min 最小值 >=0
     * @param max 最大值 >=0
     */
    public static int randomInRange(int min, int max) {
        // Negative bounds and equal bounds both return min unchanged, without drawing.
        if (min < 0 || max < 0) {
            return min;
        }
        if (min == max) {
            return min;
        }
        int rd;
        try {
            Random random = new Random();
            // With min 2 and max 5, bounding is 4, nextInt gives 0..3 and the result is 2..5. If
            // min > max the bound is not positive, nextInt throws, and max is returned.
            int bounding = (max - min + 1);
            rd = random.nextInt(bounding);
        } catch (Exception e) {
            e.printStackTrace();
            return max;
        }
        return rd + min;
    }


}
