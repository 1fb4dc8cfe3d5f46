/*
 * Declares a single readiness check, plus empty final item classes that all extend the empty
 * BaseItem, which does not itself implement this interface.
 */
package app.model;

public interface ScreenItem {

    boolean isReady();

    final class SettingsItem extends BaseItem {}

    final class ExitItem extends BaseItem {}

    final class HelpItem extends BaseItem {}

    final class MusicItem extends BaseItem {}

    final class AboutItem extends BaseItem {}

    final class FolderItem extends BaseItem {}

    final class ShuffleItem extends BaseItem {}

    abstract class BaseItem {}
}
