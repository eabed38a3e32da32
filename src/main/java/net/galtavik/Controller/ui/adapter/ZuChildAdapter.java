/*
 * Binds BaeButtonBean items onto the custom BaseButton of each MBaseAdapter row, covering text,
 * image, image-with-text and two-line types. It reports taps and long presses by list position to
 * two separately set listeners. Each listener is read when its event fires, so either can be set
 * or replaced after rows are bound.
 */
package net.galtavik.Controller.ui.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import net.galtavik.Controller.R;
import net.galtavik.Controller.net.bean.BaeButtonBean;
import net.galtavik.Controller.ui.weight.BaseButton;

public class ZuChildAdapter extends MBaseAdapter<BaeButtonBean> {
    private List<BaeButtonBean> list;
    private OnBaseButtonClickListener onBaseButtonClickListener;
    private OnBaseButtonLongClickListener onBaseButtonLongClickListener;



    public ZuChildAdapter(Context context, List<BaeButtonBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        this.list=mDatas;
    }


    public void setOnBaseButtonClickListener(OnBaseButtonClickListener onBaseButtonClickListener) {
        this.onBaseButtonClickListener = onBaseButtonClickListener;
    }

    public void setOnBaseButtonLongClickListener(OnBaseButtonLongClickListener onBaseButtonLongClickListener) {
        this.onBaseButtonLongClickListener = onBaseButtonLongClickListener;
    }

    @Override
    public void convert(ViewHolder helper, BaeButtonBean item, final int position) {
        final BaseButton baseButton = (BaseButton) helper.getView(R.id.bt_item_custom);
        // No key is set here. Image-text and image-line-text share one branch and get both image
        // and text; types outside the four branches keep only their type.
        baseButton.setType(item.getType());

        if (item.getType() == BaseButton.TYPE_TEXT) {
            baseButton.setText(item.getText());
        } else if (item.getType() == BaseButton.TYPE_IMAGE) {
            baseButton.setImageRes(item.getImg());
        } else if (item.getType() == BaseButton.TYPE_IMAGE_TEXT || item.getType() == BaseButton.TYPE_IMAGE_LINE_TEXT) {
            baseButton.setImageRes(item.getImg());
            baseButton.setText(item.getText());
        } else if (item.getType() == BaseButton.TYPE_TEXT_2_LINE) {
            baseButton.setText1(item.getText1());
            baseButton.setText2(item.getText2());
        }
        baseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBaseButtonClickListener != null) {
                    // The position is the one captured when this row was bound, not looked up
                    // again at click time.
                    onBaseButtonClickListener.OnBaseButtonClick(v, position);
                }
            }
        });

        baseButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long press is marked as handled by returning true only when a listener
                // exists; with none, returning false leaves the event unconsumed.
                if (onBaseButtonLongClickListener != null) {
                    onBaseButtonLongClickListener.OnBaseButtonLongClick(v, position);
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Both callbacks receive the pressed view and the position bound to it.
     */
    public interface OnBaseButtonLongClickListener {
        public void OnBaseButtonLongClick(View v, int pos);
    }

    public interface OnBaseButtonClickListener {
        public void OnBaseButtonClick(View v, int pos);
    }
}
