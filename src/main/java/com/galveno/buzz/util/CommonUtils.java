/*
 * Locale lookups, air-quality classification and share-target selection. The parse method wraps
 * raw air-quality info in a data object and then classifies it: the numeric index picks a label, a
 * background colour and an icon from the app's resources. The share helper narrows an intent to
 * one matching installed app.
 */
package com.galveno.buzz.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.galveno.airquality.data.model.AirQualityInfo;
import com.galveno.buzz.R;
import com.galveno.buzz.data.AirQualityData;

import java.util.List;
import java.util.Locale;

public class CommonUtils {
    /**
     * Reads the default locale each time it is called, so the value follows any locale change, and
     * it can be an empty string when the locale has no country.
     */
    public static String getCountyCode() {
        String countryCode = Locale.getDefault().getCountry();
        return countryCode;
    }
    public static String getLanguageCode() {
        String languageCode = Locale.getDefault().getLanguage();
        return languageCode;
    }
    /**
     * Fills in the given object and returns that same object; the upper bound of each band is
     * inclusive, so an index of 120 falls in the 101 to 150 band and gets the "not good" label,
     * colour and icon.
     */
    public static AirQualityData setDataForLevel(Context context, AirQualityData data) {
        int aqiInt = data.getAqi();
        if(0 <= aqiInt && aqiInt <= 50){
            data.setAirPollutionLevel(context.getResources().getString(R.string.level_good));
            data.setBgColor(context.getResources().getColor(R.color.bg_good));
            data.setIcon(R.drawable.ic_air_quality_good);
        }
        else if( 50 < aqiInt && aqiInt <=100 ){
            data.setAirPollutionLevel(context.getResources().getString(R.string.level_ok));
            data.setBgColor(context.getResources().getColor(R.color.bg_ok));
            data.setIcon(R.drawable.ic_air_quality_ok);
        }
        else if(100 < aqiInt && aqiInt <=150){
            data.setAirPollutionLevel(context.getResources().getString(R.string.level_not_good));
            data.setBgColor(context.getResources().getColor(R.color.bg_not_good));
            data.setIcon(R.drawable.ic_air_quality_not_good);
        }
        else if(150 < aqiInt && aqiInt <= 200) {
            data.setAirPollutionLevel(context.getResources().getString(R.string.level_bad));
            data.setBgColor(context.getResources().getColor(R.color.bg_bad));
            data.setIcon(R.drawable.ic_air_quality_bad);
        }
        else if( 200 < aqiInt && aqiInt <=300){
            data.setAirPollutionLevel(context.getResources().getString(R.string.level_very_bad));
            data.setBgColor(context.getResources().getColor(R.color.bg_very_bad));
            data.setIcon(R.drawable.ic_air_quality_very_bad);
        }
        else if( 300 < aqiInt){
            data.setAirPollutionLevel(context.getResources().getString(R.string.level_hazardous));
            data.setBgColor(context.getResources().getColor(R.color.bg_hazardous));
            data.setIcon(R.drawable.ic_air_quality_hazardous);
        }
        else{
            // Only a negative index reaches this branch; it gets the literal label "Failed" with
            // the hazardous colour and icon.
            data.setAirPollutionLevel("Failed");
            data.setBgColor(context.getResources().getColor(R.color.bg_hazardous));
            data.setIcon(R.drawable.ic_air_quality_hazardous);
        }
        return data;
    }

    /**
     * The object is built first and then classified, so its label, colour and icon come from the
     * index it was built with.
     */
    public static AirQualityData parseAirQualityData(Context context, AirQualityInfo airQualityInfo) {
        AirQualityData data = new AirQualityData(context, airQualityInfo);
        data = setDataForLevel(context, data);
        return data;
    }



    /**
     * Resolves the activities that can handle the intent. The first one whose package or class
     * name, lower-cased, contains packageName becomes the intent's target package. packageName is
     * not lower-cased, so it must be passed in lower case to match anything.
     */
    public static Intent getShareIntentForWhatsApp(String packageName, Context context, Intent intent) {
        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, 0);
        if (!resInfo.isEmpty()){
            for (ResolveInfo info : resInfo) {
                if (info.activityInfo.packageName.toLowerCase().contains(packageName) || info.activityInfo.name.toLowerCase().contains(packageName) ) {
                    intent.setPackage(info.activityInfo.packageName);
                    break;
                }
            }
        }
        // When nothing matches, the intent comes back unchanged. The given intent is modified in
        // place, not copied.
        return intent;
    }

}
