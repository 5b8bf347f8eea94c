/*
 * Holds a game entry made of id, name, url and icon strings, each defaulting to "" through the
 * mask constructor. Unlike the entity models it is a plain value class: equals and hashCode cover
 * all four fields, so two Games match only when every field matches.
 */
package app.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Game {
    private String gameId;
    private String name;
    private String url;
    private String icon;

    public Game() {
        // Mask 15 sets all four bits, so each field starts as "".
        this(null, null, null, null, 15, null);
    }

    public Game(String gameId, String name, String url, String icon) {
        Intrinsics.checkNotNullParameter(gameId, "gameId");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(icon, "icon");
        this.gameId = gameId;
        this.name = name;
        this.url = url;
        this.icon = icon;
    }

    // Every argument whose bit is set in mask is replaced by ""
    public Game(String gameId, String name, String url, String icon, int mask, DefaultConstructorMarker marker) {
        // For example, mask 5 (bits 1 and 4) blanks gameId and url and keeps name and icon.
        this((mask & 1) != 0 ? "" : gameId, (mask & 2) != 0 ? "" : name,
                (mask & 4) != 0 ? "" : url, (mask & 8) != 0 ? "" : icon);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Game)) return false;
        Game other = (Game) o;
        if (!Intrinsics.areEqual(gameId, other.gameId)) return false;
        if (!Intrinsics.areEqual(name, other.name)) return false;
        if (!Intrinsics.areEqual(url, other.url)) return false;
        if (!Intrinsics.areEqual(icon, other.icon)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the four field hashes with multiplier 31, in the same order that equals checks
        // them, so equal Games always get equal hashes.
        int result = gameId.hashCode();
        result = 31 * result + name.hashCode();
        result = 31 * result + url.hashCode();
        result = 31 * result + icon.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Game(gameId=" + gameId + ", name=" + name
                + ", url=" + url + ", icon=" + icon + ")";
    }

    public final String getGameId() { return gameId; }
    public final String getUrl() { return url; }
    public final String getIcon() { return icon; }

    /**
     * Every setter changes a field that equals and hashCode use, so a Game stored in a hash-based
     * collection must be taken out before it is modified.
     */
    public final void setGameId(String gameId) {
        Intrinsics.checkNotNullParameter(gameId, "<set-?>");
        this.gameId = gameId;
    }
    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }
    public final void setUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "<set-?>");
        this.url = url;
    }
    public final void setIcon(String icon) {
        Intrinsics.checkNotNullParameter(icon, "<set-?>");
        this.icon = icon;
    }
}
