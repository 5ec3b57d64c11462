package app.music.callback;

/**
 * A screen whose list rows can be dragged; the row touch listener reaches the screen's
 * ItemTouchHelper through it.
 */
public interface DragHost {
}
