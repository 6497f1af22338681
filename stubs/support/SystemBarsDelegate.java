// Stands in for AndroidX core's WindowInsetsControllerCompat.Impl: the version-specific way to style the system bars and show the keyboard.
package support;

public abstract class SystemBarsDelegate {
    public abstract void setLightNavigationBars(boolean apply);

    public abstract void setLightStatusBars(boolean apply);

    public abstract void showIme();
}
