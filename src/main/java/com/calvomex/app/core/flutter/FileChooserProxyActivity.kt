package com.calvomex.app.core.flutter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import org.koin.android.ext.android.inject

/**
 * Opens the system file chooser for a Flutter screen, which cannot do it itself, and hands the
 * picked files to it through [FlutterEngineService]. It has no view of its own.
 */
class FileChooserProxyActivity : ComponentActivity() {

    private val flutterEngineService: FlutterEngineService by inject()

    private val fileChooser = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        flutterEngineService.sendChosenFiles(uris.map { it.toString() })
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Launched once; after a recreation the pending result still comes back.
        if (savedInstanceState == null) fileChooser.launch("*/*")
    }

    companion object {
        fun callingIntent(context: Context) = Intent(context, FileChooserProxyActivity::class.java)
    }
}
