package dravobex;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Join listener that applies the stored gender and age prefix to the joining player's display
 * name.
 */
public class DravoBexListener implements Listener {
	private DravoBex plugin;

	public DravoBexListener(DravoBex instance) {
		plugin = instance;
	}

	@EventHandler
	public void spielerJoint(PlayerJoinEvent event) {
		Player spieler = event.getPlayer();

		datenAuslesen(spieler);

	}

	/**
	 * Uses the same prefix rules as DravoBex.datenAuslesen, but with separate ifs and no case
	 * for neither entry. With nothing stored, the display name is left as it is.
	 */
	public void datenAuslesen(Player spieler) {
		String spielername = spieler.getName();
		if (plugin.geschlecht.containsKey(spielername)
				&& !plugin.alter.containsKey(spielername)) {
			if (plugin.geschlecht.get(spielername) == "m") {
				spieler.setDisplayName("(♂)" + spielername);
			} else {
				spieler.setDisplayName("(♀)" + spielername);
			}
		}
		if (!plugin.geschlecht.containsKey(spielername)
				&& plugin.alter.containsKey(spielername)) {
			spieler.setDisplayName("(" + plugin.alter.get(spielername) + ")"
					+ spielername);
		}
		if (plugin.geschlecht.containsKey(spielername)
				&& plugin.alter.containsKey(spielername)) {
			String g;
			if (plugin.geschlecht.get(spielername) == "m") {
				g = "(♂,";
			} else {
				g = "(♀,";
			}

			spieler.setDisplayName(g + plugin.alter.get(spielername) + ")"
					+ spieler.getName());

		}
	}
}
