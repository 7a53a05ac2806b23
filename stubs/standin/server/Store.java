/*
 * Stand-in of the app's server: what it holds, in memory. Reference data (categories, units, regions, banks,
 * logistics companies, member levels, the start picture) comes from reference.json beside this file.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public class Store {
    /** The shipped reference data, as read. */
    public final JsonObject reference;
    /** The start picture the app asks for at each start (an operator may change it: status 0 shows it). */
    public JsonObject startPhoto;

    public Store() {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("reference.json"), StandardCharsets.UTF_8)) {
            reference = new Gson().fromJson(in, JsonObject.class);
            startPhoto = reference.getAsJsonObject("startPhoto");
        } catch (Exception e) {
            throw new IllegalStateException("reference.json", e);
        }
    }
}
