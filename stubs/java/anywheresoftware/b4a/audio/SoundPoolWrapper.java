// Stands in for the anywheresoftware.b4a framework: short sounds loaded from files or the assets.
package anywheresoftware.b4a.audio;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.io.IOException;

public class SoundPoolWrapper {
	private SoundPool pool;

	@SuppressWarnings("deprecation")
	public void Initialize(int maxStreams) {
		pool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
	}
	public boolean IsInitialized() {
		return pool != null;
	}
	public int Load(String dir, String fileName) throws IOException {
		if (dir.equals(Common.File.getDirAssets())) {
			AssetFileDescriptor fd = BA.applicationContext.getAssets().openFd(fileName);
			try {
				return pool.load(fd, 1);
			} finally {
				fd.close();
			}
		}
		return pool.load(new java.io.File(dir, fileName).getPath(), 1);
	}
	public int Play(int soundId, float leftVolume, float rightVolume, int priority, int loop, float rate) {
		return pool.play(soundId, leftVolume, rightVolume, priority, loop, rate);
	}
	public void Release() {
		pool.release();
		pool = null;
	}
}
