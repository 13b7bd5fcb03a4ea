package contents.app.minigames.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown that ticks on the main looper like Android's CountDownTimer, and that can be paused
 * and resumed with the time it had left.
 */
public abstract class PausableTimer {

	private final long millisInFuture;
	private final long countDownInterval;
	private final boolean runAtStart;
	/**
	 * The handler is bound to the main looper, so onTick and onFinish always run on the main
	 * thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			tick();
		}
	};

	/**
	 * Elapsed-realtime instant at which the countdown ends; it is only set by resume().
	 */
	private long stopTimeInFuture;
	/** Time left when paused. */
	private long millisLeft;
	private boolean started;
	private boolean paused;
	private boolean finished;

	public PausableTimer(long millisInFuture, long countDownInterval, boolean runAtStart) {
		this.millisInFuture = millisInFuture;
		this.countDownInterval = countDownInterval;
		this.runAtStart = runAtStart;
	}

	public abstract void onTick(long millisUntilFinished);

	public abstract void onFinish();

	/**
	 * Starts the countdown, or leaves it paused until resume when it is not run at start.
	 */
	public PausableTimer start() {
		started = true;
		finished = false;
		millisLeft = millisInFuture;
		// The timer is marked paused before resume() so that resume() accepts the start. Without
		// runAtStart the full time waits for a later resume().
		paused = true;
		if (runAtStart) {
			resume();
		}
		return this;
	}

	public void pause() {
		if (isRunning()) {
			// The time left is kept so that resume() can compute a new end instant from it.
			millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();
			handler.removeCallbacks(tick);
			paused = true;
		}
	}

	public void resume() {
		if (paused && !finished) {
			paused = false;
			stopTimeInFuture = SystemClock.elapsedRealtime() + millisLeft;
			// The first tick is posted at once, so onTick gets the remaining time straight after a
			// resume.
			handler.post(tick);
		}
	}

	public boolean isPaused() {
		return paused;
	}

	public boolean isRunning() {
		return started && !paused && !finished;
	}

	/**
	 * Drops the queued ticks; the timer keeps its state until it is paused.
	 */
	public void cancelTicks() {
		handler.removeCallbacks(tick);
	}

	private void tick() {
		long left = stopTimeInFuture - SystemClock.elapsedRealtime();
		if (left <= 0) {
			finished = true;
			onFinish();
		} else if (left < countDownInterval) {
			// no tick, just wait until done
			handler.postDelayed(tick, left);
		} else {
			long tickStart = SystemClock.elapsedRealtime();
			onTick(left);
			// onTick may pause or cancel the timer, so it is only rescheduled while it still runs.
			if (isRunning()) {
				// The time onTick took is subtracted to keep ticks on the interval. With an
				// interval of 1000 ms and an onTick of 30 ms, the next tick comes in 970 ms.
				long delay = countDownInterval - (SystemClock.elapsedRealtime() - tickStart);
				handler.postDelayed(tick, Math.max(0, delay));
			}
		}
	}
}
