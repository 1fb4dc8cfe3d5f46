/*
 * Reads the device's audio library from MediaStore into Song and Album lists, drops recordings and
 * tracks outside fixed length and size bounds, keeps the full song list cached for an hour, and
 * loads album art or a file's embedded picture as a 400-pixel thumbnail. querySongs and
 * findSongByPath both pass their cursors through songsFromCursor, and getCachedSongs sits on top
 * of querySongs, sharing state only through the static cachedSongs and cacheTimestamp fields.
 * Alongside sit independent helpers: styleable attribute id arrays, lightness-to-color and
 * channel-linearizing math, sorted-array binary search, capacity rounding, null and argument
 * checks whose exceptions lose this class's stack frames, a permission check that also consults
 * app ops, and a brick collision handler that hides hit ColorBrickViews and bounces the moving
 * brick.
 */
package app.media;

import android.app.AppOpsManager;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import com.example.podclassic.base.BaseApplication;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;

import app.board.Brick;
import collections.ArrayWrapper;
import collections.ListSorter;
import androidx.appcompat.widget.WithHint;
import androidx.core.graphics.ColorUtils;
import elvidex.ColorBrickView;
import kotlin.UninitializedPropertyAccessException;
import app.model.Album;
import app.model.Song;
import app.notify.PermissionUtils;
import text.StringUtils;
import ui.ViewListener;
import app.util.SongDefaults;

/**
 * Holds static media, color, search and null-check helpers, and also acts as a Brick.Collision and
 * ViewListener whose view and finish callbacks do nothing. Every media query reads the content
 * resolver through BaseApplication.instance, so that must be set before any of them runs.
 */
public class MediaUtils implements Brick.Collision, ViewListener {
    /**
     * A single shared instance that can be handed wherever a Brick.Collision or ViewListener is
     * expected; the class has no instance fields, so every reference behaves the same.
     */
    public static final MediaUtils INSTANCE = new MediaUtils();
    public static MediaUtils shared;
    /**
     * The song list last loaded by getCachedSongs, null until its first call. getCachedSongs hands
     * out this very list rather than a copy, so a caller that adds or removes songs changes what
     * every later caller sees until the next reload.
     */
    public static ArrayList<Song> cachedSongs;
    /**
     * Wall-clock milliseconds from System.currentTimeMillis at which cachedSongs was last filled;
     * its initial 0 never decides a reload alone, because getCachedSongs also reloads while
     * cachedSongs is null.
     */
    public static long cacheTimestamp;

    /**
     * Like the other int arrays here, holds attribute resource ids, mixing framework ids from
     * android.R.attr with the app's own R.attr ids; a framework attribute and an app attribute of
     * the same name are different resources with different ids, so one array can list both. The
     * arrays are final but their elements are not, so writing into one changes it for every user.
     */
    public static final int[] ACTION_BAR = {
            com.example.podclassic.R.attr.background,
            com.example.podclassic.R.attr.backgroundSplit,
            com.example.podclassic.R.attr.backgroundStacked,
            com.example.podclassic.R.attr.contentInsetEnd,
            com.example.podclassic.R.attr.contentInsetEndWithActions,
            com.example.podclassic.R.attr.contentInsetLeft,
            com.example.podclassic.R.attr.contentInsetRight,
            com.example.podclassic.R.attr.contentInsetStart,
            com.example.podclassic.R.attr.contentInsetStartWithNavigation,
            com.example.podclassic.R.attr.customNavigationLayout,
            com.example.podclassic.R.attr.displayOptions,
            com.example.podclassic.R.attr.divider,
            com.example.podclassic.R.attr.elevation,
            com.example.podclassic.R.attr.height,
            com.example.podclassic.R.attr.hideOnContentScroll,
            com.example.podclassic.R.attr.homeAsUpIndicator,
            com.example.podclassic.R.attr.homeLayout,
            com.example.podclassic.R.attr.icon,
            com.example.podclassic.R.attr.indeterminateProgressStyle,
            com.example.podclassic.R.attr.itemPadding,
            com.example.podclassic.R.attr.logo,
            com.example.podclassic.R.attr.navigationMode,
            com.example.podclassic.R.attr.popupTheme,
            com.example.podclassic.R.attr.progressBarPadding,
            com.example.podclassic.R.attr.progressBarStyle,
            com.example.podclassic.R.attr.subtitle,
            com.example.podclassic.R.attr.subtitleTextStyle,
            com.example.podclassic.R.attr.title,
            com.example.podclassic.R.attr.titleTextStyle
    };
    public static final int[] ACTION_BAR_LAYOUT = { android.R.attr.layout_gravity };

    public static final int[] ACTION_MENU_ITEM_VIEW = { android.R.attr.minWidth };

    public static final int[] ACTION_MODE = {
            com.example.podclassic.R.attr.background,
            com.example.podclassic.R.attr.backgroundSplit,
            com.example.podclassic.R.attr.closeItemLayout,
            com.example.podclassic.R.attr.height,
            com.example.podclassic.R.attr.subtitleTextStyle,
            com.example.podclassic.R.attr.titleTextStyle
    };
    public static final int[] ALERT_DIALOG = {
            android.R.attr.layout,
            com.example.podclassic.R.attr.buttonIconDimen,
            com.example.podclassic.R.attr.buttonPanelSideLayout,
            com.example.podclassic.R.attr.listItemLayout,
            com.example.podclassic.R.attr.listLayout,
            com.example.podclassic.R.attr.multiChoiceItemLayout,
            com.example.podclassic.R.attr.showTitle,
            com.example.podclassic.R.attr.singleChoiceItemLayout
    };
    public static final int[] APP_COMPAT_IMAGE_VIEW = {
            android.R.attr.src,
            com.example.podclassic.R.attr.srcCompat,
            com.example.podclassic.R.attr.tint,
            com.example.podclassic.R.attr.tintMode
    };
    public static final int[] APP_COMPAT_SEEK_BAR = {
            android.R.attr.thumb,
            com.example.podclassic.R.attr.tickMark,
            com.example.podclassic.R.attr.tickMarkTint,
            com.example.podclassic.R.attr.tickMarkTintMode
    };
    public static final int[] APP_COMPAT_TEXT_HELPER = {
            android.R.attr.textAppearance,
            android.R.attr.drawableTop,
            android.R.attr.drawableBottom,
            android.R.attr.drawableLeft,
            android.R.attr.drawableRight,
            android.R.attr.drawableStart,
            android.R.attr.drawableEnd
    };
    public static final int[] APP_COMPAT_TEXT_VIEW = {
            android.R.attr.textAppearance,
            com.example.podclassic.R.attr.autoSizeMaxTextSize,
            com.example.podclassic.R.attr.autoSizeMinTextSize,
            com.example.podclassic.R.attr.autoSizePresetSizes,
            com.example.podclassic.R.attr.autoSizeStepGranularity,
            com.example.podclassic.R.attr.autoSizeTextType,
            com.example.podclassic.R.attr.drawableBottomCompat,
            com.example.podclassic.R.attr.drawableEndCompat,
            com.example.podclassic.R.attr.drawableLeftCompat,
            com.example.podclassic.R.attr.drawableRightCompat,
            com.example.podclassic.R.attr.drawableStartCompat,
            com.example.podclassic.R.attr.drawableTint,
            com.example.podclassic.R.attr.drawableTintMode,
            com.example.podclassic.R.attr.drawableTopCompat,
            com.example.podclassic.R.attr.emojiCompatEnabled,
            com.example.podclassic.R.attr.firstBaselineToTopHeight,
            com.example.podclassic.R.attr.fontFamily,
            com.example.podclassic.R.attr.fontVariationSettings,
            com.example.podclassic.R.attr.lastBaselineToBottomHeight,
            com.example.podclassic.R.attr.lineHeight,
            com.example.podclassic.R.attr.textAllCaps,
            com.example.podclassic.R.attr.textLocale
    };
    public static final int[] APP_COMPAT_THEME = {
            android.R.attr.windowIsFloating,
            android.R.attr.windowAnimationStyle,
            com.example.podclassic.R.attr.actionBarDivider,
            com.example.podclassic.R.attr.actionBarItemBackground,
            com.example.podclassic.R.attr.actionBarPopupTheme,
            com.example.podclassic.R.attr.actionBarSize,
            com.example.podclassic.R.attr.actionBarSplitStyle,
            com.example.podclassic.R.attr.actionBarStyle,
            com.example.podclassic.R.attr.actionBarTabBarStyle,
            com.example.podclassic.R.attr.actionBarTabStyle,
            com.example.podclassic.R.attr.actionBarTabTextStyle,
            com.example.podclassic.R.attr.actionBarTheme,
            com.example.podclassic.R.attr.actionBarWidgetTheme,
            com.example.podclassic.R.attr.actionButtonStyle,
            com.example.podclassic.R.attr.actionDropDownStyle,
            com.example.podclassic.R.attr.actionMenuTextAppearance,
            com.example.podclassic.R.attr.actionMenuTextColor,
            com.example.podclassic.R.attr.actionModeBackground,
            com.example.podclassic.R.attr.actionModeCloseButtonStyle,
            com.example.podclassic.R.attr.actionModeCloseContentDescription,
            com.example.podclassic.R.attr.actionModeCloseDrawable,
            com.example.podclassic.R.attr.actionModeCopyDrawable,
            com.example.podclassic.R.attr.actionModeCutDrawable,
            com.example.podclassic.R.attr.actionModeFindDrawable,
            com.example.podclassic.R.attr.actionModePasteDrawable,
            com.example.podclassic.R.attr.actionModePopupWindowStyle,
            com.example.podclassic.R.attr.actionModeSelectAllDrawable,
            com.example.podclassic.R.attr.actionModeShareDrawable,
            com.example.podclassic.R.attr.actionModeSplitBackground,
            com.example.podclassic.R.attr.actionModeStyle,
            com.example.podclassic.R.attr.actionModeTheme,
            com.example.podclassic.R.attr.actionModeWebSearchDrawable,
            com.example.podclassic.R.attr.actionOverflowButtonStyle,
            com.example.podclassic.R.attr.actionOverflowMenuStyle,
            com.example.podclassic.R.attr.activityChooserViewStyle,
            com.example.podclassic.R.attr.alertDialogButtonGroupStyle,
            com.example.podclassic.R.attr.alertDialogCenterButtons,
            com.example.podclassic.R.attr.alertDialogStyle,
            com.example.podclassic.R.attr.alertDialogTheme,
            com.example.podclassic.R.attr.autoCompleteTextViewStyle,
            com.example.podclassic.R.attr.borderlessButtonStyle,
            com.example.podclassic.R.attr.buttonBarButtonStyle,
            com.example.podclassic.R.attr.buttonBarNegativeButtonStyle,
            com.example.podclassic.R.attr.buttonBarNeutralButtonStyle,
            com.example.podclassic.R.attr.buttonBarPositiveButtonStyle,
            com.example.podclassic.R.attr.buttonBarStyle,
            com.example.podclassic.R.attr.buttonStyle,
            com.example.podclassic.R.attr.buttonStyleSmall,
            com.example.podclassic.R.attr.checkboxStyle,
            com.example.podclassic.R.attr.checkedTextViewStyle,
            com.example.podclassic.R.attr.colorAccent,
            com.example.podclassic.R.attr.colorBackgroundFloating,
            com.example.podclassic.R.attr.colorButtonNormal,
            com.example.podclassic.R.attr.colorControlActivated,
            com.example.podclassic.R.attr.colorControlHighlight,
            com.example.podclassic.R.attr.colorControlNormal,
            com.example.podclassic.R.attr.colorError,
            com.example.podclassic.R.attr.colorPrimary,
            com.example.podclassic.R.attr.colorPrimaryDark,
            com.example.podclassic.R.attr.colorSwitchThumbNormal,
            com.example.podclassic.R.attr.controlBackground,
            com.example.podclassic.R.attr.dialogCornerRadius,
            com.example.podclassic.R.attr.dialogPreferredPadding,
            com.example.podclassic.R.attr.dialogTheme,
            com.example.podclassic.R.attr.dividerHorizontal,
            com.example.podclassic.R.attr.dividerVertical,
            com.example.podclassic.R.attr.dropDownListViewStyle,
            com.example.podclassic.R.attr.dropdownListPreferredItemHeight,
            com.example.podclassic.R.attr.editTextBackground,
            com.example.podclassic.R.attr.editTextColor,
            com.example.podclassic.R.attr.editTextStyle,
            com.example.podclassic.R.attr.homeAsUpIndicator,
            com.example.podclassic.R.attr.imageButtonStyle,
            com.example.podclassic.R.attr.listChoiceBackgroundIndicator,
            com.example.podclassic.R.attr.listChoiceIndicatorMultipleAnimated,
            com.example.podclassic.R.attr.listChoiceIndicatorSingleAnimated,
            com.example.podclassic.R.attr.listDividerAlertDialog,
            com.example.podclassic.R.attr.listMenuViewStyle,
            com.example.podclassic.R.attr.listPopupWindowStyle,
            com.example.podclassic.R.attr.listPreferredItemHeight,
            com.example.podclassic.R.attr.listPreferredItemHeightLarge,
            com.example.podclassic.R.attr.listPreferredItemHeightSmall,
            com.example.podclassic.R.attr.listPreferredItemPaddingEnd,
            com.example.podclassic.R.attr.listPreferredItemPaddingLeft,
            com.example.podclassic.R.attr.listPreferredItemPaddingRight,
            com.example.podclassic.R.attr.listPreferredItemPaddingStart,
            com.example.podclassic.R.attr.panelBackground,
            com.example.podclassic.R.attr.panelMenuListTheme,
            com.example.podclassic.R.attr.panelMenuListWidth,
            com.example.podclassic.R.attr.popupMenuStyle,
            com.example.podclassic.R.attr.popupWindowStyle,
            com.example.podclassic.R.attr.radioButtonStyle,
            com.example.podclassic.R.attr.ratingBarStyle,
            com.example.podclassic.R.attr.ratingBarStyleIndicator,
            com.example.podclassic.R.attr.ratingBarStyleSmall,
            com.example.podclassic.R.attr.searchViewStyle,
            com.example.podclassic.R.attr.seekBarStyle,
            com.example.podclassic.R.attr.selectableItemBackground,
            com.example.podclassic.R.attr.selectableItemBackgroundBorderless,
            com.example.podclassic.R.attr.spinnerDropDownItemStyle,
            com.example.podclassic.R.attr.spinnerStyle,
            com.example.podclassic.R.attr.switchStyle,
            com.example.podclassic.R.attr.textAppearanceLargePopupMenu,
            com.example.podclassic.R.attr.textAppearanceListItem,
            com.example.podclassic.R.attr.textAppearanceListItemSecondary,
            com.example.podclassic.R.attr.textAppearanceListItemSmall,
            com.example.podclassic.R.attr.textAppearancePopupMenuHeader,
            com.example.podclassic.R.attr.textAppearanceSearchResultSubtitle,
            com.example.podclassic.R.attr.textAppearanceSearchResultTitle,
            com.example.podclassic.R.attr.textAppearanceSmallPopupMenu,
            com.example.podclassic.R.attr.textColorAlertDialogListItem,
            com.example.podclassic.R.attr.textColorSearchUrl,
            com.example.podclassic.R.attr.toolbarNavigationButtonStyle,
            com.example.podclassic.R.attr.toolbarStyle,
            com.example.podclassic.R.attr.tooltipForegroundColor,
            com.example.podclassic.R.attr.tooltipFrameBackground,
            com.example.podclassic.R.attr.viewInflaterClass,
            com.example.podclassic.R.attr.windowActionBar,
            com.example.podclassic.R.attr.windowActionBarOverlay,
            com.example.podclassic.R.attr.windowActionModeOverlay,
            com.example.podclassic.R.attr.windowFixedHeightMajor,
            com.example.podclassic.R.attr.windowFixedHeightMinor,
            com.example.podclassic.R.attr.windowFixedWidthMajor,
            com.example.podclassic.R.attr.windowFixedWidthMinor,
            com.example.podclassic.R.attr.windowMinWidthMajor,
            com.example.podclassic.R.attr.windowMinWidthMinor,
            com.example.podclassic.R.attr.windowNoTitle
    };
    public static final int[] BUTTON_BAR_LAYOUT = { com.example.podclassic.R.attr.allowStacking };

    public static final int[] CHECKED_TEXT_VIEW = {
            android.R.attr.checkMark,
            com.example.podclassic.R.attr.checkMarkCompat,
            com.example.podclassic.R.attr.checkMarkTint,
            com.example.podclassic.R.attr.checkMarkTintMode
    };
    public static final int[] COMPOUND_BUTTON = {
            android.R.attr.button,
            com.example.podclassic.R.attr.buttonCompat,
            com.example.podclassic.R.attr.buttonTint,
            com.example.podclassic.R.attr.buttonTintMode
    };
    public static final int[] LINEAR_LAYOUT_COMPAT = {
            android.R.attr.gravity,
            android.R.attr.orientation,
            android.R.attr.baselineAligned,
            android.R.attr.baselineAlignedChildIndex,
            android.R.attr.weightSum,
            com.example.podclassic.R.attr.divider,
            com.example.podclassic.R.attr.dividerPadding,
            com.example.podclassic.R.attr.measureWithLargestChild,
            com.example.podclassic.R.attr.showDividers
    };
    public static final int[] LIST_POPUP_WINDOW = {
            android.R.attr.dropDownHorizontalOffset,
            android.R.attr.dropDownVerticalOffset
    };
    public static final int[] MENU_GROUP = {
            android.R.attr.enabled,
            android.R.attr.id,
            android.R.attr.visible,
            android.R.attr.menuCategory,
            android.R.attr.orderInCategory,
            android.R.attr.checkableBehavior
    };
    public static final int[] MENU_ITEM = {
            android.R.attr.icon,
            android.R.attr.enabled,
            android.R.attr.id,
            android.R.attr.checked,
            android.R.attr.visible,
            android.R.attr.menuCategory,
            android.R.attr.orderInCategory,
            android.R.attr.title,
            android.R.attr.titleCondensed,
            android.R.attr.alphabeticShortcut,
            android.R.attr.numericShortcut,
            android.R.attr.checkable,
            android.R.attr.onClick,
            com.example.podclassic.R.attr.actionLayout,
            com.example.podclassic.R.attr.actionProviderClass,
            com.example.podclassic.R.attr.actionViewClass,
            com.example.podclassic.R.attr.alphabeticModifiers,
            com.example.podclassic.R.attr.contentDescription,
            com.example.podclassic.R.attr.iconTint,
            com.example.podclassic.R.attr.iconTintMode,
            com.example.podclassic.R.attr.numericModifiers,
            com.example.podclassic.R.attr.showAsAction,
            com.example.podclassic.R.attr.tooltipText
    };
    public static final int[] MENU_VIEW = {
            android.R.attr.windowAnimationStyle,
            android.R.attr.itemTextAppearance,
            android.R.attr.horizontalDivider,
            android.R.attr.verticalDivider,
            android.R.attr.headerBackground,
            android.R.attr.itemBackground,
            android.R.attr.itemIconDisabledAlpha,
            com.example.podclassic.R.attr.preserveIconSpacing,
            com.example.podclassic.R.attr.subMenuArrow
    };
    public static final int[] POPUP_WINDOW = {
            android.R.attr.popupBackground,
            android.R.attr.popupAnimationStyle,
            com.example.podclassic.R.attr.overlapAnchor
    };
    public static final int[] RECYCLE_LIST_VIEW = {
            com.example.podclassic.R.attr.paddingBottomNoButtons,
            com.example.podclassic.R.attr.paddingTopNoTitle
    };
    public static final int[] SEARCH_VIEW = {
            android.R.attr.focusable,
            android.R.attr.maxWidth,
            android.R.attr.inputType,
            android.R.attr.imeOptions,
            com.example.podclassic.R.attr.closeIcon,
            com.example.podclassic.R.attr.commitIcon,
            com.example.podclassic.R.attr.defaultQueryHint,
            com.example.podclassic.R.attr.goIcon,
            com.example.podclassic.R.attr.iconifiedByDefault,
            com.example.podclassic.R.attr.layout,
            com.example.podclassic.R.attr.queryBackground,
            com.example.podclassic.R.attr.queryHint,
            com.example.podclassic.R.attr.searchHintIcon,
            com.example.podclassic.R.attr.searchIcon,
            com.example.podclassic.R.attr.submitBackground,
            com.example.podclassic.R.attr.suggestionRowLayout,
            com.example.podclassic.R.attr.voiceIcon
    };
    public static final int[] SPINNER = {
            android.R.attr.entries,
            android.R.attr.popupBackground,
            android.R.attr.prompt,
            android.R.attr.dropDownWidth,
            com.example.podclassic.R.attr.popupTheme
    };
    public static final int[] TEXT_APPEARANCE = {
            android.R.attr.textSize,
            android.R.attr.typeface,
            android.R.attr.textStyle,
            android.R.attr.textColor,
            android.R.attr.textColorHint,
            android.R.attr.textColorLink,
            android.R.attr.shadowColor,
            android.R.attr.shadowDx,
            android.R.attr.shadowDy,
            android.R.attr.shadowRadius,
            android.R.attr.fontFamily,
            android.R.attr.textFontWeight,
            com.example.podclassic.R.attr.fontFamily,
            com.example.podclassic.R.attr.fontVariationSettings,
            com.example.podclassic.R.attr.textAllCaps,
            com.example.podclassic.R.attr.textLocale
    };
    public static final int[] TOOLBAR = {
            android.R.attr.gravity,
            android.R.attr.minHeight,
            com.example.podclassic.R.attr.buttonGravity,
            com.example.podclassic.R.attr.collapseContentDescription,
            com.example.podclassic.R.attr.collapseIcon,
            com.example.podclassic.R.attr.contentInsetEnd,
            com.example.podclassic.R.attr.contentInsetEndWithActions,
            com.example.podclassic.R.attr.contentInsetLeft,
            com.example.podclassic.R.attr.contentInsetRight,
            com.example.podclassic.R.attr.contentInsetStart,
            com.example.podclassic.R.attr.contentInsetStartWithNavigation,
            com.example.podclassic.R.attr.logo,
            com.example.podclassic.R.attr.logoDescription,
            com.example.podclassic.R.attr.maxButtonHeight,
            com.example.podclassic.R.attr.menu,
            com.example.podclassic.R.attr.navigationContentDescription,
            com.example.podclassic.R.attr.navigationIcon,
            com.example.podclassic.R.attr.popupTheme,
            com.example.podclassic.R.attr.subtitle,
            com.example.podclassic.R.attr.subtitleTextAppearance,
            com.example.podclassic.R.attr.subtitleTextColor,
            com.example.podclassic.R.attr.title,
            com.example.podclassic.R.attr.titleMargin,
            com.example.podclassic.R.attr.titleMarginBottom,
            com.example.podclassic.R.attr.titleMarginEnd,
            com.example.podclassic.R.attr.titleMarginStart,
            com.example.podclassic.R.attr.titleMarginTop,
            com.example.podclassic.R.attr.titleMargins,
            com.example.podclassic.R.attr.titleTextAppearance,
            com.example.podclassic.R.attr.titleTextColor
    };
    public static final int[] VIEW = {
            android.R.attr.theme,
            android.R.attr.focusable,
            com.example.podclassic.R.attr.paddingEnd,
            com.example.podclassic.R.attr.paddingStart,
            com.example.podclassic.R.attr.theme
    };
    public static final int[] VIEW_BACKGROUND_HELPER = {
            android.R.attr.background,
            com.example.podclassic.R.attr.backgroundTint,
            com.example.podclassic.R.attr.backgroundTintMode
    };
    public static final int[] VIEW_STUB_COMPAT = {
            android.R.attr.id,
            android.R.attr.layout,
            android.R.attr.inflatedId
    };
    public static final int[] STATE_LIST_DRAWABLE = {
            android.R.attr.dither,
            android.R.attr.visible,
            android.R.attr.variablePadding,
            android.R.attr.constantSize,
            android.R.attr.enterFadeDuration,
            android.R.attr.exitFadeDuration
    };
    public static final int[] STATE_LIST_DRAWABLE_ITEM = {
            android.R.attr.id,
            android.R.attr.drawable
    };
    public static final int[] ANIMATED_STATE_LIST_DRAWABLE_TRANSITION = {
            android.R.attr.drawable,
            android.R.attr.toId,
            android.R.attr.fromId,
            android.R.attr.reversible
    };
    public static final int[] FRAGMENT = {
            android.R.attr.name,
            android.R.attr.id,
            android.R.attr.tag
    };
    public static final int[] FRAGMENT_CONTAINER_VIEW = {
            android.R.attr.name,
            android.R.attr.tag
    };
    /**
     * A shared zero-length array; having no elements it cannot be altered, so one instance can
     * serve every caller that needs an empty int array.
     */
    public static final int[] EMPTY_INTS = new int[0];

    /**
     * The Object counterpart of EMPTY_INTS, shareable for the same reason.
     */
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    public static final int[] COLOR_STATE_LIST_ITEM = {
            android.R.attr.color,
            android.R.attr.alpha,
            android.R.attr.lStar,
            com.example.podclassic.R.attr.alpha,
            com.example.podclassic.R.attr.lStar
    };
    public static final int[] FONT_FAMILY = {
            com.example.podclassic.R.attr.fontProviderAuthority,
            com.example.podclassic.R.attr.fontProviderCerts,
            com.example.podclassic.R.attr.fontProviderFetchStrategy,
            com.example.podclassic.R.attr.fontProviderFetchTimeout,
            com.example.podclassic.R.attr.fontProviderPackage,
            com.example.podclassic.R.attr.fontProviderQuery,
            com.example.podclassic.R.attr.fontProviderSystemFontFamily
    };
    public static final int[] FONT_FAMILY_FONT = {
            android.R.attr.font,
            android.R.attr.fontWeight,
            android.R.attr.fontStyle,
            android.R.attr.ttcIndex,
            android.R.attr.fontVariationSettings,
            com.example.podclassic.R.attr.font,
            com.example.podclassic.R.attr.fontStyle,
            com.example.podclassic.R.attr.fontVariationSettings,
            com.example.podclassic.R.attr.fontWeight,
            com.example.podclassic.R.attr.ttcIndex
    };
    public static final int[] GRADIENT_COLOR = {
            android.R.attr.startColor,
            android.R.attr.endColor,
            android.R.attr.type,
            android.R.attr.centerX,
            android.R.attr.centerY,
            android.R.attr.gradientRadius,
            android.R.attr.tileMode,
            android.R.attr.centerColor,
            android.R.attr.startX,
            android.R.attr.startY,
            android.R.attr.endX,
            android.R.attr.endY
    };
    public static final int[] GRADIENT_COLOR_ITEM = {
            android.R.attr.color,
            android.R.attr.offset
    };
    public static final float[][] XYZ_TO_CAM16_RGB = {
            { 0.401288f, 0.650173f, -0.051461f },
            { -0.250268f, 1.204414f, 0.045854f },
            { -0.002079f, 0.048952f, 0.953127f }
    };

    public static final float[][] CAM16_RGB_TO_XYZ = {
            { 1.8620678f, -1.0112547f, 0.14918678f },
            { 0.38752654f, 0.62144744f, -0.00897398f },
            { -0.0158415f, -0.03412294f, 1.0499644f }
    };

    /**
     * labToColor multiplies its relative x, y and z by these three entries in that order, so a
     * relative value of 1 on every axis lands exactly on these coordinates, with Y reaching at
     * most 100.
     */
    public static final float[] WHITE_POINT_D65 = { 95.047f, 100.0f, 108.883f };

    public static final float[][] SRGB_TO_XYZ = {
            { 0.41233894f, 0.35762063f, 0.18051042f },
            { 0.2126f, 0.7152f, 0.0722f },
            { 0.01932141f, 0.11916382f, 0.9503448f }
    };

    // Skips call recordings and tracks shorter than a minute, smaller than 1 MiB or longer than an hour.
    public static final ArrayList<Song> songsFromCursor(Cursor cursor) {
        // Sized for every row, an upper bound since the filters below may drop rows. The cursor is
        // read but not closed here; querySongs and findSongByPath close it afterwards.
        ArrayList<Song> songs = new ArrayList<Song>(cursor.getCount());
        // Column positions are looked up once by name before the loop, so the order of columns in
        // the caller's projection does not matter; what matters is that the projection names each
        // of these eight columns.
        int columnIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
        int columnIndex2 = cursor.getColumnIndex(MediaStore.Audio.Media.SIZE);
        int columnIndex3 = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
        int columnIndex4 = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
        int columnIndex5 = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
        int columnIndex6 = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
        int columnIndex7 = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
        int columnIndex8 = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
        // moveToNext starts from the cursor's current position; a fresh query result sits before
        // its first row, so every row is visited, while a cursor already advanced would skip the
        // rows before it.
        while (cursor.moveToNext()) {
            long duration = cursor.getLong(columnIndex);
            long size = cursor.getLong(columnIndex2);
            String rawdata = cursor.getString(columnIndex3);
            // One row with a null path throws a NullPointerException and no partial list is
            // returned; because every frame of this class is trimmed, the trace starts at the
            // first caller outside MediaUtils.
            checkNotNullValue(rawdata, "data");
            // Lowercased with Locale.ROOT so the filter matches the same way in any device
            // language. Example: /Music/CallRecord/a.mp3 becomes /music/callrecord/a.mp3, contains
            // both call and record and is skipped, while /music/recall.mp3 contains call but not
            // record and is kept.
            String lowerCase = rawdata.toLowerCase(Locale.ROOT);
            // A path is skipped when it contains "通话录音", "recorder" or "recordings", or both "call"
            // and "record"; "call" or "record" alone does not exclude it.
            if (!StringUtils.contains(lowerCase, "通话录音") && !StringUtils.contains(lowerCase, "recorder") && !StringUtils.contains(lowerCase, "recordings") && (!StringUtils.contains(lowerCase, "call") || !StringUtils.contains(lowerCase, "record"))) {
                // All three bounds are inclusive, with DURATION in milliseconds and SIZE in bytes:
                // 60000 ms is one minute, 1048576 bytes is 1 MiB, 3600000 ms is one hour. A track
                // of exactly 60000 ms and 1048576 bytes is kept; one of 59999 ms or 1048575 bytes
                // is dropped.
                if (duration >= 60000L && size >= 1048576L && duration <= 3600000L) {
                    String albumName = cursor.getString(columnIndex4);
                    String artistName = cursor.getString(columnIndex5);
                    String titleName = cursor.getString(columnIndex6);
                    // Title, artist and album may be null in MediaStore; each is replaced by an
                    // empty string so Song never receives null text, while the ids and duration
                    // are stored as read.
                    if (titleName == null) {
                        titleName = "";
                    }
                    long songId = cursor.getLong(columnIndex8);
                    long albumIdValue = cursor.getLong(columnIndex7);
                    Long id = Long.valueOf(songId);
                    Long albumId = Long.valueOf(albumIdValue);
                    String artist = artistName == null ? "" : artistName;
                    String albumStr = albumName == null ? "" : albumName;
                    // The original rawdata is stored, not the lowercased copy, so its case
                    // survives for loadThumbnail, which opens song.path with
                    // MediaMetadataRetriever.
                    songs.add(new Song(titleName, id, artist, albumStr, albumId, duration, rawdata));
                }
            }
        }
        return songs;
    }

    public static final ArrayList<Album> queryAlbums() {
        // Queries the albums table rather than the media table, so each row is one album and _ID
        // is the album's own id; the projection names must match the columns looked up by name
        // below.
        Cursor cursor = BaseApplication.instance.getContext().getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Audio.Albums.ALBUM, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media._ID }, null, null, null);
        // ContentResolver.query may return null; that case yields an empty list instead of an
        // error.
        if (cursor == null) {
            return new ArrayList();
        }
        // A HashSet collects the albums, so rows merge only as far as Album's equals and hashCode
        // treat them as equal, and the cursor's row order is lost.
        HashSet albumSet = new HashSet(cursor.getCount());
        int albumIndex = cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM);
        int idIndex = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
        int artistIndex = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
        while (cursor.moveToNext()) {
            String albumName = cursor.getString(albumIndex);
            // A null album or artist name throws a NullPointerException and no list is returned.
            checkNotNullValue(albumName, "cursor.getString(albumIndex)");
            String artistName = cursor.getString(artistIndex);
            checkNotNullValue(artistName, "cursor.getString(artistIndex)");
            albumSet.add(new Album(albumName, artistName, albumName, Long.valueOf(cursor.getLong(idIndex)), 1));
        }
        cursor.close();
        ArrayList albums = new ArrayList(albumSet);
        cursor.close();
        // The order callers see is whatever ListSorter.sort leaves in the list; the copy from the
        // HashSet carries no meaningful order.
        ListSorter.sort(albums);
        return albums;
    }

    public static final Bitmap loadAlbumArt(long albumId) throws IOException {
        // withAppendedId adds the id as a final path segment, so album 42 becomes the albumart URI
        // followed by /42.
        Uri withAppendedId = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
        InputStream open = null;
        try {
            // Any failure to open, such as no art stored for the album or missing read permission,
            // returns null instead of throwing, so callers must handle a null bitmap.
            open = BaseApplication.instance.getContext().getContentResolver().openInputStream(withAppendedId);
        } catch (Exception unused) {
            return null;
        }
        // decodeStream returns null when the bytes are not an image it can decode, so unreadable
        // art also comes back as null.
        Bitmap decodeStream = BitmapFactory.decodeStream(open);
        // The stream is closed only after decoding; an IOException from close is the one error
        // this method passes on to its caller.
        if (open != null) {
            open.close();
        }
        return decodeStream;
    }

    public static final Song findSongByPath(String path) {
        // The path is bound through the ? placeholder and matched exactly rather than spliced into
        // the selection text; the raw column names equal the MediaStore constants that
        // songsFromCursor looks up.
        Cursor cursor = BaseApplication.instance.getContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"title", "album", "artist", "_data", "_id", "album_id", "duration", "_size"}, "_data=?", new String[]{path}, null);
        if (cursor == null) {
            // Without a cursor the song is built from the path alone by SongDefaults.fromPath.
            return SongDefaults.fromPath(path);
        }
        ArrayList<Song> songs = songsFromCursor(cursor);
        cursor.close();
        Song song;
        // songsFromCursor applies its recording, duration and size filters here too, so a file
        // present in MediaStore but, say, 30 seconds long yields the path-only default rather than
        // its stored metadata.
        if (songs.size() == 0) {
            song = SongDefaults.fromPath(path);
        } else {
            // If several rows share the path, the first one the cursor returns is used.
            song = songs.get(0);
        }
        return song;
    }

    // The song list is reloaded at most once an hour.
    public static final ArrayList<Song> getCachedSongs() {
        long nowTime = System.currentTimeMillis();
        // Reloads on the first call or once more than 3600000 ms have passed; at exactly one hour
        // the cached list is still used. If the clock moves backwards the difference is negative
        // and the old list is kept.
        if (cachedSongs == null || nowTime - cacheTimestamp > 3600000L) {
            // Null selection and arguments select every audio row, filtered only by
            // songsFromCursor.
            cachedSongs = querySongs(null, null);
            // The time is read before the query, so the hour counts from the start of the reload,
            // not its end.
            cacheTimestamp = nowTime;
        }
        ArrayList<Song> songs = cachedSongs;
        // querySongs returns a list on each of its paths, so this fails only if another class sets
        // the public cachedSongs field to null.
        checkNotNullOrThrow(songs);
        return songs;
    }

    public static final ArrayList<Song> querySongs(String selection, String[] selectionArgs) {
        // selection and selectionArgs go straight to the content resolver, so each ? in selection
        // needs a matching entry in selectionArgs.
        Cursor cursor = BaseApplication.instance.getContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{
                MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DATA, MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE
        }, selection, selectionArgs, null);
        if (cursor == null) {
            // A null cursor gives an empty list, which getCachedSongs then keeps for an hour like
            // any other result.
            return new ArrayList();
        }
        ArrayList<Song> songs = songsFromCursor(cursor);
        cursor.close();
        // songsFromCursor keeps cursor order and the query passes no sort order, so
        // ListSorter.sort alone decides the order callers see.
        ListSorter.sort(songs);
        return songs;
    }

    // Hides a hit brick view, then reverses horizontal or vertical motion depending on the overlap.
    @Override
    public void onCollide(final Brick brick, final Brick other) {
        // Only ColorBrickView dependents are hidden and marked not visible or
        // alive; any other view, like the paddle, still deflects the brick but stays shown.
        final View view = other.view;
        if (view instanceof ColorBrickView) {
            view.setVisibility(View.INVISIBLE);
            other.visible = false;
            other.alive = false;
        }
        // Only x positions and widths take part; the bounce direction is chosen from horizontal
        // overlap alone, and y is never read.
        final int left = brick.x;
        final int right = brick.width + left;
        final int otherLeft = other.x;
        // True unless brick's span from left to right contains other's left edge. Example: brick
        // 10..30 against other starting at 25 contains that edge, so the else branch flips dx.
        if (right < otherLeft || left > otherLeft) {
            final int otherRight = otherLeft + other.width;
            // Brick's span contains other's right edge: brick 40..60 against other 30..50 contains
            // 50, so dx flips and the brick then moves in the new direction.
            if (left <= otherRight && right >= otherRight) {
                brick.motion.dx = -brick.motion.dx;
                brick.motion.move();
                return;
            }
            // Neither edge of other lies in brick's span, as when brick 32..40 sits inside other
            // 30..50; the brick moves once with the old dy and only then is dy reversed, whereas
            // the dx branches reverse first and then move.
            brick.motion.move();
            final Brick.BrickMotion motion = brick.motion;
            motion.dy = -motion.dy;
        }
        else {
            // Reached when left <= otherLeft <= right, which includes a brick whose right edge
            // exactly touches otherLeft.
            final Brick.BrickMotion motion = brick.motion;
            motion.dx = -motion.dx;
            motion.move();
        }
    }

    // Rounds the byte count up to the next power of two minus 12.
    public static int alignCapacity4(final int size) {
        // Works in bytes at 4 per element. Example: size 10 gives 40 bytes; candidates 4 and 20
        // are too small and 52 holds it, so the result is 52 / 4 = 13 elements.
        int bytes = size * 4;
        // Candidates run 4, 20, 52, 116 and so on, and the first that holds bytes wins; if none
        // does, bytes stays size * 4. size 0 gives 0 bytes, which candidate 4 holds, so the result
        // is 1.
        for (int shift = 4; shift < 32; shift++) {
            final int candidate = (1 << shift) - 12;
            if (bytes <= candidate) {
                bytes = candidate;
                break;
            }
        }
        return bytes / 4;
    }

    public static int alignCapacity8(final int size) {
        // Same search as alignCapacity4 at 8 bytes per element. Example: size 3 gives 24 bytes; 4
        // and 20 are too small, 52 holds it, and 52 / 8 = 6.
        int bytes = size * 8;
        for (int shift = 4; shift < 32; shift++) {
            final int candidate = (1 << shift) - 12;
            if (bytes <= candidate) {
                bytes = candidate;
                break;
            }
        }
        // Each candidate is 4 more than a multiple of 8, so dividing a chosen candidate discards 4
        // bytes; size 0 picks candidate 4 and returns 0, where alignCapacity4 returns 1.
        return bytes / 8;
    }

    public static int labToColor(float l) {
        // l is lightness on a 0 to 100 scale; below 1 the result is pure black and above 99 pure
        // white, with no conversion at either end.
        if (l < 1.0F) {
            return Color.BLACK;
        }
        if (l > 99.0F) {
            return Color.WHITE;
        }
        // Only lightness is given; a and b count as zero, so the x, y and z terms all share fy and
        // the color comes out gray.
        float fy = (l + 16.0f) / 116.0f;
        // Above lightness 8 the relative Y is fy cubed, below it l / 903.2963; the two branches
        // meet near l = 8. Example: l = 50 gives fy = 66 / 116 ≈ 0.569 and yr ≈ 0.184.
        float yr = l > 8.0f ? fy * fy * fy : l / 903.2963f;
        float cubed = fy * fy * fy;
        // fy cubed exceeds 0.008856452 exactly when l is above about 8, so x and z take the same
        // branch as y. For l = 5, fy ≈ 0.181 and its cube ≈ 0.0059 falls below, and (fy * 116 -
        // 16) / 903.2963 reduces to 5 / 903.2963 ≈ 0.0055, matching yr.
        boolean aboveEpsilon = cubed > 0.008856452f;
        float xr = aboveEpsilon ? cubed : (fy * 116.0f - 16.0f) / 903.2963f;
        float zr = aboveEpsilon ? cubed : (fy * 116.0f - 16.0f) / 903.2963f;
        float[] whitePoint = WHITE_POINT_D65;
        // Each relative value scales its own axis of WHITE_POINT_D65, so l = 50 gives about (17.5,
        // 18.4, 20.1), the same fraction of every axis, which ColorUtils.XYZToColor turns into an
        // opaque ARGB int.
        return ColorUtils.XYZToColor(xr * whitePoint[0], yr * whitePoint[1], zr * whitePoint[2]);
    }

    public static float argbToLuminance(int component) {
        // Takes a single channel value from 0 to 255, not a packed color int.
        float f = component / 255.0F;
        // Channel values up to 10 (f at most 0.04045) use the straight-line part, the rest the 2.4
        // power curve. Example: 255 gives 1 and so 100; 10 gives 0.0392 / 12.92 ≈ 0.0030 and so
        // about 0.30.
        float linear = f <= 0.04045f ? f / 12.92f : (float) Math.pow((f + 0.055f) / 1.055f, 2.4000000953674316D);
        return 100.0f * linear;
    }

    /**
     * Fills the editor hint from the nearest WithHint ancestor. It only does so when a
     * connection exists and no hint is set yet. The same connection is always returned unchanged.
     * editorInfo must be non-null whenever inputConnection is.
     */
    public static InputConnection withHintFromParent(InputConnection inputConnection, EditorInfo editorInfo, View view) {
        if (inputConnection != null && editorInfo.hintText == null) {
            ViewParent parent = view.getParent();
            // The walk ends at the first parent that is not a View, such as null or the window's
            // root, so only the view's own hierarchy is searched.
            while (parent instanceof View) {
                View parentView = (View) parent;
                // The nearest WithHint ancestor wins even if its getHint returns null, which
                // leaves hintText null.
                if (parentView instanceof WithHint) {
                    editorInfo.hintText = ((WithHint) parentView).getHint();
                    return inputConnection;
                }
                parent = parentView.getParent();
            }
        }
        return inputConnection;
    }

    // Drops this class's frames from the top of the stack trace.
    public static Throwable trimStackTrace(Throwable throwable) {
        String name = MediaUtils.class.getName();
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int length = stackTrace.length;
        // lastIndex ends at the last-listed frame of this class, not the first; traces list the
        // innermost call first, so every frame up to it goes, including MediaUtils methods that
        // called the checker. For checkNotNullValue, songsFromCursor, querySongs, Caller.load, the
        // last match is index 2 and only Caller.load remains.
        int lastIndex = -1;
        for (int index = 0; index < length; index++) {
            if (name.equals(stackTrace[index].getClassName())) {
                lastIndex = index;
            }
        }
        // With no frame of this class, lastIndex stays -1 and the copy keeps every frame.
        StackTraceElement[] trimmed = new StackTraceElement[(length - (lastIndex + 1))];
        System.arraycopy(stackTrace, lastIndex + 1, trimmed, 0, length - (lastIndex + 1));
        // The Throwable is changed in place and also returned, so callers may throw either the
        // result or their own reference.
        throwable.setStackTrace(trimmed);
        return throwable;
    }

    public static void checkNotNullValue(Object obj, String name) {
        if (obj == null) {
            // The message names the value: name data gives "data must not be null".
            NullPointerException nullPointerException = new NullPointerException(name + " must not be null");
            trimStackTrace(nullPointerException);
            throw nullPointerException;
        }
    }

    public static void checkParameterNotNull(Object obj, String name) {
        if (obj == null) {
            // Index 2 is the checked method: 0 is getStackTrace and 1 this method. Calling this
            // through an extra helper would report the wrong method in the
            // message.
            StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[2];
            // A null song passed to loadThumbnail yields the message naming method
            // app.media.MediaUtils.loadThumbnail and parameter music.
            NullPointerException nullPointerException = new NullPointerException("Parameter specified as non-null is null: method " + stackTraceElement.getClassName() + "." + stackTraceElement.getMethodName() + ", parameter " + name);
            // Trimming removes loadThumbnail's own frame too, since it belongs to this class, so
            // the trace begins at its caller while the message still names loadThumbnail.
            trimStackTrace(nullPointerException);
            throw nullPointerException;
        }
    }

    public static void setViewTreeLifecycleOwner(View view, LifecycleOwner owner) {
        // Stores the owner as a view tag under an app resource id; whatever reads it back must use
        // the same id, and a later call replaces the earlier owner.
        view.setTag(com.example.podclassic.R.id.view_tree_lifecycle_owner, owner);
    }

    public static void setViewTreeViewModelStoreOwner(View view, ViewModelStoreOwner owner) {
        // Same tag scheme as setViewTreeLifecycleOwner, under its own id so the three owners never
        // overwrite one another.
        view.setTag(com.example.podclassic.R.id.view_tree_view_model_store_owner, owner);
    }

    public static void setViewTreeSavedStateRegistryOwner(View view, SavedStateRegistryOwner owner) {
        // Same tag scheme again, under a third id.
        view.setTag(com.example.podclassic.R.id.view_tree_saved_state_registry_owner, owner);
    }

    public static void throwUninitializedProperty(String name) {
        // The message takes the form Kotlin uses for an unset lateinit property: name player gives
        // "lateinit property player has not been initialized".
        UninitializedPropertyAccessException ex = new UninitializedPropertyAccessException("lateinit property " + name + " has not been initialized");
        trimStackTrace(ex);
        throw ex;
    }

    public static float midGrayLuminance() {
        // The relative Y of lightness 50 scaled to 100: (66 / 116) cubed ≈ 0.1842, so about 18.42,
        // the same Y that labToColor computes for l = 50.
        return 100.0f * ((float) Math.pow((50.0f + 16.0d) / 116.0d, 3.0d));
    }

    public static boolean objectEquals(Object obj, Object obj2) {
        // Two nulls are equal; otherwise the first argument's equals decides, so an asymmetric
        // equals can give a different answer when the arguments swap.
        return obj == null ? obj2 == null : obj.equals(obj2);
    }

    public static final ArrayList newArrayList(Object... input) {
        // No arguments gives a new empty list; otherwise the varargs array is wrapped in
        // ArrayWrapper and handed to ArrayList's collection constructor. A null array throws a
        // NullPointerException on input.length.
        return input.length == 0 ? new ArrayList() : new ArrayList(new ArrayWrapper(input));
    }

    public static int binarySearchLongs(long[] array, int size, long value) {
        // Searches only indexes 0 to size - 1, which must be sorted ascending; with duplicates any
        // matching index may be returned.
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            // The unsigned shift halves the sum as an unsigned value, so mid stays correct even
            // when low + high exceeds Integer.MAX_VALUE.
            int mid = (low + high) >>> 1;
            // Comparing through Long.compareTo gives the same order as comparing the primitives
            // directly.
            int compareTo = Long.valueOf(array[mid]).compareTo(value);
            if (compareTo < 0) {
                low = mid + 1;
            } else if (compareTo <= 0) {
                return mid;
            } else {
                high = mid - 1;
            }
        }
        // low ^ -1 equals -(low + 1), encoding the insertion point as a negative number. In {1, 3,
        // 5} with value 4, low ends at 2 and the result is -3; size 0 gives -1.
        return low ^ -1;
    }

    public static int binarySearchInts(int[] array, int size, int value) {
        // Same contract as binarySearchLongs for ints: the first size entries, ascending, the
        // index on a hit and -(insertion point + 1) on a miss.
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            int midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
            } else if (midValue <= value) {
                return mid;
            } else {
                high = mid - 1;
            }
        }
        return low ^ -1;
    }

    public static void appendObjectId(Object obj, StringBuilder sb) {
        // A null object writes the text null and nothing more.
        if (obj == null) {
            sb.append("null");
            return;
        }
        String simpleName = obj.getClass().getSimpleName();
        // Anonymous classes have an empty simple name, so the full binary name is cut after its
        // last dot instead: app.media.Foo$1 becomes Foo$1.
        if (simpleName.length() <= 0) {
            simpleName = obj.getClass().getName();
            int lastIndexOf = simpleName.lastIndexOf('.');
            if (lastIndexOf > 0) {
                simpleName = simpleName.substring(lastIndexOf + 1);
            }
        }
        sb.append(simpleName);
        // Only the opening brace and the hex identity hash follow the name, such as Song{ plus the
        // hash; anything after, including a closing brace, is up to the caller.
        sb.append('{');
        sb.append(Integer.toHexString(System.identityHashCode(obj)));
    }

    public static void checkArgument(boolean condition, Object errorMessage) {
        if (!condition) {
            // String.valueOf turns a null message into the text null rather than failing.
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    public static int checkNonNegative(int value) {
        // Zero passes; only negatives throw, and with no message.
        if (value < 0) {
            throw new IllegalArgumentException();
        }
        return value;
    }

    public static int checkNonNegativeWithMessage(int value, String message) {
        if (value < 0) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }

    public static Object requireNonNull(Object obj, Object errorMessage) {
        if (obj == null) {
            // Returns the same object so the check can sit inside an expression; as in
            // checkArgument, a null message becomes the text null.
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return obj;
    }

    public static void checkNotNullOrThrow(Object obj) {
        if (obj == null) {
            // The exception has no message, and after trimming its trace starts at the first frame
            // outside this class.
            NullPointerException exception = new NullPointerException();
            trimStackTrace(exception);
            throw exception;
        }
    }

    public static void checkState(boolean condition, String errorMessage) {
        // A null errorMessage gives an IllegalStateException whose getMessage is null.
        if (!condition) {
            throw new IllegalStateException(errorMessage);
        }
    }

    public static final void closeWithSuppressed(Closeable closeable, Throwable cause) {
        // With no earlier failure, a failing close is the error to report: an IOException is
        // rethrown unchecked through sneakyThrow, and runtime exceptions and errors propagate as
        // they are.
        if (cause == null) {
            try {
                closeable.close();
            } catch (IOException e) {
                throw sneakyThrow(e);
            }
            return;
        }
        // With an earlier failure, close still runs and any Throwable it throws is attached to
        // cause as suppressed; cause itself is not thrown here, so the caller must rethrow it.
        try {
            closeable.close();
        } catch (Throwable closeException) {
            // Throwable.addSuppressed rejects a throwable suppressing itself with
            // IllegalArgumentException, so the same object is skipped.
            if (cause != closeException) {
                cause.addSuppressed(closeException);
            }
        }
    }

    public static boolean equalsSafe(Object obj, Object obj2) {
        return obj == obj2 || (obj != null && obj.equals(obj2));
    }

    // Returns 0 when granted, -1 when the permission is denied and -2 when its app op is denied.
    public static int hasPermission(Context context, String permission) {
        // The permission itself is checked against this process's own pid and uid.
        int myPid = android.os.Process.myPid();
        int myUid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        // checkPermission returns -1 for denied, so any other result counts as granted and moves
        // on to the app-op check.
        if (context.checkPermission(permission, myPid, myUid) != -1) {
            String op = PermissionUtils.permissionToOp(permission);
            // A permission with no app op, per PermissionUtils.permissionToOp, is granted on
            // checkPermission alone.
            if (op == null) {
                return 0;
            }
            // Without a package name, the first package sharing this uid is used; a uid with no
            // packages is reported as denied, -1.
            if (packageName == null) {
                String[] packagesForUid = context.getPackageManager().getPackagesForUid(myUid);
                if (packagesForUid == null || packagesForUid.length <= 0) {
                    return -1;
                }
                packageName = packagesForUid[0];
            }
            int currentUid = android.os.Process.myUid();
            String currentPackageName = context.getPackageName();
            int mode;
            // The uid comparison holds since both values come from Process.myUid, so the branch
            // turns on packageName still equaling the context's own name, which fails when it came
            // from the uid lookup.
            if (currentUid == myUid && Objects.equals(currentPackageName, packageName)) {
                // From API 29 the op is checked rather than noted: first for Binder.getCallingUid,
                // which is this process's own uid outside a binder call, then, only if that gave
                // 0, for myUid under the context's op package name.
                if (Build.VERSION.SDK_INT >= 29) {
                    AppOpsManager manager = PermissionUtils.AppOpsHelper.getAppOpsManager(context);
                    mode = PermissionUtils.AppOpsHelper.checkOp(manager, op, Binder.getCallingUid(), packageName);
                    if (mode == 0) {
                        mode = PermissionUtils.AppOpsHelper.checkOp(manager, op, myUid, PermissionUtils.AppOpsHelper.getOpPackageName(context));
                    }
                } else {
                    // Below API 29 PermissionUtils.noteProxyOp supplies the mode instead.
                    mode = PermissionUtils.noteProxyOp(context, op, packageName);
                }
            } else {
                // Also used whenever packageName is not the context's own name.
                mode = PermissionUtils.noteProxyOp(context, op, packageName);
            }
            // Mode 0 means the op is allowed; any other mode reports -2 even though the permission
            // itself passed checkPermission.
            return mode == 0 ? 0 : -2;
        }
        return -1;
    }

    public static final Bitmap loadThumbnail(Song song) {
        try {
            Bitmap loadAlbumArt;
            // The check runs inside the try, but only IOException is caught, so its
            // NullPointerException reaches the caller.
            checkParameterNotNull(song, "music");
            Long albumId = song.albumId;
            // No album id, or id 0, sends the lookup to the picture embedded in the file; any
            // other id goes through the media store's album art.
            if (albumId == null || (albumId != null && albumId.longValue() == 0)) {
                String path = song.path;
                if (path != null) {
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    byte[] embeddedPicture;
                    try {
                        mediaMetadataRetriever.setDataSource(path);
                        embeddedPicture = mediaMetadataRetriever.getEmbeddedPicture();
                    } catch (RuntimeException e) {
                        // A file that is gone or cannot be read has no picture.
                        embeddedPicture = null;
                    } finally {
                        // release runs on both paths, so the retriever's native resources are
                        // freed before any decoding starts.
                        mediaMetadataRetriever.release();
                    }
                    // An empty array also counts as no picture; decodeByteArray can still return
                    // null for bytes it cannot decode, which the null check below covers.
                    if (embeddedPicture == null || embeddedPicture.length == 0) {
                        loadAlbumArt = null;
                    } else {
                        loadAlbumArt = BitmapFactory.decodeByteArray(embeddedPicture, 0, embeddedPicture.length);
                    }
                } else {
                    loadAlbumArt = null;
                }
            } else {
                // loadAlbumArt returns null when no art opens; only an IOException from closing
                // its stream reaches the catch below.
                loadAlbumArt = loadAlbumArt(song.albumId.longValue());
            }
            if (loadAlbumArt == null) {
                return null;
            }
            // extractThumbnail scales and center-crops to exactly 400 by 400, and
            // OPTIONS_RECYCLE_INPUT recycles the full-size bitmap, so that bitmap must not be used
            // afterwards.
            return ThumbnailUtils.extractThumbnail(loadAlbumArt, 400, 400, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        } catch (IOException e) {
            // The IOException is rethrown unchecked, so callers see it without a throws clause.
            throw sneakyThrow(e);
        }
    }

    /**
     * Both ViewListener callbacks are empty, so passing INSTANCE as a listener makes view events
     * and finishing do nothing.
     */
    @Override
    public void onViewEvent(View view) {
    }

    @Override
    public void onFinished() {
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no ClassCastException occurs and the checked
        // exception is thrown as it is; the RuntimeException return type only lets callers write
        // throw sneakyThrow(e) so the compiler sees the path end, and nothing is ever returned.
        throw (T) thrown;
    }
}
