/*
 * Enumerates the stats the configuration scales, each with a lowercase id that serves as JSON key
 * and translation-key suffix.
 */
package com.lanlezo.config;

/** Die drei Werte, die Custom Difficulty anfasst. */
public enum StatKind {
    HEALTH("health"),
    DAMAGE("damage"),
    SPEED("speed");

    private final String id;

    StatKind(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    public String translationKey() {
        return "lanlezo.stat." + id;
    }

    /**
     * Matches the id case-insensitively; unknown ids, and null, give null.
     */
    public static StatKind byId(String id) {
        for (StatKind kind : values()) {
            if (kind.id.equalsIgnoreCase(id)) {
                return kind;
            }
        }
        return null;
    }
}
