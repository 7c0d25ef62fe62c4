package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for a Bukkit game server: enables the plug-in that plugin.yml names, then reads lines
 * "join NAME", "quit NAME", "NAME COMMAND ARGS..." and "console COMMAND ARGS..." until they end.
 */
public class StandInServer {

	private static JavaPlugin plugin;

	public static void main(String[] args) throws Exception {
		start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			run(line);
		}
	}

	public static void start() throws Exception {
		Map<String, Object> yml;
		try (InputStream in = StandInServer.class.getResourceAsStream("/plugin.yml")) {
			yml = new Yaml().load(in);
		}
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		for (Object name : ((Map<?, ?>) yml.get("commands")).keySet()) {
			// Only the command names are read; aliases and permissions from plugin.yml are
			// ignored, unlike on Bukkit.
			plugin.commands.put((String) name, new Command());
		}
		plugin.onEnable();
	}

	public static void run(String line) {
		String[] words = line.trim().split("\\s+");
		if (words.length < 2) {
			System.out.println("Type join NAME, quit NAME, NAME COMMAND ARGS... or console COMMAND ARGS...");
		} else if (words[0].equals("join")) {
			Bukkit.players.put(words[1], new Player(words[1]));
		} else if (words[0].equals("quit")) {
			Bukkit.players.remove(words[1]);
		} else {
			CommandSender sender = words[0].equals("console") ? Bukkit.getConsoleSender() : Bukkit.getPlayer(words[0]);
			Command command = plugin.getCommand(words[1]);
			if (sender == null) {
				System.out.println(words[0] + " is not online");
			} else if (command == null) {
				System.out.println("Unknown command: " + words[1]);
			} else {
				// A false result from the executor is dropped, where Bukkit would send the usage
				// text.
				command.execute(sender, words[1], Arrays.copyOfRange(words, 2, words.length));
			}
		}
	}

}
