/*
 * Room database holding the DownloadPdf table, shared as one lazily built instance per process.
 * Callers obtain it with AppDatabase(context) and then go through downloadPdfDao() for reads and
 * writes.
 */
package tw.ixtator.ar.hike_play.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import tw.ixtator.ar.hike_play.room.bean.DownloadPdf
import tw.ixtator.ar.hike_play.room.dao.DownloadPdfDao

@Database(entities = [DownloadPdf::class], version = 5)
abstract class AppDatabase : RoomDatabase() {
    abstract fun downloadPdfDao(): DownloadPdfDao

    companion object {
        /**
         * Volatile makes an instance written under the lock visible to threads that read it
         * without locking.
         */
        @Volatile
        private var instance: AppDatabase? = null
        private val LOCK = Any()

        /**
         * Double-checked locking: the unsynchronized read covers the common case, and the second
         * check inside the lock stops two threads from both building the database.
         */
        operator fun invoke(context: Context) = instance ?: synchronized(LOCK) {
            instance ?: buildDatabase(context).also {
                instance = it
            }
        }

        private fun buildDatabase(context: Context) =
            Room.databaseBuilder(
                // The application context, so the activity that opens it first is not kept.
                context.applicationContext,
                AppDatabase::class.java,
                "pdfData.db"
            ).build()
    }
}
