/*
 * Assembles a custom AlertDialog from chained setters and shows it. The setters only record
 * values. build creates the dialog and inflates dialog_alert, then picks the body: the caller's
 * view, else a list of items, else a padded message text. It fills the title and up to three
 * buttons, shows the dialog and swaps the window content for the inflated layout, and after a
 * short delay it caps the body height at 300dp. build must be called last, and the dialog it
 * returns is already showing.
 */
package com.mibenex.qiyiquan.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mibenex.qiyiquan.R;
import com.mibenex.qiyiquan.utils.Res;
import com.mibenex.qiyiquan.utils.ScreenUtils;

public class DialogBuilder {


    private String title;
    private String message;
    private View contentView;
    /**
     * Used only when no content view is set; ArrayAdapter shows each entry through its toString.
     */
    private Object[] items;
    private AdapterView.OnItemClickListener onItemClickListener;
    private Context context;
    private AlertDialog dialog;

    private DialogButton leftButton,middleButton,rightButton;

    private View rootView;
    private Drawable backgroundDrawable;
    /**
     * Defaults to false, so the back key and outside taps do not close the dialog unless
     * setCancleable(true) is called.
     */
    private boolean cancleable;

    public DialogBuilder(Context context){
        this.context = context;

    }

    public DialogBuilder setTitle(String title){
        this.title = title;
        return this;
    }

    public DialogBuilder setMessage(String message){
        this.message = message;
        return this;
    }

    public DialogBuilder setContentView(View contentView){
        this.contentView = contentView;
        return this;
    }

    public DialogBuilder setItems(Object[] items, AdapterView.OnItemClickListener onItemClickListener){
        this.items = items;
        this.onItemClickListener = onItemClickListener;
        return this;
    }
    public DialogBuilder setCancleable(boolean cancleable){
        this.cancleable = cancleable;
        return this;
    }

    public DialogBuilder setLeftButton(DialogButton leftButton){
        this.leftButton = leftButton;
        return this;
    }
    public DialogBuilder setMiddleButton(DialogButton middleButton){
        this.middleButton = middleButton;
        return this;
    }
    public DialogBuilder setRightButton(DialogButton rightButton){
        this.rightButton = rightButton;
        return this;
    }

    public DialogBuilder setBackgroundDrawable(Drawable drawable){
        this.backgroundDrawable = drawable;
        return this;
    }


    /**
     * Button callback; every button built here passes 0 as which, so callers tell the buttons
     * apart by listener, not by which.
     */
    public interface OnClickListener{
        void onClick(AlertDialog dialog, int which);
    }

    public AlertDialog build(){
        dialog = new AlertDialog.Builder(context, R.style.dialogTran).create();
        rootView = LinearLayout.inflate(context, R.layout.dialog_alert,null);
        createContentView();


        TextView tvTitle = rootView.findViewById(R.id.dialog_tv_title);
        TextView tvLeft = rootView.findViewById(R.id.dialog_tv_left);
        TextView tvMiddle = rootView.findViewById(R.id.dialog_tv_middle);
        TextView tvRight = rootView.findViewById(R.id.dialog_tv_right);
        RelativeLayout rlContent = rootView.findViewById(R.id.dialog_rl_content);
        // Full width, with the height following the content.
        rlContent.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // An empty or null title hides the title view instead of showing blank text.
        if (TextUtils.isEmpty(title)){
            tvTitle.setVisibility(View.GONE);
        }else{
            tvTitle.setText(title);
        }

        // A button view is made visible only when its DialogButton is set. A click with a null
        // listener does nothing, and the dialog stays open, since nothing here dismisses it.
        if (leftButton != null){
            tvLeft.setVisibility(View.VISIBLE);
            tvLeft.setText(leftButton.text);
            tvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (leftButton.listener == null)return;
                    leftButton.listener.onClick(dialog,0);
                }
            });
        }
        if (middleButton != null){
            tvMiddle.setVisibility(View.VISIBLE);
            tvMiddle.setText(middleButton.text);
            tvMiddle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (middleButton.listener == null)return;
                    middleButton.listener.onClick(dialog,0);
                }
            });
        }
        if (rightButton != null){
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(rightButton.text);
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (rightButton.listener == null)return;
                    rightButton.listener.onClick(dialog,0);
                }
            });
        }
        // The drawable goes on the dialog_ll layout inside the inflated view, not on the window.
        if (backgroundDrawable != null){
            LinearLayout llContent = rootView.findViewById(R.id.dialog_ll);
            llContent.setBackground(backgroundDrawable);
        }


        dialog.setCancelable(cancleable);
        dialog.show();
        // Set after show because AlertDialog installs its default layout when it is first shown,
        // and that layout would otherwise replace rootView.
        dialog.getWindow().setContentView(rootView);

        // Cap the content height at 300dp once it has been laid out
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                // Example: a body measured at 450dp is set to 300dp, while one at 200dp keeps its
                // layout params unchanged.
                if (contentView.getHeight() > ScreenUtils.dp2px(300)){
                    layoutParams.height = ScreenUtils.dp2px(300);
                }
                contentView.setLayoutParams(layoutParams);
            }
        },1);

        return dialog;
    }

    /**
     * A caller-supplied view is kept as it is; otherwise items win over the message, so setting
     * both shows only the list.
     */
    private void createContentView(){

        if (contentView != null){
            return;
        }

        if (items != null){
            createItemView();
            return;
        }
        createDefaultView();

    }

    private void createItemView(){
        ListView lv = new ListView(context);
        lv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        lv.setAdapter(new ArrayAdapter(context, android.R.layout.simple_list_item_1,
                android.R.id.text1, items));

        lv.setOnItemClickListener(onItemClickListener);
        lv.setDivider(new ColorDrawable(Res.getColor(R.color.line_gray)));
        // Integer division halves the pixel value of 1dp: 3px gives 1px, and 1px gives 0, which
        // removes the divider.
        lv.setDividerHeight(ScreenUtils.dp2px(1)/2);
        contentView = lv;
    }

    private void createDefaultView(){
        TextView tv = new TextView(context);
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Horizontal padding 20dp, vertical 15dp; a null message leaves the text view empty.
        tv.setPadding(ScreenUtils.dp2px(20),
                ScreenUtils.dp2px(15),
                ScreenUtils.dp2px(20),
                ScreenUtils.dp2px(15)
                );
        tv.setText(message);
        tv.setLineSpacing(0,1.2F);

        contentView = tv;
    }
}
