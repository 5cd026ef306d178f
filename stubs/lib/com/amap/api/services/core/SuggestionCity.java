// Stands in for the AMap SDK (not served; search is a server): a city suggested for a search.
// The place list is in one city, so none is ever suggested.
package com.amap.api.services.core;

public class SuggestionCity {
    private final String cityName;

    public SuggestionCity(String cityName) {
        this.cityName = cityName;
    }

    public String getCityName() {
        return cityName;
    }
}
