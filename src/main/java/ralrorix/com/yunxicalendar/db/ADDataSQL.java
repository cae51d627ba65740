/*
 * init saves one empty row only when the table is empty, so repeated calls add none.
 */
package ralrorix.com.yunxicalendar.db;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

public class ADDataSQL extends LitePalSupport {

    public static void init() {
        if (LitePal.findAll(ADDataSQL.class).isEmpty()) {
            new ADDataSQL().save();
        }
    }
}
