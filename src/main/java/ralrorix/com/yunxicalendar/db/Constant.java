/*
 * A mutable static flag; SplashActivityTest sets it false to reach MainActivity without the ad.
 */
package ralrorix.com.yunxicalendar.db;

public class Constant {
    public static boolean OPENING_ADVERTISING = true;
}
