package app.screen.transition;

/**
 * Run after a menu row has changed a setting.
 */
public interface ActionCallback {
    void onAction();
}
