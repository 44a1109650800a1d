// Stand-in for the base platform's string utilities.
package kd.swc.hsbp.common.util;

import java.util.Objects;

public class SWCStringUtils {

    public static boolean equals(String a, String b) {
        return Objects.equals(a, b);
    }
}
