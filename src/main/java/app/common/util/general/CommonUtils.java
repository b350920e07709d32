package app.common.util.general;

public class CommonUtils {

    /** Joins two parts of a channel name with a separator, e.g. "zb-2" + "_" + "b". */
    public static String joinChannel(String first, String separator, String second) {
        return first + separator + second;
    }
}
