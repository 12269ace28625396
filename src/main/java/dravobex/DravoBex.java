/*
 * Keeps each player's gender and age in two in-memory maps keyed by player name and shows them as
 * a prefix on the display name. The gender, age and reset commands change the maps and then call
 * datenAuslesen, which rebuilds the display name from whatever entries exist. The listener
 * registered in onEnable reads the same public maps when a player joins.
 */
package dravobex;

import java.util.HashMap;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class DravoBex extends JavaPlugin {

	@Override
	public void onEnable() {
		PluginManager pm = this.getServer().getPluginManager();
		// The listener gets this instance so it can read geschlecht and alter directly.
		pm.registerEvents(new DravoBexListener(this), this);
	}

	/**
	 * Holds "m" or "w" per player name; datenAuslesen shows any value other than "m" with the
	 * female symbol.
	 */
	public HashMap<String, String> geschlecht = new HashMap<String, String>();
	/**
	 * Holds the age text exactly as typed, with no check on its form.
	 */
	public HashMap<String, String> alter = new HashMap<String, String>();

	/**
	 * Returns true only for the handled cases; an unknown gender word or an unmatched label and
	 * argument count falls through to false, which makes Bukkit show the command's usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {

		if (sender instanceof Player) {
			Player spieler = (Player) sender;
			String spielername = spieler.getName();
			spieler.getDisplayName();
			if (label.equalsIgnoreCase("gender") && args.length == 0) {
				spieler.sendMessage("Dis shit works!");
			} else if (args.length == 1 && label.equalsIgnoreCase("gender")) {
				if (args[0].equalsIgnoreCase("male")) {
					geschlecht.put(spielername, "m");
					datenAuslesen(spieler);
					return true;

				} else if (args[0].equalsIgnoreCase("female")) {
					geschlecht.put(spielername, "w");
					datenAuslesen(spieler);
					return true;
				}
			} else if (args.length == 1 && label.equalsIgnoreCase("age")) {
				// For example, /age 25 stores "25", and the display name becomes "(25)Name".
				alter.put(spielername, args[0]);

				datenAuslesen(spieler);
				return true;
			} else if (args.length == 0 && label.equalsIgnoreCase("reset")) {
				alter.remove(spielername);
				geschlecht.remove(spielername);
				spieler.sendMessage("test du wichser!");
				datenAuslesen(spieler);
				return true;
			}
		}

		return false;
	}

	/**
	 * The four branches are mutually exclusive and cover every combination; "m" with "30" gives
	 * "(♂,30)Name", and no entries restores the plain name, which clears a prefix after reset.
	 */
	public void datenAuslesen(Player spieler) {
		String spielername = spieler.getName();
		if (geschlecht.containsKey(spielername)
				&& !alter.containsKey(spielername)) {
			if (geschlecht.get(spielername) == "m") {
				spieler.setDisplayName("(♂)" + spielername);
			} else {
				spieler.setDisplayName("(♀)" + spielername);
			}
		} else if (!geschlecht.containsKey(spielername)
				&& alter.containsKey(spielername)) {
			spieler.setDisplayName("(" + alter.get(spielername) + ")"
					+ spielername);
		} else if (geschlecht.containsKey(spielername)
				&& alter.containsKey(spielername)) {
			String g;
			if (geschlecht.get(spielername) == "m") {
				g = "(♂,";
			} else {
				g = "(♀,";
			}
			spieler.setDisplayName(g + alter.get(spielername) + ")"
					+ spieler.getName());
		} else if (!geschlecht.containsKey(spielername)
				&& !alter.containsKey(spielername)) {
			spieler.setDisplayName(spieler.getName());
		}
	}
}
