/*
 * Shows a small dialog for a header picture with a change action and a save action, and reports
 * the chosen action to a listener. The constructor stores its arguments and immediately calls
 * showDialog. showDialog inflates header_portrait, applies the two visibility values, and wires
 * each row to call the listener and then dismiss the dialog.
 */
package com.lanbebex.steel.photoalbum.presenter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lanbebex.steel.photoalbum.R;

public class ClickHeaderDialogUtils{

    private onClickItem onClickItem;
    public interface onClickItem{
        void changeHeader();

        void saveHeader();
    }
    private int showChangeHeader;
    private int showDivider;


    private Context context;

    /**
     * showChangeHeader and showDivider go straight to View.setVisibility, so they should be
     * View.VISIBLE, INVISIBLE or GONE. The listener must not be null, because both click handlers
     * call it without a check.
     */
    public ClickHeaderDialogUtils(Context context,int showChangeHeader,int showDivider,onClickItem listener){
       this.context = context;
       this.showChangeHeader = showChangeHeader;
       this.showDivider = showDivider;
       this.onClickItem = listener;

       showDialog();

    }

    public void showDialog(){
        View inflate = LayoutInflater.from(context).inflate(R.layout.header_portrait,null);
        View change_header = inflate.findViewById(R.id.change_header);
        View save_header = inflate.findViewById(R.id.save_header);
        View devider = inflate.findViewById(R.id.divider);
        change_header.setVisibility(showChangeHeader);
        devider.setVisibility(showDivider);

        final AlertDialog dialog = new AlertDialog.Builder(context).
                setView(inflate).create();

        dialog.show();

        change_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickItem.changeHeader();
                dialog.dismiss();

            }
        });
        save_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickItem.saveHeader();
                dialog.dismiss();

            }
        });



    }


}
