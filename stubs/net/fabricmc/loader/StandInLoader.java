// Stand-in for the Fabric loader: weaves the mixin configs named by fabric.mod.json with sponge-mixin
// (as a java agent, before any game class loads), then starts the mod's entry points.
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.IMixinPlatformServiceAgent;
import org.spongepowered.asm.launch.platform.MixinPlatformManager;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.LoggerAdapterConsole;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinInternal;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;
import org.spongepowered.asm.util.IConsumer;

public final class StandInLoader
{
	private static final Logger LOGGER = LoggerFactory.getLogger("Loader");
	private static final List<JsonObject> MODS = new ArrayList<>();
	private static IMixinTransformer transformer;
	private static boolean launched;

	private StandInLoader(){}

	/** Java agent entry: reads every fabric.mod.json, adds its mixin configs and weaves from then on. */
	public static void premain(String args, Instrumentation instrumentation) throws Exception
	{
		ClassLoader loader = ClassLoader.getSystemClassLoader();
		// Unlike Fabric's loader, mods come only from fabric.mod.json files on the system class
		// path, with no version or dependency checks.
		for (URL url : java.util.Collections.list(loader.getResources("fabric.mod.json")))
		{
			try (InputStream in = url.openStream())
			{
				MODS.add(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
			}
		}
		MixinBootstrap.init();
		for (JsonObject mod : MODS)
		{
			// Every entry must be a string and the mixins array must exist, while Fabric's loader
			// also takes object entries with an environment, and mods without mixins.
			for (JsonElement config : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
		}
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		instrumentation.addTransformer(new ClassFileTransformer()
		{
			@Override
			public byte[] transform(ClassLoader classLoader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes)
			{
				// Only classes under net/minecraft/ are woven, while Fabric's loader applies
				// mixins to any class a config targets.
				if (classLoader == null || name == null || !name.startsWith("net/minecraft/")) return null;
				try
				{
					String dotted = name.replace('/', '.');
					return transformer.transformClassBytes(dotted, dotted, bytes);
				}
				catch (Throwable e)
				{
					LOGGER.error("Weaving {} failed", name, e);
					throw e;
				}
			}
		});
		LOGGER.info("Mixins ready for {} mod(s)", MODS.size());
	}

	/** Creates the main, then the client entry points of every mod and runs them, once. */
	public static synchronized void launch()
	{
		if (launched) return;
		launched = true;
		if (transformer == null) throw new IllegalStateException("start the JVM with -javaagent:target/mixin-agent.jar");
		for (JsonObject mod : MODS)
		{
			for (ModInitializer main : entryPoints(mod, "main", ModInitializer.class)) main.onInitialize();
		}
		for (JsonObject mod : MODS)
		{
			for (ClientModInitializer client : entryPoints(mod, "client", ClientModInitializer.class)) client.onInitializeClient();
		}
		LOGGER.info("Loaded {}", MODS.stream().map(mod -> mod.get("id").getAsString()).toList());
	}

	private static <T> List<T> entryPoints(JsonObject mod, String key, Class<T> type)
	{
		List<T> result = new ArrayList<>();
		JsonObject entryPoints = mod.getAsJsonObject("entrypoints");
		if (entryPoints == null || !entryPoints.has(key)) return result;
		for (JsonElement name : entryPoints.getAsJsonArray(key))
		{
			try
			{
				// An entry must name a class with a no-argument constructor, while Fabric's loader
				// also takes static fields and methods written with :: and object entries with an
				// adapter.
				result.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
			}
			catch (ReflectiveOperationException e)
			{
				throw new IllegalStateException("Entry point " + name, e);
			}
		}
		return result;
	}

	/** Mixin's service: classes and their bytes come from the system class loader. */
	public static final class Service extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider
	{
		@Override
		public void offer(IMixinInternal internal)
		{
			if (internal instanceof IMixinTransformerFactory factory) transformer = factory.createTransformer();
			super.offer(internal);
		}

		@Override protected ILogger createLogger(String name) { return new LoggerAdapterConsole(name); }
		@Override public String getName() { return "StandInLoader"; }
		@Override public boolean isValid() { return true; }
		@Override public IClassProvider getClassProvider() { return this; }
		@Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
		@Override public ITransformerProvider getTransformerProvider() { return null; }
		@Override public IClassTracker getClassTracker() { return null; }
		@Override public IMixinAuditTrail getAuditTrail() { return null; }
		@Override public Collection<String> getPlatformAgents() { return List.of(ClientSide.class.getName()); }
		@Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
		@Override public MixinEnvironment.CompatibilityLevel getMaxCompatibilityLevel() { return MixinEnvironment.CompatibilityLevel.JAVA_17; }

		@Override
		public InputStream getResourceAsStream(String name)
		{
			return ClassLoader.getSystemResourceAsStream(name);
		}

		@Override public URL[] getClassPath() { return new URL[0]; }
		@Override public Class<?> findClass(String name) throws ClassNotFoundException { return Class.forName(name); }
		@Override public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException { return Class.forName(name, initialize, ClassLoader.getSystemClassLoader()); }
		@Override public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException { return findClass(name, initialize); }
		@Override public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return getClassNode(name, true); }
		@Override public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException { return getClassNode(name, runTransformers, 0); }

		@Override
		public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException, IOException
		{
			try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class"))
			{
				if (in == null) throw new ClassNotFoundException(name);
				ClassNode node = new ClassNode();
				new ClassReader(in).accept(node, readerFlags);
				return node;
			}
		}
	}

	/** Names the side: the stand-in game runs client and integrated server in one JVM. */
	public static final class ClientSide implements IMixinPlatformServiceAgent
	{
		@Override public AcceptResult accept(MixinPlatformManager manager, IContainerHandle handle) { return AcceptResult.ACCEPTED; }
		@Override public String getPhaseProvider() { return null; }
		@Override public void prepare() {}
		@Override public void initPrimaryContainer() {}
		@Override public void inject() {}
		@Override public void init() {}
		/**
		 * Always CLIENT, where Fabric's loader reports the environment it was started in.
		 */
		@Override public String getSideName() { return "CLIENT"; }
		@Override public Collection<IContainerHandle> getMixinContainers() { return null; }
		@Override public void wire(MixinEnvironment.Phase phase, IConsumer<MixinEnvironment.Phase> setter) {}
		@Override public void unwire() {}
	}

	/** Mixin's global properties: a map behind plain keys. */
	public static final class Properties implements IGlobalPropertyService
	{
		private static final Map<String, Object> VALUES = new HashMap<>();

		private record Key(String name) implements IPropertyKey {}

		@Override public IPropertyKey resolveKey(String name) { return new Key(name); }
		@SuppressWarnings("unchecked")
		@Override public <T> T getProperty(IPropertyKey key) { return (T) VALUES.get(((Key) key).name()); }
		@Override public void setProperty(IPropertyKey key, Object value) { VALUES.put(((Key) key).name(), value); }
		@SuppressWarnings("unchecked")
		@Override public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) VALUES.getOrDefault(((Key) key).name(), defaultValue); }
		@Override public String getPropertyString(IPropertyKey key, String defaultValue) { return String.valueOf(VALUES.getOrDefault(((Key) key).name(), defaultValue)); }
	}
}
