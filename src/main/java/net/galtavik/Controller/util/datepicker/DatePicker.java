package net.galtavik.Controller.util.datepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * 滚轮式日期选择：年、月、日三列，每列后跟"年""月""日"标记。Months are 1 to 12; the day column
 * follows the length of the chosen month. Years run from 1900 to the current year.
 */
public class DatePicker extends LinearLayout {

    private static final int START_YEAR = 1900;

    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    private final TextView[] flags = new TextView[3];
    private final int endYear;
    private OnDateChangedListener onDateChangedListener;

    public DatePicker(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        endYear = Calendar.getInstance().get(Calendar.YEAR);
        yearWheel = new WheelView(context);
        monthWheel = new WheelView(context);
        dayWheel = new WheelView(context);
        String[] names = {"年", "月", "日"};
        WheelView[] wheels = {yearWheel, monthWheel, dayWheel};
        for (int i = 0; i < wheels.length; i++) {
            addView(wheels[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, i == 0 ? 1.4f : 1f));
            flags[i] = new TextView(context);
            flags[i].setText(names[i]);
            flags[i].setTextColor(Color.GRAY);
            addView(flags[i], new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        yearWheel.setRange(START_YEAR, endYear);
        monthWheel.setRange(1, 12);
        WheelView.OnSelectListener listener = new WheelView.OnSelectListener() {
            @Override
            public void onSelect(WheelView wheel) {
                if (wheel != dayWheel) {
                    updateDays();
                }
                if (onDateChangedListener != null) {
                    onDateChangedListener.onDateChanged(DatePicker.this, getYear(), getMonth(), getDayOfMonth());
                }
            }
        };
        yearWheel.setOnSelectListener(listener);
        monthWheel.setOnSelectListener(listener);
        dayWheel.setOnSelectListener(listener);
        setDate(null);
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(getYear(), getMonth() - 1, 1);
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = Math.min(dayWheel.getValue() == 0 ? 1 : dayWheel.getValue(), max);
        dayWheel.setRange(1, max);
        dayWheel.setValue(day);
    }

    public DatePicker setTextColor(int color) {
        yearWheel.setTextColor(color);
        monthWheel.setTextColor(color);
        dayWheel.setTextColor(color);
        return this;
    }

    public DatePicker setFlagTextColor(int color) {
        for (TextView flag : flags) {
            flag.setTextColor(color);
        }
        return this;
    }

    /**
     * Size of the numbers, in pixels.
     */
    public DatePicker setTextSize(int size) {
        yearWheel.setTextSize(size);
        monthWheel.setTextSize(size);
        dayWheel.setTextSize(size);
        return this;
    }

    /**
     * Size of the 年/月/日 marks, in pixels.
     */
    public DatePicker setFlagTextSize(int size) {
        for (TextView flag : flags) {
            flag.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, size);
        }
        return this;
    }

    /**
     * Number of rows shown in each column, the chosen one in the middle.
     */
    public DatePicker setRowNumber(int rows) {
        yearWheel.setRowNumber(rows);
        monthWheel.setRowNumber(rows);
        dayWheel.setRowNumber(rows);
        return this;
    }

    /**
     * Shows the given date, or today for null. The year is kept within 1900 and this year.
     */
    public DatePicker setDate(Date date) {
        Calendar c = Calendar.getInstance();
        if (date != null) {
            c.setTime(date);
        }
        int year = Math.max(START_YEAR, Math.min(endYear, c.get(Calendar.YEAR)));
        yearWheel.setValue(year);
        monthWheel.setValue(c.get(Calendar.MONTH) + 1);
        dayWheel.setRange(1, 31);
        dayWheel.setValue(c.get(Calendar.DAY_OF_MONTH));
        updateDays();
        return this;
    }

    public DatePicker setOnDateChangedListener(OnDateChangedListener listener) {
        this.onDateChangedListener = listener;
        return this;
    }

    public int getYear() {
        return yearWheel.getValue();
    }

    /**
     * 1 to 12.
     */
    public int getMonth() {
        return monthWheel.getValue();
    }

    public int getDayOfMonth() {
        return dayWheel.getValue();
    }

    public interface OnDateChangedListener {
        /**
         * monthOfYear is 1 to 12.
         */
        void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    /**
     * One column of numbers from min to max. Dragging moves the numbers; on release the column
     * settles on the number nearest the middle row and reports it.
     */
    static class WheelView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int min;
        private int max;
        private int index;
        private int rowNumber = 5;
        private float offset;
        private float lastY;
        private OnSelectListener onSelectListener;

        interface OnSelectListener {
            void onSelect(WheelView wheel);
        }

        WheelView(Context context) {
            super(context);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(Color.BLACK);
            paint.setTextSize(16 * context.getResources().getDisplayMetrics().density);
        }

        void setOnSelectListener(OnSelectListener listener) {
            this.onSelectListener = listener;
        }

        void setRange(int min, int max) {
            int value = getValue();
            this.min = min;
            this.max = max;
            setValue(value);
        }

        void setValue(int value) {
            index = Math.max(0, Math.min(max - min, value - min));
            invalidate();
        }

        int getValue() {
            return min + index;
        }

        void setTextColor(int color) {
            paint.setColor(color);
            invalidate();
        }

        void setTextSize(int size) {
            paint.setTextSize(size);
            requestLayout();
        }

        void setRowNumber(int rows) {
            rowNumber = Math.max(1, rows);
            requestLayout();
        }

        private float rowHeight() {
            return paint.getTextSize() * 2;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = (int) (paint.measureText("0000") + paint.getTextSize());
            setMeasuredDimension(resolveSize(width, widthMeasureSpec), (int) (rowHeight() * rowNumber));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            float rowHeight = rowHeight();
            float centerY = getHeight() / 2f;
            int alpha = paint.getAlpha();
            for (int i = 0; i <= max - min; i++) {
                float y = centerY + (i - index) * rowHeight + offset;
                if (y < -rowHeight || y > getHeight() + rowHeight) {
                    continue;
                }
                float distance = Math.min(1f, Math.abs(y - centerY) / (getHeight() / 2f));
                paint.setAlpha((int) (alpha * (1f - 0.7f * distance)));
                canvas.drawText(String.valueOf(min + i), getWidth() / 2f,
                        y - (paint.descent() + paint.ascent()) / 2, paint);
            }
            paint.setAlpha(alpha);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = event.getY();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    offset += event.getY() - lastY;
                    lastY = event.getY();
                    invalidate();
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    int old = index;
                    int steps = Math.round(offset / rowHeight());
                    index = Math.max(0, Math.min(max - min, index - steps));
                    offset = 0;
                    invalidate();
                    if (old != index && onSelectListener != null) {
                        onSelectListener.onSelect(this);
                    }
                    return true;
            }
            return super.onTouchEvent(event);
        }
    }
}
