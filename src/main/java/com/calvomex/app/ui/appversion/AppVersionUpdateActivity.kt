package com.calvomex.app.ui.appversion

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import common.ui.base.BaseBindingActivity
import com.calvomex.app.R
import com.calvomex.app.ui.home.MainActivity
import databinding.AppVersionUpdateBinding
import app.core.extensions.hide
import app.core.extensions.onClick
import app.core.extensions.openUrl
import app.core.extensions.setupActionBar
import app.core.extensions.setupToolbar
import app.core.extensions.show
import org.koin.android.ext.android.inject
import app.storage.StorageService
import timber.log.Timber

/**
 * [BaseBindingActivity] version update screen
 */
class AppVersionUpdateActivity : BaseBindingActivity<AppVersionUpdateBinding>() {

    companion object {
        const val EXTRA_MODE = "mode"
        const val EXTRA_URL_UPDATE = "urlUpdate"

        fun createIntent(context: Context, mode: UpdateMode, updateUrl: String?): Intent =
            Intent(context, AppVersionUpdateActivity::class.java)
                .putExtra(EXTRA_MODE, mode)
                .putExtra(EXTRA_URL_UPDATE, updateUrl)
    }

    enum class UpdateMode {
        OPTIONAL,
        MANDATORY
    }

    private val updateService: StorageService by inject()

    private var mode: UpdateMode = UpdateMode.OPTIONAL
    private var updateUrl: String? = null

    override fun initViewModel() { binding = AppVersionUpdateBinding.inflate(layoutInflater) }

    override fun initViews(): Unit = Unit

    override fun initListeners(): Unit = binding.run {
        btnLater.onClick {
            navigateToMain()
        }
        btnUpdate.onClick {
            updateUrl?.let { url -> openUrl(url) }
        }
    }

    override fun initData(): Unit = Unit

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
           android.R.id.home -> {
               navigateToMain()
               return true
           }
       }

        return super.onOptionsItemSelected(item)
    }

    override fun handleIntent(savedInstanceState: Bundle?, intent: Intent) {
        intent.extras?.let { extras ->
            updateUrl = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extras.getSerializable(EXTRA_URL_UPDATE, String::class.java)
            } else {
                @Suppress("DEPRECATION")
                extras.getSerializable(EXTRA_URL_UPDATE) as String?
            }
            mode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extras.getSerializable(EXTRA_MODE, UpdateMode::class.java)!!
            } else {
                @Suppress("DEPRECATION")
                extras.getSerializable(EXTRA_MODE) as UpdateMode
            }
        }

        binding.tvUpdateTitle.text = getString(R.string.app_update_title) + " " + getString(R.string.party)

        when (mode) {
            UpdateMode.MANDATORY -> {
                Timber.i("AppVersionUpdateActivity shown in mode ${UpdateMode.MANDATORY}")
                setupActionBar(
                    binding.toolBarAppUpdate,
                    R.color.joy_secondary_30, R.color.white_nightable,
                    showHomeAsUp = false, isDark = false
                )

                binding.btnLater.hide()
            }
            UpdateMode.OPTIONAL -> {
                Timber.i("AppVersionUpdateActivity shown in mode ${UpdateMode.OPTIONAL}")
                setupActionBar(
                    binding.toolBarAppUpdate,
                    R.color.joy_secondary_30, R.color.white_nightable,
                    showHomeAsUp = true, isDark = false
                )
                setupToolbar(binding.toolBarAppUpdate, R.color.joy_secondary_30)

                binding.btnLater.show()

            }
        }
    }

    private fun navigateToMain(): Unit {
        updateService.setOptionalUpdateSkipped(true)
        val intent = Intent(applicationContext, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        applicationContext.startActivity(intent)
    }
}
