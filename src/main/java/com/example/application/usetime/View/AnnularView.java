/*
 * Draws a ring-style usage chart. onMeasure fixes the ring size in dp. onDraw moves the origin to
 * the view center and draws one colored wedge per entry of sliceValues. It merges the remaining
 * small entries into a single wedge, labels each wedge with the app name found from packageNames,
 * and then paints a white disc over the center and writes the usage time on it. Callers fill
 * sliceValues, usageList, packageNames, otherStartIndex and usageMinutes, all read by the same
 * index, before a redraw. drawLabel reads the startAngle and sweepAngle fields that onDraw sets
 * just before each call, so those calls keep that order.
 */
package com.example.application.usetime.View;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.welrovan.parallax.R;

import app.preview.ThemeEventListener;
import app.task2.DelayedTask;
import app.util2.DisplayUtils;

import java.util.ArrayList;

//绘制环状图
public class AnnularView extends View {
    // View的大小
    public int viewWidth;
    public int viewHeight;

    // 上下文
    public final Context context;

    // 扇形角度缩放基数
    public final int angleScale = 150;
    public int currentColor;

    // 绘制圆环的参数
    public float radius;
    /**
     * Fixed by onMeasure at 412 dp; radius is half of it and is the radius of every wedge's oval.
     */
    public float outerDiameter;
    /**
     * Set to 60 dp in onMeasure; drawSlice adds it to radius for the outer arc of its path.
     */
    public int ringWidth;

    // 绘制扇形的画笔
    public final Paint centerPaint;

    // 绘制边框高亮线的画笔
    public final Paint outlinePaint;

    // 绘制高亮部分的画笔
    public final Paint highlightPaint;

    // 绘制标题数据的居中画笔
    public final Paint titlePaint;

    // 绘制详情文字的画笔
    public final Paint detailPaint;

    // 绘制标签的居中画笔
    public final Paint hintPaint;

    // 每个扇形占比数值
    public Float[] sliceValues;

    // 绘制扇形的起始角度和扫过的角度
    public Float startAngle = 0.0F, sweepAngle = 0.0F;

    // 各个扇形的的颜色
    public final String[] sliceColors = {"#FF5885C1","#FFB14643","#FFECB831","#FF319A6E","#FF884F90",
            "#FFE27F61","#FF29A9B5","#FF9EA449","#FF04F414","#FFEDD606","#cccccc"};

    // 扇形包名
    public ArrayList packageNames;

    // 测量区域rect
    public final Rect textBounds;

    // 扇形角度缩放系数
    public int scaleFactor = 1;

    // application列表
    public ArrayList usageList;

    // 累计其他application的使用时长
    public float accumulatedValue;
    /**
     * Index of the first entry merged into the "other" wedge; it defaults to 0, and onDraw lowers
     * it to the first index whose value is under 17, keeping that value for later draws.
     */
    public int otherStartIndex;

    // 现在使用时长
    public int usageMinutes;

    // 时间戳
    public long timestamp;

    // 是否启动渲染
    public Boolean isRunning;

    // 计算渐变扇形值
    public int refreshDelay = 5;

    // 绘制线程
    public final Thread workerThread;
    public final ThemeEventListener refreshHandler;


    // 构造函数，初始化上下文和需要绘制的画笔
    public AnnularView(Context ctx, @Nullable AttributeSet attrs) {
        super(ctx, attrs);
        isRunning = false;
        // refreshDelay is read once here, while it still holds its initializer 5, so changing the
        // field later does not reach this task; the thread is not started in this class.
        workerThread = new Thread(new DelayedTask(this, this.refreshDelay));
        this.refreshHandler = new ThemeEventListener(this, 2);
        this.context = ctx;
        centerPaint = new Paint();
        centerPaint.setColor(Color.BLACK);
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setStrokeWidth(1);
        centerPaint.setAntiAlias(true);
        highlightPaint = new Paint();
        highlightPaint.setColor(Color.WHITE);
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setStrokeWidth(5);
        highlightPaint.setAntiAlias(true);
        outlinePaint = new Paint();
        outlinePaint.setColor(Color.WHITE);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(2.2f);
        outlinePaint.setAntiAlias(true);
        titlePaint = new Paint();
        titlePaint.setColor(Color.BLACK);
        titlePaint.setStyle(Paint.Style.FILL);
        // Title text is 38 sp and the detail and hint texts are 30 sp, each passed through
        // DisplayUtils.spToPx.
        titlePaint.setTextSize(DisplayUtils.spToPx(ctx, 38));
        titlePaint.setAntiAlias(true);
        titlePaint.setStrokeWidth(0.8f);
        detailPaint = new Paint();
        detailPaint.setColor(0xFF166DDE);
        detailPaint.setStyle(Paint.Style.FILL);
        detailPaint.setTextSize(DisplayUtils.spToPx(ctx, 30));
        detailPaint.setAntiAlias(true);
        detailPaint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        detailPaint.setStrokeWidth(0.8f);
        textBounds = new Rect();
        hintPaint = new Paint();
        hintPaint.setAntiAlias(true);
        hintPaint.setStyle(Paint.Style.FILL);
        hintPaint.setTextSize(DisplayUtils.spToPx(ctx, 30));
        // Hint text color comes from the text_dark_gray resource.
        hintPaint.setColor(ctx.getResources().getColor(R.color.text_dark_gray));
        hintPaint.setAntiAlias(true);
        hintPaint.setStrokeWidth(2);
    }

    // 绘制扇形
    public final void drawSlice(Canvas canvas, RectF oval, float StartAngle, float SweepAngle, int color) {
        Path path = new Path();
        path.moveTo(outerDiameter/4 *(float) Math.cos(Math.toRadians(StartAngle)),
                outerDiameter/4 * (float) Math.sin(Math.toRadians(StartAngle)));
        path.lineTo((radius+ringWidth) * (float) Math.cos(Math.toRadians(StartAngle)),
                (radius+ringWidth) * (float) Math.sin(Math.toRadians(StartAngle)));
        var arc = new RectF(-(radius+ringWidth), -(radius+ringWidth), (radius+ringWidth), (radius+ringWidth));
        path.addArc(arc, StartAngle, SweepAngle);
        path.lineTo(outerDiameter/4 *(float) Math.cos(Math.toRadians(StartAngle)),
                outerDiameter/4 * (float) Math.sin(Math.toRadians(StartAngle)));
        path.close();
        path.computeBounds(arc, true);
        centerPaint.setColor(color);
        // Only oval reaches the canvas: useCenter true makes each call a pie wedge from the
        // origin, first filled with the given color, then stroked white at 2.2 px to separate it
        // from its neighbours.
        canvas.drawArc(oval, StartAngle, SweepAngle, true, centerPaint);
        canvas.drawArc(oval, StartAngle, SweepAngle, true, outlinePaint);
    }

    // 绘制标签
    public final void drawLabel(Canvas canvas, String label, Float x, Float y) {
        // 测量文字的尺寸
        hintPaint.getTextBounds(label, 0, label.length(), textBounds);
        // Negative width, so adding it to x moves the text left by its full width.
        var hintWidth = - hintPaint.measureText(label);
        // 计算绘制文本的坐标
        float drawTextX = x;
        float drawTextY = y;
        Paint.FontMetricsInt fontMetricsInt = hintPaint.getFontMetricsInt();
        // dy lowers the baseline by half the font's top-to-bottom height less its descent, so
        // shifted text hangs below the anchor point.
        int dy = (-fontMetricsInt.descent) + ((fontMetricsInt.bottom - fontMetricsInt.top) / 2);
        // Wedges that end in the left half get their text placed left of the anchor; the test uses
        // the startAngle and sweepAngle fields, not x or y. Example: start 30 and sweep 130 end at
        // 160, and 180-30=150 is not above 160, so the text shifts; start -90 and sweep 200 end at
        // 110, but 270 > 110, so the text stays at x, y. Any start at or past 90 always shifts.
        if (startAngle < 90) {
            if (startAngle + sweepAngle > 90) {
                if (!(180-startAngle > startAngle+sweepAngle)) {
                    drawTextX =  x + hintWidth;
                    drawTextY =  y + dy;
                }
            }
        } else {
            drawTextX =  x + hintWidth;
            drawTextY =  y + dy;
        }
        // 绘制文本
        canvas.drawText(label, drawTextX, drawTextY, hintPaint);
    }

    /**
     * Each x is minus half the measured width, which centers the line horizontally; every vertical
     * step uses titlePaint's metrics, so the title baseline sits one descent above the center, and
     * the use_today and use_detail lines each sit one title line height lower.
     */
    public final void drawCenterText(Canvas canvas, String text) {
        titlePaint.getTextBounds(text, 0, text.length(), textBounds);
        float titleWidth = -titlePaint.measureText(text) / 2;
        Paint.FontMetricsInt fontMetricsInt = titlePaint.getFontMetricsInt();
        int titleY = (-fontMetricsInt.descent);

        String hint = getResources().getString(R.string.use_today);
        hintPaint.getTextBounds(hint, 0, hint.length(), textBounds);
        float hintWidth = -hintPaint.measureText(hint) / 2;
        int hintY = (-fontMetricsInt.descent) + ((fontMetricsInt.bottom - fontMetricsInt.top));

        String detail = getResources().getString(R.string.use_detail);
        detailPaint.getTextBounds(detail, 0, detail.length(), textBounds);
        float detailWidth = -detailPaint.measureText(detail) / 2;
        int detailY = hintY + (fontMetricsInt.bottom - fontMetricsInt.top);

        canvas.drawText(text, titleWidth, titleY, titlePaint);
        canvas.drawText(hint, hintWidth, hintY, hintPaint);
        canvas.drawText(detail, detailWidth, detailY, detailPaint);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 将画布的原点移动到画布的中心
        canvas.translate(viewWidth / 2,viewHeight / 2);

        // Checked after the translate; with no values, no wedge, label or center text is drawn.
        if (sliceValues == null) {
            return;
        }

        var oval = new RectF();
        // 绘制扇形
        var StartAngle = 0F;
        var color = 0;
        // 标签分割
        float labelS = DisplayUtils.dpToPx(context, 200f) + outerDiameter;
        // The bound is the smaller of otherStartIndex and usageList.size(), and sliceValues and
        // packageNames must hold at least that many entries. The first wedge starts at -90, the
        // top of the circle, and each later one starts at the running sum of earlier values;
        // values 120 and 90 start at -90 and 30.
        for (int i = 0; i < (otherStartIndex < usageList.size() ? otherStartIndex : usageList.size()); i++) {
            if (i>0)
                StartAngle += sliceValues[i-1];
            else StartAngle = -90f;
            // 设置起始角度
            startAngle = StartAngle;
            // 设置扫过角度
            sweepAngle = sliceValues[i];

            // 小于预设始止时break
            if (sweepAngle < 17f) {
                // Breaking here hands entry i and every later entry to the merged wedge below, and
                // the lowered index also limits later draws.
                otherStartIndex = i;
                break;
            }

            // sliceColors has 11 entries, so an index of 11 or above throws
            // ArrayIndexOutOfBoundsException.
            color = Color.parseColor(sliceColors[i]);
            currentColor = color;
            // 计算渐变的扇形角度
            oval.set(-radius, -radius, radius, radius);
            // Drawn angles are the stored ones times scaleFactor/angleScale; with scaleFactor at
            // its initial 1, a 90 degree value sweeps 90 × 1 / 150 = 0.6 degrees, and the full
            // value appears only when scaleFactor reaches 150.
            drawSlice(canvas, oval, startAngle * scaleFactor / angleScale,
                    sweepAngle * scaleFactor / angleScale, color);

            // 标签
            PackageManager pm = context.getPackageManager();
            try {
                // The label is the installed app's display name; a package that is not installed
                // throws NameNotFoundException, which is logged and leaves that wedge without a
                // label.
                String str = pm.getApplicationLabel(pm.getApplicationInfo((String) packageNames.get(i), PackageManager.GET_META_DATA)).toString();
                // Names of 12 or more characters are cut to their first 10 plus "...", so a
                // 15-character name becomes 13 characters.
                if (str.length() < 12) {
                    // The anchor lies on the bisector of the unscaled wedge angles held in the
                    // fields.
                    drawLabel(canvas, str, labelS * 4 / 10 * (float) Math.cos(Math.toRadians(this.startAngle + this.sweepAngle/2)),
                            labelS * 4 / 10 * (float) Math.sin(Math.toRadians(this.startAngle + this.sweepAngle/2)));
                } else {
                    drawLabel(canvas, str.substring(0, 10) + "...", labelS * 4 / 10 * (float) Math.cos(Math.toRadians(this.startAngle + this.sweepAngle/2)),
                            labelS * 4 / 10 * (float) Math.sin(Math.toRadians(this.startAngle + this.sweepAngle/2)));
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        // All remaining entries become one "other" slice whose angle is their sum. The start step
        // reads sliceValues[otherStartIndex-1], or starts at -90° when otherStartIndex is 0.
        if (otherStartIndex < usageList.size()) {
            // 累计count
            accumulatedValue = 0f;
            // Sums every remaining value up to the end of usageList; remaining values 10, 5 and 3
            // give an 18 degree merged wedge.
            for (int i = otherStartIndex; i < usageList.size(); i++) {
                accumulatedValue += sliceValues[i];//application使用时长总和
            }

            //对otherstart之前的扇形进行绘制  此时0-otherstart-1
            if (otherStartIndex > 0)
                StartAngle += sliceValues[otherStartIndex-1];
            else StartAngle = -90f;
            // 设置起始角度
            startAngle = StartAngle;
            // 设置扫过角度
            sweepAngle = accumulatedValue;

            // The merged wedge takes the color at otherStartIndex, the one after the last drawn
            // wedge.
            color = Color.parseColor(sliceColors[otherStartIndex]);
            currentColor = color;
            // 计算渐变的扇形角度
            oval.set(-radius, -radius, radius, radius);
            drawSlice(canvas, oval, startAngle * scaleFactor / angleScale,
                    sweepAngle * scaleFactor / angleScale, color);

            // 绘制其他占比
            drawLabel(canvas, getResources().getString(R.string.use_other), labelS * 4 / 10 * (float) Math.cos(Math.toRadians(this.startAngle + this.sweepAngle/2)),
                    labelS * 4 / 10 * (float) Math.sin(Math.toRadians(this.startAngle + this.sweepAngle/2)));
        }
        // 绘制中心空白区域
        centerPaint.setColor(Color.WHITE); // 设置颜色
        // 绘制中心圆
        float centerSize = (float) (outerDiameter * 3/10);
        // The disc radius is 0.3 × 1.58 = 0.474 of outerDiameter against a wedge radius of 0.5; at
        // 412 dp that is about 195.3 dp over 206 dp, leaving a colored ring about 10.7 dp wide.
        canvas.drawCircle(0, 0, centerSize*1.58f, centerPaint);
        String text;
        // Only values strictly above 60 switch to hours and minutes: 135 gives 2 hours 15 minutes,
        // while exactly 60 stays as 60 minutes.
        if (usageMinutes > 60) {
            int hour = usageMinutes / 60;
            int minutes = usageMinutes % 60;
            text = hour+ "" + " " + getResources().getString(R.string.use_hour) + " " + minutes + " " + getResources().getString(R.string.use_mins);
        } else {
            text = usageMinutes + " " + getResources().getString(R.string.use_mins) + " ";
        }


        drawCenterText(canvas, text);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ring sizes are fixed in dp and do not follow the measured size; viewWidth and viewHeight
        // only place the center in onDraw.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 获取View的宽度和高度
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        outerDiameter = DisplayUtils.dpToPx(context,412);
        radius = outerDiameter/2;
        ringWidth = DisplayUtils.dpToPx(context,60);
    }
}
