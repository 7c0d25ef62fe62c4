package org.bukkit.plugin.java;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;

/**
 * Stand-in for Bukkit's JavaPlugin: the plug-in's main class, holding the commands that the server
 * hands it from plugin.yml.
 */
public abstract class JavaPlugin {

	public final Map<String, Command> commands = new HashMap<>();

	public void onEnable() {
	}

	public Command getCommand(String name) {
		return commands.get(name);
	}

}
