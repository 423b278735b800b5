/*
 * Tells a listener when audio is about to become noisy, using a broadcast receiver for
 * AudioManager.ACTION_AUDIO_BECOMING_NOISY registered on the application context. setEnabled
 * registers or unregisters the receiver. The receiver posts itself to the given Handler, and run
 * calls the listener there only while the receiver is still registered.
 */
package player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;

public final class AudioBecomingNoisyManager {
    public final NoisyReceiver receiver;
    public final Context appContext;
    public boolean registered;

    public interface NoisyListener {
        void onAudioBecomingNoisy();
    }

    public AudioBecomingNoisyManager(Context context, Handler eventHandler, NoisyListener listener) {
        appContext = context.getApplicationContext();
        receiver = new NoisyReceiver(eventHandler, listener);
    }

    /**
     * Repeating a call with the same value does nothing, so the receiver is never registered twice
     * and never unregistered while not registered.
     */
    public void setEnabled(boolean enabled) {
        if (enabled && !registered) {
            appContext.registerReceiver(receiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
            registered = true;
        } else if (!enabled && registered) {
            appContext.unregisterReceiver(receiver);
            registered = false;
        }
    }

    public final class NoisyReceiver extends BroadcastReceiver implements Runnable {
        public final Handler handler;
        public final NoisyListener listener;

        public NoisyReceiver(Handler handler, NoisyListener listener) {
            this.handler = handler;
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                handler.post(this);
            }
        }

        @Override
        public void run() {
            // A broadcast posted just before setEnabled(false) still runs; this check drops it
            // once the manager is disabled.
            if (registered) {
                listener.onAudioBecomingNoisy();
            }
        }
    }
}
