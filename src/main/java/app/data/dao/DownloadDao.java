/*
 * Declares Room access to saved download tasks: lookup by url or taskId, a full listing, the tasks
 * whose state is 10 ordered by newest taskTime first, a replacing save, and deletion by entity or
 * by taskId. DownloadDaoImpl supplies the method bodies.
 */
package app.data.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.model.DownloadTask;

import java.util.List;

@Dao
public interface DownloadDao {
    @Query("select * from DownloadTask where url = :url")
    DownloadTask findByUrl(String url);

    @Query("select * from DownloadTask")
    List<DownloadTask> getAll();

    @Query("select * from DownloadTask where state = 10 order by taskTime desc")
    List<DownloadTask> getQueued();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long save(DownloadTask download);

    @Query("select * from DownloadTask where taskId = :taskId")
    DownloadTask findTaskById(String taskId);

    @Delete
    void delete(DownloadTask... downloads);

    @Query("delete from DownloadTask where taskId = :taskId")
    void deleteById(String taskId);
}
