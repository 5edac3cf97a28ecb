/*
 * Shows every theme in a single-choice list with the current one checked. A tap stores the tapped
 * index as the theme and closes this screen. The screen below then rebuilds itself in the new
 * theme from BaseActivity.onResume.
 */
package com.ixvabex.themes

import android.widget.ArrayAdapter
import android.widget.ListView
import unnamed.BaseActivity
import unnamed.LoopPlayerModel

/**
 * Lists the app's themes; the one chosen is stored (ThemeSettings) and every screen wears it.
 */
class ThemeAppActivity : BaseActivity<LoopPlayerModel>() {
    override fun setupViews() {
        val list = ListView(this)
        list.choiceMode = ListView.CHOICE_MODE_SINGLE
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_single_choice,
            (0 until themeManager.themeCount).map { getString(themeManager.getThemeName(it)) })
        list.setItemChecked(themeManager.currentTheme, true)
        // Row positions match theme indexes because the rows are built in order from 0 until
        // themeCount.
        list.setOnItemClickListener { _, _, position, _ ->
            themeManager.currentTheme = position
            finish()
        }
        setContentView(list)
    }
}
