package com.lm.client.ysw;

import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /**
     * The date moved by the given minutes (negative: earlier).
     */
    public static Date modifiyMinute(Date date, int minutes) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MINUTE, minutes);
        return calendar.getTime();
    }
}
