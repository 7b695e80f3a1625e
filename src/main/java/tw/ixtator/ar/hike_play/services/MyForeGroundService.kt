/*
 * Background service that, once started, checks the device location every ten seconds on its own
 * worker thread. Each check posts to a main-thread handler, which asks Utils for the location and
 * shows a toast when no fix is found while an activity is open.
 */
package tw.ixtator.ar.hike_play.services

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Process
import android.widget.Toast
import tw.ixtator.ar.hike_play.HIKEMountainApp
import tw.ixtator.ar.hike_play.utils.Utils

class MyForeGroundService : Service() {

    private lateinit var mCtx: HIKEMountainApp
    private lateinit var mServiceHandler: ServiceHandler
    private lateinit var mServiceLooper: Looper
    /**
     * The no-argument Handler binds to the creating thread's looper, the main thread for a
     * service, so the toast in getGPS runs there.
     */
    internal val mHandler: Handler = Handler()

    internal fun getGPS() {
        mHandler.post {
            val location = Utils.getLocation(this.mCtx)
            val latitude = location[0]
            val longitude = location[1]

            // A reading of exactly 0.0, 0.0 is taken as no fix, and the toast is shown only while
            // at least one activity is counted as open.
            if (HIKEMountainApp.activityCount != 0 && latitude == 0.0 && longitude == 0.0) {
                Toast.makeText(this.applicationContext, "GPS 無法定位", Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        mCtx = applicationContext as HIKEMountainApp  //Get global parameter
        // A dedicated looper thread keeps the polling loop off the main thread.
        val thread = HandlerThread("", Process.THREAD_PRIORITY_BACKGROUND)
        thread.start()
        mServiceLooper = thread.looper
        mServiceHandler = ServiceHandler(mServiceLooper)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val msg = mServiceHandler.obtainMessage()
        msg.arg1 = startId

        intent?.let {
            msg.data = intent.extras
            mServiceHandler.sendMessage(msg)
        } ?: run {
            Toast.makeText(this, "The Intent to start is null?!", Toast.LENGTH_SHORT).show()
        }

        // START_STICKY makes the system restart the service with a null intent, which takes the
        // toast branch above instead of queuing a message.
        return START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the polling loop below and its thread, and drops a check not yet run.
        mServiceLooper.quit()
        mServiceLooper.thread.interrupt()
        mHandler.removeCallbacksAndMessages(null)
    }

    private inner class ServiceHandler(looper: Looper) : Handler(looper) {
        /**
         * This loop returns only when onDestroy interrupts its thread, so until then any later
         * start messages never run.
         */
        override fun handleMessage(msg: Message) {
            // Polls the location every 10 seconds for the lifetime of the service
            while (true) {
                synchronized(this) {
                    try {
                        Thread.sleep(1000 * 10L)
                    } catch (ignored: InterruptedException) {
                        return
                    }
                }
                getGPS()
            }
        }
    }
}
