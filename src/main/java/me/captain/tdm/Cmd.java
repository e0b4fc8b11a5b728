package me.captain.tdm;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles the /tdm subcommands for players only; any other sender gets no reply. Unknown or
 * missing subcommands do nothing.
 */
public class Cmd implements CommandExecutor {
	
	private final TDM plugin;
	
	public Cmd(TDM instance) {
		this.plugin = instance;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(sender instanceof Player){
			final Player player = (Player) sender;
			if(args.length == 0){
			}
			if(args.length > 0){
				String arg = args[0].toLowerCase();
				if(arg.equals("start")){
					// Non-ops are turned away silently, with no message, and so is a start while a match
					// runs or before both spawns of this world are set.
					if(!player.isOp() || plugin.on) return true;
					if(!plugin.maps.containsKey(player.getWorld()) || plugin.maps.get(player.getWorld()).contains(null)) return true;
					plugin.startTDM(player.getWorld());
					player.sendMessage(ChatColor.GREEN + "TDM started");
				}
				if(arg.equals("end")){
					if(!player.isOp() || !plugin.on) return true;
					plugin.endTdm();
				}
				if(arg.equals("cheat")){
					if(!player.isOp() || !plugin.users.isUser(player.getName()))
						return true;
					User u = plugin.users.getUser(player.getName());
					u.givePistolAmmo(99999);
					u.giveRifleAmmo(99999);
					u.giveMoney(99999);
					player.setHealth(200);
				}
				if(arg.equals("join")){
					// The team starts as 1. If the argument is not a number, "red" gives 1 and
					// "blue" gives 2; any other name, or none, keeps 1 and so joins red. A number
					// other than 1 or 2 joins no team.
					Integer team = 1;
					try{
						team = Integer.parseInt(args[1]);
					} catch(Exception e){
						String arg1 = args.length > 1 ? args[1] : "";
						if(arg1.toLowerCase().equals("red")) team = 1;
						if(arg1.toLowerCase().equals("blue")) team = 2;
					}
					
					if(team == 1){
						// Keeps reds and blues exclusive: a player may be in only one list.
						if(plugin.reds.contains(player) || plugin.blues.contains(player)){
							player.sendMessage(ChatColor.RED + "You're already on a team");
							return true;
						}
						plugin.reds.add(player);
						player.sendMessage(ChatColor.GREEN + "You joined the red team");
						return true;
					}
					if(team == 2){
						if(plugin.reds.contains(player) || plugin.blues.contains(player)){
							player.sendMessage(ChatColor.RED + "You're already on a team");
							return true;
						}
						plugin.blues.add(player);
						player.sendMessage(ChatColor.GREEN + "You joined the blue team");
						return true;
					}
				}
				if(arg.equals("quit")){
					// A User record exists only while a match runs, for the players it started with, so
					// it is removed only then, and they get back what startTDM saved.
					if(plugin.on && plugin.users.isUser(player.getName())){
						plugin.users.removeUser(plugin.users.getUser(player.getName()));
						player.teleport(plugin.prevlocs.get(player));
						player.getInventory().setContents(plugin.prevInvs.get(player));
					}
					plugin.reds.remove(player);
					plugin.blues.remove(player);
					player.sendMessage(ChatColor.GREEN + "You left your team");
					return true;
				}
				if(arg.equals("setspawn")){
					if(!player.isOp()) return true;
					String team = args.length > 1 ? args[1].toLowerCase() : "";
					if(team.equals("red")){
						plugin.setRedSpawn(player.getLocation());
						player.sendMessage(ChatColor.RED + "Red spawn set");
						return true;
					}
					if(team.equals("blue")){
						plugin.setBlueSpawn(player.getLocation());
						player.sendMessage(ChatColor.BLUE + "Blue spawn set");
						return true;
					}
				}
			}
		}
		// Always true, so Bukkit never prints the command's usage text.
		return true;
	}

}
