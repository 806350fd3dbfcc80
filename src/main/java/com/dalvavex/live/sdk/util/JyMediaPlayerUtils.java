/*
 * Plays a raw audio resource once and releases the player when it finishes. It then calls the
 * listener on a new background thread, so listeners must not touch views directly.
 */
package com.dalvavex.live.sdk.util;

import android.content.Context;
import android.media.MediaPlayer;

public class JyMediaPlayerUtils
{

	/**
	 * This field is replaced on each call to play.
	 */
	static MediaPlayer player;

	public static void play(Context context, int rawId, final CompletionListener completionListener)
	{
		player = MediaPlayer.create(context, rawId);
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		{
			@Override
			public void onCompletion(MediaPlayer mp)
			{
				mp.release();
				new Thread()
				{
					@Override
					public void run()
					{
						super.run();
						if (completionListener != null)
						{
							completionListener.onCompletion();
						}
					}
				}.start();
			}
		});
		player.start();
	}

	public interface CompletionListener
	{
		public void onCompletion();
	}
}
