/*
 * Binds BaeButtonBean items onto the BaseButton in each row of an MBaseAdapter. It always lays
 * them out as three columns and reports clicks to a listener by the button's key.
 */
package net.galtavik.Controller.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import net.galtavik.Controller.R;
import net.galtavik.Controller.net.bean.BaeButtonBean;
import net.galtavik.Controller.ui.weight.BaseButton;

public class XueAdapter<T> extends MBaseAdapter<BaeButtonBean> {

    private OnBaseButtonClickListener onBaseButtonClickListener;

    public void setOnBaseButtonClickListener(OnBaseButtonClickListener onBaseButtonClickListener) {
        this.onBaseButtonClickListener = onBaseButtonClickListener;
    }

    public XueAdapter(Context context, List<BaeButtonBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder helper, BaeButtonBean item, int position) {

        // Only the text and two-line types get their labels set; any other type gets only its type
        // and key.
        final BaseButton baseButton = (BaseButton) helper.getView(R.id.bb_item_study);
        baseButton.setType(item.getType());
        baseButton.setKey(item.getKey());

        if (item.getType() == BaseButton.TYPE_TEXT) {
            baseButton.setText(item.getText());
        } else if (item.getType() == BaseButton.TYPE_TEXT_2_LINE) {
            baseButton.setText1(item.getText1());
            baseButton.setText2(item.getText2());
        }

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)baseButton.getLayoutParams();
        // Buttons go left, centre or right by column: position 7 gives 7 % 3 = 1, so the button is
        // centred. The cast needs a LinearLayout parent around bb_item_study.
        if (position % 3 == 0){
            lp.gravity = Gravity.LEFT;
        }else if (position % 3  == 1){
            lp.gravity = Gravity.CENTER_HORIZONTAL;
        }else{
            lp.gravity = Gravity.RIGHT;
        }


        baseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onBaseButtonClickListener != null){
                    // The key is read from the button at click time, so it is the key of the item
                    // the button was last bound to.
                    onBaseButtonClickListener.click(v,baseButton.getKey());
                }
            }
        });

    }

    public interface OnBaseButtonClickListener{
        public void click(View view, String key);
    }
}
