// Stand-in for the lorne_core library: only the members this project calls.
package com.lorne.core.framework.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

}
