/*
 * SearchView that restyles itself when inflated from XML. It stays expanded, shows white query
 * text with a lighter hint, hides the magnifier icon, uses a white close icon and clears the plate
 * background. Only the two-argument constructor applies this styling; the one-argument constructor
 * keeps the default look.
 */
package com.mibenex.qiyiquan.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;

import com.mibenex.qiyiquan.R;

public class CustomSearchView extends SearchView {
    private Paint mPaint;

    public CustomSearchView(Context context) {
        super(context);
    }

    public CustomSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps the query field open instead of collapsing to an icon.
        setIconifiedByDefault(false);


        //2.修改文本框的各种属性

        EditText editText = ((EditText) findViewById(R.id.search_src_text));
        editText.setTextColor(getResources().getColor(R.color.white));
        editText.setHintTextColor(getResources().getColor(R.color.white_light));

        ImageView magImage = (ImageView) findViewById(R.id.search_mag_icon);
        // A zero width and height hides the magnifier while it stays in the view hierarchy.
        LinearLayout.LayoutParams magIconParams = new LinearLayout.LayoutParams(0, 0);
        magImage.setLayoutParams(magIconParams);

        ImageView closeIcon = findViewById(R.id.search_close_btn);
        closeIcon.setImageResource(R.mipmap.menu_close_white);

        View view = findViewById(R.id.search_plate);
        // A transparent plate removes the default underline background behind the text.
        view.setBackgroundColor(Color.TRANSPARENT);
    }
}
