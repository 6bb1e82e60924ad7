/*
 * Runs AirQualityServiceImpl's request against the local replacement server, with the device
 * placed in London and a shadowed Geocoder that turns latitude into a country name. request()
 * builds a new service each time and waits for its callback. This lets one test expect a stored
 * answer across instances, and the other expect the answer when the server is down.
 */
package com.galveno.buzz.library.airquality;

import static com.galveno.testing.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.location.Address;
import android.location.Geocoder;

import com.galveno.airquality.data.model.AirQualityInfo;
import com.galveno.portal.main.MainActivity;
import com.galveno.testing.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import replacement.ReplacementServer;

/**
 * The air-quality request from AirQualityServiceImpl, as YoutubeFragment creates it, with a
 * device location and the replacement server standing in for WAQI.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AirQualityTest.CountryGeocoder.class)
public class AirQualityTest {

    /** The device's geocoder: north of 50° is the United Kingdom, north of 45° France, else Chad. */
    @Implements(Geocoder.class)
    public static class CountryGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.US);
            // Longitude and maxResults are ignored, and exactly one address comes back. Latitude
            // 51.5072 gives "United Kingdom", 48.8566 gives "France", and 45 or lower gives
            // "Chad".
            address.setCountryName(latitude > 50 ? "United Kingdom" : latitude > 45 ? "France" : "Chad");
            return Collections.singletonList(address);
        }
    }

    private ReplacementServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        server = TestSupport.startServer();
        activity = TestSupport.host();
        // London: far from the station nearest to any fixed point in Chad.
        TestSupport.setDeviceLocation(51.5072, -0.1276);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private List<AirQualityInfo> request() throws Exception {
        // The answers list shows whether zero, one or more callbacks came. The loop polls up to 60
        // passes until the first callback arrives.
        final List<AirQualityInfo> answers = new ArrayList<>();
        new AirQualityServiceImpl(activity).requestAirQualityInfo(new AirQualityService.Callback() {
            @Override
            public void resultInfo(AirQualityInfo airQualityInfo) {
                answers.add(airQualityInfo);
            }
        });
        for (int i = 0; i < 60 && answers.isEmpty(); i++) {
            idle();
        }
        return answers;
    }

    @Test
    public void aSecondRequestWithinTwoHoursIsAnsweredFromTheCache() throws Exception {
        AirQualityInfo first = request().get(0);
        // With the server stopped, the second answer's matching name and creation time must come
        // from the first request's stored result.
        server.stop();
        List<AirQualityInfo> again = request();
        assertEquals(1, again.size());
        assertEquals(first.getName(), again.get(0).getName());
        assertEquals(first.getCreateAt(), again.get(0).getCreateAt());
    }

    @Test
    public void aFailingServerGivesNull() throws Exception {
        // Stopped before any request, so nothing is stored, and the callback must get exactly one
        // null.
        server.stop();
        List<AirQualityInfo> answers = request();
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }
}
