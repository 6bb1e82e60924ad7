/*
 * Holds one city's air-quality reading: the index, PM10 and PM2.5 values, a source url, a time
 * string and the city name. It also carries display fields for a pollution level text, an icon and
 * a background color. The reading values come in through either value constructor, while the three
 * display fields are filled only by their setters.
 */
package com.galveno.buzz.data;

import android.content.Context;

import com.galveno.airquality.data.model.AirQualityInfo;

public class AirQualityData{

    private int aqi;
    private String airPollutionLevel;
    private String url;
    private int pm10;
    private int pm25;


    private String time;
    private String cityName;

    /**
     * Neither value constructor sets icon or bgColor, so both read 0 until setIcon or setBgColor
     * is called.
     */
    private int icon;
    private int bgColor;

    public AirQualityData(){
    }

    /**
     * Sets the six reading values directly; airPollutionLevel stays null until
     * setAirPollutionLevel is called.
     */
    public AirQualityData(int aqi,
                          String url, int pm10, int pm25,String time,String cityName){

        this.aqi = aqi;
        this.url = url;
        this.pm10 = pm10;
        this.pm25 = pm25;
        this.time= time;
        this.cityName = cityName;
    }

    /**
     * Copies the same six values from the AirQualityInfo, taking time from its creation-time
     * getter; the Context argument is never read.
     */
    public AirQualityData(Context context, AirQualityInfo ariQualityInfo){

        this.aqi = ariQualityInfo.getAqi();
        this.url = ariQualityInfo.getUrl();
        this.pm10 = ariQualityInfo.getPm10();
        this.pm25 = ariQualityInfo.getPm25();

        this.time= ariQualityInfo.getCreateAt();
        this.cityName = ariQualityInfo.getCityName();
    }

    public int getAqi() {
        return aqi;
    }

    public String getAirPollutionLevel() {
        return airPollutionLevel;
    }

    public String getUrl() {
        return url;
    }

    public int getPm10() {
        return pm10;
    }

    public int getPm25() {
        return pm25;
    }

    public String getTime() {
        return time;
    }

    public String getCityName() {
        return cityName;
    }

    public int getIcon() {
        return icon;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setAqi(int aqi) {
        this.aqi = aqi;
    }

    public void setAirPollutionLevel(String airPollutionLevel) {
        this.airPollutionLevel = airPollutionLevel;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPm10(int pm10) {
        this.pm10 = pm10;
    }

    public void setPm25(int pm25) {
        this.pm25 = pm25;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    /**
     * Prints all nine fields, with string fields wrapped in single quotes, so a null string shows
     * as 'null'.
     */
    @Override
    public String toString() {
        return "AirQualityData{" +
                "aqi=" + aqi +
                ", airPollutionLevel='" + airPollutionLevel + '\'' +
                ", url='" + url + '\'' +
                ", pm10=" + pm10 +
                ", pm25=" + pm25 +
                ", time='" + time + '\'' +
                ", cityName='" + cityName + '\'' +
                ", icon=" + icon +
                ", bgColor=" + bgColor +
                '}';
    }
}
