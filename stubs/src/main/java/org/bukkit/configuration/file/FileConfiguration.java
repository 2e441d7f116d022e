//Bukkit API 的替身(stand-in): 以 SnakeYAML 讀寫的設定檔
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration{
	private final FileConfigurationOptions options=new FileConfigurationOptions();
	private Map<Object,Object> values=new LinkedHashMap<>();
	private Map<Object,Object> defaults=new LinkedHashMap<>();

	public FileConfigurationOptions options(){
		return options;
	}

	public String getString(String path){
		Object value=get(values,path);
		if(value==null){
			value=get(defaults,path);
		}
		return value==null?null:value.toString();
	}

	private static Object get(Object node,String path){
		for(String key:path.split("\\.")){
			node=node instanceof Map?((Map<?,?>)node).get(key):null;
		}
		return node;
	}

	public void load(File file) throws IOException{
		// A missing file keeps the earlier values in this stub, whereas Bukkit's
		// FileConfiguration.load(File) throws FileNotFoundException.
		if(file.exists()){
			try(Reader reader=Files.newBufferedReader(file.toPath())){
				values=read(reader);
			}
		}
	}

	public void setDefaults(Reader reader){
		defaults=read(reader);
	}

	@SuppressWarnings("unchecked")
	private static Map<Object,Object> read(Reader reader){
		Object node=text(new Yaml().load(reader));
		return node instanceof Map?(Map<Object,Object>)node:new LinkedHashMap<>();
	}

	//鍵一律存成文字, 所以 YAML 1.1 讀成 boolean 的 true: 也以 "true" 找得到
	private static Object text(Object node){
		if(!(node instanceof Map)){
			return node;
		}
		Map<Object,Object> map=new LinkedHashMap<>();
		for(Map.Entry<?,?> entry:((Map<?,?>)node).entrySet()){
			map.put(String.valueOf(entry.getKey()),text(entry.getValue()));
		}
		return map;
	}

	public void save(File file) throws IOException{
		if(options.copyDefaults()){
			copy(defaults,values);
		}
		file.getParentFile().mkdirs();
		DumperOptions dumper=new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try(Writer writer=Files.newBufferedWriter(file.toPath())){
			new Yaml(dumper).dump(values,writer);
		}
	}

	@SuppressWarnings("unchecked")
	private static void copy(Map<Object,Object> from,Map<Object,Object> to){
		for(Map.Entry<Object,Object> entry:from.entrySet()){
			Object value=to.get(entry.getKey());
			if(value==null){
				to.put(entry.getKey(),entry.getValue());
			}else if(value instanceof Map&&entry.getValue() instanceof Map){
				copy((Map<Object,Object>)entry.getValue(),(Map<Object,Object>)value);
			}
		}
	}
}
