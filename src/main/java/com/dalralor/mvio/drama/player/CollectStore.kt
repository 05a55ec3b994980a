/*
 * Keeps a collection of DPDrama entries as one Gson JSON array under the key_collect_tag entry of
 * SweeperCache's default store. Each operation reads the whole list, changes it in memory and
 * writes the whole list back through save, so no list is kept in memory between calls.
 */
package com.dalralor.mvio.drama.player

import android.annotation.SuppressLint
import com.bytedance.sdk.dp.DPDrama
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jq.ads.prefs.SweeperCache

class CollectStore private constructor() {
    companion object {
        private val instance: CollectStore = CollectStore()

        fun getInstance(): CollectStore = instance
    }

    private class CollectTypeToken : TypeToken<List<DPDrama>>()

    /**
     * Returns null when nothing has been stored, because Gson yields null for a null or empty
     * string; the type token keeps the element type as DPDrama.
     */
    fun getList():MutableList<DPDrama>?{
        val s = SweeperCache.getDefault().getString("key_collect_tag")
        return Gson().fromJson(s, CollectTypeToken().type)
    }
    @SuppressLint("SuspiciousIndentation")
    fun add(item:DPDrama){
        // Entries are unique by id: an existing id leaves the stored entry unchanged, so adding id
        // 5 to [3,5] keeps [3,5] and still saves it.
        var drama = getList()
        if(drama == null){
            drama = mutableListOf(item)
        }else{
            var found = false
            for (d in drama){
                if(d.id == item.id){
                    found = true
                }
            }
            if(!found){
                drama.add(item)
            }
        }
        save(drama)
    }
    fun remove(item:DPDrama){
        val drama = getList()
        if(drama != null && drama.size != 0){
            // Keeps the last matching position, and -1 means no match; the list is saved back
            // either way.
            var index = -1
            drama.forEachIndexed { i, dpDrama ->
                if (dpDrama.id == item.id){
                    index = i
                }
            }
            if (index >= 0){
                drama.removeAt(index)
            }
            save(drama)
        }
    }
    
    fun save(list:List<DPDrama>){
        val json = Gson().toJson(list)
        SweeperCache.getDefault().putString("key_collect_tag",json)
    }

    /**
     * Replaces only the first entry with the same id and saves; an unknown id or an empty store
     * writes nothing.
     */
    fun update(item:DPDrama){
        val list = getList()
        if(list != null){
            list.forEachIndexed { index, dpDrama ->
                if(dpDrama.id == item.id){
                    list[index] = item
                    save(list)
                    return
                }
            }
        }
    }
}
