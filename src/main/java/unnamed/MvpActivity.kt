/*
 * Base of the drawer screens. It wires the navigation view to the subclass's
 * onNavigationItemSelected, keeps the inflated options menu, and lets back close an open drawer
 * first. It also routes purchase-state changes to an overridable hook and gates pro actions on the
 * model's isPro. The small helpers wrap toasts, screen starts and window flags.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import com.ixvabex.billing.BuyAppActivity
import com.ixvabex.loopplayer.R

/**
 * A screen with a navigation drawer and an options menu (R.menu.menu_main) whose work is done by
 * a presenter of type P, which the app's model holds.
 */
abstract class MvpActivity<P>(val version: String) : BaseActivity<LoopPlayerModel>(),
    NavigationView.OnNavigationItemSelectedListener {
    private var menu: Menu? = null

    /** The dialogs' theme. */
    inner class ThemeHolder {
        val theme: Int get() = themeManager.dialogTheme
    }

    val themeHolder = ThemeHolder()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ?. lets a layout without a navigationView skip the listener.
        findViewById<NavigationView>(R.id.navigationView)?.setNavigationItemSelectedListener(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        // currentMenu returns null until the system has called this.
        this.menu = menu
        return true
    }

    /**
     * Subclasses override onPurchaseStateChanged to react; by default, nothing happens.
     */
    override fun updatePurchaseState() = onPurchaseStateChanged()

    open fun onPurchaseStateChanged() {}

    abstract override fun onNavigationItemSelected(item: MenuItem): Boolean

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back closes an open drawer first; only with the drawer closed does the default back
        // behaviour run.
        if (!onBackPressedSupported()) super.onBackPressed()
    }

    /** Closes the open drawer; false when there is none to close. */
    fun onBackPressedSupported(): Boolean {
        val drawer = drawerLayout()
        if (!drawer.isDrawerOpen(GravityCompat.START)) return false
        drawer.closeDrawer(GravityCompat.START)
        return true
    }

    fun appModel(): LoopPlayerModel = model

    fun drawerLayout(): DrawerLayout = findViewById(R.id.drawerLayout)

    fun currentMenu(): Menu? = menu

    fun openReview() = rateApp()

    fun showToast(textId: Int) = Toast.makeText(this, textId, Toast.LENGTH_LONG).show()

    fun startActivity(screen: Class<*>) = startActivity(Intent(this, screen))

    /** Runs a pro feature, or opens the buy screen without pro. */
    fun trackProBehaviour(action: () -> Unit) {
        // isPro is checked on each call, so a purchase made meanwhile takes effect at once.
        if (appModel().isPro()) action() else startActivity(BuyAppActivity::class.java)
    }

    fun setTranslucent(activity: Activity, flag: Int, translucent: Boolean) {
        // Works on the given activity's window, which need not be this one.
        if (translucent) activity.window.addFlags(flag) else activity.window.clearFlags(flag)
    }
}
