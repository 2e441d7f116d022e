//Minecraft 伺服器的主控台替身(stand-in): 載入插件 jar, 把標準輸入打的指令交給插件, 以 / 開頭的由一位玩家送出, 其餘由主控台送出
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer{
	//用法: ConsoleServer <插件jar> [玩家的權限...]
	public static void main(String[] args) throws Exception{
		run(new File("."),args[0],Arrays.asList(args).subList(1,args.length),
				new BufferedReader(new InputStreamReader(System.in,StandardCharsets.UTF_8)),
				new PrintStream(new FileOutputStream(FileDescriptor.out),true,"UTF-8"));
	}

	@SuppressWarnings("unchecked")
	public static void run(File folder,String jar,Collection<String> permissions,BufferedReader in,PrintStream out) throws Exception{
		URLClassLoader loader=new URLClassLoader(new URL[]{new File(jar).toURI().toURL()},ConsoleServer.class.getClassLoader());
		Map<String,Object> description=new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		Map<String,Map<String,Object>> commands=(Map<String,Map<String,Object>>)description.get("commands");
		String name=(String)description.get("name");
		JavaPlugin plugin=(JavaPlugin)loader.loadClass((String)description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(name,new File(new File(folder,"plugins"),name));
		plugin.onEnable();

		CommandSender console=new CommandSender(){
			public void sendMessage(String message){
				out.println(message);
			}

			public boolean hasPermission(String permission){
				return true;
			}
		};
		Player player=new Player(){
			public void sendMessage(String message){
				out.println(message);
			}

			public boolean hasPermission(String permission){
				return permissions.contains(permission);
			}

			// These setters only print the value, whereas a real server changes the player's
			// movement and shows no text. The tests compare these printed lines.
			public void setFlySpeed(float value){
				out.println("飛行速度: "+value);
			}

			public void setWalkSpeed(float value){
				out.println("行走速度: "+value);
			}

			public void setAllowFlight(boolean flight){
				out.println("允許飛行: "+flight);
			}
		};
		for(String line;(line=in.readLine())!=null;){
			CommandSender sender=line.trim().startsWith("/")?player:console;
			String[] words=line.trim().replaceFirst("^/","").split("\\s+");
			if(words[0].isEmpty()){
				continue;
			}
			Map<String,Object> command=commands.get(words[0]);
			if(command==null){
				out.println("未知的指令: /"+words[0]);
			}else if(!plugin.onCommand(sender,new Command(words[0]),words[0],Arrays.copyOfRange(words,1,words.length))){
				out.println(String.valueOf(command.get("usage")).replace("<command>",words[0]));
			}
		}
		plugin.onDisable();
	}
}
