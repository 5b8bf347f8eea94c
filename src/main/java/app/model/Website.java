package app.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.Locale;

import app.util2.AppHelper;

import res.DrawableRes;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Entity
public final class Website {
    /**
     * With autoGenerate, Room assigns a new id when a row is inserted with id 0; there is no
     * setter, so the id is fixed once the object is built.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    @NonNull
    private String websiteId;
    private int websiteType;
    @NonNull
    private String name;
    @NonNull
    private String icon;
    @NonNull
    private String url;
    @NonNull
    private String country;
    private int iconType;
    @NonNull
    private String sort;

    public Website(int id, String websiteId, int websiteType, String name,
                   String icon, String url, String country, int iconType, String sort) {
        Intrinsics.checkNotNullParameter(websiteId, "websiteId");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(country, "country");
        Intrinsics.checkNotNullParameter(sort, "sort");
        this.id = id;
        this.websiteId = websiteId;
        this.websiteType = websiteType;
        this.name = name;
        this.icon = icon;
        this.url = url;
        this.country = country;
        this.iconType = iconType;
        this.sort = sort;
    }

    // Every argument after id whose bit is set in mask takes its default
    @Ignore
    public Website(int id, String websiteId, int websiteType, String name, String icon, String url,
                   String country, int iconType, String sort, int mask, DefaultConstructorMarker marker) {
        // Bit 0x1 is never checked, so id is always taken as passed; a defaulted websiteType
        // becomes 1, while a defaulted iconType becomes 0.
        this(id, (mask & 2) != 0 ? "" : websiteId, (mask & 4) != 0 ? 1 : websiteType,
                (mask & 8) != 0 ? "" : name, (mask & 0x10) != 0 ? "" : icon,
                (mask & 0x20) != 0 ? "" : url, (mask & 0x40) != 0 ? "" : country,
                (mask & 0x80) != 0 ? 0 : iconType, (mask & 0x100) == 0 ? sort : "");
    }

    // Only id given, as in Website(0): every other field takes its default (mask 0x1FE).
    @Ignore
    public Website(int id) {
        // Because bit 0x4 is set, the 0 passed for websiteType is replaced: Website(5) ends up
        // with id 5 and websiteType 1.
        this(id, null, 0, null, null, null, null, 0, null, 0x1FE, null);
    }

    // ── Computed properties ──

    public final String getIconPath() {
        return AppHelper.getFaviconUrl(this);
    }

    // iconType 1-3 map to their own drawable, anything else to the default
    public final int getIconTypeRes() {
        int type = this.iconType;
        // For example, iconType 2 fails the first test and passes the second, giving ICON_TYPE_2;
        // a value of 0 or 4 falls through to the default.
        return type != 1 ? type != 2 ? type != 3
                ? DrawableRes.ICON_TYPE_DEFAULT : DrawableRes.ICON_TYPE_3
                : DrawableRes.ICON_TYPE_2 : DrawableRes.ICON_TYPE_1;
    }

    public final String getKey() {
        // For example, websiteType 2, country "us" and name "News" give "2_us_News".
        String key = String.valueOf(websiteType) + "_" + country + "_" + name;
        Intrinsics.checkNotNullExpressionValue(key, "sb.toString()");
        return key;
    }

    // ── equals / hashCode ──

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Website)) return false;
        Website other = (Website) o;
        // Sites with identical content but different ids are unequal, so a row before insert (id
        // 0) does not equal the same row read back with its generated id.
        if (id != other.id) return false;
        if (!Intrinsics.areEqual(websiteId, other.websiteId)) return false;
        if (websiteType != other.websiteType) return false;
        if (!Intrinsics.areEqual(name, other.name)) return false;
        if (!Intrinsics.areEqual(icon, other.icon)) return false;
        if (!Intrinsics.areEqual(url, other.url)) return false;
        if (!Intrinsics.areEqual(country, other.country)) return false;
        if (iconType != other.iconType) return false;
        if (!Intrinsics.areEqual(sort, other.sort)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Combines all nine fields with multiplier 31 in the order equals checks them, so equal
        // Websites hash alike; Integer.hashCode(id) is simply id.
        int result = Integer.hashCode(id);
        result = 31 * result + websiteId.hashCode();
        result = 31 * result + Integer.hashCode(websiteType);
        result = 31 * result + name.hashCode();
        result = 31 * result + icon.hashCode();
        result = 31 * result + url.hashCode();
        result = 31 * result + country.hashCode();
        result = 31 * result + Integer.hashCode(iconType);
        result = 31 * result + sort.hashCode();
        return result;
    }

    // ── toString ──

    @Override
    public String toString() {
        return "Website(id=" + id + ", websiteId=" + websiteId
                + ", websiteType=" + websiteType + ", name=" + name
                + ", icon=" + icon + ", url=" + url
                + ", country=" + country + ", iconType=" + iconType
                + ", sort=" + sort + ")";
    }

    // ── Getters / Setters ──

    public final int getId() { return id; }
    public final String getWebsiteId() { return websiteId; }
    public final int getWebsiteType() { return websiteType; }
    public final String getName() { return name; }
    public final String getIcon() { return icon; }
    public final String getUrl() { return url; }
    public final String getCountry() { return country; }
    public final int getIconType() { return iconType; }
    public final String getSort() { return sort; }

    /**
     * No setter exists for id or icon, so those two fields change only by constructing a new
     * Website; the other setters alter fields that equals and hashCode use.
     */
    public final void setWebsiteId(String websiteId) {
        Intrinsics.checkNotNullParameter(websiteId, "<set-?>");
        this.websiteId = websiteId;
    }
    public final void setWebsiteType(int websiteType) { this.websiteType = websiteType; }
    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }
    public final void setUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "<set-?>");
        this.url = url;
    }
    public final void setCountry(String country) {
        Intrinsics.checkNotNullParameter(country, "<set-?>");
        this.country = country;
    }
    public final void setIconType(int iconType) { this.iconType = iconType; }
    public final void setSort(String sort) {
        Intrinsics.checkNotNullParameter(sort, "<set-?>");
        this.sort = sort;
    }

    // ── Simple helpers ──

    public final String getInitial() {
        // An empty name gives ""; otherwise the first char is upper-cased with the default locale,
        // so "news" gives "N".
        if (name.length() == 0) return "";
        String first = name.substring(0, 1);
        return first.toUpperCase(Locale.getDefault());
    }
}
