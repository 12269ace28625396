/*
 * Stand-in for a Bukkit server, which no registry here serves. It does the host's part and no
 * more: loads the plugin that plugin.yml names, then takes console lines as joins, chat and
 * commands, and disables the plugin on stop.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final Set<String> denied = new HashSet<String>();
	private final PrintStream out;
	private final CommandSender console;
	private final Map<String, Map<String, Object>> commands;
	private final Map<String, Map<String, Object>> permissions;
	private final JavaPlugin plugin;

	/** Loads and enables the plugin, its data folder being folder/plugins/NAME. */
	public Server(File folder, PrintStream out) throws Exception {
		this.out = out;
		console = out::println;
		Map<String, Object> description;
		try (InputStream in = Server.class.getResourceAsStream("/plugin.yml")) {
			description = new Yaml().load(in);
		}
		commands = (Map<String, Map<String, Object>>) description.get("commands");
		permissions = (Map<String, Map<String, Object>>) description.get("permissions");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor()
				.newInstance();
		plugin.init(this, new File(folder, "plugins" + File.separator + description.get("name")));
		plugin.onLoad();
		plugin.onEnable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * One console line: "join NAME", "deny NAME PERMISSION", "NAME /label args", "NAME text" or
	 * "/label args".
	 */
	public void console(String line) throws Exception {
		String[] words = line.split(" ", 2);
		Player player = players.get(words[0]);
		if (words[0].equals("join") && words.length == 2) {
			Player joined = new ConsolePlayer(words[1]);
			players.put(words[1], joined);
			pluginManager.callEvent(new PlayerJoinEvent(joined));
			out.println(joined.getDisplayName() + " joined the game");
		} else if (words[0].equals("deny") && words.length == 2) {
			denied.add(words[1]);
		} else if (line.startsWith("/")) {
			run(console, line.substring(1));
		} else if (player != null && words.length == 2 && words[1].startsWith("/")) {
			run(player, words[1].substring(1));
		} else if (player != null && words.length == 2) {
			AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(words[1]);
			pluginManager.callEvent(chat);
			// The chat line is printed without any cancellation check, whereas Bukkit does not
			// broadcast a cancelled chat event.
			out.println("<" + player.getDisplayName() + "> " + chat.getMessage());
		} else {
			out.println("Type: join NAME, deny NAME PERMISSION, NAME /command, NAME message, /command or stop");
		}
	}

	private void run(CommandSender sender, String command) {
		String[] words = command.split(" +");
		// Only the label itself is looked up, so plugin.yml aliases never match here, unlike
		// Bukkit.
		Map<String, Object> declared = commands.get(words[0].toLowerCase());
		if (declared == null) {
			sender.sendMessage("Unknown command.");
		} else if (!plugin.onCommand(sender, new Command(), words[0],
				Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage(((String) declared.get("usage")).replace("<command>", words[0]));
		}
	}

	public void stop() {
		plugin.onDisable();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
			server.console(line);
		}
		server.stop();
	}

	private class ConsolePlayer implements Player {
		private final String name;
		private String displayName;

		ConsolePlayer(String name) {
			this.name = name;
			displayName = name;
		}

		public String getName() {
			return name;
		}

		public String getDisplayName() {
			return displayName;
		}

		public void setDisplayName(String name) {
			displayName = name;
		}

		public void sendMessage(String message) {
			out.println("[to " + name + "] " + message);
		}

		/** True where plugin.yml declares the permission with default: true and no deny took it. */
		public boolean hasPermission(String name) {
			// Only default: true grants a permission here, whereas Bukkit also honours op and not
			// op and treats undeclared permissions as op-only.
			Map<String, Object> declared = permissions.get(name);
			return declared != null && Boolean.TRUE.equals(declared.get("default"))
					&& !denied.contains(this.name + " " + name);
		}
	}
}
