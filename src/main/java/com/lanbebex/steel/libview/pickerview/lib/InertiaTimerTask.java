/*
 * Animates a fling on a WheelView from a timer. Each run clamps the starting velocity to ±2000,
 * moves totalScrollY by velocity*10/1000 pixels, slows by 20, and sends message 1000 to the
 * wheel's handler. Once speed is 20 or less, it calls cancelFuture and sends message 2000 instead.
 * It reads and writes the wheel's totalScrollY and reads itemHeight, initPosition and isLoop.
 */
package com.lanbebex.steel.libview.pickerview.lib;

import java.util.TimerTask;

final class InertiaTimerTask extends TimerTask {
    float currentVelocity;
    final float velocityY;
    final WheelView outerWheelView;

    InertiaTimerTask(WheelView wheelView, float velocityY) {
        super();
        this.outerWheelView = wheelView;
        this.velocityY = velocityY;
        // Integer.MAX_VALUE marks that run has not yet taken velocityY as its starting speed.
        this.currentVelocity = Integer.MAX_VALUE;
    }
    @Override
    public final void run() {

        if (currentVelocity == Integer.MAX_VALUE) {
            if (Math.abs(velocityY) > 2000F) {
                if (velocityY > 0.0F) {
                    currentVelocity = 2000F;
                } else {
                    currentVelocity = -2000F;
                }
            } else {
                currentVelocity = velocityY;
            }
        }
        if (Math.abs(currentVelocity) >= 0.0F && Math.abs(currentVelocity) <= 20F) {
            outerWheelView.cancelFuture();
            // smooth scroll to the nearest item
            outerWheelView.handler.sendEmptyMessage(2000);
            return;
        }
        // For example, a velocity of 2000 moves 20 pixels per run, and -150 moves -1 after
        // truncation.
        int dy = (int) ((currentVelocity * 10F) / 1000F);
        outerWheelView.totalScrollY -= dy;
        if (!outerWheelView.isLoop) {
            float itemHeight = outerWheelView.itemHeight;
            float top = (-outerWheelView.initPosition) * itemHeight;
            float bottom = (outerWheelView.getItemsCount() - 1 - outerWheelView.initPosition) * itemHeight;
            // Within a quarter item of an end, the limit becomes the position before this step.
            // The check below then pins the wheel there and sets speed to ±40. That drops to ±20
            // after slowing, so the next run ends the fling.
            if (outerWheelView.totalScrollY - itemHeight * 0.25 < top) {
                top = outerWheelView.totalScrollY + dy;
            } else if ( outerWheelView.totalScrollY + itemHeight * 0.25 > bottom) {
                bottom = outerWheelView.totalScrollY + dy;
            }

            if (outerWheelView.totalScrollY <= top) {
                currentVelocity = 40F;
                outerWheelView.totalScrollY = (int) top;
            } else if (outerWheelView.totalScrollY >= bottom) {
                outerWheelView.totalScrollY = (int) bottom;
                currentVelocity = -40F;
            }
        }
        if (currentVelocity < 0.0F) {
            currentVelocity = currentVelocity + 20F;
        } else {
            currentVelocity = currentVelocity - 20F;
        }
        // redraw the wheel
        outerWheelView.handler.sendEmptyMessage(1000);
    }
}
