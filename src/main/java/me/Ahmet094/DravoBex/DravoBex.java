/*
 * Gives players a gender and age prefix on their display name and keeps the data across restarts.
 * onLoad reads both maps from geschlechter.bin and alter.bin in the plugin's data folder through
 * HashTagController, and onDisable writes them back. The dravobex, gender, age and resetme
 * commands check permissions, change the maps and reply with messages from the config, turning &
 * into §. datenAuslesen applies the prefix after each change and on join. A chat listener converts
 * & colour codes in chat messages.
 */
package me.Ahmet094.DravoBex;

import java.io.File;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class DravoBex extends JavaPlugin implements Listener {

	@Override
	public void onLoad() {
		System.out.println("DravoBex has been loaded!");
		// Each file is read in its own try block, so if one fails (for example, the file is
		// missing on first start), the other still loads. The failed map keeps its empty initial
		// value.
		try {
			this.geschlecht = (HashMap<String, String>) HashTagController
					.load(this.getDataFolder() + File.separator
							+ "geschlechter.bin");
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		try {
			this.alter = (HashMap<String, Integer>) HashTagController
					.load(this.getDataFolder() + File.separator + "alter.bin");

		} catch (Exception e) {
			System.out.println(e.getMessage());
		}

	}

	@Override
	public void onEnable() {
		PluginManager pm = this.getServer().getPluginManager();
		pm.registerEvents(this, this);
		System.out.println("DravoBex has been enabled1");
		loadConfig();
	}

	@Override
	public void onDisable() {
		System.out.println("DravoBex has been disabled");

		try {
			// Both saves share one try block, so if the first one throws, alter.bin is not
			// written.
			HashTagController.save(geschlecht, this.getDataFolder()
					+ File.separator + "geschlechter.bin");
			HashTagController.save(alter, this.getDataFolder() + File.separator
					+ "alter.bin");

		} catch (Exception e) {
			System.out.println(e.getMessage());
		}

	}

	public void loadConfig() {
		// With copyDefaults set, saveConfig writes the defaults added below into config.yml and
		// keeps any values already set there.
		this.getConfig().options().copyDefaults(true);
		this.getConfig()
				.addDefault(
						"messages.hint",
						"&eUse &a/gender male &eor &afemale &eto set your gender. Use &a/age *yourAge* &eto set your age!");
		this.getConfig().addDefault("messages.setAge",
				"&eYou set your age to &a<age>&e!");
		this.getConfig().addDefault("messages.setGender",
				"&eYou set your gender to &a<gender>&e!");
		this.getConfig().addDefault("messages.resetYourInfo",
				"&eYou resetted your information!");
		this.getConfig().addDefault("messages.ChatPrefix",
				"&b«&6DravoBex&b» ");

		this.saveConfig();
	}

	public HashMap<String, String> geschlecht = new HashMap<String, String>();
	/**
	 * Ages are stored as Integer, which matches the cast used when alter.bin is loaded.
	 */
	public HashMap<String, Integer> alter = new HashMap<String, Integer>();

	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {

		if (sender instanceof Player) {
			Player spieler = (Player) sender;
			String spielername = spieler.getName();
			if (label.equalsIgnoreCase("dravobex") && args.length == 0) {
				// Turns & into §, the character Minecraft uses for colour codes in messages.
				String prefix = this.getConfig()
						.getString("messages.ChatPrefix").replaceAll("&", "§");
				spieler.sendMessage(prefix
						+ this.getConfig().getString("messages.hint")
								.replaceAll("&", "§"));
				return true;
			} else if (label.equalsIgnoreCase("gender")
					&& args.length == 1
					&& spieler.hasPermission("dravobex.setgender")) {
				String prefix = this.getConfig()
						.getString("messages.ChatPrefix").replaceAll("&", "§");
				if (args[0].equalsIgnoreCase("male")) {
					geschlecht.put(spielername, "m");
					spieler.sendMessage(prefix
							+ this.getConfig()
									.getString("messages.setGender")
									.replaceAll("&", "§")
									.replaceAll("<gender>", args[0]));
					datenAuslesen(spieler);
					return true;

				} else if (args[0].equalsIgnoreCase("female")) {
					geschlecht.put(spielername, "w");
					spieler.sendMessage(prefix
							+ this.getConfig()
									.getString("messages.setGender")
									.replaceAll("&", "§")
									.replaceAll("<gender>", args[0]));
					datenAuslesen(spieler);
					return true;
				}
			} else if (label.equalsIgnoreCase("age") && args.length == 0
					&& spieler.hasPermission("dravobex.setage")) {

				String prefix = this.getConfig()
						.getString("messages.ChatPrefix").replaceAll("&", "§");
				spieler.sendMessage(prefix
						+ this.getConfig()
								.getString("messages.hint")
								.replaceAll("&", "§"));
				// With no argument, the hint is shown and the current prefix is applied again.
				datenAuslesen(spieler);
				return true;

			} else if (label.equalsIgnoreCase("age") && args.length == 1
					&& spieler.hasPermission("dravobex.setage")) {
				String prefix = this.getConfig()
						.getString("messages.ChatPrefix").replaceAll("&", "§");
				// Allows an optional minus sign, leading zeros and one to nine digits. At most
				// 999,999,999 stays inside the int range, so parseInt cannot overflow; "007"
				// parses to 7.
				boolean isInteger = Pattern.matches("^-?0*\\d{1,9}$", args[0]);
				if (isInteger == true) {
					int jahre = Integer.parseInt(args[0]);
					// Only ages 11 to 59 are stored; "10", "60" or a non-number fall through to
					// return false.
					if (jahre > 10 && jahre < 60) {
						alter.put(spielername, jahre);
						spieler.sendMessage(prefix
								+ this.getConfig()
										.getString("messages.setAge")
										.replaceAll("&", "§")
										.replaceAll("<age>", args[0]));
						datenAuslesen(spieler);
						return true;
					}
				}
			} else if (label.equalsIgnoreCase("resetme")
					&& spieler.hasPermission("dravobex.resetme")) {
				String prefix = this.getConfig()
						.getString("messages.ChatPrefix").replaceAll("&", "§");
				geschlecht.remove(spielername);
				alter.remove(spielername);
				// The name is set directly because datenAuslesen has no branch for a player
				// without entries.
				spieler.setDisplayName(spieler.getName());
				spieler.sendMessage(prefix
						+ this.getConfig()
								.getString("messages.resetYourInfo")
								.replaceAll("&", "§"));
				return true;
			}
		}

		return false;
	}

	/**
	 * With only a gender, exact "m" or "w" picks the symbol; with both, "m" is matched ignoring
	 * case and anything else is shown as female, e.g. "w" and 25 give "(♀,25)Name". With no
	 * entries the display name is left unchanged.
	 */
	public void datenAuslesen(Player spieler) {
		String spielername = spieler.getName();
		if (geschlecht.containsKey(spielername)
				&& !alter.containsKey(spielername)) {
			if (geschlecht.get(spielername).equals("m")) {
				spieler.setDisplayName("(♂)" + spielername);
			}
			if (geschlecht.get(spielername).equals("w")) {
				spieler.setDisplayName("(♀)" + spielername);
			}
		}

		if (geschlecht.containsKey(spielername)
				&& alter.containsKey(spielername)) {
			if (geschlecht.get(spielername).equalsIgnoreCase("m")) {
				spieler.setDisplayName("(♂," + alter.get(spielername) + ")"
						+ spieler.getName());
			} else {
				spieler.setDisplayName("(♀," + alter.get(spielername) + ")"
						+ spieler.getName());
			}
		}
		if (!geschlecht.containsKey(spielername)
				&& alter.containsKey(spielername)) {
			spieler.setDisplayName("(" + alter.get(spielername) + ")"
					+ spielername);
		}

	}

	@EventHandler
	public void spielerJoint(PlayerJoinEvent e) {
		Player spieler = e.getPlayer();
		datenAuslesen(spieler);

	}

	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent e) {
		// Replaces & followed by a valid colour or format character with §, then writes the result
		// back so the message is sent in colour.
		String nachricht = ChatColor.translateAlternateColorCodes('&',
				e.getMessage());
		e.setMessage(nachricht);
	}
}
