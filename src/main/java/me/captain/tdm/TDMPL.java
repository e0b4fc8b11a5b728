/*
 * Handles clicks, respawns and held-item changes for team members during a match. A click with
 * BOOK or PAPER calls shoot twice, the second call 9 or 6 ticks later, while BOWL calls it once. A
 * player in reds or blues respawns at the world's spawn at index 0 or 1, and 5 ticks later gets
 * the skin and coloured title back. Changing the held slot tells the User which weapon number, 1
 * to 5, is now held.
 */
package me.captain.tdm;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.getspout.spoutapi.SpoutManager;

@SuppressWarnings("deprecation")
public class TDMPL extends PlayerListener {
	private TDM plugin;

	public TDMPL(TDM instance) {
		plugin = instance;
	}

	
	public void onPlayerInteract (PlayerInteractEvent event){
	    if(!plugin.on) return;

		Player player = event.getPlayer();
		if (!(plugin.reds.contains(player) || plugin.blues.contains(player)))return;
		
		final User u = plugin.users.getUser(player.getName()); 
		if(player.getItemInHand().getType() == Material.BOOK){
			u.shoot(1);
			// The captured User is used when the task runs; at 20 ticks per second, 9 ticks is
			// 0.45 seconds.
			plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
				@Override
				public void run() {
					u.shoot(1);
				}
			}, 9L);	
		}
		if(player.getItemInHand().getType() == Material.PAPER){
			u.shoot(2);
			plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
				@Override
				public void run() {
					u.shoot(2);
				}
			}, 6L);
		}
		if(player.getItemInHand().getType() == Material.BOWL){
			u.shoot(3);
		}	
	}
	
	public void onPlayerRespawn(PlayerRespawnEvent event){
		final Player player = event.getPlayer();
		
		if(!plugin.on) return;
		
		if(plugin.reds.contains(player)){
			// Skin and title are set 5 ticks later, once the respawn has finished, rather than
			// inside the event.
			plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
				@Override
				public void run() {
					SpoutManager.getAppearanceManager().setGlobalSkin(player, plugin.humanURL);
					SpoutManager.getAppearanceManager().setGlobalTitle(player, ChatColor.RED + player.getName());
				}},
				5L
			);		
			
			World world = player.getWorld();
			// Index 0 is the red spawn, as setRedSpawn stores it; index 1 below is blue.
			Location loc = plugin.maps.get(world).get(0);
			event.setRespawnLocation(loc);
		}
		if(plugin.blues.contains(player)){
			plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
				@Override
				public void run() {
					SpoutManager.getAppearanceManager().setGlobalSkin(player, plugin.humanURL);
					SpoutManager.getAppearanceManager().setGlobalTitle(player, ChatColor.BLUE + player.getName());
				}},
				5L
			);
			
			World world =player.getWorld();
			Location loc = plugin.maps.get(world).get(1);
			event.setRespawnLocation(loc);
		}
	
	}
	
	public void onItemHeldChange(PlayerItemHeldEvent event){
		Player player = event.getPlayer();
		if(!plugin.on) return;
		
		if(plugin.users.isUser(player.getName())){
			User u = plugin.users.getUser(player.getName());
			ItemStack i = player.getInventory().getItem(event.getNewSlot());
			// BOOK maps to 1, PAPER to 2, BOWL to 3 and CLAY_BRICK to 4; any other item gives 5.
			if(i.getType() == Material.BOOK) u.switchTo(1);
			else if(i.getType() == Material.PAPER) u.switchTo(2);
			else if(i.getType() == Material.BOWL) u.switchTo(3);
			else if(i.getType() == Material.CLAY_BRICK) u.switchTo(4);
			else u.switchTo(5);
		}		
	}
}
