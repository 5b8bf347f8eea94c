/*
 * Models one download as a Room entity keyed by taskId, tracking the file's name, save path,
 * source url, total size, bytes received (offset), speed, a state code and a timestamp. Progress
 * and the two size texts are derived from size and offset. The lowercased file name decides the
 * MIME type, a numeric category (0 or 10–13) and the icon drawable chosen from that category.
 * Identity rests on taskId alone, and setState restamps time, so a state change also records when
 * it happened.
 */
package app.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.Locale;

import app.util2.FileUtils;

import res.DrawableRes;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

@Entity
public final class DownloadTask {

    @PrimaryKey
    @NonNull
    private String taskId;
    @NonNull
    private String name;
    @NonNull
    private String path;
    @NonNull
    private String url;
    private long size;
    /**
     * This field is stored in the column named taskTime rather than time, so queries must use that
     * column name.
     */
    @ColumnInfo(name = "taskTime")
    private long time;
    private int state;
    private long offset;
    private long speed;

    static {
        new Companion(null);
    }

    @Ignore
    public DownloadTask() {
        // 511 is 0x1FF, all nine bits of the mask, so every string starts as "" and every number
        // as 0.
        this(null, null, null, null, 0L, 0L, 0, 0L, 0L, 511, null);
    }

    public DownloadTask(String taskId, String name, String path, String url,
                        long size, long time, int state, long offset, long speed) {
        Intrinsics.checkNotNullParameter(taskId, "taskId");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(url, "url");
        this.taskId = taskId;
        this.name = name;
        this.path = path;
        this.url = url;
        this.size = size;
        this.time = time;
        this.state = state;
        this.offset = offset;
        this.speed = speed;
    }

    // Every argument whose bit is set in mask is replaced by "" or 0
    @Ignore
    public DownloadTask(String taskId, String name, String path, String url, long size, long time,
                        int state, long offset, long speed, int mask, DefaultConstructorMarker marker) {
        // For example, mask 0x180 (bits 0x80 and 0x100) zeroes offset and speed and keeps the
        // other seven arguments as passed.
        this((mask & 1) != 0 ? "" : taskId, (mask & 2) != 0 ? "" : name, (mask & 4) != 0 ? "" : path,
                (mask & 8) == 0 ? url : "", (mask & 0x10) != 0 ? 0L : size,
                (mask & 0x20) != 0 ? 0L : time, (mask & 0x40) != 0 ? 0 : state,
                (mask & 0x80) != 0 ? 0L : offset, (mask & 0x100) == 0 ? speed : 0L);
    }

    // ── Computed properties ──

    // 计算进度 (0-100)
    public final int getProgress() {
        // A zero size returns -1 rather than dividing by zero, so callers can tell it apart from
        // 0%. Otherwise integer division truncates: an offset of 512 with a size of 2048 gives
        // 51200 / 2048 = 25.
        if (this.size == 0L) return -1;
        return (int) ((this.offset * 100) / this.size);
    }

    // 获取文件大小文本
    public final String getSizeText() {
        return FileUtils.formatFileSize(this.size);
    }

    // 获取文件offset文本
    public final String getOffsetText() {
        return FileUtils.formatFileSize(this.offset);
    }

    // 获取文件类型
    public final int getMimeCategory() {
        // The name is lowercased with the default locale before the lookup, so "CLIP.MP4" and
        // "clip.mp4" get the same type.
        String lower = name.toLowerCase(Locale.getDefault());
        Intrinsics.checkNotNullExpressionValue(lower,
                "this as java.lang.String).toLowerCase(locale)");
        String mimeType = FileUtils.getMimeType(lower);

        int result = 0;
        // The APK type is matched exactly and tested first; the others match by case-sensitive
        // prefix, and a type that matches none leaves category 0.
        if (Intrinsics.areEqual(mimeType, "application/vnd.android.package-archive")) {
            result = 13;
        } else if (StringsKt.startsWith(mimeType, "image", false)) {
            result = 10;
        } else if (StringsKt.startsWith(mimeType, "video", false)) {
            result = 11;
        } else if (StringsKt.startsWith(mimeType, "audio", false)) {
            result = 12;
        }
        return result;
    }

    // 获取文件ICON
    public final int getIconResId() {
        // Category 0, and any other unmatched value, falls through to the generic icon.
        switch (getMimeCategory()) {
            case 10: return DrawableRes.ICON_IMAGE; // 图片
            case 11: return DrawableRes.ICON_VIDEO; // 视频
            case 12: return DrawableRes.ICON_AUDIO; // 音频
            case 13: return DrawableRes.ICON_APK; // APK
            default: return DrawableRes.ICON_GENERIC; // 通用
        }
    }

    // 根据文件名获取 MimeType
    public final String getMimeType() {
        String lower = name.toLowerCase(Locale.getDefault());
        Intrinsics.checkNotNullExpressionValue(lower,
                "this as java.lang.String).toLowerCase(locale)");
        return FileUtils.getMimeType(lower);
    }

    // ── equals / hashCode ──

    @Override
    public boolean equals(Object o) {
        // Only taskId is compared; an argument of another class throws in the cast, is caught, and
        // falls back to Object.equals, that is, identity.
        try {
            return Intrinsics.areEqual(taskId, ((DownloadTask) o).taskId);
        } catch (ClassCastException e) {
            return super.equals(o);
        }
    }

    @Override
    public int hashCode() {
        // equals compares the task id alone, so the hash is the id's
        return taskId.hashCode();
    }

    // ── toString ──

    @Override
    public String toString() {
        // getMimeCategory is recomputed here, so each toString call does a MIME lookup on the
        // name.
        return "FileInfo{fileId='" + taskId + "', name='" + name + "', path='" + path
                + "', url='" + url + "', size=" + size + ", time=" + time
                + ", state=" + state + ", offset=" + offset + ", speed=" + speed
                + ", type=" + getMimeCategory() + "}";
    }

    // ── Getters / Setters ──

    public final String getTaskId() { return taskId; }
    public final String getName() { return name; }
    public final String getPath() { return path; }
    public final String getUrl() { return url; }
    public final long getSize() { return size; }
    public final long getTime() { return time; }
    public final int getState() { return state; }
    /**
     * Returns the same state field as getState.
     */
    public final int getStateCode() { return state; }
    public final long getOffset() { return offset; }
    public final long getSpeed() { return speed; }

    public final void setTaskId(String taskId) {
        Intrinsics.checkNotNullParameter(taskId, "<set-?>");
        this.taskId = taskId;
    }
    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }
    public final void setPath(String path) {
        Intrinsics.checkNotNullParameter(path, "<set-?>");
        this.path = path;
    }
    public final void setUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "<set-?>");
        this.url = url;
    }
    public final void setSize(long size) { this.size = size; }
    public final void setTime(long time) { this.time = time; }
    /**
     * Each state change also overwrites time with the current wall-clock milliseconds, so an
     * earlier setTime value is lost; call setTime after setState to keep a custom time.
     */
    public final void setState(int state) {
        this.state = state;
        this.time = System.currentTimeMillis();
    }
    public final void setOffset(long offset) { this.offset = offset; }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
