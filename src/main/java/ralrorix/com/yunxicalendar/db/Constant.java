package ralrorix.com.yunxicalendar.db;

public class Constant {
    /** Whether the splash screen shows the opening ad before MainActivity. */
    public static boolean OPENING_ADVERTISING = true;
}
