/*
 * A focusable image that moves the start or end selection marker of the edit activity, either with
 * D-pad keys or by touch dragging. The activity is passed in through setListener and cast to
 * RingdroidEditActivity. Each handler then writes startPos, endPos, dirty and the drag fields
 * straight into the activity, limits positions with clampFrame or totalFrames, and calls
 * updateDisplay and scrollToStart or scrollToEnd. Key presses speed up as a key repeats, and
 * onKeyUp resets that speed. A touch gesture must run down, move, up in that order, because the
 * move and up steps use the origin and scroll lock set on down.
 */
package com.music.ringdroidcutter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A focusable marker that can be dragged or moved with the D-pad to adjust
 * the start or end position in the editor.
 */
public class MarkerView extends ImageView {

    /**
     * Declares no methods; it only types the setListener argument, and every handler casts it to
     * RingdroidEditActivity.
     */
    public interface MarkerListener {
    }

    public MarkerListener listener;
    /**
     * Number of onKeyDown calls since the last key release; it drives the step size and is reset
     * to 0 in onKeyUp.
     */
    public int keyRepeatCount;

    public MarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must be focusable so D-pad keys reach onKeyDown and focus changes can select this marker
        // in the activity.
        setFocusable(true);
        keyRepeatCount = 0;
        listener = null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(listener != null) {
            RingdroidEditActivity activity = (RingdroidEditActivity) listener;
            if (activity == null) {
                throw null;
            }

        }
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction,
                               Rect previouslyFocusedRect) {
        // Only gaining focus is reported, so the activity learns which marker the keys now move.
        if (gainFocus && listener != null) {
            ((RingdroidEditActivity) listener).focusMarker(this);
        }
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Holding a key down moves the marker faster the longer it repeats
        keyRepeatCount++;
        // Integer division makes the step grow with the square root of the repeat count: count 1
        // gives sqrt(1) = 1, count 6 gives sqrt(4) = 2, count 16 gives sqrt(9) = 3, count 30 gives
        // sqrt(16) = 4.
        int keyRepeatIncrement = (int) Math.sqrt(keyRepeatCount / 2 + 1);

        if (listener != null) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                RingdroidEditActivity activity = (RingdroidEditActivity) listener;
                if (activity == null) {
                    throw null;
                }
                try {
                    activity.dirty = true;

                    // The end shifts by the distance the start actually moved after clamping, so
                    // the selection keeps its length. For example, start 10, end 50 and step 2
                    // give start 8 and end 48, if neither is clamped.
                    if (this == activity.startMarker) {
                        int saveStart = activity.startPos;
                        activity.startPos = activity.clampFrame(activity.startPos - keyRepeatIncrement);
                        activity.endPos = activity.clampFrame(activity.endPos
                                - (saveStart - activity.startPos));
                        activity.scrollToStart();
                    }

                    // Both checks run, so a view that is neither marker only sets dirty and
                    // refreshes the display.
                    if (this == activity.endMarker) {
                        // If end sits on start, moving end left takes start with it; otherwise end
                        // stops at start, so it never falls below start.
                        if (activity.endPos == activity.startPos) {
                            activity.startPos = activity.clampFrame(activity.startPos - keyRepeatIncrement);
                            activity.endPos = activity.startPos;
                        } else {
                            activity.endPos = activity.clampFrame(activity.endPos - keyRepeatIncrement);
                            if (activity.endPos < activity.startPos) {
                                activity.endPos = activity.startPos;
                            }
                        }

                        activity.scrollToEnd();
                    }

                    activity.updateDisplay();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;

            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                RingdroidEditActivity activity = (RingdroidEditActivity) listener;
                if (activity == null) {
                    throw null;
                }
                try {
                    activity.dirty = true;

                    // Moving right caps at totalFrames directly. With total 100, start 98, end 100
                    // and step 3, the start becomes 100, having moved 2. The end first becomes 102
                    // and is then capped back to 100.
                    if (this == activity.startMarker) {
                        int saveStart = activity.startPos;
                        activity.startPos += keyRepeatIncrement;
                        if (activity.startPos > activity.totalFrames) {
                            activity.startPos = activity.totalFrames;
                        }
                        activity.endPos += (activity.startPos - saveStart);
                        if (activity.endPos > activity.totalFrames) {
                            activity.endPos = activity.totalFrames;
                        }

                        activity.scrollToStart();
                    }

                    // The end only grows here, so it cannot fall below the start, and only the
                    // upper cap is needed.
                    if (this == activity.endMarker) {
                        activity.endPos += keyRepeatIncrement;
                        if (activity.endPos > activity.totalFrames) {
                            activity.endPos = activity.totalFrames;
                        }

                        activity.scrollToEnd();
                    }

                    activity.updateDisplay();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                return true;
            }
        }

        // Reached for other keys, or when no listener is set.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Resetting the count makes the next press start again at step 1, and clearing dirty
        // before updateDisplay ends the key-driven move.
        keyRepeatCount = 0;
        if (listener != null) {
            RingdroidEditActivity activity = (RingdroidEditActivity) listener;
            if (activity == null) {
                throw null;
            }
            try {
                activity.dirty = false;
                activity.updateDisplay();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every action keeps this view receiving the rest of the gesture's move
        // and up events.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                requestFocus();
                float touchRawX = event.getRawX();
                RingdroidEditActivity activity = (RingdroidEditActivity) listener;
                if (activity == null) {
                    throw null;
                }
                try {
                    // Scrolling is locked during the drag. The touch x and both positions at press
                    // time are saved, and each move is measured from these origins. This way
                    // rounding does not build up across moves.
                    activity.scrollLocked = true;
                    activity.dragOriginX = touchRawX;
                    activity.dragOriginStartPos = activity.startPos;
                    activity.dragOriginEndPos = activity.endPos;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float touchRawX = event.getRawX();
                RingdroidEditActivity activity = (RingdroidEditActivity) listener;
                if (activity == null) {
                    throw null;
                }
                try {
                    // The raw pixel offset is added directly to frame positions. With origin x
                    // 200, current x 230, origin start 40 and end 90, dragging the start marker
                    // gives start 70 and end 120 before clamping.
                    float delta = touchRawX - activity.dragOriginX;

                    if (this == activity.startMarker) {
                        activity.startPos = activity.clampFrame((int) (activity.dragOriginStartPos + delta));
                        activity.endPos = activity.clampFrame((int) (activity.dragOriginEndPos + delta));
                    } else {
                        activity.endPos = activity.clampFrame((int) (activity.dragOriginEndPos + delta));
                        if (activity.endPos < activity.startPos) {
                            activity.endPos = activity.startPos;
                        }
                    }

                    activity.updateDisplay();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                RingdroidEditActivity activity = (RingdroidEditActivity) listener;
                if (activity == null) {
                    throw null;
                }
                try {
                    // Scrolling is unlocked before the final scroll, so the view can follow the
                    // marker where it was dropped.
                    activity.scrollLocked = false;
                    if (this == activity.startMarker) {
                        activity.scrollToStart();
                    } else {
                        activity.scrollToEnd();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        return true;
    }

    /**
     * Key events with no listener fall back to the default handling, but every touch action
     * expects a listener set here.
     */
    public void setListener(MarkerListener listener) {
        this.listener = listener;
    }

}
