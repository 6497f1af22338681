package app.navigation;

import android.content.Intent;
import android.view.View;

import com.jaldaren.paymon.data.ApiKeyStore;
import com.jaldaren.paymon.data.AppSettingsStore;
import com.jaldaren.paymon.ui.PairingActivity;
import com.jaldaren.paymon.ui.SetupActivity;
import com.jaldaren.paymon.ui.WelcomeActivity;

/**
 * The welcome screen's start button (variant 4, the only one). It marks onboarding as done and
 * goes on to pairing when no device token is stored yet, else to the home screen.
 */
public final class WelcomeClickListener implements View.OnClickListener {
    public final WelcomeActivity activity;

    public WelcomeClickListener(int variant, WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        new AppSettingsStore(this.activity).setOnboardingCompleted(true);
        Class<?> next = new ApiKeyStore(this.activity).hasToken() ? PairingActivity.class : SetupActivity.class;
        this.activity.startActivity(new Intent(this.activity, next));
        // The welcome screen is not kept behind the next one.
        this.activity.finish();
    }
}
