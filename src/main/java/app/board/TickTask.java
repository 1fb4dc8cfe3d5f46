/*
 * A timer task that does no game work on the timer thread; each run posts an UpdateTask for the
 * board, with value 1, to the main thread.
 */
package app.board;

import java.util.TimerTask;

import app.task.UpdateTask;

import app.util.AppExecutors;

public final class TickTask extends TimerTask {
   public static final int initialValue;
   public final BoardView view;

   @Override
   public final void run() {
      AppExecutors.INSTANCE.postToMain(new UpdateTask(this.view, 1));
   }

   public TickTask(BoardView view) {
      super();
      this.view = view;
   }

   static {
      initialValue = 0;
   }
}
