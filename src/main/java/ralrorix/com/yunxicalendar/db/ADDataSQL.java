package ralrorix.com.yunxicalendar.db;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

/** The app's ad record: one row, made on the first start. */
public class ADDataSQL extends LitePalSupport {

    public static void init() {
        if (LitePal.findAll(ADDataSQL.class).isEmpty()) {
            new ADDataSQL().save();
        }
    }
}
