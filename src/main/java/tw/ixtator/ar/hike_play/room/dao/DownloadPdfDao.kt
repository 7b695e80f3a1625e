/*
 * Room data-access interface for DownloadPdf rows that inserts or replaces rows, lists all of them
 * and deletes one by id.
 */
package tw.ixtator.ar.hike_play.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import tw.ixtator.ar.hike_play.room.bean.DownloadPdf

@Dao
interface DownloadPdfDao {
    /**
     * A row whose id already exists is overwritten rather than rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertData(downloadPdf: DownloadPdf)

    @Query("SELECT * from DownloadPdf")
    fun displayAll() : List<DownloadPdf>

    @Query("DELETE FROM DownloadPdf WHERE id = :id")
    fun deleteData( id: Long)
}
