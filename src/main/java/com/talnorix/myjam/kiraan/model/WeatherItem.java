package com.talnorix.myjam.kiraan.model;

import java.io.Serializable;
import java.util.List;

/**
 * One 3-hour forecast entry. dt is in seconds and dt_txt is "yyyy-MM-dd HH:mm:ss". week is not in
 * the JSON: MainActivity.showWeather sets it. Serializable, as the day list travels as an extra.
 */
public class WeatherItem implements Serializable {

    private long dt;
    private String dt_txt;
    private String week;
    private Main main;
    private List<Weather> weather;

    public long getDt() {
        return dt;
    }

    public String getDt_txt() {
        return dt_txt;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public Main getMain() {
        return main;
    }

    public List<Weather> getWeather() {
        return weather;
    }

    /**
     * Temperatures in degrees Celsius.
     */
    public static class Main implements Serializable {

        private double temp;
        private double temp_min;
        private double temp_max;

        public double getTemp() {
            return temp;
        }

        public double getTemp_min() {
            return temp_min;
        }

        public void setTemp_min(double temp_min) {
            this.temp_min = temp_min;
        }

        public double getTemp_max() {
            return temp_max;
        }

        public void setTemp_max(double temp_max) {
            this.temp_max = temp_max;
        }
    }

    public static class Weather implements Serializable {

        private String main;
        private String description;

        public String getMain() {
            return main;
        }

        public String getDescription() {
            return description;
        }
    }
}
