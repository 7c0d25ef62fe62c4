package org.bukkit.command;

/**
 * Stand-in for Bukkit's CommandExecutor: what a plug-in hands a command to run it.
 */
public interface CommandExecutor {

	boolean onCommand(CommandSender sender, Command command, String label, String[] args);

}
