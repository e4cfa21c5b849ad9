/*
 * A button that opens a drop-down list of choices in a PopupWindow and shows the picked choice as
 * its own text. init inflates the button layout, seeds the list with two entries and wires the
 * click handler. Every open builds a new popup and adapter over the current dataSource list.
 * Picking a different entry updates the button text and notifies the SelectTypeChangedCallBack,
 * while picking the entry already shown only closes the menu. The arrow icon points up while the
 * menu is open, and the dismiss listener switches it back.
 */
package com.lanbebex.steel.libutils.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbebex.steel.libutils.R;

import java.util.ArrayList;
import java.util.List;

public class PullDownMenuView extends LinearLayout {

    private View viewLayout;

    private TextView pullDownButton;
    private PopupWindow popupWindow;
    private RecyclerView recyclerView;
    private SelectTypeChangedCallBack callBack;
    /**
     * Backing list for the menu; setData may replace it with the caller's own list, which
     * dataSourceAddData then appends to.
     */
    private List<String> dataSource;

    public PullDownMenuView(Context context) {
        super(context);
        init();
    }

    public PullDownMenuView(Context context,  @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PullDownMenuView(Context context,  @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Appends to whatever list is current, so after setData with a list it is the caller's list
     * that grows.
     */
    public void dataSourceAddData(String item){
        dataSource.add(item);
    }

    private void init() {
        viewLayout = LayoutInflater.from(getContext()).inflate(R.layout.pulldownmenu_layout, null);
        // The inflated layout is this view's child, so its parent, used as the drop-down anchor,
        // is this view.
        addView(viewLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dataSource = new ArrayList<>();
        dataSource.add("商品");
        dataSource.add("商家");
        pullDownButton = (TextView) findViewById(R.id.pull_down_btn);

        pullDownButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //若下拉框正在显示，点击则收回
                if (popupWindow != null && popupWindow.isShowing()) {
                    // A second click while the menu is open only dismisses it, which also restores
                    // the down arrow through the dismiss listener.
                    popupWindow.dismiss();
                } else {
                    //改变下拉按钮图标方向
                    pullDownButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.searcharrowup, 0);
                    //获取下拉菜单界面
                    View popupWindowView = LayoutInflater.from(getContext()).inflate(R.layout.pulldownmenu_list, null);
                    // The popup and its list are rebuilt on every open, so changes made to
                    // dataSource while the menu is closed show up the next time it opens.
                    recyclerView = (RecyclerView) popupWindowView.findViewById(R.id.pull_down_menu_list);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    recyclerView.setNestedScrollingEnabled(false);
                    recyclerView.setAdapter(new RecyclerView.Adapter() {
                        @NonNull
                        @Override
                        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                            View view = LayoutInflater.from(getContext()).inflate(R.layout.pulldownmenu_list_item, parent, false);
                            return new ViewHolder(view);
                        }

                        @Override
                        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                            ViewHolder viewHolder = (ViewHolder) holder;
                            viewHolder.name.setText(dataSource.get(position));
                            viewHolder.name.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (popupWindow != null && popupWindow.isShowing()) {
                                        popupWindow.dismiss();
                                    }
                                    // Compares against the button's current text, so reselecting
                                    // the shown entry only closes the menu and fires no callback.
                                    String nowText = dataSource.get(position);
                                    String oldText = (String)pullDownButton.getText();
                                    if(!nowText.equals(oldText)){
                                        pullDownButton.setText(dataSource.get(position));
                                        if(callBack!=null){
                                            callBack.notfiySelectType(nowText);
                                        }
                                    }
                                }
                            });
                            // Hides the divider under the last row only: with two entries,
                            // position 1 hides it and position 0 shows it. Both cases are set
                            // because recycled rows keep their old state.
                            if(position == dataSource.size()-1){
                                viewHolder.divide.setVisibility(View.GONE);
                            }else{
                                viewHolder.divide.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public int getItemCount() {
                            return dataSource.size();
                        }
                    });
                    //创建弹框,宽度比按钮布局宽60像素，高度自适应
                    popupWindow = new PopupWindow(popupWindowView, viewLayout.getWidth() + 60, ViewGroup.LayoutParams.WRAP_CONTENT);
                    //透明背景
                    ColorDrawable cd = new ColorDrawable(0x0);
                    popupWindow.setBackgroundDrawable(cd);
                    //设置动画风格
                    popupWindow.setAnimationStyle(R.style.PopupAnimation);
                    //更新状态
                    popupWindow.update();
                    //设置输入法模式：INPUT_METHOD_NEEDED
                    popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                    popupWindow.setTouchable(true);
                    popupWindow.setOutsideTouchable(true);
                    //设置PopupWindow可获得焦点
                    popupWindow.setFocusable(true);
                    //以下拉的方式显示，并且可以设置显示的位置
                    popupWindow.showAsDropDown((View) viewLayout.getParent(), -10, 0);

                    // With outside touches enabled, a touch outside the popup arrives here as
                    // ACTION_OUTSIDE and closes the menu.
                    popupWindow.setTouchInterceptor(new OnTouchListener() {
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                                popupWindow.dismiss();
                                return true;
                            }
                            return false;
                        }
                    });
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            pullDownButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.searcharrowdown, 0);
                        }
                    });
                }
            }
        });


    }

    /**
     * Holds the name text and the divider of one menu row.
     */
    private class ViewHolder extends RecyclerView.ViewHolder{

        private TextView name;
        private View divide;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            divide = itemView.findViewById(R.id.menu_item_divider);
            name = (TextView)itemView.findViewById(R.id.menu_item_name);
        }
    }

    /**
     * Always sets the button text. A null or empty list keeps the previous choices, and a
     * non-empty one is stored by reference, not copied.
     */
    public void setData(String defaultText, List<String> texts){
        pullDownButton.setText(defaultText);
        if(texts!=null&&texts.size()>0){
            dataSource = texts;
        }
    }

    public void setData(String defaultText){
        pullDownButton.setText(defaultText);
    }

    /**
     * Returns the button text, which stays the default text until the user picks a different
     * entry.
     */
    public String getSelectText(){
        return pullDownButton.getText().toString();
    }

    /**
     * Only one callback is kept; null turns notifications off.
     */
    public void setCallBack(SelectTypeChangedCallBack cb){
        callBack = cb;
    }

    public interface SelectTypeChangedCallBack{
        void notfiySelectType(String selectType);
    }
}
