//Bukkit API 的替身(stand-in)
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender{
	void setFlySpeed(float value);

	void setWalkSpeed(float value);

	void setAllowFlight(boolean flight);
}
