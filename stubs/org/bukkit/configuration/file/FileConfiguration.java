/* Stand-in for the Minecraft server's API (Bukkit 1.10), for the console server in stubs/: only what CustomRain calls. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private Map<String, Object> values = new LinkedHashMap<String, Object>();

	public void set(String path, Object value) {
		values.put(path, value);
	}

	/**
	 * Keys are flat here, with no dotted paths into sections and no defaults, unlike Bukkit.
	 */
	public String getString(String path) {
		Object value = values.get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = values.get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	/**
	 * A missing file is skipped here, whereas Bukkit's load throws FileNotFoundException.
	 */
	public void load(File file) {
		if(!file.exists())
			return;
		try(InputStream in = Files.newInputStream(file.toPath())) {
			Map<String, Object> loaded = new Yaml().load(in);
			if(loaded != null)
				values = loaded;
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void save(File file) {
		file.getParentFile().mkdirs();
		try(Writer out = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
			out.write(new Yaml().dumpAsMap(values));
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
