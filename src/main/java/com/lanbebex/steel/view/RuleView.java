/*
 * Draws a full-screen on-screen ruler: millimetre scales along the left and right edges, sized
 * from the display's physical density, plus two draggable marker children whose vertical gap is
 * converted to centimetres and shown in a label. initScreenData derives pixels-per-inch and the
 * tick count once, at construction. onFinishInflate then places the markers, and assumes child 0
 * is the TextView label and children 1 and 2 are the markers. Each drag goes through
 * ViewDragHelper, whose callback clamps the marker vertically and calls calculateDistance to
 * refresh the label. draw paints both scales beneath the children on every frame.
 */
package com.lanbebex.steel.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.customview.widget.ViewDragHelper;

import com.lanbebex.steel.R;
import com.lanbebex.steel.libutils.utils.DensityUtil;
import com.lanbebex.steel.libutils.utils.NumberUtils;

public class RuleView extends FrameLayout {

    private int verMargin;
    private int horMargin;
    private int longLine;
    private int middleLine;
    private int shortLine;

    /**
     * Window size in pixels from Display.getRectSize; the scales, white strips and drag clamp use
     * it instead of this view's measured size.
     */
    private int pixWidth;
    private int pixHeight;
    private float width;
    private float height;
    /**
     * Number of millimetre ticks drawn on each scale, set once in initScreenData.
     */
    private int amount;
    private TextView textTv;
    private float itemHeight;
    private Rect leftRect;
    private Rect rightRect;
    private Paint rectPaint;


    private Paint linePainter;
    private Paint textPainter;
    private ViewDragHelper helper;
    /**
     * Pixels per inch, rescaled on API 23+ when the window resolution differs from the panel's;
     * ydpi drives both tick spacing and the measured distance.
     */
    private float xdpi;
    private float ydpi;
    private String text;


    /**
     * Every constructor reads screen data before building the drag helper, and the context must be
     * an Activity because initScreenData casts it.
     */
    public RuleView(Context context) {
        super(context);
        initScreenData();
        initDragHelper();
    }

    public RuleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initScreenData();
        initDragHelper();
    }

    public RuleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScreenData();
        initDragHelper();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        textTv = (TextView) getChildAt(0);
        textTv.setText("2.56   cm");
        View line1 = getChildAt(1);
        View line2 = getChildAt(2);
        LayoutParams lp2 = (LayoutParams) line2.getLayoutParams();
        lp2.setMargins(0, getMarginTop(4.56f), 0, 0);
        LayoutParams lp1 = (LayoutParams) line1.getLayoutParams();
        lp1.setMargins(0, getMarginTop(2.00f), 0, 0);

    }

    /**
     * Converts centimetres to a top margin in pixels: cm / 2.54 gives inches, times xdpi gives
     * pixels, plus a 15dp offset. At xdpi 400, 2.00 cm gives about 315 px plus 15dp, truncated to
     * int.
     */
    private int getMarginTop(float margin) {
        return (int) ((margin / 2.54f) * xdpi + DensityUtil.dip2px(getContext(), 15));
    }

    private void initScreenData() {
        xdpi = getResources().getDisplayMetrics().xdpi;
        ydpi = getResources().getDisplayMetrics().ydpi;
        // The cast means this view can only be built with an Activity context; any other context
        // throws ClassCastException.
        Display display = ((Activity) getContext()).getWindowManager().getDefaultDisplay();//获取显示对象

        Rect point = new Rect();//接受容器
        // getRectSize reports the app window's usable area, which can exclude system bars, so
        // pixHeight may be less than the panel height.
        display.getRectSize(point);
        pixWidth = point.width();//获取宽度像素
        pixHeight = point.height();//获取高度像素

        // Display.Mode needs API 23. Scaling dpi by window pixels over physical pixels corrects
        // for rendering below panel resolution: with a 1080 px window on a 1440 px panel, xdpi 530
        // becomes 397.5.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            xdpi = pixWidth * xdpi / display.getMode().getPhysicalWidth();
            ydpi = pixHeight * ydpi / display.getMode().getPhysicalHeight();

        }

        width = pixWidth / xdpi * 2.54f;
        height = pixHeight / ydpi * 2.54f;

        verMargin = DensityUtil.dip2px(getContext(), 35);
        horMargin = DensityUtil.dip2px(getContext(), 2);

        longLine = DensityUtil.dip2px(getContext(), 45);
        middleLine = DensityUtil.dip2px(getContext(), 25);
        shortLine = DensityUtil.dip2px(getContext(), 15);


        // One tick per 0.1 cm fits in the height above the bottom margin. At pixHeight 2000,
        // verMargin 105 and ydpi 400, 1895 px is about 12.03 cm, which gives 120 ticks.
        amount = (int) (((pixHeight - verMargin) / ydpi * 2.54f / 0.1f));

        linePainter = new Paint();
        linePainter.setColor(Color.parseColor("#C5C5C5"));
        linePainter.setAntiAlias(true);
        linePainter.setStrokeWidth(DensityUtil.dip2px(getContext(), 1));

        textPainter = new Paint();
        textPainter.setColor(Color.parseColor("#2FB5E6"));
        textPainter.setAntiAlias(true);
        textPainter.setStrokeWidth(DensityUtil.dip2px(getContext(), 1));
        textPainter.setTextSize(DensityUtil.dip2px(getContext(), 15));

        // Pixels per millimetre, about 15.75 at ydpi 400. Tick spacing and distances both use
        // ydpi.
        itemHeight = ydpi / 25.4f;

        // White strips 78dp wide sit behind each scale and span the full window height.
        leftRect = new Rect(0, 0, DensityUtil.dip2px(getContext(), 78), pixHeight);
        rightRect = new Rect(pixWidth - DensityUtil.dip2px(getContext(), 78), 0, pixWidth, pixHeight);
        rectPaint = new Paint();
        rectPaint.setColor(getResources().getColor(R.color.white));
        // A ViewGroup skips draw by default; clearing this flag lets the draw override below paint
        // the strips and scales.
        this.setWillNotDraw(false);
    }

    private void initDragHelper() {
        // Only non-TextView children can be captured, so the label stays fixed while the markers
        // move.
        helper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                return !(child instanceof TextView);
            }

            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                return -1;
            }

            @Override
            public int getViewVerticalDragRange(@NonNull View child) {
                return 10;
            }

            @Override
            public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
                if (top <= 0) {
                    return 0;
                }
                if (top >= pixHeight - child.getHeight()) {
                    return pixHeight - child.getHeight();
                }
                return top;
            }

            @Override
            public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
                super.onViewPositionChanged(changedView, left, top, dx, dy);
                calculateDistance();
            }
        });

    }

    /**
     * 根据尺子移动计算尺子的实际长度
     */
    public void calculateDistance() {
        // Measures between the vertical midpoints of the two markers, whichever is higher, then
        // converts pixels to cm through ydpi: a 630 px gap at ydpi 400 is 1.575 in, or 4.00 cm. It
        // needs onFinishInflate to have run, because it uses textTv.
        View child1 = getChildAt(1);
        View child2 = getChildAt(2);
        int top1 = child1.getTop() + child1.getHeight() / 2;
        int top2 = child2.getTop() + child2.getHeight() / 2;

        int d = Math.abs(top1 - top2);
        float realDistance = d / ydpi * 2.54f;

        String realDistanceText = NumberUtils.getResutlStrign(realDistance);
        textTv.setText(realDistanceText + "   cm");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(helper != null){
            helper.processTouchEvent(event);
        }
        super.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(helper != null) {
            return helper.shouldInterceptTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(leftRect, rectPaint);
        canvas.drawRect(rightRect, rectPaint);
        drawLeftRule(canvas);
        drawRightRule(canvas);
        super.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private void drawLeftRule(Canvas canvas) {
        // Ticks run upward from pixHeight minus verMargin, one itemHeight per millimetre. Every
        // 10th tick is long and labelled with its centimetre number, every 5th is middle length,
        // and the rest are short. At i 30, a long tick 30 mm up is labelled "3".
        for (int i = 0; i < amount; i++) {
            if (i % 5 == 0) {
                if (i % 10 == 0) {

                    text = String.valueOf(i);
                    //获取文字宽度
                    float textWidth = textPainter.measureText(text);
                    float textHeight = (textPainter.getFontMetrics().leading - textPainter.getFontMetrics().ascent);
                    canvas.drawLine(horMargin, (pixHeight - verMargin) - i * itemHeight,
                            horMargin + longLine, (pixHeight - verMargin) - itemHeight * i, linePainter);
                    // The canvas turns -90 degrees about a point right of the tick so the label
                    // reads along the scale. It turns back after drawing so later ticks are drawn
                    // unrotated.
                    canvas.rotate(-90, horMargin + longLine + 30 + textWidth / 2, (pixHeight - verMargin) - itemHeight * i);
                    canvas.drawText("" + i / 10, horMargin + longLine + 30, (pixHeight - verMargin) - itemHeight * i + textHeight / 2, textPainter);
                    canvas.rotate(90, horMargin + longLine + 30 + textWidth / 2, (pixHeight - verMargin) - itemHeight * i);

                } else {
                    canvas.drawLine(horMargin, (pixHeight - verMargin) - i * itemHeight,
                            horMargin + middleLine, (pixHeight - verMargin) - itemHeight * i, linePainter);
                }
            } else {
                canvas.drawLine(horMargin, (pixHeight - verMargin) - i * itemHeight,
                        horMargin + shortLine, (pixHeight - verMargin) - itemHeight * i, linePainter);
            }
        }
    }

    private void drawRightRule(Canvas canvas) {
        // Mirrors the left scale: ticks hang from the right edge and run downward from verMargin,
        // and labels turn +90 degrees instead.
        for (int i = 0; i < amount; i++) {
            if (i % 5 == 0) {
                if (i % 10 == 0) {

                    text = String.valueOf(i);
                    //获取文字宽度
                    float textWidth = textPainter.measureText(text);
                    float textHeight = (textPainter.getFontMetrics().leading - textPainter.getFontMetrics().ascent);
                    canvas.drawLine(pixWidth - horMargin - longLine, verMargin + i * itemHeight,
                            pixWidth - horMargin, verMargin + itemHeight * i, linePainter);
                    canvas.rotate(90, pixWidth - horMargin - longLine - 30 - textWidth / 2, verMargin + itemHeight * i);
                    canvas.drawText("" + i / 10, pixWidth - horMargin - longLine - 30 - textWidth, verMargin + itemHeight * i + textHeight / 2, textPainter);
                    canvas.rotate(-90, pixWidth - horMargin - longLine - 30 - textWidth / 2, verMargin + itemHeight * i);

                } else {
                    canvas.drawLine(pixWidth - horMargin - middleLine, verMargin + i * itemHeight,
                            pixWidth - horMargin, verMargin + itemHeight * i, linePainter);
                }
            } else {
                canvas.drawLine(pixWidth - horMargin - shortLine, verMargin + i * itemHeight,
                        pixWidth - horMargin, verMargin + itemHeight * i, linePainter);
            }
        }
    }

}
