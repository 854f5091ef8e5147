/*
 * Accepts only levels 3 through 6, so 2 and 7 both return false.
 */
package com.jalnoren.plugin.verify.puzzle;

import static com.jalnoren.plugin.verify.VerifyConstants.MIN_LEVEL;

public class VerifyLevelChecker {

    public static boolean isValidLevel(int level) {
        return level == MIN_LEVEL || level == 4 || level == 5 || level == 6;
    }
}
