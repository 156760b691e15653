package com.talnorix.myjam.kiraan.model;

import java.util.List;

/**
 * The 5-day / 3-hour forecast: the city and its entries, shaped like the service's JSON.
 */
public class WeatherModel {

    private City city;
    private List<WeatherItem> list;

    public City getCity() {
        return city;
    }

    public List<WeatherItem> getList() {
        return list;
    }

    public static class City {

        private String name;

        public String getName() {
            return name;
        }
    }
}
