/*
 * Room entity recording one downloaded PDF as a serial, a URL and a date string, keyed by a
 * generated id.
 */
package tw.ixtator.ar.hike_play.room.bean

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room treats an id of 0 as unset and assigns the next row id on insert.
 */
@Entity
data class DownloadPdf(@PrimaryKey(autoGenerate = true) val id : Long,
                       @ColumnInfo(name = "serial") var serial :String,
                       @ColumnInfo(name = "url") var url :String,
                       @ColumnInfo(name = "date") var date :String)
