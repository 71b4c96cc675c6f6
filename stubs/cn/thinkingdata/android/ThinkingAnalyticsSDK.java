// Replacement for the ThinkingData analytics SDK (not served by any registry): keeps on the device,
// in the SharedPreferences file "thinkingdata_<appId>", what the real SDK would send to its server:
// "events" (each tracked event with the super properties merged in), "super" (the super properties)
// and "user" (the user profile: user_set overwrites, user_setOnce keeps the first value, user_add
// adds numbers). All state is in that file, so every instance of one app id shares it.
package cn.thinkingdata.android;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class ThinkingAnalyticsSDK {
    private final SharedPreferences store;

    private ThinkingAnalyticsSDK(Context context, String appId) {
        this.store = context.getApplicationContext().getSharedPreferences("thinkingdata_" + appId, Context.MODE_PRIVATE);
    }

    public static ThinkingAnalyticsSDK sharedInstance(Context context, String appId, String serverUrl) {
        // The real sharedInstance keeps one instance per app id and sends data to serverUrl; this
        // stub ignores serverUrl and builds a new instance on every call.
        return new ThinkingAnalyticsSDK(context, appId);
    }

    public void track(String eventName) {
        track(eventName, null);
    }

    public void track(String eventName, JSONObject properties) {
        try {
            JSONObject merged = new JSONObject(store.getString("super", "{}"));
            copy(properties, merged, false);
            JSONObject event = new JSONObject();
            event.put("#event_name", eventName);
            event.put("#time", System.currentTimeMillis());
            event.put("properties", merged);
            JSONArray events = new JSONArray(store.getString("events", "[]"));
            events.put(event);
            store.edit().putString("events", events.toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void user_set(JSONObject properties) {
        updateUser(properties, "set");
    }

    public void user_setOnce(JSONObject properties) {
        updateUser(properties, "setOnce");
    }

    public void user_add(JSONObject properties) {
        updateUser(properties, "add");
    }

    public void setSuperProperties(JSONObject properties) {
        try {
            JSONObject superProperties = new JSONObject(store.getString("super", "{}"));
            copy(properties, superProperties, false);
            store.edit().putString("super", superProperties.toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void updateUser(JSONObject properties, String type) {
        try {
            JSONObject user = new JSONObject(store.getString("user", "{}"));
            if ("add".equals(type)) {
                Iterator<String> keys = properties.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = properties.get(key);
                    Object old = user.opt(key);
                    boolean whole = isWhole(value) && (old == null || isWhole(old));
                    if (whole) {
                        user.put(key, user.optLong(key, 0) + ((Number) value).longValue());
                    } else {
                        user.put(key, user.optDouble(key, 0) + ((Number) value).doubleValue());
                    }
                }
            } else {
                copy(properties, user, "setOnce".equals(type));
            }
            store.edit().putString("user", user.toString()).apply();
        } catch (JSONException | ClassCastException e) {
            e.printStackTrace();
        }
    }

    private static boolean isWhole(Object value) {
        return value instanceof Integer || value instanceof Long;
    }

    private static void copy(JSONObject from, JSONObject to, boolean keepExisting) throws JSONException {
        if (from == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!keepExisting || !to.has(key)) {
                to.put(key, from.get(key));
            }
        }
    }
}
