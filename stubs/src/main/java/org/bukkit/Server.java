// Stand-in for a Bukkit server: loads plugins/*.jar, then runs the lines that standard input gives it.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	Map<String, Player> players = new LinkedHashMap<>();
	CommandSender console = new CommandSender("CONSOLE");
	Map<String, JavaPlugin> commands = new HashMap<>();
	List<JavaPlugin> plugins = new ArrayList<>();
	List<Listener> listeners = new ArrayList<>();

	public Server() {
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		File folder = new File("plugins");
		File[] jars = folder.listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()), folder);
		}
		server.run(new BufferedReader(new InputStreamReader(System.in)));
	}

	// Loads the plug-in that the loader's plugin.yml names, its data folder in folder.
	public void load(ClassLoader loader, File folder) throws Exception {
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.dataFolder = new File(folder, (String) description.get("name"));
		for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
			commands.put((String) name, plugin);
		}
		plugins.add(plugin);
		plugin.onEnable();
	}

	public void run(BufferedReader in) throws IOException {
		for (String line; (line = in.readLine()) != null;) {
			String[] words = line.trim().split(" +");
			Player player = players.get(words[0]);
			try {
				if (words[0].equals("join")) {
					players.put(words[1], new Player(words[1], Arrays.asList(words).subList(2, words.length)));
				} else if (line.startsWith("/")) {
					dispatchCommand(console, line.substring(1));
				} else if (player == null) {
					System.out.println("No player " + words[0]);
				} else if (words[1].startsWith("/")) {
					dispatchCommand(player, line.substring(line.indexOf('/') + 1));
				} else if (words[1].equals("click")) {
					InventoryClickEvent event = new InventoryClickEvent(player, player.getOpenInventory(), Integer.parseInt(words[2]));
					call(event);
					System.out.println(words[0] + " clicked slot " + words[2] + (event.isCancelled() ? ", cancelled" : ""));
				} else if (words[1].equals("quit")) {
					call(new PlayerQuitEvent(player));
					players.remove(words[0]);
				}
			} catch (Exception e) {
				System.out.println("An internal error occurred: " + (e.getCause() == null ? e : e.getCause()));
			}
		}
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
	}

	void call(Object event) throws Exception {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				// Handlers run in reflection order; Bukkit orders them by EventPriority.
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(listener, event);
				}
			}
		}
	}

	/**
	 * Returns the server itself; in Bukkit this is a separate PluginManager.
	 */
	public Server getPluginManager() {
		return this;
	}

	/**
	 * The plugin argument is ignored; Bukkit records it to unregister listeners on disable.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	// A command that no plug-in registered is the game's own: printed, not run.
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		JavaPlugin plugin = commands.get(words[0].toLowerCase());
		if (plugin == null) {
			System.out.println(sender.getName() + " ran: " + commandLine);
			return false;
		}
		// A false result is only returned; Bukkit would then send the command's usage text, if
		// any.
		return plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
	}
}
