/*
 * Handles the /marry command for players only, choosing a case by argument count and first
 * argument. chat relays a message to the partner. A single argument either divorces or proposes to
 * a named player. Two arguments accept or deny a stored invite. All state reads and writes go
 * through Utils, and every path returns true, so the command's usage text is never shown.
 */
package me.raltato.marry.commands;

import me.raltato.marry.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Marry implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(sender instanceof Player) {
			Player p = (Player)sender;
			// Checked before the length cases, so any chat with at least one word lands here; the
			// words are joined with a trailing space after each.
			if(args.length > 1 && args[0].equalsIgnoreCase("chat")) {
				if(Utils.isMarried(p)) {
					if(args[0].equalsIgnoreCase("chat")) {
						String msg = "";
						for(int i = 1; i < args.length; ++i) {
							msg += args[i] + " ";
						}
						Player partner = Utils.getPartner(p);
						if(partner != null) {
							partner.sendMessage(Utils.p+"§b" + p.getName() + "§e: §7" + msg);
						}
						// Echoed to the sender even when the partner is offline.
						p.sendMessage(Utils.p+"§b" + p.getName() + "§e: §7" + msg);
						return true;
					}else {
						sendHelp(p);
					}
				}else {
					p.sendMessage(Utils.p+"§cDu hast keinen Partner!");
				}
			}else if(args.length == 0) {
				sendHelp(p);
			}else if(args.length == 1) {
				if(args[0].equalsIgnoreCase("divorce")) {
					if(args[0].equalsIgnoreCase("divorce")) {
						if(Utils.isMarried(p)) {
							Player t = Utils.getPartner(p);
							// The name is read before the entries are cleared, because
							// setNotMarried removes it.
							String partner = Utils.cfg.getString("Datas." + p.getUniqueId() + ".Partner");
							Utils.setNotMarried(p);
							// The partner is cleared by name, online or not.
							Utils.setNotMarried(Bukkit.getOfflinePlayer(partner));
							if(t != null) {
								t.sendMessage(Utils.p+"§b" + p.getName() + " §4hat sich von dir getrennt!");
							}
							p.sendMessage(Utils.p+"§cDu hast dich von §b" + partner + " §cgetrennt!");
						}	
					}	
				}else {
					if(Utils.isMarried(p)) {
						p.sendMessage(Utils.p+"§cDu bist bereits verheiratet!");
					}else {
						// Looks up an online player by name; proposing to yourself gets the same
						// not-online message.
						Player t = Bukkit.getPlayer(args[0]);
						if(t != null && t != p) {
							Utils.sendInvite(p, t);
						}else {
							p.sendMessage(Utils.p+"§cDer Spieler ist nicht online!");
						}
					}	
				}	
			}else if(args.length == 2) {
				if(args[0].equalsIgnoreCase("accept")) {
					Player t = Bukkit.getPlayer(args[1]);
					// hasInvite is false when t is null, so t is non-null past this check.
					if(Utils.hasInvite(p,t)) {
						if(Utils.isMarried(p) || Utils.isMarried(t)) {
							p.sendMessage(Utils.p+"§cEiner von euch ist bereits verheiratet!");
							return true;
						}
						// The invite is removed only after the married check passes; a refused
						// accept leaves it stored.
						Utils.deleteInvite(p, t);
						Utils.setMarried(p,t);
						p.sendMessage(Utils.p+"Du und §b" + t.getName() +" §eseid nun Verheiratet!");
						if(t != null) {
						t.sendMessage(Utils.p+"Du und §b" + p.getName() +" §eseid nun Verheiratet!");
						}
					}else {
						p.sendMessage(Utils.p+"§cDu hast von diese Spieler keine Anfrage erhalten!");
					}
				}else if(args[0].equalsIgnoreCase("deny")){
					// Deny only deletes the invite and tells the proposer; the player who refused
					// gets no confirmation.
					Player t = Bukkit.getPlayer(args[1]);
					if(Utils.hasInvite(p,t)) {
						Utils.deleteInvite(p, t);
						if(t != null) {
						t.sendMessage(Utils.p+"§cDer Spieler §b" + p.getName() +" §chat deinen Antrag abgelehnt!");
						}
					}else {
						p.sendMessage(Utils.p+"§cDu hast von diese Spieler keine Anfrage erhalten!");
					}
				}else {
					sendHelp(p);
				}
			}else {
				sendHelp(p);
			}
		}
		return true;
	}
	
	
	public static void sendHelp(Player p) {
		p.sendMessage(Utils.p+"/marry [Spieler] §7- Um einen Spieler zu Heiraten");
		p.sendMessage(Utils.p+"/marry accept [Spieler] §7- Um einen Antrag anzunehmen!");
		p.sendMessage(Utils.p+"/marry deny [Spieler] §7- Um einen Antrag abzulehnen!");
		p.sendMessage(Utils.p+"/marry chat [Nachricht] §7- Um deinem Partner eine Nachricht zu schreiben!");
		p.sendMessage(Utils.p+"/marry divorce [Spieler] §7- Um dich zu trennen!");
	}

}
