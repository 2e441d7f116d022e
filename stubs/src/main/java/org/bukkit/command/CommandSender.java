//Bukkit API 的替身(stand-in)
package org.bukkit.command;

public interface CommandSender{
	void sendMessage(String message);

	boolean hasPermission(String name);
}
