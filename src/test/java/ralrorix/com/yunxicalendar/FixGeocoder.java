package ralrorix.com.yunxicalendar;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import static org.robolectric.Shadows.shadowOf;

/** The geocoding server of the tests and the start: names each fix by the last address fed. */
@Implements(Geocoder.class)
public class FixGeocoder {

    private static Address address;

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return address == null ? Collections.emptyList() : Collections.singletonList(address);
    }

    /** Feeds Android's GPS provider a fix that the geocoder names as given (a null city: unnamed). */
    public static void fix(String city, String province, String district, String street) {
        address = null;
        if (city != null) {
            address = new Address(Locale.CHINA);
            address.setLocality(city);
            address.setAdminArea(province);
            address.setSubLocality(district);
            address.setThoroughfare(street);
        }
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(manager).simulateLocation(new Location(LocationManager.GPS_PROVIDER));
    }
}
