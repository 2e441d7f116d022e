//Bukkit API 的替身(stand-in): 正在執行的指令
package org.bukkit.command;

public class Command{
	private final String name;

	public Command(String name){
		this.name=name;
	}

	public String getName(){
		return name;
	}
}
