/*
 * Turns deaths and player hits into match results while a match runs. The death of a player in
 * reds gives blue a point, and the reverse; endTdm runs as soon as isOver holds. Damage caused by
 * another entity goes to onEntityDamageByEntity. It cancels hits between teammates. For hits
 * between Users of opposite teams, the held item picks a fixed amount that replaces the vanilla
 * damage, and the attacker earns 10 money.
 */
package me.captain.tdm;

import java.util.Random;

import org.bukkit.Material;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityListener;
import org.bukkit.inventory.ItemStack;

public class TDMEL extends EntityListener {
	private TDM plugin;
    public Random random = new Random();
	

	public TDMEL(TDM instance) {
		plugin = instance;
	}
	
	public void onEntityDeath(EntityDeathEvent event) {
		if(!plugin.on) return;
		if (event.getEntity() instanceof Player) {
			// Team is read from the lists, not from User, so the death of a player who joined
			// after the start still scores.
			if (plugin.reds.contains(event.getEntity())) {
				plugin.blueScore++;
			}
			if (plugin.blues.contains(event.getEntity())) {
				plugin.redScore++;
			}
			if (plugin.isOver()) {
				plugin.endTdm();
			}
		}

	}

    /**
     * Only damage caused by an entity is handled here; other causes such as falls pass through
     * untouched.
     */
    public void onEntityDamage(EntityDamageEvent event) {
    	if(event instanceof EntityDamageByEntityEvent){
    		onEntityDamageByEntity((EntityDamageByEntityEvent) event);
    		return;
    	}   	
    }

    public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
		final Entity entity = event.getEntity();
		if(!plugin.on) return;
			
		if (entity instanceof Player && event.getDamager() instanceof Player) {
			Player attacker = (Player) event.getDamager();
			Player defender = (Player) entity;
			// Both players need a User. Anyone else, such as a player who joined after the start,
			// takes vanilla damage.
			if(!plugin.users.isUser(attacker.getName()) || !plugin.users.isUser(defender.getName())) return;

			User at = plugin.users.getUser(attacker.getName());
			User def = plugin.users.getUser(defender.getName());

			// Matching team numbers cancel the hit, so teammates cannot hurt each other.
			if (at.getTeam() == def.getTeam()) {
				event.setCancelled(true);
				return;
			}
			if(at.getTeam() == 1 && def.getTeam() == 2){
				ItemStack item = attacker.getItemInHand();
				// A melee hit with CLAY_BRICK removes 10 health directly and cancels the vanilla hit.
				// Health never goes below 0: 14 becomes 4, and 8 becomes 0. The attacker earns 10
				// money.
				if(item.getType() == Material.CLAY_BRICK){
					if(defender.getHealth() < 10) defender.setHealth(0);
					else defender.setHealth(defender.getHealth() - 10);
					at.giveMoney(10);
					event.setCancelled(true);
					return;
				}								
			}

			if(at.getTeam() == 2 && def.getTeam() == 1){
				ItemStack item = attacker.getItemInHand();
				if(item.getType() == Material.CLAY_BRICK){		
					if(defender.getHealth() < 10) defender.setHealth(0);
					else defender.setHealth(defender.getHealth() - 10);
					at.giveMoney(10);
					event.setCancelled(true);
					return;
				}				
			}	
		}
		
		// The item the shooter holds when the arrow lands picks the damage, not the item held when
		// it was fired.
		if (entity instanceof Player && event.getDamager() instanceof Arrow) {
			Arrow arrow = (Arrow) event.getDamager();
			if(!(arrow.getShooter() instanceof Player)) return;
			Player attacker = (Player) arrow.getShooter();
			Player defender = (Player) entity;
			
			if(!plugin.users.isUser(attacker.getName()) || !plugin.users.isUser(defender.getName())) return;
			
			final User at = plugin.users.getUser(attacker.getName());
			User def = plugin.users.getUser(defender.getName());

			if (at.getTeam() == def.getTeam()) {
				event.setCancelled(true);
				return;
			}
			if(at.getTeam() == 1 && def.getTeam() == 2){
				ItemStack item = attacker.getItemInHand();
				// BOOK removes 7 health, and PAPER and BOWL remove 5, never going below 0. For
				// example, a BOOK hit takes health 12 to 5 and health 6 to 0. Each pays 10 money
				// and cancels vanilla damage; any other item leaves the arrow's normal damage.
				if(item.getType() == Material.BOOK){
					if(defender.getHealth() < 7) defender.setHealth(0);
					else defender.setHealth(defender.getHealth() - 7);
					at.giveMoney(10);
					event.setCancelled(true);
				}
				if(item.getType() == Material.PAPER){
					if(defender.getHealth() < 5) defender.setHealth(0);
					else defender.setHealth(defender.getHealth() - 5);
					at.giveMoney(10);
					event.setCancelled(true);
				}
				if(item.getType() == Material.BOWL){
					if(defender.getHealth() < 5) defender.setHealth(0);
					else defender.setHealth(defender.getHealth() - 5);
					at.giveMoney(10);
					event.setCancelled(true);
				}										
			}

			if(at.getTeam() == 2 && def.getTeam() == 1){
				ItemStack item = attacker.getItemInHand();
				if(item.getType() == Material.BOOK){
					if(defender.getHealth() < 7) defender.setHealth(0);
					else defender.setHealth(defender.getHealth() - 7);
					at.giveMoney(10);
					event.setCancelled(true);
				}
				if(item.getType() == Material.PAPER){	
					if(defender.getHealth() < 5) defender.setHealth(0);
					else defender.setHealth(defender.getHealth() - 5);
					at.giveMoney(10);
					event.setCancelled(true);
				}
				if(item.getType() == Material.BOWL){
					if(defender.getHealth() < 5) defender.setHealth(0);
					else defender.setHealth(defender.getHealth() - 5);
					at.giveMoney(10);
					event.setCancelled(true);
				}	
			}	
			
		}

	}
	
}
