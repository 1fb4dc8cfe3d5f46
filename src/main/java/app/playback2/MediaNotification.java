/*
 * Builds a media-style notification whose buttons and swipe-away send action strings to
 * MediaService through PendingIntents, while tapping its body opens MainActivity. The constructor
 * does all the work: it creates a channel, makes one service PendingIntent per action, wraps prev,
 * next and stop in MediaAction objects, then configures a NotificationBuilder and links a
 * MediaStyle carrying the session token to it. The fields are public and final, so other code can
 * reach the builder, the actions and the play/pause and favorite intents after construction.
 */
package app.playback2;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.core.graphics.drawable.IconCompat;

import app.icons.Theme;
import app.media.MediaStyle;
import app.notify.ChannelConfig;
import app.notify.ChannelManager;
import app.notify.MediaAction;
import app.notify.NotificationBuilder;
import com.example.podclassic.R;
import com.example.podclassic.activity.MainActivity;
import com.example.podclassic.service.MediaService;

public final class MediaNotification
{
	/**
	 * The builder is linked to the MediaStyle below, and its raw notification field is edited
	 * directly for the icon, the flags and the delete intent.
	 */
	public final NotificationBuilder notification;
	public final MediaAction prevAction, nextAction, stopAction;
	/**
	 * Unlike prev, next and stop, these two stay bare PendingIntents and are not wrapped in
	 * MediaAction here.
	 */
	public final PendingIntent playPauseIntent, favoriteIntent;
	
	public MediaNotification(Context context, MediaSessionCompat.Token token)
	{
		ChannelManager channelManager = new ChannelManager(context);
		ChannelConfig channelConfig = new ChannelConfig(context.getPackageName());
		channelConfig.name = "media notification";
		// The channel id is the package name, the same id passed to the NotificationBuilder below,
		// so its notifications post to this channel.
		channelManager.createChannel(channelConfig);
		PendingIntent guiIntent = PendingIntent
				.getActivity(context, 10, new Intent(context, MainActivity.class),
				             PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		// Each service intent gets its own action string and request code, and FLAG_UPDATE_CURRENT
		// updates an existing matching PendingIntent rather than creating another one.
		Intent intent = new Intent(context, MediaService.class);
		intent.setAction("action_play_pause");
		playPauseIntent = PendingIntent.getService(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		intent = new Intent(context, MediaService.class);
		intent.setAction("action_favorite_change");
		favoriteIntent = PendingIntent.getService(context, 4, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		IconCompat icon = IconCompat.createWithResource(context, R.drawable.ic_skip_previous_grey_800_36dp);
		intent = new Intent(context, MediaService.class);
		intent.setAction("action_prev");
		prevAction = new MediaAction.ActionBuilder(icon, "prev",
		                                           PendingIntent.getService(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
				.build();
		icon = IconCompat.createWithResource(context, R.drawable.ic_skip_next_grey_800_36dp);
		intent = new Intent(context, MediaService.class);
		intent.setAction("action_next");
		nextAction = new MediaAction.ActionBuilder(icon, "next",
		                                           PendingIntent.getService(context, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
				.build();
		icon = IconCompat.createWithResource(context, R.drawable.ic_close_grey_800_24dp);
		intent = new Intent(context, MediaService.class);
		intent.setAction("action_stop");
		stopAction = new MediaAction.ActionBuilder(icon, "stop",
		                                           PendingIntent.getService(context, 5, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
				.build();
		
		notification = new NotificationBuilder(context, context.getPackageName());
		notification.priority = Notification.PRIORITY_MAX;
		notification.visibility = Notification.VISIBILITY_PUBLIC;
		Notification builtNotification = notification.notification;
		// This is the small icon shown in the status bar.
		builtNotification.icon = R.drawable.ic_play_arrow_grey_800_36dp;
		notification.showWhen = false;
		// FLAG_ONLY_ALERT_ONCE means that reposting this notification to update it does not sound
		// or vibrate again.
		builtNotification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
		// Dismissing the notification fires the same action_stop intent as the stop button.
		builtNotification.deleteIntent = stopAction.actionIntent;
		notification.contentIntent = guiIntent;
		notification.color = Theme.INSTANCE.primaryColor();
		MediaStyle style = new MediaStyle();
		style.token = token;
		// These are indexes into the builder's action list that choose which actions stay visible
		// in the collapsed view.
		style.actionsInCompactView = new int[]{1, 2, 3};
		// link the style and the builder to each other
		if (notification.style != style)
		{
			notification.style = style;
			if (style.builder != notification)
			{
				style.builder = notification;
				notification.setStyle(style);
			}
		}
	}
}
