/*
 * Obtains the device's last known coarse location, geocodes it, and asks the repository for
 * air-quality info there, reporting the outcome through a caller-supplied callback.
 * requestAirQualityInfo stores the callback, then either reads the location at once or asks for
 * permission. The host activity must forward its permission result to onRequestPermissionsResult,
 * which resumes the flow on a grant and opens the app's settings page on a denial. getLastLocation
 * and getCityName share locationInfo and cityName.
 */
package com.galveno.buzz.library.airquality

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues.TAG
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.support.v4.app.ActivityCompat
import android.util.Log
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.galveno.airquality.data.model.AirQualityInfo
import com.galveno.airquality.data.source.AirQualityDataSource
import com.galveno.airquality.util.LocationInfo
import java.io.IOException
import java.util.logging.Logger

class AirQualityServiceImpl(private var activity: Activity) : AirQualityService {

    private val ALL_PERMISSIONS_RESULT = 1011
    private val UPDATE_INTERVAL = (5 * 1000).toLong()
    private val FASTEST_INTERVAL: Long = 5000
    private val REQUEST_PERMISSIONS_REQUEST_CODE = 34

    private var googleApiClient: GoogleApiClient? = null

    private var locationInfo: LocationInfo? = null

    private var permissionsToRequest: ArrayList<String> = ArrayList()
    private var permissionsRejected: ArrayList<String> = ArrayList()
    private var permissions: ArrayList<String> = ArrayList()

    private var fusedLocationClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(activity)

    /**
     * Set only by requestAirQualityInfo, and read by getLastLocation, so a granted permission
     * result that arrives before any request would fail on the uninitialised property.
     */
    private lateinit var callback: AirQualityService.Callback
    /**
     * Filled by getCityName with the country name of the first geocoded address; it keeps its
     * earlier value when geocoding yields nothing.
     */
    private var cityName = ""


    override fun requestAirQualityInfo(callback: AirQualityService.Callback) {
        this.callback = callback
        // With permission already held, the location is read at once; otherwise the flow pauses
        // until onRequestPermissionsResult is called with the user's answer.
        if (checkPermissions()) getLastLocation() else requestPermissions()
    }


    private fun checkPermissions(): Boolean {
        // Only ACCESS_COARSE_LOCATION is checked, matching the single permission requested below.
        val permissionState = ActivityCompat.checkSelfPermission(activity,
            Manifest.permission.ACCESS_COARSE_LOCATION)
        return permissionState == PackageManager.PERMISSION_GRANTED
    }

    private fun requestPermissions() {
        val shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity,
            Manifest.permission.ACCESS_COARSE_LOCATION)

        // Both branches send the same request; the rationale flag only changes which message is
        // logged.
        if (shouldProvideRationale) {
            Log.i(TAG, "Displaying permission rationale to provide additional context.")
            startLocationPermissionRequest()
        } else {
            Log.i(TAG, "Requesting permission")

            startLocationPermissionRequest()
        }
    }

    private fun startLocationPermissionRequest() {
        // This request code is the one onRequestPermissionsResult matches; results carrying any
        // other code are ignored there.
        ActivityCompat.requestPermissions(activity,
            arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION),
            REQUEST_PERMISSIONS_REQUEST_CODE)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        Log.i(TAG, "onRequestPermissionResult")
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
            when {
                grantResults.isEmpty() ->
                    // If user interaction was interrupted, the permission request is cancelled and you
                    // receive empty arrays.
                    Log.i(TAG, "User interaction was cancelled.")
                // Only index 0 is read because exactly one permission is requested.
                grantResults[0] == PackageManager.PERMISSION_GRANTED ->
                    // Permission was granted.
                    getLastLocation()
                else -> {
                    // On denial the user is sent to this app's details page in system settings,
                    // where the permission can be turned on by hand; neither this branch nor the
                    // cancelled case above invokes the callback.
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    val uri = Uri.fromParts("package", activity.packageName, null)
                    intent.data = uri
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

                    activity.startActivity(intent)
                }
            }
        }
    }


    fun onClickPositiveBtn() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(activity,
                permissionsRejected.toTypedArray(),
                ALL_PERMISSIONS_RESULT)
        }
    }

    /**
     * The lint suppression relies on each call of this method being preceded by either
     * checkPermissions or a granted result.
     */
    @SuppressLint("MissingPermission")
    private fun getLastLocation() {
        fusedLocationClient.lastLocation
            .addOnCompleteListener(object : OnCompleteListener<Location> {
                override fun onComplete(task: Task<Location>) {

                    // If the task fails or no location is cached, the callback receives null.
                    if (task.isSuccessful && task.result != null) {

                        locationInfo = LocationInfo(task.result!!.latitude, task.result!!.longitude)

                        // Updates cityName as a side effect
                        getCityName(locationInfo!!.latitude, locationInfo!!.longitude)
                        Logger.getLogger("onConnected").info(
                            "Latitude : ${locationInfo!!.latitude}\nLongitude : " +
                                "${locationInfo!!.longitude}/$cityName")

                        // getCityName above must run first because cityName is read when these
                        // arguments are built; the repository's result, null included, is
                        // forwarded unchanged to the caller.
                        Injection.provideTasksRepository(activity)
                            .loadAirQualityInfo(activity,object: AirQualityDataSource.LoadTasksCallback{
                                override fun onTasksLoaded(tasks: AirQualityInfo?) {
                                    callback.resultInfo(tasks)
                                }
                            },cityName, locationInfo!!.latitude, locationInfo!!.longitude)
                    } else {
                        callback.resultInfo(null)
                    }
                }
            })
    }

    override fun createNowFragment(containerId:Int,isBackStack:Boolean){
    }

    /**
     * Asks the Geocoder for at most two addresses at the coordinates and uses only the first; an
     * IOException or a null reply is treated as no addresses.
     */
    internal fun getCityName(lat: Double, lng: Double): String {
        val geocoder = Geocoder(activity)
        val addressInfo: List<Address> = try {
            geocoder.getFromLocation(lat, lng, 2) ?: emptyList()
        } catch (e: IOException) {
            emptyList()
        }

        if (addressInfo.isEmpty()) {
            Logger.getLogger("getCityName").info("해당되는 주소 정보 없음")
        }
        else {
            cityName = addressInfo[0].countryName
            Logger.getLogger("getCityName").info("cityName : $cityName")
        }
        // Returns the field, so when no address is found the caller gets the value from an earlier
        // lookup or the initial value.
        return cityName
    }

}
