/*
 * Plugin entry point: on enable it binds the executor for the marry command, then prints an
 * enabled notice to the console.
 */
package me.raltato.marry;

import me.raltato.marry.commands.Marry;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	

	@Override
	public void onEnable() {
		loadCommands();
		Bukkit.getConsoleSender().sendMessage("§c[§4Marry§c] §2enabled");
	}
	
	private void loadCommands() {
		getCommand("marry").setExecutor(new Marry());
	}
	
	

}
