// Stand-in for Minecraft's Identifier: a namespace and a path.
package net.minecraft.resources;

public record Identifier(String namespace, String path)
{
	public static Identifier fromNamespaceAndPath(String namespace, String path)
	{
		Identifier id = tryBuild(namespace, path);
		if (id == null) throw new IllegalArgumentException("Invalid id " + namespace + ":" + path);
		return id;
	}

	public static Identifier withDefaultNamespace(String path)
	{
		return fromNamespaceAndPath("minecraft", path);
	}

	/** "path" alone means "minecraft:path"; null for characters an id may not hold. */
	public static Identifier tryParse(String text)
	{
		// A leading colon gives null here; the game reads ":path" as minecraft:path.
		int colon = text.indexOf(':');
		return colon < 0 ? tryBuild("minecraft", text) : tryBuild(text.substring(0, colon), text.substring(colon + 1));
	}

	private static Identifier tryBuild(String namespace, String path)
	{
		if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+")) return null;
		return new Identifier(namespace, path);
	}

	public String getNamespace()
	{
		return namespace;
	}

	public String getPath()
	{
		return path;
	}

	@Override
	public String toString()
	{
		return namespace + ":" + path;
	}
}
