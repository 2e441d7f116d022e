/*
 * Drives the act plugin end to end. Each run loads it from target/classes through
 * ConsoleServer.run, with the test's temporary folder as the server root, and compares everything
 * printed. Lines starting with / come from a player holding only the permissions passed to run;
 * other lines come from the console. Expected messages come through msg from
 * src/main/resources/config.yml, so the tests follow edits to that file.
 */
package QG.bukkit.plugin.actplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

import server.ConsoleServer;

//經由主控台替身伺服器載入並操作 main
public class mainTest{
	@Rule
	public TemporaryFolder folder=new TemporaryFolder();

	private static final File DEFAULTS=new File("src/main/resources/config.yml");

	private static BufferedReader read(File file) throws IOException{
		return Files.newBufferedReader(file.toPath());
	}

	private static String msg(String path) throws IOException{
		FileConfiguration defaults=new FileConfiguration();
		defaults.setDefaults(read(DEFAULTS));
		return defaults.getString(path);
	}

	private String run(BufferedReader in,String... permissions) throws Exception{
		ByteArrayOutputStream out=new ByteArrayOutputStream();
		// A directory's file URI ends in a slash, so the class loader reads plugin.yml and the
		// classes straight from the compiled output, which must be built before the tests run.
		ConsoleServer.run(folder.getRoot(),"target/classes",Arrays.asList(permissions),in,new PrintStream(out,true,"UTF-8"));
		return out.toString("UTF-8");
	}

	private String run(String lines,String... permissions) throws Exception{
		return run(new BufferedReader(new StringReader(lines)),permissions);
	}

	private static String lines(String... lines){
		return String.join("\n",lines)+"\n";
	}

	private static String hint() throws IOException{
		return lines(ChatColor.GREEN+msg("msg.error.nocmd.front")+ChatColor.RED+"/act help"+ChatColor.GREEN+msg("msg.error.nocmd.back"));
	}

	private static String noper() throws IOException{
		return lines(ChatColor.GOLD+msg("msg.error.noper"));
	}

	@Test
	public void enableWritesDefaultConfig() throws Exception{
		// Empty input runs only onEnable and onDisable, so the file checked below was written
		// without any command. Both sides are compared as parsed YAML, so layout and key order
		// don't matter.
		run("");
		Yaml yaml=new Yaml();
		assertEquals((Object)yaml.load(read(DEFAULTS)),yaml.load(read(new File(folder.getRoot(),"plugins/act/config.yml"))));
	}

	@Test
	public void wrongArgumentsHint() throws Exception{
		String[] all={"act.sc.fly.use","act.sc.walk.use","act.fly.use","act.reload"};
		// All eleven malformed commands give the hint even with every permission granted,
		// including /act help x and /act reload x.
		assertEquals(String.join("",Collections.nCopies(11,hint())),
				run(lines("/act","/act sc","/act sc x","/act sc fly","/act sc fly x","/act sc walk x",
						"/act fly","/act fly x","/act help x","/act help sc fly","/act reload x"),all));
	}

	@Test
	public void help() throws Exception{
		assertTrue(run("/act help\n").contains(msg("msg.help.main.title")));
		String pages=run("/act help sc\n/act help fly\n/act help server\n","act.help.sc","act.help.fly","act.help.server");
		for(String page:new String[]{"sc","fly","server"}){
			assertTrue(pages.contains(ChatColor.GOLD+msg("msg.help."+page+".title")));
		}
		assertEquals(noper()+noper()+noper(),run("/act help sc\n/act help fly\n/act help server\n"));
	}

	private void speed(String sub,String name) throws Exception{
		// The player prints each speed before the plugin's green message, so f, n and s must set
		// 1.0, 0.25 and 0.05 and only then confirm.
		assertEquals(lines(name+": 1.0",ChatColor.GREEN+msg("msg.sc."+sub+".f"),
				name+": 0.25",ChatColor.GREEN+msg("msg.sc."+sub+".n"),
				name+": 0.05",ChatColor.GREEN+msg("msg.sc."+sub+".s")),
				run(lines("/act sc "+sub+" f","/act sc "+sub+" n","/act sc "+sub+" s"),"act.sc."+sub+".use"));
		assertEquals(noper(),run("/act sc "+sub+" f\n"));
	}

	@Test
	public void flySpeed() throws Exception{
		speed("fly","飛行速度");
	}

	@Test
	public void walkSpeed() throws Exception{
		speed("walk","行走速度");
	}

	@Test
	public void fly() throws Exception{
		// Here the message comes before the flag, the reverse of speed(), so the plugin confirms
		// before calling setAllowFlight.
		assertEquals(lines(ChatColor.GREEN+msg("msg.fly.true"),"允許飛行: true",ChatColor.GREEN+msg("msg.fly.false"),"允許飛行: false"),
				run("/act fly on\n/act fly off\n","act.fly.use"));
		assertEquals(noper(),run("/act fly on\n"));
		// Without the slash, the console sends the command and holds every permission, so this
		// gold noplayer line comes from the player check alone.
		assertEquals(lines(ChatColor.GOLD+msg("msg.error.noplayer")),run("act fly on\n"));
	}

	@Test
	public void reloadShowsEditedMessage() throws Exception{
		Path config=new File(folder.getRoot(),"plugins/act/config.yml").toPath();
		// run calls onEnable before the first readLine, so the config.yml written at enable
		// already exists when this edit swaps out the msg.fly.true text, before any command is
		// read.
		BufferedReader in=new BufferedReader(new StringReader("/act fly on\n/act reload\n/act fly on\n")){
			private boolean edited;

			@Override
			public String readLine() throws IOException{
				if(!edited){
					edited=true;
					String text=new String(Files.readAllBytes(config),StandardCharsets.UTF_8);
					Files.write(config,text.replace(msg("msg.fly.true"),"飛起來了!").getBytes(StandardCharsets.UTF_8));
				}
				return super.readLine();
			}
		};
		// The first /act fly on still shows the shipped text although the file was already edited,
		// so the plugin keeps the messages it loaded at enable until /act reload.
		assertEquals(lines(ChatColor.GREEN+msg("msg.fly.true"),"允許飛行: true",
				ChatColor.RED+msg("msg.reload.ing"),ChatColor.GREEN+msg("msg.reload.ed"),
				ChatColor.GREEN+"飛起來了!","允許飛行: true"),
				run(in,"act.fly.use","act.reload"));
	}

	@Test
	public void unknownSubCommandShowsUsage() throws Exception{
		assertEquals(noper()+lines("用法: /act help"),run("/act xyz\n"));
	}
}
