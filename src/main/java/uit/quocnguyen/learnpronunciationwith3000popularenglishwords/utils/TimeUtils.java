package uit.quocnguyen.learnpronunciationwith3000popularenglishwords.utils;

import org.joda.time.Period;
import org.joda.time.format.ISOPeriodFormat;
import org.joda.time.format.PeriodFormatter;

public class TimeUtils {
    /**
     * Takes milliseconds; hours are counted in the minutes: 3725000 ms gives "62:05".
     */
    public static String getMinutesSeconds(int time) {
        int seconds = ((time / 1000) % 60);
        int minutes = (time / 1000) / 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    private static int convertDurationToSeconds(String duration) {
        PeriodFormatter formatter = ISOPeriodFormat.standard();
        // Throws on text that is not an ISO-8601 period.
        Period period = formatter.parsePeriod(duration);
        return period.toStandardSeconds().getSeconds();
    }

    /**
     * Hours are counted in the minutes, so "PT1H53M44S" (6824 s) is shown as "113:44".
     */
    public static String convertDurationYouTubeToJava(String duration) {
        // "PT1H53M44S" -> 6824
        int seconds = convertDurationToSeconds(duration);
        return TimeUtils.getMinutesSeconds(seconds * 1000);
    }

    public static boolean isEnoughOneDay(long time) {
        long oneDay = 24 * 60 * 60 * 1000;
        return time > oneDay;
    }

    public static boolean isEnoughTenDay(long time) {
        // The L suffix keeps the product in long range.
        long tenDay = 10L * 24 * 60 * 60 * 1000;
        return time > tenDay;
    }
}
