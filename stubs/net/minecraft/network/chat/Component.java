// Stand-in for Minecraft's text components: a literal text, or a translation key with arguments that
// getString() resolves from the assets/<namespace>/lang/en_us.json files on the class path.
package net.minecraft.network.chat;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

public final class Component
{
	private static Map<String, String> language;

	private final String literal;
	private final String key;
	private final Object[] args;

	private Component(String literal, String key, Object[] args)
	{
		this.literal = literal;
		this.key = key;
		this.args = args;
	}

	public static Component literal(String text)
	{
		return new Component(text, null, new Object[0]);
	}

	public static Component empty()
	{
		return literal("");
	}

	public static Component translatable(String key, Object... args)
	{
		return new Component(null, key, args);
	}

	public String getString()
	{
		if (literal != null) return literal;
		String pattern = language().getOrDefault(key, key);
		if (args.length == 0) return pattern;
		Object[] texts = new Object[args.length];
		for (int i = 0; i < args.length; i++) texts[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
		return String.format(pattern, texts);
	}

	@Override
	public String toString()
	{
		// Gives the resolved text; the game's component toString describes the component's
		// structure instead.
		return getString();
	}

	/**
	 * Reads only en_us from the system class path; the game loads the chosen language from its
	 * resource packs.
	 */
	private static synchronized Map<String, String> language()
	{
		if (language != null) return language;
		language = new HashMap<>();
		try
		{
			for (URL assets : Collections.list(ClassLoader.getSystemClassLoader().getResources("assets")))
			{
				try (Stream<Path> namespaces = Files.list(Path.of(assets.toURI())))
				{
					for (Path file : namespaces.map(ns -> ns.resolve("lang/en_us.json")).filter(Files::isRegularFile).toList())
					{
						JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()
							.forEach(entry -> language.put(entry.getKey(), entry.getValue().getAsString()));
					}
				}
			}
		}
		catch (IOException | URISyntaxException e)
		{
			throw new IllegalStateException("Cannot read the language files", e);
		}
		return language;
	}
}
