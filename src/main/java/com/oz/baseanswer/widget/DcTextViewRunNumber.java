package com.oz.baseanswer.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A TextView that counts its number up (or down) from a start value to a target: setRunNumber
 * sets the range and the decimals shown, setRunCount the number of steps, and startRun shows one
 * step every {@link #STEP_DELAY_MS} ms, ending exactly on the target.
 */
public class DcTextViewRunNumber extends TextView {
    private static final long STEP_DELAY_MS = 50;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BigDecimal start = BigDecimal.ZERO;
    private BigDecimal target = BigDecimal.ZERO;
    private int decimals;
    private int runCount = 1;
    private int step;

    private final Runnable stepRunnable = new Runnable() {
        @Override
        public void run() {
            step++;
            if (step >= runCount) {
                setText(format(target));
                return;
            }
            BigDecimal value = start.add(target.subtract(start)
                    .multiply(BigDecimal.valueOf(step))
                    .divide(BigDecimal.valueOf(runCount), decimals, RoundingMode.HALF_UP));
            setText(format(value));
            handler.postDelayed(this, STEP_DELAY_MS);
        }
    };

    public DcTextViewRunNumber(Context context) {
        super(context);
    }

    public DcTextViewRunNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DcTextViewRunNumber(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param from     the value shown first
     * @param to       the target as a decimal string, e.g. "12.5"
     * @param decimals digits shown after the point, e.g. 2 shows "12.50"
     */
    public void setRunNumber(float from, String to, int decimals) {
        // new BigDecimal(String.valueOf(float)) keeps the float's short decimal form (0.3, not
        // 0.30000001192...).
        this.start = new BigDecimal(String.valueOf(from));
        this.target = new BigDecimal(to);
        this.decimals = decimals;
    }

    /**
     * Number of steps from the start value to the target; 0 or 1 jumps straight to the target.
     */
    public void setRunCount(int runCount) {
        this.runCount = runCount;
    }

    /**
     * Shows the start value and counts to the target; a run already going is replaced.
     */
    public void startRun() {
        handler.removeCallbacks(stepRunnable);
        step = 0;
        setText(format(start));
        handler.postDelayed(stepRunnable, STEP_DELAY_MS);
    }

    private String format(BigDecimal value) {
        return value.setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }
}
