// Stand-in for AMap search's com.amap.api.services.core.SuggestionCity: a city where a search that found nothing
// in its own city would find something.
package com.amap.api.services.core;

public class SuggestionCity {

    public SuggestionCity(String cityName, int suggestionNum) {
    }
}
