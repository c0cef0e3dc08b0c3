/*
 * Runs a first-in, first-out support ticket queue for a Bukkit server, held only in memory.
 * onCommand routes /ticket to create, list, close or help. create appends a "<name> : text" entry
 * to tickets and the player's name to ticketUser at the same index, list shows the head of the
 * queue, and close removes it. help opens a nine-slot menu whose item names carry marker
 * characters; onInventoryClick reads these to send the player a clickable chat suggestion. When a
 * player quits, the tickets they filed are dropped, and player-facing messages come from
 * config.yml keys.
 */
package me.Briraren;

import java.io.File;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Tickets extends JavaPlugin implements Listener {
	/**
	 * Loaded in onEnable from the data folder's config.yml, while message lookups elsewhere go
	 * through getConfig().
	 */
	YamlConfiguration fc;
	public void onEnable() {
		// Registering the plugin as its own listener is what lets onInventoryClick and playerLeave
		// receive events.
		this.getServer().getPluginManager().registerEvents(this, this);
		System.out.println("Plugin Enabled");
		File f = new File(getDataFolder(), "config.yml");
		 fc = YamlConfiguration.loadConfiguration(f);
		// saveResource with false keeps an existing file, so edits made on the server are not
		// replaced.
		if(!f.exists()){
			saveResource("config.yml", false);
		}
			saveDefaultConfig();
	}

	public void onDisable() {
		System.out.println("Plugin Disabled");
	}

	/**
	 * tickets and ticketUser are parallel lists where entry i of both belongs to the same ticket,
	 * so each add or remove must touch both at the same index. Index 0 holds the oldest open
	 * ticket.
	 */
	ArrayList<String> tickets = new ArrayList<>();
	ArrayList<String> ticketUser = new ArrayList<>();
	/**
	 * Scratch buffers that create fills and then resets to empty, so each call starts without text
	 * from an earlier ticket.
	 */
	String text = "";
	String ticket = "";

	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// Console senders get false.
		if (!(sender instanceof Player)) return false;
		Player p = (Player)sender;
		if (cmd.getName().equalsIgnoreCase("ticket")) {
			if (args.length == 0) {
				p.sendMessage(color(this.getConfig().getString("NoArgSpecified")));
			} else {
				// Subcommands match regardless of case, so "/ticket LIST" also works.
				switch (args[0].toLowerCase()) {
				case "list":
					return list(p,args);
				case "close":
					return close(p,args);
				case "create":
					return create(p, args);
				case "help":
					help(p,args);
					return true;
				default:
					p.sendMessage(color(this.getConfig().getString("UnknownSubcommand")));
					return false;
				}
			}
		}
		return false;
	}

	/**
	 * Shared menu state. One item and one meta are reused for every slot, and lore is filled by
	 * lore() and emptied by set(), so lore calls must come directly before the set they belong to.
	 */
	Inventory inv = Bukkit.createInventory(null, 9, color("&b&lHelp!:"));
	ItemStack is = new ItemStack(Material.EMPTY_MAP);
	ItemMeta im = is.getItemMeta();
	ArrayList<String> lore = new ArrayList<String>();
	ArrayList<ItemStack> items = new ArrayList<ItemStack>();

	private boolean help(Player p, String[] args) {
		if(args.length>1){
		p.sendMessage(color(this.getConfig().getString("TMA")));
		return false;
		}
		lore("&bLists the oldest, not closed ticket!");
		lore("&bClick Me!");
		set("&c/ticket list \uf8ff", 1, Material.BARRIER);
		lore("&bCloses the ticket you just fixed!");
		lore("&bClick Me!");
		set("&c/ticket close\uf8ff ", 4, Material.PAPER);
		lore("&bCreates a new ticket!");
		lore("&bClick Me!");
		set("&c/ticket create <ticket>\uf8ff\uf8ff", 7, Material.EMPTY_MAP);
		p.openInventory(inv);
		return false;
	}

	private boolean list(Player p, String [] args) {
		if(args.length>1){
		p.sendMessage(color(this.getConfig().getString("TMA")));
		return false;
		}
		if (p.hasPermission("ticket.list")) {
			try {
				p.sendMessage(color(this.getConfig().getString("TicketsLeft")).replaceAll("%tickets%",
						(tickets.size() - 1) + "") + "\n" + ChatColor.WHITE + tickets.get(0));
				return true;
			} catch (Exception e) {
				p.sendMessage(color(this.getConfig().getString("NoTicketsLeft")));
				return true;
			}
		} else {
			p.sendMessage(color(this.getConfig().getString("NoPermission")));
			return false;
		}
	}

	private boolean close(Player p, String [] args) {
		if(args.length>1){
		p.sendMessage(color(this.getConfig().getString("TMA")));
		return false;
		}
		if (p.hasPermission("ticket.close")) {
			// With no tickets, delegating to list reports NoTicketsLeft and returns true.
			if (tickets.isEmpty()) return list(p,args);
			// Removing index 0 from both lists drops the oldest ticket and keeps them aligned; the
			// list call afterwards shows the next ticket.
			tickets.remove(0);
			ticketUser.remove(0);
			p.sendMessage(color(this.getConfig().getString("TicketClosed")));
			list(p,args);
			return true;
		}
		p.sendMessage(color(this.getConfig().getString("NoPermission")));
		return false;
	}

	private boolean create(Player p, String[] args) {
		if (p.hasPermission("ticket.create")) {
			if(args.length==1){
				p.sendMessage(color(this.getConfig().getString("NoArgSpecified2")));
				return false;
			}
			
			// Joins every word after "create" with a trailing space. For example, "/ticket create
			// lag spike" gives "lag spike ", and ticket becomes "<name> : " + aqua + "lag spike ".
			for (int i = 1; i <= args.length-1; i++) {
				text += args[i];
				text += " ";
			}
			ticket += p.getName();
			ticket += " : ";
			ticket += ChatColor.AQUA + text;
			p.sendMessage(ticket);
			tickets.add(ticket);
			ticketUser.add(p.getName());
			ticket = "";
			text = "";
			p.sendMessage(color(this.getConfig().getString("TicketCreated")));
			// Alerts every online player holding ticket.close, including the creator if they hold
			// it.
			for (Player p2 : Bukkit.getOnlinePlayers()) {
				if (p2.hasPermission("ticket.close")) {
					p2.sendMessage(color(this.getConfig().getString("PlayerMadeTicket")));
				}
			}
			
			return true;
		} else {
			p.sendMessage(color(this.getConfig().getString("NoPermission")));
			return false;
		}
	}

	private void lore(String s) {
		lore.add(color(s));
	}

	private void set(String s, int i, Material m) {
		// Applies the collected lore to the shared item, places it at slot i, then clears lore so
		// the next button starts empty. items gains an entry on each call.
		is.setType(m);
		im.setDisplayName(color(s));
		im.setLore(lore);
		is.setItemMeta(im);
		inv.setItem(i, is);
		lore.clear();
		items.add(is);
	}

	@SuppressWarnings("deprecation")
	private String color(String text) {
		// Replaces each listed &-code with its ChatColor code. replaceAll reads its first argument
		// as a regex, but & and these digits and letters have no special regex meaning.
		text = text.replaceAll("&0", ChatColor.BLACK + "");
		text = text.replaceAll("&1", ChatColor.DARK_BLUE + "");
		text = text.replaceAll("&2", ChatColor.DARK_GREEN + "");
		text = text.replaceAll("&3", ChatColor.DARK_AQUA + "");
		text = text.replaceAll("&4", ChatColor.DARK_RED + "");
		text = text.replaceAll("&5", ChatColor.DARK_PURPLE + "");
		text = text.replaceAll("&6", ChatColor.GOLD + "");
		text = text.replaceAll("&7", ChatColor.GRAY + "");
		text = text.replaceAll("&8", ChatColor.DARK_GRAY + "");
		text = text.replaceAll("&9", ChatColor.BLUE + "");
		text = text.replaceAll("&a", ChatColor.GREEN + "");
		text = text.replaceAll("&b", ChatColor.AQUA + "");
		text = text.replaceAll("&c", ChatColor.RED + "");
		text = text.replaceAll("&d", ChatColor.LIGHT_PURPLE + "");
		text = text.replaceAll("&e", ChatColor.YELLOW + "");
		text = text.replaceAll("&f", ChatColor.WHITE + "");
		text = text.replaceAll("&k", ChatColor.MAGIC + "");
		text = text.replaceAll("&n", ChatColor.UNDERLINE + "");
		text = text.replaceAll("&l", ChatColor.BOLD + "");
		text = text.replaceAll("&m", ChatColor.STRIKETHROUGH + "");
		return text;
	}

	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		// Recognises the help menu by its title, and every click inside it is cancelled.
		if (e.getClickedInventory() != null && e.getClickedInventory().getName() == inv.getName()) {
			// empty slots have no display name; still block taking or placing items
			if (e.getCurrentItem() == null || !e.getCurrentItem().hasItemMeta() || !e.getCurrentItem().getItemMeta().hasDisplayName()) {
				e.setCancelled(true);
				return;
			}
			if (e.getCurrentItem().getItemMeta().getDisplayName().contains(" \uf8ff")) {
				e.getWhoClicked().closeInventory();
				// Runs tellraw as the console to send the clicker a bold "Click Me!" that fills
				// their chat box with the matching command when clicked, without running it.
				Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(),
						"tellraw " + e.getWhoClicked().getName()
								+ " [\"\",{\"text\":\"Click Me!\",\"color\":\"aqua\",\"bold\":true,\"clickEvent\":{\"action\":\"suggest_command\",\"value\":\"/ticket list\"},\"hoverEvent\":{\"action\":\"show_text\",\"value\":{\"text\":\"\",\"extra\":[{\"text\":\"Click me!\",\"color\":\"aqua\"}]}}}]");
			}
			if (e.getCurrentItem().getItemMeta().getDisplayName().contains("\uf8ff ")) {
				e.getWhoClicked().closeInventory();
				Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(),
						"tellraw " + e.getWhoClicked().getName()
								+ " [\"\",{\"text\":\"Click Me!\",\"color\":\"aqua\",\"bold\":true,\"clickEvent\":{\"action\":\"suggest_command\",\"value\":\"/ticket close\"},\"hoverEvent\":{\"action\":\"show_text\",\"value\":{\"text\":\"\",\"extra\":[{\"text\":\"Click me!\",\"color\":\"aqua\"}]}}}]");
			}
			if (e.getCurrentItem().getItemMeta().getDisplayName().contains("\uf8ff\uf8ff")) {
				e.getWhoClicked().closeInventory();
				Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(),
						"tellraw " + e.getWhoClicked().getName()
								+ " [\"\",{\"text\":\"Click Me!\",\"color\":\"aqua\",\"bold\":true,\"clickEvent\":{\"action\":\"suggest_command\",\"value\":\"/ticket create \"},\"hoverEvent\":{\"action\":\"show_text\",\"value\":{\"text\":\"\",\"extra\":[{\"text\":\"Click me!\",\"color\":\"aqua\"}]}}}]");
			}
			e.setCancelled(true);
		}
	}
	@EventHandler
	public void playerLeave(PlayerQuitEvent e){
		// After entry i is removed, the next entry shifts into i, so i-- makes the loop check that
		// slot again. Without it, the second of two back-to-back tickets by the same player would
		// be skipped.
		for(int i=0; i<tickets.size(); i++){
			if(ticketUser.get(i).equals(e.getPlayer().getName())){
				tickets.remove(i);
				ticketUser.remove(i);
				i--;
			}
		}
	}
}
