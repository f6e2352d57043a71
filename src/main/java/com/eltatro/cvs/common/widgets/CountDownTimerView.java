/*
 * TextView that shows a countdown as "prefix HH:MM:SS suffix". setTime, called directly or from
 * the cdt_time attribute, stops any running timer and registers an attach listener. That listener
 * starts a one-second CountDownTimer when the view is or becomes attached, and cancels it on
 * detach. Each tick recomputes the hour, minute and second fields and redraws the text, and an
 * optional OnTimerListener is told of each tick and of the finish. Times are in milliseconds.
 */
package com.eltatro.cvs.common.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.eltatro.cvs.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AppResources;

public class CountDownTimerView extends AppCompatTextView {
    
    /**
     * Display fields derived from the remaining milliseconds by updateTimeFields.
     */
    private long hours = 0;
    private long minutes = 0;
    private long seconds = 0;
    /**
     * Total countdown length in milliseconds; every new timer starts from this value.
     */
    private long time = 0;
    
    private CharSequence prefixText;
    private CharSequence suffixText;

    private CountDownTimer countDownTimer;
    /**
     * Kept so that loadAttributes can read the styled attributes during construction.
     */
    private Context context;
    
    private   OnTimerListener  timerListener;
    
    public void setOnTimerListener(OnTimerListener  timerListener){
        this.timerListener = timerListener;
    }
    
    public CountDownTimerView(Context context) {
        this(context, null);
    }
    
    public CountDownTimerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public CountDownTimerView(Context context,
                              @Nullable AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        loadAttributes(attrs, defStyleAttr);
    }
    
    /**
     * 从attr里加载属性
     *
     * @param attrs        AttributeSet
     * @param defStyleAttr defStyleAttr
     */
    private void loadAttributes(AttributeSet attrs, int defStyleAttr) {
        //step1:获取自定义的样式属性数组
        TypedArray a = context.obtainStyledAttributes(attrs,
                AppResources.Styleable.CountDownTimerView, defStyleAttr, 0);
        
        //step2:获取样式属性值
        if (null != a) {
            // Either may be null when unset; refreshText skips empty prefix and suffix.
            prefixText = a.getString(R.styleable.CountDownTimerView_cdt_prefixText);
            suffixText = a.getString(R.styleable.CountDownTimerView_cdt_suffixText);
            String timeStr = a.getString(R.styleable.CountDownTimerView_cdt_time);
            // Only a non-empty, all-digit string is used, e.g. "90000" gives 90000 ms; a minus
            // sign or a decimal point makes the attribute be ignored.
            if (!TextUtils.isEmpty(timeStr) && TextUtils.isDigitsOnly(timeStr)) {
                 time = Long.parseLong(a.getString(R.styleable.CountDownTimerView_cdt_time));
                setTime(time);
            }
            
            a.recycle();
        }
        // Runs even when no time is set, so the view shows 00:00:00 with any prefix and suffix
        // from the start.
        refreshText();
    }
    
    
    public void setPrefixText(CharSequence prefixText) {
        this.prefixText = prefixText;
        refreshText();
    }
    
    public void setSuffixText(CharSequence suffixText) {
        this.suffixText = suffixText;
        refreshText();
    }
    
    public void setTime(final long time) {
        this.time = time;
        // A running timer counts down the previous time: it stops here, and an attached view
        // starts the new one at once below.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Drops the attach-state listeners on this view, including the one from an earlier
        // setTime, so that only the listener created below can start a timer.
        clearAttachListeners();
        OnAttachStateChangeListener attachListener = new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                Log.e("TAG", "onViewAttachedToWindow: " );
                // A timer cancelled on detach was set to null, so attaching again starts a fresh
                // countdown from the full time rather than from where it stopped.
                if (countDownTimer == null){
                    countDownTimer =  new CountDownTimer(CountDownTimerView.this.time, 1000) {
                        @Override
                        public void onTick(long millisToFinished) {
                            updateTimeFields(millisToFinished);
                            if (timerListener != null){
                                timerListener.onTick(millisToFinished);
                            }
                            
                        }
            
                        @Override
                        public void onFinish() {
                            // Forces 00:00:00, because the last tick may have left a non-zero
                            // second on screen.
                            updateTimeFields(0);
                            if (timerListener != null){
                                timerListener.onFinish();
                            }
                        }
                    }.start();
                }
            }
    
            @Override
            public void onViewDetachedFromWindow(View v) {
                Log.e("TAG", "onViewDetachedFromWindow: " );
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
            }
        };
        addOnAttachStateChangeListener(attachListener);
        // A view that is already attached gets no attach event, so the listener is invoked by hand
        // to start the timer now.
        if (ViewCompat.isAttachedToWindow(this)) {
            attachListener.onViewAttachedToWindow(this);
        }
        // The full time is displayed at once, before any tick.
        updateTimeFields(time);
    }
    
    
    
    /**
     * Example: 3725000 ms gives 3725 s, then 62 min and 5 s, then 1 h and 2 min, shown as
     * 01:02:05. Hours do not wrap at 24.
     */
    private void updateTimeFields(long millisToFinished) {
        seconds = millisToFinished / 1000;
        minutes = seconds / 60;
        seconds = seconds % 60;
        hours = minutes / 60;
        minutes = minutes % 60;
        refreshText();
    }
    
    /**
     * Prefix and suffix are each separated from the time by one space, and only when they are
     * non-empty.
     */
    private void refreshText() {
        //XX 00:00:00 XX
        StringBuffer str = new StringBuffer();
        if(!TextUtils.isEmpty(prefixText)){
            str.append(prefixText);
            str.append(" ");
        }
        
        str.append(padTwoDigits(hours));
        str.append(":");
        str.append(padTwoDigits(minutes));
        str.append(":");
        str.append(padTwoDigits(seconds));
        if(!TextUtils.isEmpty(suffixText)){
            str.append(" ");
            str.append(suffixText);
        }
        
        setText(str.toString());
    }
    
    private String padTwoDigits(long n) {
        // Pads 0 to 9 with a leading zero; 10 and above, e.g. 100 hours, are printed as they are.
        return n >= 0 && n < 10 ? "0" + n : String.valueOf(n);
    }
    /**
     * Uses reflection to reach View's getListenerInfo and the mOnAttachStateChangeListeners list
     * inside it, then clears that list. Any failure along the way, such as a missing method or
     * field or a null list, is only logged, and the listeners stay.
     */
    public  void  clearAttachListeners( ) {
        try {
            Class<?> viewClass = Class.forName("android.view.View");
            //获得 getListenerInfo （）方法
            Method getListenerInfo = viewClass.getDeclaredMethod("getListenerInfo");
            getListenerInfo.setAccessible(true);
            //执行 getListenerInfo （）方法，并返回一个 Object类型的 mListenerInfo 数据 (表示 View类中的mListenerInfo) ；
            Object listenerInfo = getListenerInfo.invoke(this);
    
            //利用反射获得 ListenerInfo 中 mOnAttachStateChangeListeners 的Field
            Class<?> listenerInfoClass = listenerInfo.getClass();
            Field attachListeners = listenerInfoClass.getDeclaredField("mOnAttachStateChangeListeners");
            attachListeners.setAccessible(true);
            //终于获得到 mOnAttachStateChangeListeners 的实例了
            CopyOnWriteArrayList<OnAttachStateChangeListener> onAttachStateChangeListeners = (CopyOnWriteArrayList<OnAttachStateChangeListener>) attachListeners.get(listenerInfo);
    
            //清除
            Log.e("timeclear","onAttachStateChangeListeners 的 size----"+onAttachStateChangeListeners.size());
            onAttachStateChangeListeners.clear();
        } catch (Exception e) {
            Log.e("timeclear","反射出异常了,---"+e.getMessage());
        }
    }

    /**
     * Callbacks for a running countdown; onTick receives the remaining milliseconds.
     */
    public interface OnTimerListener{
        
        void  onTick(long millisToFinished);
        void onFinish( );
    }
}
