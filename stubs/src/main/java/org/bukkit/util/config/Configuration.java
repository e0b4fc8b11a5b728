package org.bukkit.util.config;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

// Stand-in for the Bukkit API: a YAML file read into nested maps, with dotted paths.
public class Configuration {
	private final File file;
	private Map<String, Object> root = new LinkedHashMap<String, Object>();

	public Configuration(File file) {
		this.file = file;
	}

	/** Reads the file; with no file the configuration is empty. */
	@SuppressWarnings("unchecked")
	public void load() {
		root = new LinkedHashMap<String, Object>();
		if (!file.exists()) return;
		try (Reader in = new FileReader(file)) {
			Object data = new Yaml().load(in);
			if (data instanceof Map) root = (Map<String, Object>) data;
		} catch (IOException e) {
			// Throws here; Bukkit's load falls back to an empty configuration on a read error.
			throw new RuntimeException(e);
		}
	}

	public void save() {
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new FileWriter(file)) {
			new Yaml(options).dump(root, out);
		} catch (IOException e) {
			// Bukkit's save returns false on a write error instead of throwing.
			throw new RuntimeException(e);
		}
	}

	@SuppressWarnings("unchecked")
	public Object getProperty(String path) {
		Object node = root;
		for (String key : path.split("\\.")) {
			if (!(node instanceof Map)) return null;
			node = ((Map<String, Object>) node).get(key);
		}
		return node;
	}

	@SuppressWarnings("unchecked")
	public void setProperty(String path, Object value) {
		Map<String, Object> node = root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(node.get(keys[i]) instanceof Map)) node.put(keys[i], new LinkedHashMap<String, Object>());
			node = (Map<String, Object>) node.get(keys[i]);
		}
		node.put(keys[keys.length - 1], value);
	}

	public String getString(String path, String def) {
		Object value = getProperty(path);
		return value == null ? def : value.toString();
	}

	public double getDouble(String path, double def) {
		Object value = getProperty(path);
		return value instanceof Number ? ((Number) value).doubleValue() : def;
	}

	/** The stored list, or an empty list when none is stored. */
	public List<String> getStringList(String path, List<String> def) {
		// def is ignored; Bukkit returns it when no list is stored.
		List<String> list = new ArrayList<String>();
		Object value = getProperty(path);
		if (value instanceof List)
			for (Object item : (List<?>) value)
				list.add(String.valueOf(item));
		return list;
	}
}
