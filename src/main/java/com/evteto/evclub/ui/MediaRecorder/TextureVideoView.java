/*
 * Plays a video into a TextureView through a MediaPlayer that exists only while the view is
 * attached to a window. A remote URL is first downloaded through ImageLoader and played from the
 * returned file path, while a local path is handed straight to the player. play() does nothing
 * until there is an attached player, an available surface and a non-empty URL; when auto-play is
 * on, the surface callback calls play() again. The flags pending, preparing and prepared follow a
 * load from request to ready, and the reset, error and detach paths clear them together.
 */
package com.evteto.evclub.ui.MediaRecorder;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.obvezo.ImageLoader;
import com.obvezo.network.DownloadCallback;
import com.obvezo.utils.Logger;
import com.squareup.picasso.Picasso;

import java.io.IOException;

public class TextureVideoView extends TextureView implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnPreparedListener {

	/**
	 * Wraps the SurfaceTexture while it is available; it is released and set to null when the
	 * texture is destroyed.
	 */
	private Surface surface;
	private MediaPlayer mediaPlayer;
	private String url;// 视频地址
	private float leftVolume, rightVolume;
	/**
	 * false 在线视频 ，其它方式获取方式
	 */
	private boolean localPath;

	/**
	 * prepared means onPrepared has run, pending means a download or data-source call is in
	 * flight, and preparing means prepareAsync has been issued; play() reads them to choose
	 * between start, wait and load.
	 */
	boolean prepared = false;
	boolean pending = false;
	boolean preparing = false;
	/**
	 * Read when the surface arrives; setIsAutoPlay stores it after its own play() attempt.
	 */
	boolean autoPlay = false;
	boolean surfaceReady = false;

	/**
	 * No-op default so the callbacks can be invoked before setListener is called.
	 */
	private PlaybackListener listener = new PlaybackListener(){

		@Override
		public void onCompletion() {

		}
		@Override
		public void onDetach() {
			
		}
		@Override
		public void onPreparing() {
			
		}
		@Override
		public void onFailed() {
			
		}
		
		@Override
		public void onStart() {
			
		}};

	/**
	 * Base class with empty callbacks so callers override only the events they need.
	 */
	public abstract static class PlaybackListener {

		public void onStart() {
		
		}

		public void onFailed() {

		}

		
		public void onPreparing() {

		}

		public void onCompletion() {

		}

		public void onDetach() {

		}
		
		/**
		 * In the remote path this receives the download progress value divided by 100.
		 */
		public void onProgress(int a){
			
		}

	}


	public TextureVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		setSurfaceTextureListener(new SurfaceTextureListener() {

			@Override
			public void onSurfaceTextureUpdated(SurfaceTexture texture) {

			}

			@Override
			public void onSurfaceTextureSizeChanged(SurfaceTexture texture,
					int width, int height) {
			}

			@Override
			public void onSurfaceTextureAvailable(SurfaceTexture surface,
					int width, int height) {

				// Relies on onAttachedToWindow having already created mediaPlayer; the player then
				// renders into this texture.
				TextureVideoView.this.surface = new Surface(surface);
				mediaPlayer.setSurface(TextureVideoView.this.surface);
				Logger.debug("视频播放---------setSurface");
				
				surfaceReady = true;
				// Covers a play() call that came before the surface existed and returned early.
				if (autoPlay) {
					play();
				}

			}

			@Override
			public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
				Logger.debug("视频播放---------SurfaceTextureDestroyed");
				surfaceReady = false;
				TextureVideoView.this.surface.release();
				TextureVideoView.this.surface = null;
				// Returning true lets the TextureView release the SurfaceTexture itself.
				return true;
			}
		});
		
	}
	
	
	public void play() {
		// Ignores the call while the player, surface or URL is missing, while already playing, or
		// while a load is in flight.
		if (mediaPlayer == null || !surfaceReady || TextUtils.isEmpty(url)
				|| mediaPlayer.isPlaying()) {
			return;
		} else if (pending) {
			return;
		}
		// Already prepared, so the existing player is started again, for example after completion,
		// without reloading.
		if (preparing && prepared) {
			mediaPlayer.start();
			Logger.debug("视频播放---------start");
			listener.onStart();
		} else if (!preparing) {
			pending = true;
			listener.onPreparing();
			if (!localPath) {
				// 先下载视频，再从下载的文件播放
				ImageLoader.getInstance().download(url, new DownloadCallback(this) {

					@Override
					public void onFailure() {
						preparing = false;
						pending = false;
						 listener.onFailed(); 
					}

					@Override
					public void onProgress(int progress) {
						listener.onProgress(progress/100);
					}
					 
					@Override
					public void onSuccess(String path, Picasso.LoadedFrom source) {
						try {
							// The view may have been detached during the download, which sets the
							// player to null.
							if (mediaPlayer != null) {
								// Returns the player to the idle state so setDataSource is
								// accepted.
								mediaPlayer.reset();
								mediaPlayer.setDataSource(path);
								mediaPlayer.setVolume(leftVolume, rightVolume);
								Logger.debug("视频播放---------setDataSource");
								mediaPlayer.prepareAsync();
								Logger.debug("视频播放---------prepareAsync");
								// The load is now with the player; onPrepared or onError decides
								// what follows.
								preparing = true;
								pending = false;
							}
						} catch (IOException e1) {
							e1.printStackTrace();
							pending = false;
							listener.onFailed();
						}

					}
				});
			}else{
				try {   
					mediaPlayer.setDataSource(url);
					Logger.debug("视频播放---------setDataSource");
					mediaPlayer.prepareAsync();
					Logger.debug("视频播放---------prepareAsync");
					preparing = true; 
					pending = false;
				} catch (IOException e) { 
					e.printStackTrace();
					pending = false;
					listener.onFailed();
				}
			}
		}   

	} 

	/**
	 * Stored only; the values reach the player when a downloaded file is set as its data source.
	 */
	public void setVolume(float left, float right) {
		leftVolume = left;
		rightVolume = right;
	}
    
	/**
	 * Returns the player to idle and clears all load flags so the next play() starts a fresh load.
	 */
	public void reset() {
		if (mediaPlayer != null) { 
			mediaPlayer.reset(); 
		} 
		Logger.debug("视频播放---------reset");
		preparing = false;
		pending = false;
		prepared = false;
	}

	public MediaPlayer getmMediaPlayer() {
		return mediaPlayer;
	} 

	@Override
	protected void onAttachedToWindow() {
		// A new player is created on every attach, paired with the release in
		// onDetachedFromWindow.
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);
		super.onAttachedToWindow();
	}

	@Override
	public void onCompletion(MediaPlayer player) {// 完成。
		if (listener != null) {
			listener.onCompletion();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
        // Released and set to null so later download callbacks and play() find no player.
        mediaPlayer.release();
		mediaPlayer = null;
		Logger.debug("视频播放---------reset");
		prepared = false;
		preparing = false;
		pending = false;
		preparing = false;
		if (listener != null) {
			listener.onDetach();
		}
	}

	@Override
	public boolean onError(MediaPlayer player, int i, int j) {
		if (this.listener != null) {
			this.listener.onFailed();
		}

		player.reset();
		preparing = false;
		pending = false;
		prepared = false;

		return true;
	}

	@Override
	public void onPrepared(MediaPlayer player) {
		if (listener != null) {
			listener.onStart();
		}
		mediaPlayer.start();
		Logger.debug("视频播放---------start");
		prepared = true;

	}

	public void setIsAutoPlay(boolean autoPlay) {
		// play() runs before autoPlay is stored, so if the surface is not ready it returns early
		// and the surface callback starts playback later.
		if (autoPlay) {
			play();
		} 
		this.autoPlay = autoPlay;
	}

	
	public void setIsLocalPath(boolean localPath) {
		this.localPath = localPath;
	}
	/**
	 * 视频播放状态监听回调
	 * @param listener 监听器
	 */
	public void setListener(PlaybackListener listener) {
		this.listener = listener;
	}

	public void setUrl(String url){
		this.url=url;
	}

}
