/*
 * Lights the ground under moving players by sending each of them a client-only block change for
 * the first block below them that the skip loops do not pass over. The change is sent only when
 * they hold a configured torch item, wear configured boots or helmet, or wear a pumpkin in
 * trick-or-treat mode. Static per-player maps hold the replaced block's id, data, location and any
 * sign, so the next move can send the real block back before lighting the new spot. onEnable
 * writes config defaults, starts metrics and an optional update check, and records whether one
 * other plugin is loaded; /torch toggles a name list that gates lighting only when Command_Off is
 * false.
 */
package com.pl.MYCRAFTisbest.RWtorchLight;

import couk.Adamki11s.AutoUpdater.AUCore;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Registers itself as a listener in onEnable, so its three PlayerJoinEvent handlers run on each
 * join, ordered by their priorities.
 */
public class RWtorchLight extends JavaPlugin implements Listener{
	
	//logging
	private static final Logger log = Logger.getLogger("RWtorchLight");
	
	// Update checker
	AUCore core;
	
	/**
	 * Passed with currentSubVer to the update check in onEnable.
	 */
	public double currentVer = 2; // The main version number
	public double currentSubVer = 0.1; // The sub version number
	
	// plugin users
	public static final ArrayList<Player> RWtorchLightUsers = new ArrayList<Player>();
	/**
	 * Set true on join and removed on quit; onPlayerQuit unboxes it as part of its restore
	 * condition.
	 */
	public static HashMap<Player, Boolean> pluginEnabled = new HashMap<Player, Boolean>();
	/**
	 * Holds the same Location object the move handler walked downward, stored after the walk
	 * finished.
	 */
	public static HashMap<Player, Location> previousLoc = new HashMap<Player, Location>();
	/**
	 * Numeric type id of the block before it was lit, sent back on the next move or set for real
	 * by /torch off or on quit.
	 */
	public static HashMap<Player, Integer> previousBlock = new HashMap<Player, Integer>();
	/**
	 * Data byte of that block, used only by the client-side restore in onPlayerMove.
	 */
	public static HashMap<Player, Byte> previousBlockData = new HashMap<Player, Byte>();
	/**
	 * Captured when the chosen block is a sign, so its four lines can be written back once the
	 * block is restored.
	 */
	public static HashMap<Player, Sign> signData = new HashMap<Player, Sign>();
	public static RWtorchLight plugin;
	/**
	 * True when the plugin lookup in onEnable finds a match; onPlayerMove then returns before
	 * restoring or lighting anything.
	 */
	public boolean useTekkit;
	/**
	 * These ids and meta values are re-read from the config inside onPlayerMove on each event;
	 * lightId and lightMeta are shared by the boot, helmet and torch branches and also read by
	 * onPlayerQuit.
	 */
	public int torchId;
	public int redId;
	public int redLightMeta;
	public int redLightId;
	public int lightId;
	public int lightMeta;
	public int bootId;
	/**
	 * Last random roll and reward size from trick-or-treat mode, overwritten on every qualifying
	 * move.
	 */
	public int ranNum;
	public int cookies;
	public int chance;
	public int cNumber;
	public int helmetId;
	
	/**
	 * Names of players who turned devices on with /torch; onPlayerMove consults it only when
	 * Command_Off is false.
	 */
	ArrayList<String> on = new ArrayList<String>();
	
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent evt) {
    	// Every joining player starts with an entry here, which onPlayerQuit relies on.
    	pluginEnabled.put(evt.getPlayer(), true);
    }
    
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent evt) {
    	final Player p = evt.getPlayer();
    	Location l = p.getLocation();
    	// Checks the block one below the feet; a lit block is assumed only if it matches lightId
    	// or the lamp id.
    	l.setY(l.getY()-1);
    	if ((l.getWorld().getBlockAt(l).getTypeId() == lightId || l.getWorld().getBlockAt(l).getTypeId() == Material.REDSTONE_LAMP_ON.getId()) && pluginEnabled.get(p) && previousLoc.containsKey(p)) {
        	// Restores with setTypeId on the server world using only the saved id, so the saved
        	// data byte is not applied here.
        	l.getWorld().getBlockAt(previousLoc.get(p)).setTypeId(previousBlock.get(p));
    }
    	// Entries are removed whether or not a restore happened, so a rejoining player starts with
    	// no saved block.
    	previousLoc.remove(p);
    	previousBlock.remove(p);
    	previousBlockData.remove(p);
    	signData.remove(p);
    	pluginEnabled.remove(p);
    }
    
    public void onEnable(){
    	getServer().getPluginManager().registerEvents(this, this);
    	
	  	File file;
	    try {
	        file = new File(getDataFolder(), File.separator + "config.yml");
	        // Defaults are written only when the file is missing; for keys absent from an existing
	        // file, each getBoolean call falls back to the default passed with it.
	        if (!file.exists()) {
	            getConfig().addDefault("RWtorchLight", "Version 2.0.0 made by ExampleDev");
	            getConfig().addDefault("Vcheck", 200);  	
	            getConfig().addDefault("indent1", "");
	            getConfig().addDefault("NOTE", "The Meta data valuse is the number after the :");
	            getConfig().addDefault("For Example", "Black wool, put 35 in Light_Block and 15 in Meta Data");
	            getConfig().addDefault("Light_Block", 89);
	            getConfig().addDefault("Redstone Light_Block", 124);
	            getConfig().addDefault("Redstone Meta_Deta_LB", 0);
	            getConfig().addDefault("Meta_Deta_LB", 0);
	            getConfig().addDefault("IMPORTANT", "The torch and boots are not compatable with Meta Data yet");
	            getConfig().addDefault("Torch_Item", 50);
	            getConfig().addDefault("Redstone_Item", 76);
	            getConfig().addDefault("Helmet_Item", 314);
	            getConfig().addDefault("Boot_Item", 317);
	            getConfig().addDefault("indent2", "");
	            getConfig().addDefault("Torch_Use", true);
	            getConfig().addDefault("VVV Should the use of /torch be off (true)", "or on (false)? VVV");
	            getConfig().addDefault("Command_Off", true);
	            getConfig().addDefault("Redstone_Use", false);
	            getConfig().addDefault("Helmet_Use", true);
	            getConfig().addDefault("Boot_Use", true);
	            getConfig().addDefault("T-or-T Mode" , "Will create dim light when wearing pumpkin and all below features");
	            getConfig().addDefault("Trick-or-Treat Mode", false);
	            getConfig().addDefault("C of C", "Chance of Cookie is the chance of how often trick-or-treaters get candy");
	            getConfig().addDefault("Set to", "\"0\" for no chance");
	            getConfig().addDefault("Chance of Cookie", 5000);
	            getConfig().addDefault("N of C", "Will randomly chose a number between 1 and # when Cookies are received");
	            getConfig().addDefault("Number of Cookies", 4);
	            getConfig().addDefault("Check for updates", true);

	            // copyDefaults makes saveConfig write all the added defaults into the new file.
	            getConfig().options().copyDefaults(true);
	            saveConfig();
	        }
	    } catch (NullPointerException e) {
	    }
		try {
			// A failure to start metrics is only printed; enabling continues.
			new Metrics(this).start();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	    
    	log.info("[RWtorchLight] Loaded");
    	
    	// core is created only here, so it stays null when this option is false.
    	if (getConfig().getBoolean("Check for updates", true)){
    		core = new AUCore("https://updates.example/downloads/index.html", log, "RWtorchLight");
    		// Checks for updates
    		core.checkVersion(currentVer, currentSubVer, "RWtorchLight");
    		// A false checkVer is treated as a newer release being available, and the file is
    		// fetched using the number held in downloadNO.
    		if (!core.checkVer)
    		{
    			// Downloads the new version
    			core.forceDownload("https://dev.bukkit.org/media/files/" + core.downloadNO, "RWtorchLight");
    		}}
    	// Checked once at enable; a plugin loaded later does not change useTekkit.
    	if (getServer().getPluginManager().getPlugin("mod-IC2") != null) {
   		 useTekkit = true;
    	}
   		 else {
   			 useTekkit = false;
   		 }
    }
    
    public void onDisable(){
    	log.info("[RWtorchLight] disabled.");
    }
    
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
    {
    	// With Command_Off true, the default, every command is refused, and onPlayerMove then
    	// lights for every permitted player without needing /torch.
    	if (getConfig().getBoolean("Command_Off", true)){
    	sender.sendMessage(ChatColor.YELLOW + "[RWtorchLight]" + ChatColor.RED + "That command is disabled on this server.");}
    	else {
    	// Compares the label the sender typed, not cmd.getName().
    	if (commandLabel.equalsIgnoreCase("Torch"))
	    {
	    	// Toggles by name, so the state follows the name rather than the Player object.
	    	final boolean torchOn = on.contains(sender.getName());
	
	    				if (torchOn)
	    				{
	    					// Turn OFF
	    					on.remove(sender.getName());
	    					sender.sendMessage(ChatColor.YELLOW + "[RWtorchLight]" + ChatColor.RED + "Torch devices turned off.");
	    					// The maps are keyed by Player, so this lookup matches only when the
	    					// sender is a player with a saved block.
	    					if (previousLoc.containsKey(sender)) {
	    					Location l = previousLoc.get(sender);
	    		        	// Sets the saved id on the server world, replacing whatever real block
	    		        	// is there.
	    		        	l.getWorld().getBlockAt(l).setTypeId(previousBlock.get(sender));
	    					}
	    				}
	    				else
	    				{
	    					// Turn on
	    					on.add(sender.getName());
	    					sender.sendMessage(ChatColor.YELLOW + "[RWtorchLight]" + ChatColor.GREEN + "Torch devices turned on.");
	    				}
	    	}
    	}
    		// Returns true on every path, so Bukkit never prints the command's usage text.
    		return true;
    }
    
    
	
	/**
	 * Checks membership in RWtorchLightUsers; nothing in this class adds players to that list.
	 */
	public boolean enabled(final Player player)
    {
        return RWtorchLightUsers.contains(player);
    }
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void alertUpdate(PlayerJoinEvent event)
	{
		// Check for updates
    	if (getConfig().getBoolean("Check for updates", true)){
    			
    			// core exists only if the same config flag was true during onEnable.
    			final Player p = event.getPlayer();
    			
    			// Alerts player that an update is out
    			if (!core.checkVer && p.hasPermission("RWtl.info"))
    			{
    				p.sendMessage(ChatColor.RED + "AN UPDATE FOR \"RWtorchLight\" IS OUT!");
					p.sendMessage(ChatColor.RED + "For more info, check the logs or go to");
    				p.sendMessage(ChatColor.BLUE + "http://dev.bukkit.org/server-mods/rwtc/");
    			}
    		}
	}
	@EventHandler(priority = EventPriority.HIGHEST)
	public void announceAuthor(PlayerJoinEvent event)
	{ // Announces the plugin author when they join
     	final Player p = event.getPlayer();
     	// Exact, case-sensitive name match; the broadcast goes to every online player.
     	if (p.getName().equals("ExampleDev")){
     		Bukkit.broadcastMessage(ChatColor.YELLOW + "[RWtorchLight]" + ChatColor.GOLD + "ExampleDev made RWtorchLight");
     	}
 }
	
	@EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
	public void onPlayerMove(PlayerMoveEvent evt) {
		// Bukkit returns a new Location from getLocation, so lowering loc below does not move the
		// player.
		Location loc = evt.getPlayer().getLocation();
		World w = loc.getWorld();
		final Player p = evt.getPlayer();

		if(p.hasPermission("RWtl.allow")){
		// Either the player toggled /torch on, or commands are off and lighting is always on.
		if(on.contains(p.getName()) || getConfig().getBoolean("Command_Off", true)) {
		// start at the block below the player
		loc.setY(loc.getY()-1);
		
		//---------Torch on air block code--------
		while(w.getBlockAt(loc).getType() == Material.AIR && loc.getY() > 0){
			// Air is skipped only down to y 0; the later loops have no such floor.
			loc.setY(loc.getY()-1);
		}
		
		//----------Torch on water code---------
		while(w.getBlockAt(loc).getType() == Material.WATER){
			loc.setY(loc.getY()-1);
		}
		// Numeric ids are compared with getTypeId alongside the Material checks.
		while(w.getBlockAt(loc).getTypeId() == 9){
			loc.setY(loc.getY()-1);
		}
		//-----------Torch on lava code--------------
		while(w.getBlockAt(loc).getTypeId() == 10){
			loc.setY(loc.getY()-1);
		}
		while(w.getBlockAt(loc).getTypeId() == 11){
			loc.setY(loc.getY()-1);
		}
		//----------Torch on fence code-----------
		while(w.getBlockAt(loc).getType() == Material.FENCE){
			loc.setY(loc.getY()-1);
		}
		while(w.getBlockAt(loc).getType() == Material.NETHER_FENCE){
			loc.setY(loc.getY()-1);
		}
		while(w.getBlockAt(loc).getType() == Material.BED){
			loc.setY(loc.getY()-1);
		}
		//----------others---------------
		while(w.getBlockAt(loc).getType() == Material.LEVER){
			loc.setY(loc.getY()-1);
		}
		while(w.getBlockAt(loc).getType() == Material.REDSTONE_WIRE){
			loc.setY(loc.getY()-1);
		}
		while(w.getBlockAt(loc).getType() == Material.TORCH){
			loc.setY(loc.getY()-1);
		}
		while(w.getBlockAt(loc).getType() == Material.REDSTONE_TORCH_ON){
			loc.setY(loc.getY()-1);
		}
		while(w.getBlockAt(loc).getType() == Material.REDSTONE_TORCH_OFF){
			loc.setY(loc.getY()-1);
		}
		while(w.getBlockAt(loc).getType() == Material.CHEST){
			loc.setY(loc.getY()-1);
		}
		while(w.getBlockAt(loc).getType() == Material.SNOW){
			loc.setY(loc.getY()-1);
		}
		while(w.getBlockAt(loc).getTypeId() == 37){
			loc.setY(loc.getY()-1);
		}
		while(w.getBlockAt(loc).getTypeId() == 38){
			loc.setY(loc.getY()-1);
		}
		while(w.getBlockAt(loc).getType() == Material.LADDER){
			loc.setY(loc.getY()-1);
		}
		while(w.getBlockAt(loc).getType() == Material.VINE){
			loc.setY(loc.getY()-1);
		}
		while(w.getBlockAt(loc).getTypeId() == 39){
			loc.setY(loc.getY()-1);
		}
		while(w.getBlockAt(loc).getTypeId() == 40){
			loc.setY(loc.getY()-1);
		}
		while(w.getBlockAt(loc).getTypeId() == 32){
			loc.setY(loc.getY()-1);
		}
		while(w.getBlockAt(loc).getTypeId() == 30){
			loc.setY(loc.getY()-1);
		}
		while(w.getBlockAt(loc).getTypeId() == 31){
			loc.setY(loc.getY()-1);
		}
		while(w.getBlockAt(loc).getTypeId() == 66){
			loc.setY(loc.getY()-1);
		}
		while(w.getBlockAt(loc).getTypeId() == 27){
			loc.setY(loc.getY()-1);
		}
		while(w.getBlockAt(loc).getTypeId() == 28){
			loc.setY(loc.getY()-1);
		}
		while(w.getBlockAt(loc).getTypeId() == 107){
			loc.setY(loc.getY()-1);
		}
		while(w.getBlockAt(loc).getTypeId() == 70){
			loc.setY(loc.getY()-1);
		}
		while(w.getBlockAt(loc).getTypeId() == 72){
			loc.setY(loc.getY()-1);
		}
		// A second lever pass catches levers reached after the earlier loops stepped down past
		// other kinds.
		while(w.getBlockAt(loc).getType() == Material.LEVER){
			loc.setY(loc.getY()-1);
		}
		
		while(w.getBlockAt(loc).getTypeId() == 96){
			loc.setY(loc.getY()-1);
		}
		while(w.getBlockAt(loc).getTypeId() == 116){
			loc.setY(loc.getY()-1);
		}
		while(w.getBlockAt(loc).getTypeId() == 117){
			loc.setY(loc.getY()-1);
		}
		while(w.getBlockAt(loc).getTypeId() == 115){
			loc.setY(loc.getY()-1);
		}
		while(w.getBlockAt(loc).getTypeId() == 44){
			loc.setY(loc.getY()-1);
		}
		while(w.getBlockAt(loc).getTypeId() == 111){
			loc.setY(loc.getY()-1);
		}
		
		
		while(w.getBlockAt(loc).getTypeId() == 93){
			loc.setY(loc.getY()-1);
		}
		while(w.getBlockAt(loc).getTypeId() == 94){
			loc.setY(loc.getY()-1);
		}
		// No lighting when Tekkit (IC2) is installed
		if(useTekkit) {
			return;
		}
		
		
		while(w.getBlockAt(loc).getTypeId() == 139){
			loc.setY(loc.getY()-1);
		}
		// These extra ids are skipped only when the early return above was not taken.
		while(w.getBlockAt(loc).getTypeId() == 30184){
			loc.setY(loc.getY()-1);
		}
		while(w.getBlockAt(loc).getTypeId() == 136){
			loc.setY(loc.getY()-1);
		}
		while(w.getBlockAt(loc).getTypeId() == 241){
			loc.setY(loc.getY()-1);
		}
		while(w.getBlockAt(loc).getTypeId() == 206){
			loc.setY(loc.getY()-1);
		}
		while(w.getBlockAt(loc).getTypeId() == 138){
			loc.setY(loc.getY()-1);
		}
		
		// Restore the previously lit block (and sign text) for this player
		try{
		// The previous spot is restored before any branch lights a new one, so each move shows at
		// most one lit block per player.
		if(previousLoc.containsKey(p)) {
			if(signData.containsKey(p)) {
				final Sign oldSign = signData.get(p);
				// Throws ClassCastException if the saved spot no longer holds a sign; the catch
				// then drops the stale sign data.
				final Sign newSign = (Sign)w.getBlockAt(previousLoc.get(p)).getState();
				p.sendBlockChange(previousLoc.get(p), previousBlock.get(p), previousBlockData.get(p));
				for(int i = 0;i<=3;i++) {
					newSign.setLine(i, oldSign.getLine(i));
					newSign.update();
				}
				// Removed once restored, so sign text is copied back only once.
				signData.remove(p);
			}
			else {
				p.sendBlockChange(previousLoc.get(p), previousBlock.get(p), previousBlockData.get(p));
			}
		}
		}
		catch (ClassCastException e) {
			signData.remove(p);
		}
		
			// Nothing is lit when the walk ends on air or water, but the restore above has already
			// run.
			if((w.getBlockAt(loc).getType() != Material.AIR) && (w.getBlockAt(loc).getType() != Material.WATER)){
			// Sign state is taken from the server block, which sendBlockChange leaves untouched.
			if(w.getBlockAt(loc).getTypeId() == 68 || w.getBlockAt(loc).getType() == Material.SIGN || w.getBlockAt(loc).getType() == Material.SIGN_POST){
				signData.put(p, (Sign)w.getBlockAt(loc).getState());
				}
		
		//---------Halloween!!!----------
		if (getConfig().getBoolean("Trick-or-Treat Mode", true))
		{
			if (p.hasPermission("RWtl.halloween")){
				
				chance = getConfig().getInt("Chance of Cookie");
				cNumber = getConfig().getInt("Number of Cookies");
				
			try
			{
				// An empty helmet slot throws NullPointerException, which the catch below
				// swallows, skipping this branch.
				if (p.getInventory().getHelmet().getTypeId() == Material.PUMPKIN.getId()){
				// Random number between 1 and chance; 1 means a reward
				ranNum = 1 + (int)(Math.random() * ((chance - 1) + 1));
				
				// Number of cookies to give
				cookies = 1 + (int)(Math.random() * ((cNumber - 1) + 1));
				
	    	if (ranNum == 1 && chance != 0){
	    	// Gives the item through a console command, so it runs with console rights rather than
	    	// the player's.
	    	Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "give " + p.getName() + " 357 " + cookies);
	    	p.sendMessage(ChatColor.YELLOW + "[RWtorchLight]" + ChatColor.RED + "Trick-or-Treat! Here, take " + ChatColor.BLUE + cookies + ChatColor.RED + " Cookies!");
	    	}
	    	
	           // Saved after the restore above, so the next move sends this block back.
	           previousBlock.put(p, w.getBlockAt(loc).getTypeId());
	           
	           previousBlockData.put(p, w.getBlockAt(loc).getData());
	           previousLoc.put(p, loc);
	           p.sendBlockChange(loc, Material.REDSTONE_LAMP_ON, (byte)0);
	           
			}
			}
			catch (NullPointerException e) {
			}

			}
			}
		
		
		
////////////---------------Boot lighting------------------
		if (getConfig().getBoolean("Boot_Use", true))
		{
			
			
			// Branches run in sequence and each overwrites the saved block; since sendBlockChange
			// leaves the server world unchanged, every branch saves the same real block, and the
			// last match decides which light the client sees.
			if (p.hasPermission("RWtl.boot")){
		
			bootId = getConfig().getInt("Boot_Item");
			lightId = getConfig().getInt("Light_Block");
			lightMeta = getConfig().getInt("Meta_Deta_LB");
			
			try
			{
		// An empty boot slot throws NullPointerException and is ignored like the helmet case.
		if (p.getInventory().getBoots().getTypeId() == bootId )
		{
	           previousBlock.put(p, w.getBlockAt(loc).getTypeId());
	           previousBlockData.put(p, w.getBlockAt(loc).getData());
	           previousLoc.put(p, loc);
	           p.sendBlockChange(loc, lightId ,(byte) lightMeta);

		}
			}
			catch (NullPointerException e) {
			}
			}
			}
		/////////////// Redstone torch-------------------------------------
		if (getConfig().getBoolean("Redstone_Use", true)){
			if (p.hasPermission("RWtl.redstone")){

				redId = getConfig().getInt("Redstone_Item");
		    	redLightId = getConfig().getInt("Redstone Light_Block");
		    	redLightMeta = getConfig().getInt("Redstone Meta_Deta_LB");
			
				try
			{
		// Compares the boots slot, not the held item, against Redstone_Item.
		if (p.getInventory().getBoots().getTypeId() == redId )
		{
	           previousBlock.put(p, w.getBlockAt(loc).getTypeId());
	           previousBlockData.put(p, w.getBlockAt(loc).getData());
	           previousLoc.put(p, loc);
	           p.sendBlockChange(loc, redLightId, (byte) redLightMeta);

		}
			}
			catch (NullPointerException e) {
			}
			}
			
		}
		
		///////////// Helmet light---------------------------
		if (getConfig().getBoolean("Helmet_Use", true))
		{
			
			
			if (p.hasPermission("RWtl.helmet")){
		
			helmetId = getConfig().getInt("Helmet_Item");
			lightId = getConfig().getInt("Light_Block");
			lightMeta = getConfig().getInt("Meta_Deta_LB");
			
			try
			{
		// Helmet id is compared independently of trick-or-treat mode, so a pumpkin helmet can
		// match both branches.
		if (p.getInventory().getHelmet().getTypeId() == helmetId)
		{
	           previousBlock.put(p, w.getBlockAt(loc).getTypeId());
	           previousBlockData.put(p, w.getBlockAt(loc).getData());
	           previousLoc.put(p, loc);
	           p.sendBlockChange(loc, lightId, (byte) lightMeta);

		}
			}
			catch (NullPointerException e) {
			}
			}
			}
		////////////// Torch use
		
		if  (getConfig().getBoolean("Torch_Use", true))
		{
			
			
			if (p.hasPermission("RWtl.torch")){
		
			torchId = getConfig().getInt("Torch_Item");
		    lightId = getConfig().getInt("Light_Block");
		    lightMeta = getConfig().getInt("Meta_Deta_LB");

			try
			{
		// Compares the item in hand; an empty hand is caught like the empty-slot cases.
		if (p.getInventory().getItemInHand().getTypeId() == torchId)
		{
	           previousBlock.put(p, w.getBlockAt(loc).getTypeId());
	           previousBlockData.put(p, w.getBlockAt(loc).getData());
	           previousLoc.put(p, loc);
	           // Sent last, so when the held torch item matches, its light replaces any block sent
	           // by an earlier branch on this move.
	           p.sendBlockChange(loc, lightId, (byte) lightMeta);

		}
			}
			catch (NullPointerException e) {
			}
			}
			}
		}
		}
		}
	}

}
