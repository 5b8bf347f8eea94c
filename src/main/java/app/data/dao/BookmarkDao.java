/*
 * Declares the Room queries and writes for stored bookmarks: exact lookup and removal by url or
 * bookmarkId, a full listing, a substring existence test, and inserts that replace any row
 * clashing on a unique key. BookmarkDaoImpl supplies the method bodies.
 */
package app.data.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.model.Bookmark;

import java.util.List;

@Dao
public interface BookmarkDao {
    @Query("select * from bookmark where url = :url")
    Bookmark findByUrl(String url);

    @Query("select * from Bookmark")
    List<Bookmark> getAll();

    @Query("select exists(select * from bookmark where url like '%' || :url || '%')")
    boolean existsByUrl(String url);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(Bookmark bookmark);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(Bookmark... bookmarks);

    @Query("delete from bookmark where url = :url")
    void deleteByUrl(String url);

    @Delete
    void delete(Bookmark... bookmarks);

    @Query("delete from bookmark where bookmarkId = :bookmarkId")
    void deleteById(String bookmarkId);
}
