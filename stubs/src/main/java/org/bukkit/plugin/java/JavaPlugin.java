//Bukkit API 的替身(stand-in): 伺服器用 init 給插件名稱與資料夾
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin{
	private String name;
	private File configFile;
	private FileConfiguration config;

	public final void init(String name,File dataFolder){
		this.name=name;
		this.configFile=new File(dataFolder,"config.yml");
	}

	public void onEnable(){
	}

	public void onDisable(){
	}

	public boolean onCommand(CommandSender sender,Command command,String label,String[] args){
		return false;
	}

	public Logger getLogger(){
		return Logger.getLogger(name);
	}

	public FileConfiguration getConfig(){
		if(config==null){
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig(){
		config=new FileConfiguration();
		// A plugin without a config.yml resource gets null here and InputStreamReader throws,
		// unlike Bukkit, which then just skips the defaults.
		try(Reader defaults=new InputStreamReader(getClass().getClassLoader().getResourceAsStream("config.yml"),StandardCharsets.UTF_8)){
			config.setDefaults(defaults);
			config.load(configFile);
		}catch(IOException e){
			getLogger().log(Level.SEVERE,"無法讀取 "+configFile,e);
		}
	}

	public void saveConfig(){
		try{
			getConfig().save(configFile);
		}catch(IOException e){
			getLogger().log(Level.SEVERE,"無法儲存 "+configFile,e);
		}
	}
}
