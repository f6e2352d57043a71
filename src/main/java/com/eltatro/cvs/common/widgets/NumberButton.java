/*
 * Quantity stepper built from an inflated layout: a minus button, an EditText and a plus button.
 * Clicks and typed text both end up in the EditText, whose text watcher clamps the value to
 * 1..min(buyMax, inventory) on every change and reports which limit was hit through
 * OnLimitListener. Clicks also report the old and new number through OnNumChangedListener. Both
 * limits default to Integer.MAX_VALUE, which means no limit.
 */
package com.eltatro.cvs.common.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltatro.cvs.R;

import unnamed.AppResources;

/**
 * 计数器
 * 可自动验证合法性{1<=num<=Math.min(buyMax,inventory)}:
 *      自定义库存inventory
 *      自定义最大限购buyMax
 */

public class NumberButton extends LinearLayout implements TextWatcher, View.OnClickListener {
    private OnLimitListener limitListener;
    private OnNumChangedListener numChangedListener;
    private TextView subButton; //减
    private TextView addButton; //增
    private EditText countInput; //计数器
    private int inventory = Integer.MAX_VALUE; // 库存
    private int buyMax = Integer.MAX_VALUE; // 最大限购
    
    /**
     * Updated only by onClick, as the numbers passed to OnNumChangedListener.
     */
    private int previousNumber = 1;
    private int currentNumber = 1;
    
    public NumberButton(Context context) {
        this(context, null);
    }
    
    public NumberButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }
    
    
    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_num_button, this);
        
        addButton = (TextView) findViewById(R.id.button_add);
        addButton.setOnClickListener(this);
        
        subButton = (TextView) findViewById(R.id.button_sub);
        subButton.setOnClickListener(this);
        
        countInput = (EditText) findViewById(R.id.text_count);
        countInput.addTextChangedListener(this);
        countInput.setOnClickListener(this);
        
        // 处理自定义属性
        TypedArray ta = context.obtainStyledAttributes(attrs, AppResources.Styleable.NumberButton);
        // Defaults: editable, widths and text size of -1 meaning the layout's own values are kept,
        // and opaque black text.
        boolean editable = ta.getBoolean(R.styleable.NumberButton_nb_editable, true);
        int buttonWidth = ta.getDimensionPixelSize(R.styleable.NumberButton_nb_buttonWidth, -1);
        int inputWidth = ta.getDimensionPixelSize(R.styleable.NumberButton_nb_inputWidth, -1);
        int textSize = ta.getDimensionPixelSize(R.styleable.NumberButton_nb_textSize, -1);
        int inputTextColor = ta.getColor(R.styleable.NumberButton_nb_textColor, 0xff000000);
        ta.recycle();
        
        setEditable(editable); //是否可编辑
        
        countInput.setTextColor(inputTextColor);
        subButton.setTextColor(inputTextColor);
        addButton.setTextColor(inputTextColor);
        
        if (textSize > 0) {
            // The attribute is read as pixels, so it is applied as pixels.
            countInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        
        if (buttonWidth > 0) {
            // One LayoutParams object is shared by both buttons, so they always have the same
            // width.
            LayoutParams buttonLayoutParams = new LayoutParams(buttonWidth, LayoutParams.MATCH_PARENT);
            subButton.setLayoutParams(buttonLayoutParams);
            addButton.setLayoutParams(buttonLayoutParams);
        }
        
        if (inputWidth > 0) {
            LayoutParams inputLayoutParams = new LayoutParams(inputWidth, LayoutParams.MATCH_PARENT);
            countInput.setLayoutParams(inputLayoutParams);
        }
        
    }
    
    /**
     * 如果你懒得写selector，可以使用这个方法设置按钮不可用
     *
     * @param enabled 使能
     */
    @Override
    public void setEnabled(boolean enabled) {
        // The inner views are switched before the container, so each of them follows the new
        // state.
        addButton.setEnabled(enabled);
        subButton.setEnabled(enabled);
        countInput.setEnabled(enabled);
        super.setEnabled(enabled);
    }
    
    /**
     * 获得EditText的数字
     *
     * @return number
     */
    public int getNumber() {
        int amount = 0;
        try {
            // Unparsable text, such as an empty field or a number too big for int, resets the
            // field to "1" and returns 1; that setText runs validate again through the watcher.
            amount = Integer.parseInt(countInput.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            countInput.setText("1");
            amount = 1;
        }
        return amount;
    }
    
    /**
     * 监听点击事件
     *
     * @param v View
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        int amount = getNumber();
        // Taken before the change, so the listener can compare it with the value after the click.
        previousNumber = amount;
        if (id == R.id.button_sub) {
            // Minus stops at 1, so clicking it at 1 changes nothing.
            if (amount > 1) {
                countInput.setText(amount - 1 + "");
            }
        } else if (id == R.id.button_add) {
            // Example: with buyMax 5 and inventory 3, plus stops at 3 and reports the inventory
            // limit because 3 < 5; when the two are equal, the buyMax limit is reported.
            if (amount < Math.min(buyMax, inventory)) {
                countInput.setText(amount + 1 + "");
            } else {
                if (inventory < buyMax) {
                    notifyInventoryExceeded();
                } else {
                    notifyBuyMaxExceeded();
                }
            }
        } else if (id == R.id.text_count) {
            // A click on the field moves the cursor to the end of the number.
            countInput.setSelection(countInput.getText().toString().length());
        }
        
        // Read again after setText, which the watcher has already clamped; the listener fires on
        // every click, even when the number did not change.
        currentNumber = getNumber();
        if (numChangedListener != null) {
            numChangedListener.onNumChanged(previousNumber, currentNumber);
        }
    }
    
    /**
     * 数量验证
     */
    private void validate() {
        // Called from onTextChanged, so each setText here runs validate again; the value it writes
        // is in range, so the second pass changes nothing.
        int amout = getNumber();
        // Typed "0" becomes 1; the digits-only key listener gives no way to type a minus sign.
        if (amout <= 0) {
            countInput.setText("1");
        } else {
            // The lower of the two limits applies, and the smaller limit is the one reported.
            int max = Math.min(buyMax, inventory);
            if (amout > max) {
                countInput.setText(max + "");
                if (inventory < buyMax) {
                    notifyInventoryExceeded();
                } else {
                    notifyBuyMaxExceeded();
                }
            }
        }
    }
    
    /**
     * 超出库存时通知
     */
    private void notifyInventoryExceeded() {
        if (limitListener != null) {
            limitListener.onExceedInventory(inventory);
        }
    }
    
    
    /**
     * 超出最大限购时通知
     */
    private void notifyBuyMaxExceeded() {
        if (limitListener != null) {
            limitListener.onExceedBuyMax(buyMax);
        }
    }
    
    /**
     * EditText是否可接受数字编辑，默认是可以编辑
     *
     * @param editable true为可输入，false不可输入
     */
    private void setEditable(boolean editable) {
        if (editable) {
            countInput.setFocusable(true);
            // Accepts digits only, with no sign and no decimal point.
            countInput.setKeyListener(new DigitsKeyListener());
        } else {
            // Not focusable and without a key listener, the number can change only through the
            // buttons.
            countInput.setFocusable(false);
            countInput.setKeyListener(null);
        }
    }
    
    /**
     * 设置当前值，为初值
     */
    public NumberButton setNumber(int number) {
        // For a number below 1 the next line still writes that number, e.g. "0", and the watcher
        // then turns it into 1.
        if (number < 1) {
            countInput.setText("1");
        }
        // Clamped to the lower limit, e.g. setNumber(10) with inventory 3 shows 3; no
        // OnNumChangedListener call is made, and the instance is returned for chaining.
        countInput.setText("" + Math.min(Math.min(buyMax, inventory), number));
        return this;
    }
    
    // ==================== 获取库存和限购值 ===================
    
    /**
     * 库存量
     *
     * @return inventory 数量
     */
    public int getInventory() {
        return inventory;
    }
    
    /**
     * 限购量
     *
     * @return 数量
     */
    public int getBuyMax() {
        return buyMax;
    }
    
    /**
     * 设置对外接口，供外界调用
     *
     * @param numChangedListener OnNumChangedListener
     */
    public void setOnNumChangedListener(OnNumChangedListener numChangedListener) {
        this.numChangedListener = numChangedListener;
    }
    
    // ====================== TextWatch的接口实现=====================
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs while the text is changing, before afterTextChanged.
        validate();//当EditText的值变化时，就验证一次合法性，如果超过库存和限购，做提示
    
    }
    
    @Override
    public void afterTextChanged(Editable s) {
    
    }
    
    /* ====================================对外接口 ====================================== */
    
    /**
     * 超出限购和库存的对外接口
     */
    public interface OnLimitListener {
        /**
         * Receives the inventory value that stopped the increase.
         */
        void onExceedInventory(int inventory);
        
        void onExceedBuyMax(int buyMax);
    }
    
    /**
     * 按钮加减时对外的接口
     */
    public interface OnNumChangedListener {
        /**
         * Both values come from the field as parsed after clamping.
         */
        void onNumChanged(int previousNumber, int currentNumber);
    }
}
