//Bukkit API 的替身(stand-in): 只有 main.java 用到的顏色
package org.bukkit;

public enum ChatColor{
	GREEN('a'),RED('c'),GOLD('6'),WHITE('f');

	private final char code;

	ChatColor(char code){
		this.code=code;
	}

	@Override
	public String toString(){
		return "\u00a7"+code;
	}
}
