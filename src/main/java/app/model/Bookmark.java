package app.model;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.util2.FaviconCache;

import qa.f_2;
import qa.h_2;

public final class Bookmark {
    private String bookmarkId;
    private String url;
    private String host;
    private String createTime;
    private String sort;

    public Bookmark() {
        // Mask 31 sets all five bits, so every field starts as an empty string.
        this(null, null, null, null, null, 31, null);
    }

    public Bookmark(String bookmarkId, String url, String host,
                    String createTime, String sort) {
        h_2.f(bookmarkId, "bookmarkId");
        h_2.f(url, "url");
        h_2.f(host, "host");
        h_2.f(createTime, "createTime");
        h_2.f(sort, "sort");
        this.bookmarkId = bookmarkId;
        this.url = url;
        this.host = host;
        this.createTime = createTime;
        this.sort = sort;
    }

    // Every argument whose bit is set in mask is replaced by ""
    public Bookmark(String bookmarkId, String url, String host, String createTime,
                    String sort, int mask, f_2 marker) {
        // Bit 1 is bookmarkId, 2 url, 4 host, 8 createTime, 0x10 sort; a clear bit keeps the
        // passed value.
        this((mask & 1) != 0 ? "" : bookmarkId, (mask & 2) != 0 ? "" : url,
                (mask & 4) != 0 ? "" : host, (mask & 8) != 0 ? "" : createTime,
                (mask & 0x10) != 0 ? "" : sort);
    }

    // ── Computed properties ──

    public final Uri getUri() {
        Uri uri = Uri.parse(url);
        h_2.e(uri, "parse(url)");
        return uri;
    }

    // Stored host, or the URL's host when none is stored
    public final String getDisplayHost() {
        if (!TextUtils.isEmpty(host)) return host;
        // Falls back to parsing url; a string with no authority, such as "a.com" without a scheme,
        // has a null host and yields an empty string.
        String h = getUri().getHost();
        return h != null ? h : "";
    }

    public final String getDomain() {
        Uri uri = getUri();
        String h = uri.getHost();
        return h != null ? h : "";
    }

    public final String getFaviconPath(Context context) {
        h_2.f(context, "context");
        // The favicon path is keyed by the URL's host, so the stored host does not change it.
        String path = FaviconCache.getBrowserFaviconHostPath(context, getDomain());
        h_2.e(path,
                "getBrowserFaviconHostPath(context, domain)");
        return path;
    }

    // ── equals / hashCode ──

    @Override
    public boolean equals(Object o) {
        if (o instanceof Bookmark) {
            return h_2.a(url, ((Bookmark) o).url);
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        int result = bookmarkId.hashCode();
        result = 31 * result + url.hashCode();
        result = 31 * result + host.hashCode();
        result = 31 * result + createTime.hashCode();
        result = 31 * result + sort.hashCode();
        return result;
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
    public final String getSort() { return sort; }
    public final String getUrl() { return url; }

    public final void setBookmarkId(String bookmarkId) {
        h_2.f(bookmarkId, "<set-?>");
        this.bookmarkId = bookmarkId;
    }
    public final void setCreateTime(String createTime) {
        h_2.f(createTime, "<set-?>");
        this.createTime = createTime;
    }
    public final void setHost(String host) {
        h_2.f(host, "<set-?>");
        this.host = host;
    }
    public final void setSort(String sort) {
        h_2.f(sort, "<set-?>");
        this.sort = sort;
    }
    public final void setUrl(String url) {
        h_2.f(url, "<set-?>");
        this.url = url;
    }
}
