/*
 * Built by DBHelper.getCityData, one per matching row, holding the code it read.
 */
package ralrorix.com.yunxicalendar.db;

/** A row of the city table; its code is all that is read. */
public class CityInfo {
    private final String code;

    public CityInfo(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
