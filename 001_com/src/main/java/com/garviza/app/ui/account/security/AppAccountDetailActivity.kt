/*
 * Hosts a navigation graph and routes the back key through it, so fragments can block one back
 * press by setting canNavigateBack to false.
 */
package com.garviza.app.ui.account.security

import android.os.Bundle
import android.view.View

import androidx.lifecycle.MutableLiveData
import androidx.navigation.findNavController

import com.garviza.app.base.BaseAppActivity
import com.garviza.appalcidae.R

class AppAccountDetailActivity : BaseAppActivity() {
    var canNavigateBack = MutableLiveData<Boolean>(true)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_activity_account_detail)
    }

    //处理导航控制器
    override fun onBackPressed() {
        val navController = findViewById<View>(R.id.nav_host_fragment).findNavController()
        // A false or null flag swallows this press and re-arms the flag; postValue applies the
        // change on a later main-thread pass.
        if (canNavigateBack.value != true) {
            canNavigateBack.postValue(true)
            return
        }
        // navigateUp returns false at the graph's start destination, and the activity's default
        // back handling then runs.
        if (navController.navigateUp()) {
            return
        }
        super.onBackPressed()
    }
}
