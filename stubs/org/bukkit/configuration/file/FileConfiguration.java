// Stand-in for the Bukkit API, not part of the plug-in: a YAML file's values, with defaults beneath.
package org.bukkit.configuration.file;

import java.util.Map;

public class FileConfiguration {

    private final Map<String, Object> values;
    private final Map<String, Object> defaults;

    public FileConfiguration(Map<String, Object> values, Map<String, Object> defaults) {
        this.values = values;
        this.defaults = defaults;
    }

    public FileConfiguration options() {
        return this;
    }

    /** Whether defaults are copied into the values; nothing here turns it on. */
    public boolean copyDefaults() {
        return false;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /** The saved value at path, or the bundled default when the file has none. */
    private Object get(String path) {
        return values.getOrDefault(path, defaults.get(path));
    }
}
