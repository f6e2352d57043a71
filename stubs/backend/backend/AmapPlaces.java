/*
 * Each request keeps the seeded places whose lower-cased name and address contain the keywords. It
 * then narrows and orders them by city match for a text search, or by great-circle distance from
 * the given point for an around search, before cutting out one page.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Replacement of AMap's place search web service (restapi.amap.com, reached over https through
 * build/hosts and {@link WebHosts}) for the served search SDK, answered from the places in
 * seed.json: POST /v3/place/text (keywords, city, citylimit) and /v3/place/around (location
 * "lng,lat", radius in metres, keywords), each paged by offset (page size) and page (from 1), in
 * the SDK's form {status, info, infocode, count, pois: [{id, name, address, location, cityname,
 * citycode, adcode, distance}]}. The key the SDK sends (empty without one in the manifest) is
 * not checked.
 */
final class AmapPlaces implements HttpHandler {
    private final Shop shop;

    AmapPlaces(Shop shop) {
        this.shop = shop;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!path.equals("/v3/place/text") && !path.equals("/v3/place/around")) {
            Backend.send(exchange, 404, "text/plain", path.getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> p = Backend.params(exchange);
        List<JSONObject> found = new ArrayList<>();
        // An absent keywords becomes the empty string, which every place contains, so a text
        // search without it returns all places; AMap's own text search requires keywords or types.
        String keywords = p.getOrDefault("keywords", "").toLowerCase(Locale.ROOT);
        for (Object o : shop.places()) {
            JSONObject place = (JSONObject) ((JSONObject) o).clone();
            String text = (place.getString("name") + " " + place.getString("address")).toLowerCase(Locale.ROOT);
            if (text.contains(keywords)) {
                found.add(place);
            }
        }
        if (path.equals("/v3/place/text")) {
            String city = p.getOrDefault("city", "");
            if ("true".equals(p.get("citylimit"))) {
                found.removeIf(place -> !inCity(place, city));
            }
            found.sort(Comparator.comparing(place -> !inCity(place, city)));
        } else {
            String[] at = p.get("location").split(",");
            double lng = Double.parseDouble(at[0]);
            double lat = Double.parseDouble(at[1]);
            for (JSONObject place : found) {
                place.put("distance", Math.round(1000 * Shop.km(lat, lng, place.getDoubleValue("lat"), place.getDoubleValue("lng"))));
            }
            found.removeIf(place -> place.getLongValue("distance") > Integer.parseInt(p.getOrDefault("radius", "3000")));
            found.sort(Comparator.comparingLong(place -> place.getLongValue("distance")));
        }
        int size = Integer.parseInt(p.getOrDefault("offset", "20"));
        int from = Math.min(found.size(), (Integer.parseInt(p.getOrDefault("page", "1")) - 1) * size);
        JSONArray pois = new JSONArray();
        for (JSONObject place : found.subList(from, Math.min(found.size(), from + size))) {
            pois.add(poi(place));
        }
        JSONObject reply = new JSONObject(true);
        reply.put("status", "1");
        reply.put("info", "OK");
        reply.put("infocode", "10000");
        reply.put("count", String.valueOf(found.size()));
        reply.put("pois", pois);
        Backend.send(exchange, 200, "application/json; charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static boolean inCity(JSONObject place, String city) {
        return city.equals(place.getString("city")) || city.equals(place.getString("city_code"))
                || city.equals(place.getString("area_code"));
    }

    private static JSONObject poi(JSONObject place) {
        JSONObject poi = new JSONObject(true);
        poi.put("id", place.getString("id"));
        poi.put("name", place.getString("name"));
        poi.put("address", place.getString("address"));
        poi.put("location", place.getString("lng") + "," + place.getString("lat"));
        poi.put("cityname", place.getString("city"));
        poi.put("citycode", place.getString("city_code"));
        poi.put("adcode", place.getString("area_code"));
        if (place.containsKey("distance")) {
            poi.put("distance", place.getString("distance"));
        }
        return poi;
    }
}
