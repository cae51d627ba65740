package ralrorix.com.yunxicalendar.db;

/** A row of the city table: a city's name and its code. */
public class CityInfo {
    private final String name;
    private final String code;

    public CityInfo(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
