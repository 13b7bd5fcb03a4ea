package nac.contents.app.minigames.fragment;

/**
 * Reposts itself every second until a caller removes it from the handler.
 */
class TickRunnable implements Runnable {
    final BaseGameFragment fragment;

    TickRunnable(BaseGameFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void run() {
        // this method will be called each 1 seconds later
        fragment.handler.postDelayed(fragment.tickRunnable, 1000);
        fragment.onTick();
    }

}
