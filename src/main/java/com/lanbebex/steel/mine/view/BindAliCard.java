/*
 * Shows a card in one of two states: an unbound panel with role texts and a bind action, or a
 * bound panel with avatar, nickname, id and hint. initView inflates the layout into the card and
 * caches its child views, and both content setters read those cached fields, so initView must have
 * run before either setter. Each setter makes the card visible and hides the other panel's
 * container.
 */
package com.lanbebex.steel.mine.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanbebex.steel.R;
import com.lanbebex.steel.libutils.model.BaseCardInfo;
import com.lanbebex.steel.libutils.view.BaseMDCardView;

public class BindAliCard extends BaseMDCardView
{
    private ViewGroup bindedContainer;
    private ViewGroup unBindContainer;
    private SimpleDraweeView avatarDraweeView;
    private TextView nickNameTv;
    private TextView alipayIdTv;
    private TextView bindhintTv;
    private TextView roleTv;
    private TextView roleHintTv;
    private TextView bindBtn;
    private TextView childAccountBindSellerHint;
    private TextView mainAccountBindHint;

    public BindAliCard(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Ignores its argument; content reaches this card only through setUnBindContent and
     * setBindContent.
     */
    @Override
    public void updateView(BaseCardInfo info)
    {

    }

    @Override
    public void initView()
    {
        // Inflates into this card itself, so the lookups below find children of this view.
        inflate(getContext(), R.layout.view_bindali_card, this);
        bindedContainer = (ViewGroup) findViewById(R.id.binded_container);
        unBindContainer = (ViewGroup) findViewById(R.id.notbind_container);
        avatarDraweeView = (SimpleDraweeView) findViewById(R.id.avatar);
        nickNameTv = (TextView) findViewById(R.id.nick_name);
        alipayIdTv = (TextView) findViewById(R.id.alipay_id);
        bindhintTv = (TextView) findViewById(R.id.bind_hint);
        roleTv = (TextView) findViewById(R.id.role);
        roleHintTv = (TextView) findViewById(R.id.role_hint);
        bindBtn = (TextView) findViewById(R.id.bind_btn);
        childAccountBindSellerHint = (TextView) findViewById(R.id.child_account_bindsellerhint);
        mainAccountBindHint = (TextView) findViewById(R.id.mainaccount_hint);
    }

    /**
     * Two choices are made independently: the role row versus the main-account hint, and the bind
     * button versus the sub-account hint. For example, an empty role and hint with a null listener
     * shows only the two hints.
     */
    public void setUnBindContent(String role, String roleHint, View.OnClickListener bindListener)
    {
        setVisibility(VISIBLE);
        bindedContainer.setVisibility(GONE);
        unBindContainer.setVisibility(VISIBLE);

        // Only when both strings are empty is the role pair hidden; one non-empty value shows both
        // views, leaving the other blank.
        if (TextUtils.isEmpty(role) && TextUtils.isEmpty(roleHint))
        {
            roleTv.setVisibility(GONE);
            roleHintTv.setVisibility(GONE);
            mainAccountBindHint.setVisibility(VISIBLE);
            mainAccountBindHint.setOnClickListener(bindListener);
        }
        else
        {
            roleTv.setVisibility(VISIBLE);
            roleHintTv.setVisibility(VISIBLE);
            mainAccountBindHint.setVisibility(GONE);
            roleTv.setText(role);
            roleHintTv.setText(roleHint);
        }

        // A null listener means no bind action is offered, so the hint text takes the button's
        // place.
        if (null == bindListener)
        {
            bindBtn.setVisibility(GONE);
            childAccountBindSellerHint.setVisibility(VISIBLE);
        }
        else
        {
            childAccountBindSellerHint.setVisibility(GONE);
            bindBtn.setVisibility(VISIBLE);
            bindBtn.setOnClickListener(bindListener);
        }
    }

    public void setBindContent(String avatarUrl, String nick, String alipayId, String bindHint)
    {
        setVisibility(VISIBLE);
        bindedContainer.setVisibility(VISIBLE);
        unBindContainer.setVisibility(GONE);
        // An empty avatar URL or id leaves whatever the drawee and id view showed before, while
        // the nickname falls back to "-" and the hint is always overwritten, even with null.
        if (!TextUtils.isEmpty(avatarUrl))
        {
            avatarDraweeView.setImageURI(avatarUrl);
        }
        if (!TextUtils.isEmpty(nick))
        {
            nickNameTv.setText(nick);
        }
        else
        {
            nickNameTv.setText("-");
        }
        if (!TextUtils.isEmpty(alipayId))
        {
            alipayIdTv.setText(getResources().getString(R.string.binded_alipay_id, alipayId));
        }

        bindhintTv.setText(bindHint);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
    }
}
