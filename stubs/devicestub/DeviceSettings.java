/* Shared by the band and scale SDK stand-ins: parses their settings (system properties, read at call time). */
package devicestub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DeviceSettings {
    private DeviceSettings() {
    }

    /** "k1=v1,k2=v2" as an ordered map; null or blank text gives an empty map. */
    public static LinkedHashMap<String, String> pairs(String text) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (text == null) return map;
        for (String part : text.split(",")) {
            if (part.trim().isEmpty()) continue;
            int eq = part.indexOf('=');
            if (eq <= 0) throw new IllegalArgumentException("expected key=value: " + part);
            map.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
        }
        return map;
    }

    /** The devices named by a "MAC=name,..." property, MACs in upper case. */
    public static LinkedHashMap<String, String> devices(String property) {
        LinkedHashMap<String, String> devices = new LinkedHashMap<>();
        for (Map.Entry<String, String> device : pairs(System.getProperty(property)).entrySet()) {
            devices.put(device.getKey().toUpperCase(), device.getValue());
        }
        return devices;
    }

    /** The comma list of whole numbers in a property; unset gives an empty list. */
    public static List<Integer> ints(String property) {
        List<Integer> values = new ArrayList<>();
        String text = System.getProperty(property);
        if (text == null) return values;
        for (String part : text.split(",")) {
            if (!part.trim().isEmpty()) values.add(Integer.parseInt(part.trim()));
        }
        return values;
    }
}
