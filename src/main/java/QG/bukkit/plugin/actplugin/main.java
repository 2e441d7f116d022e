/*
 * Handles the /act command for players, letting them switch flight on or off, pick one of three
 * preset fly or walk speeds, read help pages and reload the config. onCommand routes on args[0],
 * then args[1], then args[2], and checks each branch's permission and exact argument count before
 * acting. All player text comes from config.yml under "msg." keys, read fresh on every call, so a
 * reload changes the wording at once. onEnable has to run first so the config file exists and
 * holds the defaults.
 */
package QG.bukkit.plugin.actplugin;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin{
	@Override
	public void onEnable(){
		this.getLogger().info("正在啟動act-行動插件");
		this.getLogger().info("act由小白製作!");
		// Copies every default key from the bundled config.yml into the live config, and
		// saveConfig writes it to disk, so a server file with missing keys gets them filled in.
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();
	}
	@Override
	public void onDisable(){
		this.getLogger().info("正在停止act-行動插件");
	}

	/**
	 * Returns true for every handled path, including errors and permission refusals, so Bukkit
	 * does not print the usage text; the one false return is for an unknown first argument.
	 */
	public boolean onCommand(CommandSender sender,Command cmd,String cmdlable,String[] args){
		// The console and command blocks get the noplayer message, because every branch below
		// changes or messages a Player.
		if(!(sender instanceof Player)){
			sender.sendMessage(ChatColor.GOLD+this.getConfig().getString("msg.error.noplayer"));
			return true;
		}
		// The instanceof check above guarantees this cast succeeds.
		Player player=(Player)sender;
		/*=====Command Start!=====*/
		if(cmdlable.equals("act")){
			//檢測是否為空指令
			if(args.length==0){
				// Bare "/act" shows the shared error built from nocmd.front, a red "/act help" and
				// nocmd.back. This same three-part message is reused for every malformed input
				// below.
				player.sendMessage(ChatColor.GREEN+this.getConfig().getString("msg.error.nocmd.front")+ChatColor.RED+"/act help"+ChatColor.GREEN+this.getConfig().getString("msg.error.nocmd.back"));
				return true;
			}

			//檢測是否為 sc 指令
			if(args[0].equals("sc")){
				//檢測sc參數是否大於1
				if(args.length==1){
					// "/act sc" with no target falls here, so the later args[1] reads never go
					// past the end of the array.
					player.sendMessage(ChatColor.GREEN+this.getConfig().getString("msg.error.nocmd.front")+ChatColor.RED+"/act help"+ChatColor.GREEN+this.getConfig().getString("msg.error.nocmd.back"));
					return true;
				}

				//檢測是否為fly指令
				if(args[1].equals("fly")){
					//檢測使用者是否具有act.sc.fly.use
					if(player.hasPermission("act.sc.fly.use")){
						//檢測fly指令參數是否正確
						if(args.length!=3){
							// Needs exactly three arguments; for example "/act sc fly f" gives
							// args = ["sc","fly","f"], length 3.
							player.sendMessage(ChatColor.GREEN+this.getConfig().getString("msg.error.nocmd.front")+ChatColor.RED+"/act help"+ChatColor.GREEN+this.getConfig().getString("msg.error.nocmd.back"));
							return true;
						}

						//執行指令
						if(args[2].equals("f")){
							// Bukkit speeds run from -1 to 1, and the vanilla default fly speed is
							// 0.1. So f sets the maximum, n gives 2.5 times the default and s
							// gives half of it.
							player.setFlySpeed(1);
							player.sendMessage(ChatColor.GREEN+this.getConfig().getString("msg.sc.fly.f"));
							return true;
						}else if(args[2].equals("n")){
							player.setFlySpeed(0.25f);
							player.sendMessage(ChatColor.GREEN+this.getConfig().getString("msg.sc.fly.n"));
							return true;
						}else if(args[2].equals("s")){
							player.setFlySpeed(0.05f);
							player.sendMessage(ChatColor.GREEN+this.getConfig().getString("msg.sc.fly.s"));
							return true;
						}
						// Any third argument other than f, n or s leaves the speed unchanged.
						player.sendMessage(ChatColor.GREEN+this.getConfig().getString("msg.error.nocmd.front")+ChatColor.RED+"/act help"+ChatColor.GREEN+this.getConfig().getString("msg.error.nocmd.back"));
						return true;
					}else{
						player.sendMessage(ChatColor.GOLD+this.getConfig().getString("msg.error.noper"));
						return true;
					}
				}
				
				//檢測是否為walk指令
				if(args[1].equals("walk")){
					//檢測使用者是否具有act.sc.walk.use
					if(player.hasPermission("act.sc.walk.use")){
						//檢測walk指令參數是否正確
						if(args.length!=3){
							player.sendMessage(ChatColor.GREEN+this.getConfig().getString("msg.error.nocmd.front")+ChatColor.RED+"/act help"+ChatColor.GREEN+this.getConfig().getString("msg.error.nocmd.back"));
							return true;
						}

						//執行指令
						if(args[2].equals("f")){
							// Walk speed uses the same three presets, but the vanilla default here
							// is 0.2. So n is only a little faster than normal, and s is a quarter
							// of normal.
							player.setWalkSpeed(1);
							player.sendMessage(ChatColor.GREEN+this.getConfig().getString("msg.sc.walk.f"));
							return true;
						}else if(args[2].equals("n")){
							player.setWalkSpeed(0.25f);
							player.sendMessage(ChatColor.GREEN+this.getConfig().getString("msg.sc.walk.n"));
							return true;
						}else if(args[2].equals("s")){
							player.setWalkSpeed(0.05f);
							player.sendMessage(ChatColor.GREEN+this.getConfig().getString("msg.sc.walk.s"));
							return true;
						}
						player.sendMessage(ChatColor.GREEN+this.getConfig().getString("msg.error.nocmd.front")+ChatColor.RED+"/act help"+ChatColor.GREEN+this.getConfig().getString("msg.error.nocmd.back"));
						return true;
					}else{
						player.sendMessage(ChatColor.GOLD+this.getConfig().getString("msg.error.noper"));
						return true;
					}
				}
				// Reached when args[1] is neither fly nor walk.
				player.sendMessage(ChatColor.GREEN+this.getConfig().getString("msg.error.nocmd.front")+ChatColor.RED+"/act help"+ChatColor.GREEN+this.getConfig().getString("msg.error.nocmd.back"));
				return true;
			}

			//檢測是否為 fly 指令
			if(args[0].equals("fly")){
				//檢測使用者是否具有act.fly.use
				if(player.hasPermission("act.fly.use")){
					// Only "/act fly on" or "/act fly off" is accepted, so extra words are refused
					// before any change is made.
					if(args.length!=2){
						player.sendMessage(ChatColor.GREEN+this.getConfig().getString("msg.error.nocmd.front")+ChatColor.RED+"/act help"+ChatColor.GREEN+this.getConfig().getString("msg.error.nocmd.back"));
						return true;
					}

					//執行指令
					if(args[1].equals("on")){
						player.sendMessage(ChatColor.GREEN+this.getConfig().getString("msg.fly.true"));
						// Only grants or removes the right to fly; the player still has to start
						// flying in game.
						player.setAllowFlight(true);
					}else if(args[1].equals("off")){
						player.sendMessage(ChatColor.GREEN+this.getConfig().getString("msg.fly.false"));
						player.setAllowFlight(false);
					}else{
						player.sendMessage(ChatColor.GREEN+this.getConfig().getString("msg.error.nocmd.front")+ChatColor.RED+"/act help"+ChatColor.GREEN+this.getConfig().getString("msg.error.nocmd.back"));
						return true;
					}
				}else{
					player.sendMessage(ChatColor.GOLD+this.getConfig().getString("msg.error.noper"));
				}
				// Both a successful toggle and a refused permission end here with true.
				return true;
			}

			//檢測是否為 help 指令
			if(args[0].equals("help")){
				//help主頁
				if(args.length==1){
					// The main help page has no permission check. Only the topic pages below need
					// an act.help.* permission.
					player.sendMessage(ChatColor.GOLD+"act-行動插件由"+ChatColor.GREEN+"小白"+ChatColor.GOLD+"製作! (OuO)b*");
					player.sendMessage(ChatColor.GREEN+"小白"+ChatColor.GOLD+"的"+ChatColor.RED+"You"+ChatColor.WHITE+"Tube"+ChatColor.GOLD+"頻道:");
					player.sendMessage(ChatColor.GOLD+"https://channel.example/demo");
					player.sendMessage(ChatColor.WHITE+"------"+ChatColor.GOLD+this.getConfig().getString("msg.help.main.title")+ChatColor.WHITE+"-----");
					player.sendMessage(ChatColor.GREEN+"/act help sc : "+this.getConfig().getString("msg.help.main.sc"));
					player.sendMessage(ChatColor.GREEN+"/act help fly : "+this.getConfig().getString("msg.help.main.fly"));
					player.sendMessage(ChatColor.GREEN+"/act help server : "+this.getConfig().getString("msg.help.main.server"));
					return true;
				}else if(args.length==2){
					//sc help
					if(args[1].equals("sc")){
						// Each help topic has its own permission, so a server can hide a topic's
						// commands from players who lack them.
						if(player.hasPermission("act.help.sc")){
							player.sendMessage(ChatColor.WHITE+"------"+ChatColor.GOLD+this.getConfig().getString("msg.help.sc.title")+ChatColor.WHITE+"-----");
							player.sendMessage(ChatColor.GREEN+"/act sc fly <f|n|s> : "+this.getConfig().getString("msg.help.sc.fly"));
							player.sendMessage(ChatColor.GREEN+"/act sc walk <f|n|s> : "+this.getConfig().getString("msg.help.sc.walk"));
						}else{
							player.sendMessage(ChatColor.GOLD+this.getConfig().getString("msg.error.noper"));
						}
						return true;
					}
					//fly help
					if(args[1].equals("fly")){
						if(player.hasPermission("act.help.fly")){
							player.sendMessage(ChatColor.WHITE+"------"+ChatColor.GOLD+this.getConfig().getString("msg.help.fly.title")+ChatColor.WHITE+"-----");
							player.sendMessage(ChatColor.GREEN+"/act fly on : "+this.getConfig().getString("msg.help.fly.true"));
							player.sendMessage(ChatColor.GREEN+"/act fly off : "+this.getConfig().getString("msg.help.fly.false"));
						}else{
							player.sendMessage(ChatColor.GOLD+this.getConfig().getString("msg.error.noper"));
						}
						return true;
					}

					//server help
					if(args[1].equals("server")){
						if(player.hasPermission("act.help.server")){
							player.sendMessage(ChatColor.WHITE+"------"+ChatColor.GOLD+this.getConfig().getString("msg.help.server.title")+ChatColor.WHITE+"-----");
							player.sendMessage(ChatColor.GREEN+"/act reload : "+this.getConfig().getString("msg.help.server.reload"));
						}else{
							player.sendMessage(ChatColor.GOLD+this.getConfig().getString("msg.error.noper"));
						}
						return true;
					}
					// Two arguments whose second is not sc, fly or server.
					player.sendMessage(ChatColor.GREEN+this.getConfig().getString("msg.error.nocmd.front")+ChatColor.RED+"/act help"+ChatColor.GREEN+this.getConfig().getString("msg.error.nocmd.back"));
					return true;
				}
				// Three or more arguments after help are refused.
				player.sendMessage(ChatColor.GREEN+this.getConfig().getString("msg.error.nocmd.front")+ChatColor.RED+"/act help"+ChatColor.GREEN+this.getConfig().getString("msg.error.nocmd.back"));
				return true;
			}

			//檢測是否為 reload 指令
			if(args[0].equals("reload")){
				//檢測使用者是否具有act.reload權限
				if(player.hasPermission("act.reload")){
					if(args.length==1){
						// This line reads the config before the reload, so it uses the old
						// wording.
						player.sendMessage(ChatColor.RED+this.getConfig().getString("msg.reload.ing"));
						// Rereads config.yml from disk into memory. The next line and all later
						// messages then use the new values.
						this.reloadConfig();
						player.sendMessage(ChatColor.GREEN+this.getConfig().getString("msg.reload.ed"));
					}else{
						player.sendMessage(ChatColor.GREEN+this.getConfig().getString("msg.error.nocmd.front")+ChatColor.RED+"/act help"+ChatColor.GREEN+this.getConfig().getString("msg.error.nocmd.back"));
					}
				}
				return true;
			}

			// Reached when args[0] matches no subcommand. The false return makes Bukkit also show
			// the command's usage line from plugin.yml.
			player.sendMessage(ChatColor.GOLD+this.getConfig().getString("msg.error.noper"));
			return false;
		}
		/*=====Command End!=====*/
		
		player.sendMessage(ChatColor.GREEN+this.getConfig().getString("msg.error.nocmd.front")+ChatColor.RED+"/act help"+ChatColor.GREEN+this.getConfig().getString("msg.error.nocmd.back"));
		// Reached only when the label used is not "act".
		return true;
	}
}
