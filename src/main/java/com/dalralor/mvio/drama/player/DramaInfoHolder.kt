/*
 * Holds the details of the drama currently shown as LiveData, so observers react when a map of
 * player data arrives. updateFromMap copies the map's fields into the separate LiveData values and
 * then starts a Glide bitmap load of the cover, whose result reaches bitmapLiveData later and
 * asynchronously.
 */
package com.dalralor.mvio.drama.player

import android.graphics.Bitmap
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.dalralor.mvio.PangrowthApplication

class DramaInfoHolder private constructor(){
    companion object {
        private val instance: DramaInfoHolder = DramaInfoHolder()

        fun getInstance(): DramaInfoHolder = instance
    }

    val coverLiveData = MutableLiveData<String>()
    val bitmapLiveData = MutableLiveData<Bitmap>()
    val titleLiveData = MutableLiveData<String>()
    val indexLiveData = MutableLiveData<String>()
    val dramaIdLiveData = MutableLiveData<Long>()
    val totalLiveData = MutableLiveData<Int>()
    /**
     * Uses setValue, so it must run on the main thread; a key that is missing or holds another
     * type becomes null through the safe casts.
     */
    fun updateFromMap(map:Map<String?,Any?>?) {
        if (map != null) {
            val index = map["index"] as? Int
            coverLiveData.value = map["cover_image"] as? String
            titleLiveData.value = map["title"] as? String
            // A missing index is stored as the text "null", because toString on a null Int yields
            // that string.
            indexLiveData.value = index.toString()
            dramaIdLiveData.value = map["drama_id"] as? Long
            totalLiveData.value = map["total"] as? Int

           // Loads the cover URL stored a few lines above, so this must stay after the
           // coverLiveData assignment.
           Glide.with(PangrowthApplication.context).asBitmap().load(instance.coverLiveData.value).into(object :
               SimpleTarget<Bitmap>() {
               override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                   Log.d("DramaInfoHolder",resource.toString())
                   bitmapLiveData.value = resource
               }
           })

        }
    }
}
