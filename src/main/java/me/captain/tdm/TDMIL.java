/*
 * Turns a User's Spout key presses into shop and weapon actions while a match runs. B calls
 * sendSelect. While isSelecting holds, keys 1 to 4 give that gun and end the selection, and keys 5
 * and 6 buy pistol or rifle ammo without ending it. R reloads the gun that matches the held item
 * and plays a clip sound at the player.
 */
package me.captain.tdm;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.getspout.spoutapi.SpoutManager;
import org.getspout.spoutapi.event.input.InputListener;
import org.getspout.spoutapi.event.input.KeyPressedEvent;
import org.getspout.spoutapi.keyboard.Keyboard;

public class TDMIL extends InputListener {
	private TDM plugin;

	public TDMIL(TDM instance) {
		plugin = instance;
	}

	public void onKeyPressedEvent(KeyPressedEvent event) {
		if(!plugin.on) return;
		
		User u = plugin.users.getUser(event.getPlayer().getName());
		// Players without a User, such as those who joined after the start, are ignored.
		if(u == null) return;
		
		if(u.isSelecting()){
			if(event.getKey() == Keyboard.KEY_1){
				u.giveGun(1);
				u.selectEnd();
			}
			if(event.getKey() == Keyboard.KEY_2){
				u.giveGun(2);
				u.selectEnd();
			}
			if(event.getKey() == Keyboard.KEY_3){
				u.giveGun(3);
				u.selectEnd();
			}
			if(event.getKey() == Keyboard.KEY_4){
				u.giveGun(4);
				u.selectEnd();
			}
			if(event.getKey() == Keyboard.KEY_5){
				u.buyPistolAmmo(90, 150);
			}
			if(event.getKey() == Keyboard.KEY_6){
				u.buyRifleAmmo(90, 200);
			}
		}
		
		// B is checked after the selection block, so pressing B while selecting calls sendSelect
		// again.
		if(event.getKey() == Keyboard.KEY_B){
			u.sendSelect();
		}
			
		if(event.getKey() == Keyboard.KEY_R){
			ItemStack i = event.getPlayer().getItemInHand();
			if (i.getType() == Material.BOOK){
				u.reloadM4();
				SpoutManager.getSoundManager().playGlobalCustomSoundEffect(plugin, "http://skins.example/tdm/clip.ogg", false, event.getPlayer().getLocation(), 30);
			}
			if (i.getType() == Material.PAPER){
				u.reloadMP5();
				SpoutManager.getSoundManager().playGlobalCustomSoundEffect(plugin, "http://skins.example/tdm/clip.ogg", false, event.getPlayer().getLocation(), 30);
			}
			if (i.getType() == Material.BOWL){
				u.reloadM9();
				SpoutManager.getSoundManager().playGlobalCustomSoundEffect(plugin, "http://skins.example/tdm/clip.ogg", false, event.getPlayer().getLocation(), 30);
			}
		}
	}

}
