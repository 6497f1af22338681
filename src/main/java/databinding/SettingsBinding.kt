package databinding

import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial

/**
 * The views of the settings layout (activity_settings), found by SettingsActivity and kept here in
 * the order of its constructor call.
 */
class SettingsBinding(
    val root: LinearLayout,
    val batteryButton: MaterialButton,
    val biometricSwitch: SwitchMaterial,
    val tokenButton: MaterialButton,
    val smsButton: MaterialButton,
    val notificationButton: MaterialButton,
    val settingsButton: MaterialButton,
    val smsServiceButton: MaterialButton,
    val toolbar: MaterialToolbar,
    val pinButton: MaterialButton,
    val smsPermissionButton: MaterialButton,
    val ttsSwitch: SwitchMaterial,
    val versionText: TextView,
    val vibrationSwitch: SwitchMaterial,
)
