// Stand-in for the Bukkit server API: no registry reachable here serves it. Only what the plug-ins call, done in memory.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * A plug-in's main class. Its config is config.yml in its data folder, with the config.yml inside the
 * plug-in as its defaults.
 */
public abstract class JavaPlugin {
	private Server server;
	private File configFile;
	private FileConfiguration config;

	/** Called by the server when it loads the plug-in, before onEnable. */
	public final void init(Server server, File dataFolder) {
		this.server = server;
		this.configFile = new File(dataFolder, "config.yml");
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		return false;
	}

	public Server getServer() {
		return server;
	}

	private InputStream defaults() {
		return getClass().getClassLoader().getResourceAsStream("config.yml");
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			try (InputStream in = configFile.exists() ? new FileInputStream(configFile) : null) {
				config = new FileConfiguration(FileConfiguration.read(in), FileConfiguration.read(defaults()));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}

	/** Copies the plug-in's config.yml into the data folder only when no file is there. */
	public void saveDefaultConfig() {
		if (configFile.exists())
			return;
		try (InputStream in = defaults()) {
			configFile.getParentFile().mkdirs();
			Files.copy(in, configFile.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void saveConfig() {
		try {
			configFile.getParentFile().mkdirs();
			Files.writeString(configFile.toPath(), getConfig().saveToString(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
