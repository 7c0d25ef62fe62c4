/*
 * Keeps marriage and proposal state in one YAML file under the keys Datas.<uuid>.isMarried,
 * .Partner and .Invite, loaded once and shared through the static cfg. Each method that changes
 * state edits the in-memory config and then saves the whole file. A failed save only prints a
 * stack trace, so memory and disk can differ. Partners and proposers are stored by player name
 * rather than by UUID.
 */
package me.raltato.marry;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Utils {
	
	public static String p = "§4§lMarry §r§7| §e";
	public static File file = new File("plugins/Marry", "datas.yml");
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	
	/**
	 * Missing keys read as false, so players who were never recorded count as unmarried.
	 */
	public static boolean isMarried(Player p) {
		if(cfg.getBoolean("Datas." + p.getUniqueId() + ".isMarried")) {
			return true;
		}else  {
			return false;
		}
	}
	
	public static boolean isMarried(Player p, Player t) {
		if(cfg.get("Datas." + p.getUniqueId() + ".Partner") != null) {
			if(cfg.get("Datas." + p.getUniqueId() + ".Partner").equals(t.getName())) {
				return true;
			}else {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Writes both sides so that each player's entry names the other, and one save covers all four
	 * keys.
	 */
	public static void setMarried(Player p, Player t) {
		try {
			cfg.set("Datas." + p.getUniqueId() + ".isMarried", true);
			cfg.set("Datas." + t.getUniqueId() + ".isMarried", true);
			cfg.set("Datas." + p.getUniqueId() + ".Partner", t.getName());
			cfg.set("Datas." + t.getUniqueId() + ".Partner", p.getName());
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Clears only this player's entry, so ending a marriage needs a call for each partner.
	 */
	public static void setNotMarried(OfflinePlayer p) {
		try {
			cfg.set("Datas." + p.getUniqueId() + ".isMarried", false);
			cfg.set("Datas." + p.getUniqueId() + ".Partner", null);
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void divorce(Player p, Player t) {
		try {
			cfg.set("Datas." + p.getUniqueId() + ".isMarried", false);
			cfg.set("Datas." + t.getUniqueId() + ".isMarried", false);
			cfg.set("Datas." + p.getUniqueId() + ".Partner", null);
			cfg.set("Datas." + t.getUniqueId() + ".Partner", null);
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Overwrites any earlier invite to t, so only the latest proposer is kept. If the save throws,
	 * the messages are skipped.
	 */
	public static void sendInvite(Player p, Player t) {
		try {
			cfg.set("Datas." + t.getUniqueId() + ".Invite", p.getName());
			cfg.save(file);
			t.sendMessage(Utils.p + "Der Spieler §b" + p.getName() + " §emöchte dich Heiraten!");
			t.sendMessage(Utils.p + "/marry accept §b" + p.getName() + " §ezum annehmen!");
			t.sendMessage(Utils.p + "/marry deny §b" + p.getName() + " §ezum ablehnen!");
			p.sendMessage(Utils.p + "Eine Anfrage wurde an §b" + t.getName() + " §egesendet!");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Compares the stored proposer name with t's current name; a null t or a missing invite gives
	 * false.
	 */
	public static boolean hasInvite(Player p, Player t) {
		Object invite = cfg.get("Datas." + p.getUniqueId() + ".Invite");
		if(invite != null && t != null && invite.equals(t.getName())) {
			return true;
		}else {
			return false;
		}
	}
	
	public static void deleteInvite(Player p, Player t) {
		cfg.set("Datas." + p.getUniqueId() + ".Invite", null);
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns null when not married, or when no online player matches the stored partner name.
	 */
	public static Player getPartner(Player p) {
		if(isMarried(p)) {
			return Bukkit.getPlayer(cfg.getString("Datas." + p.getUniqueId() + ".Partner"));
		}
		return null;
	}

}
