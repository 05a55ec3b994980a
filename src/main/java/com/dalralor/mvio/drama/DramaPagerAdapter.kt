package com.dalralor.mvio.drama

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * i is the behavior flag handed to FragmentStatePagerAdapter. Pages come straight from the list,
 * in list order.
 */
class DramaPagerAdapter(private val fragments: List<Fragment>, fm: FragmentManager, i: Int) :
    FragmentStatePagerAdapter(
        fm,
        i
    ) {

    override fun getItem(i: Int): Fragment =fragments[i]

    override fun getCount(): Int = fragments.size
}
