/*
 * A LitePal model of a saved city: each field becomes a column of the CityManageSQL table when
 * save writes it, and every field is written, null or false included.
 */
package ralrorix.com.yunxicalendar.db;

import org.litepal.crud.LitePalSupport;

public class CityManageSQL extends LitePalSupport {
    private String cityCode;
    /**
     * Kept apart from isDefault; the test's row query reads only isDefault.
     */
    private boolean defaultAddress;
    private String city;
    private String province;
    private String district;
    private boolean isDefault;
    /**
     * SplashActivityTest expects the fix's street to be stored here.
     */
    private String standby1;

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setDefaultAddress(boolean defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setStandby1(String standby1) {
        this.standby1 = standby1;
    }
}
