/*
 * Part of the stand-in back end (see BackEnd.java): times as the app shows them.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.Date;

final class Clock {
    private Clock() {
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
