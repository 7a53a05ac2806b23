// Stand-in for AMap search's com.amap.api.services.poisearch.PoiSearch (AMap's POI search runs on AMap's servers).
// It searches a small list of places kept here (Beijing, Shanghai, Guangzhou): a place matches when its name,
// address or district contains the keyword (an empty keyword matches all), lies in the query's city (when one is
// given) and within the bound (when one is set). Matches come nearest first when the bound asks for it, paged by
// the query (page numbers from 0); when nothing matches, the cities where the keyword would match are suggested.
// The answer comes on the main thread. Only the members the app calls.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {

        private final String keyword;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        /**
         * This stub ignores the category. AMap limits the search to the given category.
         */
        public Query(String keyword, String category, String city) {
            this.keyword = keyword == null ? "" : keyword;
            this.city = city == null ? "" : city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {

        private final LatLonPoint center;
        private final int radiusInMeters;
        private final boolean isDistanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
            this.isDistanceSort = isDistanceSort;
        }
    }

    /** name, address, province, city, district, latitude, longitude */
    private static final Object[][] PLACES = {
            {"望京SOHO", "阜通东大街6号", "北京市", "北京市", "朝阳区", 39.996505, 116.480933},
            {"望京凯德MALL", "广顺北大街33号", "北京市", "北京市", "朝阳区", 39.994480, 116.474660},
            {"望京公园", "广顺南大街", "北京市", "北京市", "朝阳区", 39.986900, 116.482800},
            {"798艺术区", "酒仙桥路4号", "北京市", "北京市", "朝阳区", 39.984120, 116.495380},
            {"朝阳公园", "朝阳公园南路1号", "北京市", "北京市", "朝阳区", 39.944220, 116.478500},
            {"三里屯太古里", "三里屯路19号", "北京市", "北京市", "朝阳区", 39.933350, 116.454700},
            {"国贸商城", "建国门外大街1号", "北京市", "北京市", "朝阳区", 39.909000, 116.460800},
            {"故宫博物院", "景山前街4号", "北京市", "北京市", "东城区", 39.916340, 116.397160},
            {"北京南站", "永外大街车站路12号", "北京市", "北京市", "丰台区", 39.865200, 116.378600},
            {"外滩", "中山东一路", "上海市", "上海市", "黄浦区", 31.240000, 121.490000},
            {"上海虹桥站", "申贵路1500号", "上海市", "上海市", "闵行区", 31.194000, 121.320300},
            {"广州塔", "阅江西路222号", "广东省", "广州市", "海珠区", 23.106400, 113.324500},
    };

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Query query;
    private OnPoiSearchListener listener;
    private SearchBound bound;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    /**
     * This stub runs the search at once on the caller's thread and posts only the answer to the
     * main thread, and rCode is always CODE_AMAP_SUCCESS. AMap's search works in the background
     * and reports failures through rCode.
     */
    public void searchPOIAsyn() {
        final PoiResult result = search();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    private PoiResult search() {
        List<PoiItem> matches = new ArrayList<PoiItem>();
        Map<String, Integer> otherCities = new LinkedHashMap<String, Integer>();
        for (Object[] place : PLACES) {
            PoiItem item = new PoiItem((String) place[0], (String) place[1],
                    new LatLonPoint((Double) place[5], (Double) place[6]),
                    (String) place[2], (String) place[3], (String) place[4]);
            if (!matchesKeyword(item)) {
                continue;
            }
            // Only city names are compared, by prefix in either direction, so "北京" matches "北京市".
            // AMap also accepts a city code or adcode here. In this stub such a code matches no
            // place, so every keyword match is counted as a suggestion.
            if (query.city.length() > 0 && !item.getCityName().startsWith(query.city)
                    && !query.city.startsWith(item.getCityName())) {
                Integer n = otherCities.get(item.getCityName());
                otherCities.put(item.getCityName(), n == null ? 1 : n + 1);
                continue;
            }
            if (bound != null) {
                int distance = (int) Math.round(distance(bound.center, item.getLatLonPoint()));
                if (distance > bound.radiusInMeters) {
                    continue;
                }
                item.setDistance(distance);
            }
            matches.add(item);
        }
        if (bound != null && bound.isDistanceSort) {
            Collections.sort(matches, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return a.getDistance() - b.getDistance();
                }
            });
        }
        ArrayList<PoiItem> page = new ArrayList<PoiItem>();
        int from = Math.max(0, query.pageNum) * Math.max(1, query.pageSize);
        for (int i = from; i < matches.size() && page.size() < query.pageSize; i++) {
            page.add(matches.get(i));
        }
        List<SuggestionCity> suggestions = new ArrayList<SuggestionCity>();
        if (matches.isEmpty()) {
            for (Map.Entry<String, Integer> city : otherCities.entrySet()) {
                suggestions.add(new SuggestionCity(city.getKey(), city.getValue()));
            }
        }
        return new PoiResult(query, page, suggestions);
    }

    private boolean matchesKeyword(PoiItem item) {
        String k = query.keyword.trim();
        return k.length() == 0 || item.getTitle().contains(k) || item.getSnippet().contains(k)
                || item.getAdName().contains(k) || item.getCityName().contains(k);
    }

    /** Great-circle distance in metres. */
    private static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
