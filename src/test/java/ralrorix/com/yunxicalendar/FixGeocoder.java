/*
 * A Robolectric shadow for Geocoder: getFromLocation ignores its coordinates and count and returns
 * the list that fix stored last. fix stores that list, delivers a GPS location through the shadow
 * LocationManager, and idles the main looper, so any GPS listener, and the geocoding it does, has
 * run by the time fix returns.
 */
package ralrorix.com.yunxicalendar;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.Collections;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** The geocoder of the tests and the start. */
@Implements(Geocoder.class)
public class FixGeocoder {

    /**
     * Static, so every Geocoder instance returns the same list.
     */
    private static List<Address> named;

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return named;
    }

    /** Delivers a GPS fix, named as given (unnamed without a city). */
    public static void fix(String city, String province, String district, String street) {
        Address address = new Address(null);
        address.setLocality(city);
        address.setAdminArea(province);
        address.setSubLocality(district);
        address.setThoroughfare(street);
        // A null list stands for no name, which TencentLocationManager's stub reports as error
        // 404.
        named = city == null ? null : Collections.singletonList(address);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .simulateLocation(new Location(LocationManager.GPS_PROVIDER));
        shadowOf(getMainLooper()).idle();
    }
}
