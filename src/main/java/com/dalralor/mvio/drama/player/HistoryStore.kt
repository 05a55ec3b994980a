/*
 * Keeps a viewing history of DPDrama entries as a Gson JSON array under the key_histtory_tag entry
 * of SweeperCache's default store. add either appends a new id or hands off to update, which
 * replaces the stored entry in place, so an entry keeps its position in the list while its data is
 * refreshed.
 */
package com.dalralor.mvio.drama.player

import android.annotation.SuppressLint
import com.bytedance.sdk.dp.DPDrama
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jq.ads.prefs.SweeperCache

class HistoryStore private constructor(){
    companion object {
        private val instance: HistoryStore = HistoryStore()

        fun getInstance(): HistoryStore = instance
    }

    private class HistoryTypeToken : TypeToken<List<DPDrama>>()

    /**
     * Null when nothing is stored yet, which add treats as an empty history.
     */
    fun getList():MutableList<DPDrama>?{
        val s = SweeperCache.getDefault().getString("key_histtory_tag")
        return Gson().fromJson(s, HistoryTypeToken().type)
    }
    @SuppressLint("SuspiciousIndentation")
    fun add(item:DPDrama){
        var drama = getList()
        if(drama == null){
            drama = mutableListOf(item)
            save(drama)
        }else{
            // A repeated id goes through update, which reads the list again and replaces that
            // entry's data; re-adding id 7 to [2,7,9] keeps that order.
            var found = false
            for (d in drama){
                if(d.id == item.id){
                    found = true
                }
            }
            if(!found){
                drama.add(item)
                save(drama)
            }else{
                update(item)
            }

        }

    }

    fun save(list:List<DPDrama>){
        val json = Gson().toJson(list)
        SweeperCache.getDefault().putString("key_histtory_tag",json)
    }

    /**
     * Only the first matching id is replaced and saved; with no match nothing is written.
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
