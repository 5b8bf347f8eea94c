/*
 * Declares Room access to stored websites: replacing inserts, an existence test and a listing by
 * websiteType, removal by websiteId, and a listing fixed to websiteType 100. WebsiteDaoImpl
 * supplies the method bodies.
 */
package app.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.model.Website;

import java.util.List;

@Dao
public interface WebsiteDao {


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(Website website);

    @Query("select exists(select * from website where websiteType = :type)")
    boolean existsByType(int type);

    @Query("select * from website where websiteType = :type")
    List<Website> getByType(int type);


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(Website... websites);

    //删除某条记录
    @Query("delete from website where websiteId = :websiteId")
    void deleteByWebsiteId(String websiteId);


    //默认网址获取
    @Query("select * from website where websiteType = 100")
    List<Website> getDefaultWebsites();
}
