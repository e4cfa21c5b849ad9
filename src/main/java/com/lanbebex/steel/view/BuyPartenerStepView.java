/*
 * Draws a three-step progress bar made of step icons, the lines between them, and step labels from
 * buy_partener_view. setStep(1), setStep(2) or setStep(3) marks every step up to the given one as
 * reached: the reached icons get step_bg, the rest get step_bg_disable, and the lines and labels
 * leading into reached steps are recolored. Any other number leaves the view unchanged. Only the
 * (Context, AttributeSet) constructor inflates the layout and finds the children, so setStep needs
 * a view built that way, which is what XML inflation uses.
 */
package com.lanbebex.steel.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanbebex.steel.R;

public class BuyPartenerStepView extends RelativeLayout {

    private TextView stepIcon1;
    private TextView stepIcon2;
    private TextView stepIcon3;
    private View stepLine2;
    private View stepLine3;
    private TextView stepText1;
    private TextView stepText2;
    private TextView stepText3;

    public BuyPartenerStepView(Context context) {
        super(context);
    }

    /**
     * This is the constructor the layout inflater calls for XML, and it is the only one that adds
     * the children and assigns the fields. The other constructors leave every step field null.
     */
    public BuyPartenerStepView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.buy_partener_view, this);
        initView();
    }

    public BuyPartenerStepView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP) public BuyPartenerStepView(Context context, @Nullable AttributeSet attrs,
                                                                        int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Must run after buy_partener_view has been inflated into this view. Otherwise each
     * findViewById returns null.
     */
    void initView() {
        stepIcon1 = (TextView) findViewById(R.id.buy_partner_step_1_icon);
        stepIcon2 = (TextView) findViewById(R.id.buy_partner_step_2_icon);
        stepIcon3 = (TextView) findViewById(R.id.buy_partner_step_3_icon);
        stepLine2 = findViewById(R.id.buy_partner_step_2_line);
        stepLine3 = findViewById(R.id.buy_partner_step_3_line);
        stepText1 = findViewById(R.id.buy_partner_step_1_text);
        stepText2 = findViewById(R.id.buy_partner_step_2_text);
        stepText3 = findViewById(R.id.buy_partner_step_3_text);
    }

    /**
     * Each step method sets every icon and line, so moving between steps in any order gives the
     * same icons and lines. Label colors are set only for the reached steps.
     */
    public void setStep(int step) {
        if (1 == step) {
            setSetp1();
        } else if (2 == step) {
            setStep2();
        } else if (3 == step) {
            setStep3();
        }
    }

    /**
     * Step 1 makes only the first icon active and gives both lines the color used with the
     * disabled icons. No label color is set here, so labels keep whatever the layout or an earlier
     * call gave them.
     */
    private void setSetp1() {
        Resources resources = getResources();
        stepIcon1.setBackground(resources.getDrawable(R.drawable.step_bg));
        stepIcon2.setBackground(resources.getDrawable(R.drawable.step_bg_disable));
        stepIcon3.setBackground(resources.getDrawable(R.drawable.step_bg_disable));
        stepLine2.setBackgroundColor(Color.parseColor("#d3e0f5"));
        stepLine3.setBackgroundColor(Color.parseColor("#d3e0f5"));
    }

    /**
     * Step 2 activates the first two icons, colors the line leading into step 2 with the reached
     * color, and highlights the step 2 label. Step 3's icon and line stay in the disabled style.
     */
    private void setStep2() {
        Resources resources = getResources();
        stepIcon1.setBackground(resources.getDrawable(R.drawable.step_bg));
        stepIcon2.setBackground(resources.getDrawable(R.drawable.step_bg));
        stepIcon3.setBackground(resources.getDrawable(R.drawable.step_bg_disable));
        stepLine2.setBackgroundColor(Color.parseColor("#0000f0"));
        stepLine3.setBackgroundColor(Color.parseColor("#d3e0f5"));
        stepText2.setTextColor(Color.parseColor("#4b8aef"));
    }

    /**
     * Step 3 activates all three icons and both lines and highlights the labels for steps 2 and 3.
     * The step 1 label is not recolored by any step method.
     */
    private void setStep3() {
        Resources resources = getResources();
        stepIcon1.setBackground(resources.getDrawable(R.drawable.step_bg));
        stepIcon2.setBackground(resources.getDrawable(R.drawable.step_bg));
        stepIcon3.setBackground(resources.getDrawable(R.drawable.step_bg));
        stepLine2.setBackgroundColor(Color.parseColor("#0000f0"));
        stepLine3.setBackgroundColor(Color.parseColor("#0000f0"));
        stepText2.setTextColor(Color.parseColor("#4b8aef"));
        stepText3.setTextColor(Color.parseColor("#4b8aef"));
    }
}
