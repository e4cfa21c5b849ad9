package com.lanbebex.steel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanbebex.steel.R;

/**
 * One line of the buyer card's descriptions: the name on the left, its value on the right.
 */
public class BuyerCardDescItemView extends LinearLayout {
    private TextView nameTv;
    private TextView valueTv;

    public BuyerCardDescItemView(Context context) {
        this(context, null);
    }

    public BuyerCardDescItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        inflate(getContext(), R.layout.buyer_card_desc_item_view, this);
        nameTv = findViewById(R.id.desc_name);
        valueTv = findViewById(R.id.desc_value);
    }

    /**
     * An empty value shows "-".
     */
    public void update(String name, String value) {
        nameTv.setText(name);
        valueTv.setText(value == null || value.length() == 0 ? "-" : value);
    }
}
