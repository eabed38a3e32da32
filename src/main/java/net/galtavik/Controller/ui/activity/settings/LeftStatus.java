/*
 * A row view that shows a 50 by 50 pixel image, a one-space spacer and a text label, in that
 * order; setText and setImage update the label and the icon after construction.
 */
package net.galtavik.Controller.ui.activity.settings;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LeftStatus extends LinearLayout{
    TextView textView;
    TextView blank;
    Context con;
    ImageView imageView;
    public LeftStatus(Context context) {
            super(context);
        imageView=new ImageView(context);
        // These sizes are raw pixels, not density-independent units, so the icon's physical size
        // varies with screen density.
        LayoutParams layoutParams= new LayoutParams(50,50);
        imageView.setLayoutParams(layoutParams);
            textView=new TextView(context);
            blank=new TextView(context);
            // A one-space TextView serves only as a gap between the icon and the text.
            blank.setText(" ");
            con=context;
            addView(imageView);
            addView(blank);
            addView(textView);
    }

    public void setText(String text,int color){

        this.textView.setText(text);
        this.textView.setTextColor(color);
    }
    public void setImage(int img){

        // The drawable id is resolved through the context stored at construction.
        this.imageView.setImageDrawable(con.getResources().getDrawable(img));
    }
}
