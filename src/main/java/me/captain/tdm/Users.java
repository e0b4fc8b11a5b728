/*
 * Keeps the active User objects in a list and finds them by player name with a linear scan.
 */
package me.captain.tdm;

import java.util.ArrayList;

public class Users {
	private TDM plugin;
	private ArrayList<User> users;

	public Users(TDM instance){
		plugin = instance;
		users = new ArrayList<User>();
	}
	
	public void addUser(User u){
		users.add(u);
	}
	
	public void removeUser(User u){
		users.remove(u);
	}
	
	/**
	 * Returns the first user whose name matches, or null if there is none.
	 */
	public User getUser(String player){
		for(User u:users){
			if(u.getName().equals(player))
			return u;
		}
		return null;
	}
	
	public Boolean isUser(String player){
		for(User u:users){
			if(u.getName().equals(player))
			return true;
		}
		return false;
	}
}
