/*
 * Holds one saved bookmark as a Room entity keyed by bookmarkId, with url, host, createTime and
 * sort stored as non-null strings. The stored url drives the computed values: getUri parses it,
 * getDisplayHost and getDomain read its host, and getFaviconPath passes that domain to
 * FaviconCache. Two bookmarks are equal when their urls match, whatever their ids, so hash sets
 * and maps keyed by Bookmark collapse entries that share a url.
 */
package app.model;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import app.util2.FaviconCache;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Entity
public final class Bookmark {
    @PrimaryKey
    @NonNull
    private String bookmarkId;
    @NonNull
    private String url;
    @NonNull
    private String host;
    @NonNull
    private String createTime;
    @NonNull
    private String sort;

    /**
     * Mask 31 sets all five bits of the defaulting constructor, so every field starts as the empty
     * string.
     */
    @Ignore
    public Bookmark() {
        this(null, null, null, null, null, 31, null);
    }

    public Bookmark(String bookmarkId, String url, String host,
                    String createTime, String sort) {
        Intrinsics.checkNotNullParameter(bookmarkId, "bookmarkId");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(createTime, "createTime");
        Intrinsics.checkNotNullParameter(sort, "sort");
        this.bookmarkId = bookmarkId;
        this.url = url;
        this.host = host;
        this.createTime = createTime;
        this.sort = sort;
    }

    // Every argument whose bit is set in mask is replaced by ""
    @Ignore
    public Bookmark(String bookmarkId, String url, String host, String createTime,
                    String sort, int mask, DefaultConstructorMarker marker) {
        // For example, mask 6 (bits 2 and 4) keeps bookmarkId, createTime and sort but sets url
        // and host to "".
        this((mask & 1) != 0 ? "" : bookmarkId, (mask & 2) != 0 ? "" : url,
                (mask & 4) != 0 ? "" : host, (mask & 8) != 0 ? "" : createTime,
                (mask & 0x10) != 0 ? "" : sort);
    }

    // ── Computed properties ──

    public final Uri getUri() {
        Uri uri = Uri.parse(url);
        Intrinsics.checkNotNullExpressionValue(uri, "parse(url)");
        return uri;
    }

    // Stored host, or the URL's host when none is stored
    public final String getDisplayHost() {
        if (!TextUtils.isEmpty(host)) return host;
        // A url that parses without an authority, such as a bare relative path, gives a null host,
        // which is returned as "".
        String h = getUri().getHost();
        return h != null ? h : "";
    }

    /**
     * Unlike getDisplayHost, this always reads the host from the url and ignores the stored host
     * field; a url with no host yields "".
     */
    public final String getDomain() {
        Uri uri = getUri();
        String h = uri.getHost();
        return h != null ? h : "";
    }

    /**
     * The lookup is keyed only by getDomain(), not by the full url or the stored host field.
     */
    public final String getFaviconPath(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String path = FaviconCache.getFaviconPath(context, getDomain());
        Intrinsics.checkNotNullExpressionValue(path,
                "getBrowserFaviconHostPath(context, domain)");
        return path;
    }

    // ── equals / hashCode ──

    @Override
    public boolean equals(Object o) {
        // Only url is compared; an argument that is not a Bookmark falls back to Object.equals,
        // which is identity and so false for any different object.
        if (o instanceof Bookmark) {
            return Intrinsics.areEqual(url, ((Bookmark) o).url);
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // equals compares the url alone, so the hash is the url's
        return url.hashCode();
    }

    // ── toString ──

    @Override
    public String toString() {
        return "Bookmark(bookmarkId=" + bookmarkId
                + ", url=" + url
                + ", host=" + host
                + ", createTime=" + createTime
                + ", sort=" + sort + ")";
    }

    // ── Getters / Setters ──

    public final String getBookmarkId() { return bookmarkId; }
    public final String getCreateTime() { return createTime; }
    public final String getRawHost() { return host; }
    public final String getHost() { return host; }
    public final String getSort() { return sort; }
    public final String getUrl() { return url; }

    public final void setBookmarkId(String bookmarkId) {
        Intrinsics.checkNotNullParameter(bookmarkId, "<set-?>");
        this.bookmarkId = bookmarkId;
    }
    public final void setCreateTime(String createTime) {
        Intrinsics.checkNotNullParameter(createTime, "<set-?>");
        this.createTime = createTime;
    }
    public final void setHost(String host) {
        Intrinsics.checkNotNullParameter(host, "<set-?>");
        this.host = host;
    }
    public final void setSort(String sort) {
        Intrinsics.checkNotNullParameter(sort, "<set-?>");
        this.sort = sort;
    }
    /**
     * Changing url changes equals and hashCode, so a Bookmark held in a hash set or used as a map
     * key must be removed before this call and reinserted after it.
     */
    public final void setUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "<set-?>");
        this.url = url;
    }
}
