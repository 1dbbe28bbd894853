// Stand-in for the Bukkit server API: no registry reachable here serves it. Only what the plug-ins call, done in memory.
package org.bukkit.configuration.file;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * YAML values on dotted paths. A key missing from the values reads the defaults; missing from both, it
 * reads false, 0, null or an empty list.
 */
public class FileConfiguration {
	private final Map<?, ?> values, defaults;
	private boolean copyDefaults;

	public FileConfiguration(Map<?, ?> values, Map<?, ?> defaults) {
		this.values = values;
		this.defaults = defaults;
	}

	/** The mapping a YAML stream holds; an absent stream or one without a mapping gives an empty one. */
	public static Map<?, ?> read(InputStream in) {
		if (in == null)
			return new LinkedHashMap<>();
		try (in) {
			return new Yaml().load(in) instanceof Map<?, ?> map ? map : new LinkedHashMap<>();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private Object get(String path) {
		Object value = find(values, path);
		return value != null ? value : find(defaults, path);
	}

	private static Object find(Object node, String path) {
		for (String key : path.split("\\."))
			node = node instanceof Map<?, ?> map ? map.get(key) : null;
		return node;
	}

	public boolean getBoolean(String path) {
		return get(path) instanceof Boolean value && value;
	}

	public double getDouble(String path) {
		return get(path) instanceof Number value ? value.doubleValue() : 0;
	}

	public int getInt(String path) {
		return get(path) instanceof Number value ? value.intValue() : 0;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null || value instanceof Map || value instanceof List ? null : value.toString();
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		if (get(path) instanceof List<?> values)
			values.forEach(value -> list.add(String.valueOf(value)));
		return list;
	}

	public FileConfiguration options() {
		return this;
	}

	public FileConfiguration copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
		return this;
	}

	public String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(options).dump(copyDefaults ? merge(defaults, values) : values);
	}

	private static Map<Object, Object> merge(Map<?, ?> base, Map<?, ?> over) {
		Map<Object, Object> merged = new LinkedHashMap<>(base);
		over.forEach((key, value) -> merged.put(key, value instanceof Map<?, ?> map && base.get(key) instanceof Map<?, ?> under
				? merge(under, map) : value));
		return merged;
	}
}
