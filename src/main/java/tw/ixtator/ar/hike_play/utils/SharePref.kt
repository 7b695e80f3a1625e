/*
 * Persists user settings in the private userdata SharedPreferences file through one shared
 * instance. instance(context) creates and configures it on first use, later calls ignore their
 * context, and instance() returns null until that first call. Every store call commits
 * synchronously.
 */
package tw.ixtator.ar.hike_play.utils

import android.content.Context
import android.content.SharedPreferences

class SharePref {
    lateinit var  sharedPref: SharedPreferences
    lateinit var  sharedPrefEditor: SharedPreferences.Editor
    lateinit var  context:Context

    fun configSessionUtils(context: Context) {
        // The application context, so an activity passed here is not kept after it is gone.
        this.context = context.applicationContext
        sharedPref = this.context.getSharedPreferences("userdata", Context.MODE_PRIVATE)
        sharedPrefEditor = sharedPref.edit()
    }
    /**
     * Strings are stored encrypted by AESUtil, so they must be read back with the one-argument
     * fetchValueString.
     */
    fun storeValueString(key:String, value:String) {
        sharedPrefEditor.putString(key, AESUtil.encrypt(value))
        sharedPrefEditor.commit()
    }

    fun storeValueLong(key:String, value:Long) {
        sharedPrefEditor.putLong(key, value)
        sharedPrefEditor.commit()
    }

    fun storeValueInt(key:String, value:Int) {
        sharedPrefEditor.putInt(key, value)
        sharedPrefEditor.commit()
    }

    fun storeValueBoolean(key:String, value:Boolean) {
        sharedPrefEditor.putBoolean(key, value)
        sharedPrefEditor.commit()
    }

    fun fetchValueString(key:String):String {
        return AESUtil.decrypt(sharedPref.getString(key,"")!!)
    }

    /**
     * Returns the stored text without decrypting, so values written by storeValueString come back
     * encrypted.
     */
    fun fetchValueString(key:String, defValue:String):String {
        return sharedPref.getString(key, defValue)!!
    }

    /**
     * Returns 0 for a missing key and never null, despite the nullable type.
     */
    fun fetchValueLong(key:String):Long? {
        return sharedPref.getLong(key,0)
    }

    fun fetchValueInt(key:String):Int {
        return sharedPref.getInt(key,0)
    }

    fun fetchValueBoolean(key:String):Boolean {
        return sharedPref.getBoolean(key,false)
    }

    companion object {
        var _instance : SharePref? = null
        fun instance(context:Context): SharePref {
            if ( _instance == null ) {
                _instance = SharePref()
                _instance!!.configSessionUtils(context)
            }
            return _instance!!
        }
        fun instance() : SharePref? {
            return _instance
        }
    }
}
