/*
 * Holds one player's cash, team, ammo reserves and weapon clips, and shows them on three Spout
 * labels attached to the player's main screen. giveGun and the buy methods spend cash on items or
 * reserve ammo. shoot spends a clip round and fires a faster arrow. The reload methods refill a
 * clip from its reserve. The M4 uses rifleAmmo, while the MP5 and M9 share pistolAmmo. Every label
 * change is followed by setDirty(true) so the new text reaches the client. clearHUD takes the
 * labels down.
 */
package me.captain.tdm;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.getspout.spoutapi.SpoutManager;
import org.getspout.spoutapi.gui.GenericLabel;
import org.getspout.spoutapi.player.SpoutPlayer;
import org.getspout.spoutapi.sound.SoundManager;

public class User {
	
	private Player player;
	private TDM plugin;
	/**
	 * True between sendSelect and selectEnd, so a caller can tell that the next input is a weapon
	 * choice.
	 */
	private Boolean selecting;
	private GenericLabel money;
	private GenericLabel ammo;
	private GenericLabel clip;
	/**
	 * Reserve shared by the MP5 and the M9; both reloadMP5 and reloadM9 draw from it.
	 */
	private Integer pistolAmmo = 24;
	private Integer m9clip = 12;
	private Integer mp5clip = 30;
	private Integer m4clip = 30;
	/**
	 * Reserve used only by the M4.
	 */
	private Integer rifleAmmo = 60;
	/**
	 * Starts at 100 to match the "Money: 100" text the constructor puts on the money label.
	 */
	private Integer cash = 100;
	private Integer team;

	
	/**
	 * The cast needs player to be a SpoutPlayer at runtime, or it throws ClassCastException. The
	 * labels are stacked at y 5, 15 and 25. Ammo and clip show no number until switchTo, shoot or
	 * a reload writes one.
	 */
	public User(TDM instance, Player player, Integer team){
		SpoutPlayer sp = (SpoutPlayer) player;
		this.team = team;
		plugin = instance;
		this.player = player;
		selecting = false;
		
		money = new GenericLabel();
		money.setText(ChatColor.GREEN + "Money: 100");
		money.setX(5);
		money.setY(5);
		money.setVisible(true);
		money.setDirty(true);
		
		sp.getMainScreen().attachWidget(money);
		
		ammo = new GenericLabel();
		ammo.setText(ChatColor.RED + "Ammo:");
		ammo.setX(5);
		ammo.setY(15);
		ammo.setDirty(true);
		ammo.setVisible(true);
		
		sp.getMainScreen().attachWidget(ammo);
		
		clip = new GenericLabel();
		clip.setText(ChatColor.RED + "Clip:");
		clip.setX(5);
		clip.setY(25);
		clip.setDirty(true);
		clip.setVisible(true);
		
		sp.getMainScreen().attachWidget(clip);
	}
	
	public Player getPlayer(){
		return player;
	}
	
	public TDM getPlugin(){
		return plugin;
	}
	
	public String getName(){
		return player.getName();
	}
	
	public Boolean isSelecting(){
		return selecting;
	}
	
	/**
	 * Option 1 costs 500 and gives a book (M4). Option 2 costs 350 and gives paper (MP5). Option 3
	 * costs 100 and gives a bowl (M9). Option 4 costs 25 and gives a clay brick (knife). Any other
	 * num buys nothing but still refreshes the money label.
	 */
	public void giveGun(Integer num){
		if(num == 1){
			if(cash < 500){
				player.sendMessage(ChatColor.RED + "You don't have $500");
				// Early return skips updateCash; cash is unchanged, so the label is still correct.
				return;
			}
			cash = cash - 500;
			ItemStack m4 = new ItemStack(Material.BOOK, 1);
			player.getInventory().addItem(m4);
			player.updateInventory();
			player.sendMessage(ChatColor.GREEN + "You paid $500 for an M4");
		}
		if(num == 2){
			if(cash < 350){
				player.sendMessage(ChatColor.RED + "You don't have $350");
				return;
			}
			cash = cash - 350;
			ItemStack mp5 = new ItemStack(Material.PAPER, 1);
			player.getInventory().addItem(mp5);
			player.updateInventory();
			player.sendMessage(ChatColor.GREEN + "You paid $350 for an MP5SD");
		}
		if(num == 3){
			if(cash < 100){
				player.sendMessage(ChatColor.RED + "You don't have $100");
				return;
			}
			cash = cash - 100;
			ItemStack m9 = new ItemStack(Material.BOWL, 1);
			player.getInventory().addItem(m9);
			player.updateInventory();
			player.sendMessage(ChatColor.GREEN + "You paid $100 for an M9");
		}
		if(num == 4){
			// Unlike the other branches, this one does not return, so updateCash below runs either
			// way.
			if(cash < 25){
				player.sendMessage(ChatColor.RED + "You don't have $25");
			}
			else{
				cash = cash - 25;
				ItemStack knife = new ItemStack(Material.CLAY_BRICK, 1);
				player.getInventory().addItem(knife);
				player.updateInventory();
				player.sendMessage(ChatColor.GREEN + "You paid $25 for a combat knife");
			}
		}
		// With cash 120 and num 3, cash becomes 20 and the label reads "Money: 20".
		updateCash();
	}

	public void updateCash() {
		money.setText(ChatColor.GREEN + "Money: " + cash);
		money.setDirty(true);	
	}

	/**
	 * Options 5 and 6 are not handled by giveGun. Ammo is bought through buyPistolAmmo or
	 * buyRifleAmmo, which take the amount and price from the caller.
	 */
	public void sendSelect() {
		player.sendMessage(ChatColor.GREEN + "Available Weapons:");
		player.sendMessage(ChatColor.GRAY + "  1: M4 Carbine - $500");
		player.sendMessage(ChatColor.GRAY + "  2: MP5SD - $350");
		player.sendMessage(ChatColor.GRAY + "  3: M9 Pistol - $100");
		player.sendMessage(ChatColor.GRAY + "  4: Combat Knife - $25");
		player.sendMessage(ChatColor.GRAY + "  5: 90 Pistol Ammo - $150");
		player.sendMessage(ChatColor.GRAY + "  6: 90 Rifle Ammo - $200");
		selecting = true;
	}

	public void selectEnd() {
		selecting = false;
	}
	
	/**
	 * gun 1 is the M4, 2 the MP5, 3 the M9; other values do nothing. An empty clip plays no sound,
	 * fires nothing and just shows a red "Clip: 0".
	 */
	public void shoot(Integer gun){
		if(gun == 1){
			if(m4clip > 0){
				SoundManager sm = SpoutManager.getSoundManager();
				// The sound is played to everyone within a distance of 30 of the shooter.
				sm.playGlobalCustomSoundEffect(plugin, "http://sounds.example/tdm/m4.ogg", false, player.getLocation(), 30);
			    Arrow arrow = player.shootArrow();
			    arrow.setBounce(false);
			    arrow.setFallDistance(0);
			    // Tripling the arrow's launch velocity makes the shot fly farther and flatter.
			    arrow.setVelocity(arrow.getVelocity().multiply(3));
			    m4clip = m4clip - 1;
			    clip.setText(ChatColor.GREEN + "Clip: " + m4clip);
			    clip.setDirty(true);
			}
			else{
			    clip.setText(ChatColor.RED + "Clip: 0");
			    clip.setDirty(true);
			}
		}
		if(gun == 2){
				if(mp5clip > 0){
				SoundManager sm = SpoutManager.getSoundManager();
				sm.playGlobalCustomSoundEffect(plugin, "http://sounds.example/tdm/mg.wav", false, player.getLocation(), 30);
			    Arrow arrow = player.shootArrow();
			    arrow.setBounce(false);
			    arrow.setFallDistance(0);
			    arrow.setVelocity(arrow.getVelocity().multiply(3));
			    mp5clip = mp5clip - 1;
			    clip.setText(ChatColor.GREEN + "Clip: " + mp5clip);
			    clip.setDirty(true);
			}
			else{
			    clip.setText(ChatColor.RED + "Clip: 0");
			    clip.setDirty(true);
			}
		}
		if(gun == 3){
			if(m9clip > 0){
				SoundManager sm = SpoutManager.getSoundManager();
				sm.playGlobalCustomSoundEffect(plugin, "http://sounds.example/tdm/gunshot.wav", false, player.getLocation(), 30);
			    Arrow arrow = player.shootArrow();
			    arrow.setBounce(false);
			    arrow.setFallDistance(0);
			    arrow.setVelocity(arrow.getVelocity().multiply(3));
			    m9clip = m9clip - 1;
			    clip.setText(ChatColor.GREEN + "Clip: " + m9clip);
			    clip.setDirty(true);
			}
			else{
			    clip.setText(ChatColor.RED + "Clip: 0");
			    clip.setDirty(true);
			}
		}
	}
	
	/**
	 * Any rounds left in the clip go back to the reserve first. Then a full 12 are taken if the
	 * reserve allows; otherwise the clip gets whatever remains. Example: clip 5, reserve 24 gives
	 * a reserve of 29, then reserve 17 and clip 12. Clip 5, reserve 3 gives 8 in total, so the
	 * clip becomes 8 and the reserve 0.
	 */
	public void reloadM9(){
		Integer left = m9clip;
		if(left > 0){
			pistolAmmo = pistolAmmo + left;
			if(pistolAmmo >= 12){
				pistolAmmo = pistolAmmo - 12;
				m9clip = 12;
				ammo.setText(ChatColor.GREEN + "Ammo: " + pistolAmmo);
				ammo.setDirty(true);
				clip.setText(ChatColor.GREEN + "Clip: " + m9clip);
				clip.setDirty(true);
				return;
			}
			else{
				m9clip = pistolAmmo;
				pistolAmmo = 0;
				// Green when the partial refill gave at least one round, red when both clip and
				// reserve are empty.
				if(m9clip > 0){
					clip.setText(ChatColor.GREEN + "Clip: " + m9clip);
					ammo.setText(ChatColor.RED + "Ammo: " + pistolAmmo);
					clip.setDirty(true);
					ammo.setDirty(true);
				}
				else{
					clip.setText(ChatColor.RED + "Clip: " + m9clip);
					ammo.setText(ChatColor.RED + "Ammo: " + pistolAmmo);
					clip.setDirty(true);
					ammo.setDirty(true);
				}
			}
		}
		else{
			// With an empty clip nothing is returned to the reserve; the refill rules are the same
			// as above.
			if(pistolAmmo >= 12){
				pistolAmmo = pistolAmmo - 12;
				m9clip = 12;
				ammo.setText(ChatColor.GREEN + "Ammo: " + pistolAmmo);
				ammo.setDirty(true);
				clip.setText(ChatColor.GREEN + "Clip: " + m9clip);
				clip.setDirty(true);
				return;
			}
			else{
				m9clip = pistolAmmo;
				pistolAmmo = 0;
				if(m9clip > 0){
					clip.setText(ChatColor.GREEN + "Clip: " + m9clip);
					ammo.setText(ChatColor.RED + "Ammo: " + pistolAmmo);
					clip.setDirty(true);
					ammo.setDirty(true);
				}
				else{
					clip.setText(ChatColor.RED + "Clip: " + m9clip);
					ammo.setText(ChatColor.RED + "Ammo: " + pistolAmmo);
					clip.setDirty(true);
					ammo.setDirty(true);
				}
				
			}
		}
	}
	
	/**
	 * Same refill logic as reloadM9, but with a 30-round clip drawn from the shared pistolAmmo
	 * reserve. Reloading the MP5 can therefore leave nothing for the M9.
	 */
	public void reloadMP5(){
		Integer left = mp5clip;
		if(left > 0){
			pistolAmmo = pistolAmmo + left;
			if(pistolAmmo >= 30){
				pistolAmmo = pistolAmmo - 30;
				mp5clip = 30;
				ammo.setText(ChatColor.GREEN + "Ammo: " + pistolAmmo);
				ammo.setDirty(true);
				clip.setText(ChatColor.GREEN + "Clip: " + mp5clip);
				clip.setDirty(true);
				return;
			}
			else{
				mp5clip = pistolAmmo;
				pistolAmmo = 0;
				if(mp5clip > 0){
					clip.setText(ChatColor.GREEN + "Clip: " + mp5clip);
					ammo.setText(ChatColor.RED + "Ammo: " + pistolAmmo);
					clip.setDirty(true);
					ammo.setDirty(true);
				}
				else{
					clip.setText(ChatColor.RED + "Clip: " + mp5clip);
					ammo.setText(ChatColor.RED + "Ammo: " + pistolAmmo);
					clip.setDirty(true);
					ammo.setDirty(true);
				}
			}
		}
		else{
			if(pistolAmmo >= 30){
				pistolAmmo = pistolAmmo - 30;
				mp5clip = 30;
				ammo.setText(ChatColor.GREEN + "Ammo: " + pistolAmmo);
				ammo.setDirty(true);
				clip.setText(ChatColor.GREEN + "Clip: " + mp5clip);
				clip.setDirty(true);
				return;
			}
			else{
				mp5clip = pistolAmmo;
				pistolAmmo = 0;
				if(mp5clip > 0){
					clip.setText(ChatColor.GREEN + "Clip: " + mp5clip);
					ammo.setText(ChatColor.RED + "Ammo: " + pistolAmmo);
					clip.setDirty(true);
					ammo.setDirty(true);
				}
				else{
					clip.setText(ChatColor.RED + "Clip: " + mp5clip);
					ammo.setText(ChatColor.RED + "Ammo: " + pistolAmmo);
					clip.setDirty(true);
					ammo.setDirty(true);
				}
			}
		}
	}
	
	/**
	 * Same refill logic with a 30-round clip and the rifle reserve. Example: clip 10, reserve 60
	 * gives 70, then reserve 40 and clip 30.
	 */
	public void reloadM4(){
		Integer left = m4clip;
		if(left > 0){
			rifleAmmo = rifleAmmo + left;
			if(rifleAmmo >= 30){
				rifleAmmo = rifleAmmo - 30;
				m4clip = 30;
				ammo.setText(ChatColor.GREEN + "Ammo: " + rifleAmmo);
				ammo.setDirty(true);
				clip.setText(ChatColor.GREEN + "Clip: " + m4clip);
				clip.setDirty(true);
				return;
			}
			else{
				m4clip = rifleAmmo;
				rifleAmmo = 0;
				if(m4clip > 0){
					clip.setText(ChatColor.GREEN + "Clip: " + m4clip);
					ammo.setText(ChatColor.RED + "Ammo: " + rifleAmmo);
					clip.setDirty(true);
					ammo.setDirty(true);
				}
				else{
					clip.setText(ChatColor.RED + "Clip: " + m4clip);
					ammo.setText(ChatColor.RED + "Ammo: " + rifleAmmo);
					clip.setDirty(true);
					ammo.setDirty(true);
				}
			}
		}
		else{
			if(rifleAmmo >= 30){
				rifleAmmo = rifleAmmo - 30;
				m4clip = 30;
				ammo.setText(ChatColor.GREEN + "Ammo: " + rifleAmmo);
				ammo.setDirty(true);
				clip.setText(ChatColor.GREEN + "Clip: " + m4clip);
				clip.setDirty(true);
				return;
			}
			else{
				m4clip = rifleAmmo;
				rifleAmmo = 0;
				if(m4clip > 0){
					clip.setText(ChatColor.GREEN + "Clip: " + m4clip);
					ammo.setText(ChatColor.RED + "Ammo:" + rifleAmmo);
					clip.setDirty(true);
					ammo.setDirty(true);
				}
				else{
					clip.setText(ChatColor.RED + "Clip: " + m4clip);
					ammo.setText(ChatColor.RED + "Ammo: " + rifleAmmo);
					clip.setDirty(true);
					ammo.setDirty(true);
				}
				
			}
		}
	}

	public Integer getTeam() {
		return team;
	}

	/**
	 * Updates the money label itself instead of calling updateCash; the result is the same.
	 */
	public void giveMoney(Integer amount) {
		cash = cash + amount;
		money.setText(ChatColor.GREEN + "Money: " + cash);
		money.setDirty(true);
	}
	
	/**
	 * Shows the reserve and clip for the selected weapon, in green when above zero and red at
	 * zero. gun 2 and gun 3 both show pistolAmmo because the MP5 and M9 share it. gun 4 shows
	 * "n/a" in green and gun 5 shows it in red.
	 */
	public void switchTo(Integer gun){
		if(gun == 1){
			if(rifleAmmo > 0){
				ammo.setText(ChatColor.GREEN + "Ammo: " + rifleAmmo);
				ammo.setDirty(true);
			}
			else{
				ammo.setText(ChatColor.RED + "Ammo: " + rifleAmmo);
				ammo.setDirty(true);
			}
			if(m4clip > 0){
				clip.setText(ChatColor.GREEN + "Clip: " + m4clip);
				clip.setDirty(true);
			}
			else{
				clip.setText(ChatColor.RED + "Clip: " + m4clip);
				clip.setDirty(true);
			}
		}
		if(gun == 2){
			if(pistolAmmo > 0){
				ammo.setText(ChatColor.GREEN + "Ammo: " + pistolAmmo);
				ammo.setDirty(true);
			}
			else{
				ammo.setText(ChatColor.RED + "Ammo: " + pistolAmmo);
				ammo.setDirty(true);
			}
			if(mp5clip > 0){
				clip.setText(ChatColor.GREEN + "Clip: " + mp5clip);
				clip.setDirty(true);
			}
			else{
				clip.setText(ChatColor.RED + "Clip: " + mp5clip);
				clip.setDirty(true);
			}
		}
		if(gun == 3){
			if(pistolAmmo > 0){
				ammo.setText(ChatColor.GREEN + "Ammo: " + pistolAmmo);
				ammo.setDirty(true);
			}
			else{
				ammo.setText(ChatColor.RED + "Ammo: " + pistolAmmo);
				ammo.setDirty(true);
			}
			if(m9clip > 0){
				clip.setText(ChatColor.GREEN + "Clip: " + m9clip);
				clip.setDirty(true);
			}
			else{
				clip.setText(ChatColor.RED + "Clip: " + m9clip);
				clip.setDirty(true);
			}
		}
		if(gun == 4){
			clip.setText(ChatColor.GREEN + "Clip: n/a");
			clip.setDirty(true);
			ammo.setText(ChatColor.GREEN + "Ammo: n/a");
			ammo.setDirty(true);
		}
		if(gun == 5){
			clip.setText(ChatColor.RED + "Clip: n/a");
			ammo.setText(ChatColor.RED + "Ammo: n/a");
			ammo.setDirty(true);
			clip.setDirty(true);
		}
	}

	/**
	 * Hides the labels and then detaches them. After this, label updates from the other methods
	 * have no screen to show on.
	 */
	public void clearHUD() {
		ammo.setVisible(false);
		clip.setVisible(false);
		money.setVisible(false);
		SpoutPlayer sp = (SpoutPlayer) player;
		sp.getMainScreen().removeWidget(ammo);
		sp.getMainScreen().removeWidget(clip);
		sp.getMainScreen().removeWidget(money);
		
	}

	/**
	 * The label is refreshed only while the player holds paper (MP5) or a bowl (M9). Otherwise the
	 * new total appears on the next switchTo.
	 */
	public void givePistolAmmo(Integer amount) {
		pistolAmmo = pistolAmmo + amount;
		if(player.getItemInHand().getType() == Material.PAPER){
			ammo.setText(ChatColor.GREEN + "Ammo: " + pistolAmmo);
			ammo.setDirty(true);
		}
		if(player.getItemInHand().getType() == Material.BOWL){
			ammo.setText(ChatColor.GREEN + "Ammo: " + pistolAmmo);
			ammo.setDirty(true);
		}
	}
	
	/**
	 * The label is refreshed only while the player holds a book (M4).
	 */
	public void giveRifleAmmo(Integer amount) {
		rifleAmmo = rifleAmmo + amount;
		if(player.getItemInHand().getType() == Material.BOOK){
			ammo.setText(ChatColor.GREEN + "Ammo: " + rifleAmmo);
			ammo.setDirty(true);
		}
	}
	
	/**
	 * Without enough cash nothing changes except the message. Otherwise cash is deducted and shown
	 * before the ammo is added.
	 */
	public void buyRifleAmmo(Integer amount, Integer price){
		if(cash < price){
			player.sendMessage(ChatColor.RED + "You don't have $" + price);
		}
		else{
			cash = cash - price;
			updateCash();
			giveRifleAmmo(amount);
		}
	}
	
	public void buyPistolAmmo(Integer amount, Integer price){
		if(cash < price){
			player.sendMessage(ChatColor.RED + "You don't have $" + price);
		}
		else{
			cash = cash - price;
			updateCash();
			givePistolAmmo(amount);
		}
	}
}
