/*
 * Keeps the process-wide configuration state: a pending config chosen before a world exists, and
 * the active config of the running world, which is stored as JSON in the world's root folder.
 * loadForServer must run before save can write anything, because it sets the path. It prefers the
 * world's own file; otherwise it adopts and saves the pending config; otherwise it falls back to a
 * default whose enabled flag is false. unload detaches both the config and its path, after which
 * save does nothing.
 */
package com.lanlezo.config;

import com.lanlezo.LanleZo;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelResource;

/**
 * Verwaltet die Konfiguration.
 *
 * Sie lebt in der Welt (world/lanlezo.json). Im Menue wird sie als
 * "pending" aufbewahrt und beim Laden einer Welt ohne eigene Konfiguration
 * uebernommen.
 */
public final class ConfigManager {
    private static final String FILE_NAME = "lanlezo.json";

    /** Konfiguration, die beim naechsten "Welt erstellen" uebernommen wird. */
    private static DifficultyConfig pending;
    /** Aktive Konfiguration der geladenen Welt. */
    private static DifficultyConfig active;
    private static Path activePath;

    private ConfigManager() {
    }

    public static void setPending(DifficultyConfig config) {
        // Stores a copy, so edits the caller makes afterwards do not reach the pending config.
        pending = config == null ? null : config.copy();
    }

    public static DifficultyConfig pending() {
        return pending;
    }

    public static void clearPending() {
        pending = null;
    }

    /** Aktive Konfiguration - wird nie null geliefert. */
    public static DifficultyConfig active() {
        if (active == null) {
            // After unload this hands out a fresh default that is tied to no file, so save ignores
            // it.
            active = new DifficultyConfig();
        }
        return active;
    }

    /** Server-Start: am Welt-Ordner haengen, oder die pending-Konfiguration uebernehmen. */
    public static void loadForServer(MinecraftServer server) {
        activePath = server.getWorldPath(LevelResource.ROOT).resolve(FILE_NAME);
        // A file that fails to read leaves active null and falls through, so a pending config is
        // then written to that same path.
        if (Files.isRegularFile(activePath)) {
            active = read(activePath);
            if (active != null) {
                clearPending();
                LanleZo.LOGGER.info("Custom Difficulty geladen aus {}", activePath);
                return;
            }
        }
        if (pending != null) {
            active = pending.copy();
            clearPending();
            save();
            LanleZo.LOGGER.info("Custom Difficulty fuer neue Welt uebernommen");
            return;
        }
        active = new DifficultyConfig();
        LanleZo.LOGGER.info("Custom Difficulty nicht konfiguriert - Vanilla-Verhalten");
    }

    public static void unload() {
        active = null;
        activePath = null;
    }

    public static void save() {
        if (active == null || activePath == null) {
            return;
        }
        try {
            Files.createDirectories(activePath.getParent());
            // Special floating point values are allowed, so Gson does not throw when it meets a
            // non-finite number.
            String text = new GsonBuilder()
                .setPrettyPrinting()
                .serializeSpecialFloatingPointValues()
                .create()
                .toJson(active.toJson());
            Files.writeString(activePath, text, StandardCharsets.UTF_8);
        } catch (IOException e) {
            LanleZo.LOGGER.error("Custom Difficulty konnte nicht gespeichert werden", e);
        }
    }

    private static DifficultyConfig read(Path path) {
        try {
            String text = Files.readString(path, StandardCharsets.UTF_8);
            JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            return DifficultyConfig.fromJson(json);
        } catch (Exception e) {
            LanleZo.LOGGER.error("Custom Difficulty in {} ist fehlerhaft - es gilt Vanilla", path, e);
            return null;
        }
    }
}
