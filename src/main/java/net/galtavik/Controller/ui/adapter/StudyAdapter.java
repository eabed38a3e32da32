/*
 * Supplies an AdapterView with rows that each hold one BaseButton built from the button beans in a
 * StudyBean. getView reuses convert views through a tagged holder, copies the bean's type, key and
 * texts onto the button, aligns it by its column within the StudyBean's column count, and dims
 * buttons whose bean is not marked as studied. Clicks are forwarded with the bean to a listener
 * that can be set at any time, since it is read only when the click happens.
 */
package net.galtavik.Controller.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import net.galtavik.Controller.R;
import net.galtavik.Controller.net.bean.BaeButtonBean;
import net.galtavik.Controller.net.bean.StudyBean;
import net.galtavik.Controller.ui.weight.BaseButton;

public class StudyAdapter extends BaseAdapter{

    private Context context;
    private StudyBean studyBean;
    private OnBaseButtonClickListener onBaseButtonClickListener;

    public StudyAdapter(Context context, StudyBean studyBean) {
        this.context = context;
        this.studyBean = studyBean;
    }

    @Override
    public int getCount() {
        // Counts come straight from the StudyBean's button list, so that list must be non-null.
        return studyBean.getBaeButtonBeen().size();
    }

    @Override
    public Object getItem(int position) {
        return studyBean.getBaeButtonBeen().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        StudyHolder holder;

        if (convertView == null){
            convertView = View.inflate(context, R.layout.item_study,null);
            holder = new StudyHolder();

            holder.baseButton = (BaseButton)convertView.findViewById(R.id.bb_item_study);

            convertView.setTag(holder);

        }else{
            holder = (StudyHolder)convertView.getTag();
        }
        // A null bean skips all binding and returns the view as it is, so a recycled view keeps
        // the previous row's content.
        final BaeButtonBean baeButtonBean = studyBean.getBaeButtonBeen().get(position);

        if (baeButtonBean != null){

            holder.baseButton.setType(baeButtonBean.getType());
            holder.baseButton.setKey(baeButtonBean.getKey());
            if (baeButtonBean.getType() == BaseButton.TYPE_TEXT){
                holder.baseButton.setText(baeButtonBean.getText());
            }else if (baeButtonBean.getType() == BaseButton.TYPE_TEXT_2_LINE){
                holder.baseButton.setText1(baeButtonBean.getText1());
                holder.baseButton.setText2(baeButtonBean.getText2());
            }

            // The cast requires the button's parent in item_study to be a LinearLayout. Gravity is
            // then chosen by column: with 3 columns, position 5 gives 5 % 3 = 2 and aligns right.
            // Column counts outside 1 to 4 leave whatever gravity a recycled view already had.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)holder.baseButton.getLayoutParams();

            if (studyBean.getNumColumns() == 1){
                lp.gravity = Gravity.CENTER_HORIZONTAL;
            }else if(studyBean.getNumColumns() == 2){
                if (position%2 ==0 ){
                    lp.gravity = Gravity.CENTER_HORIZONTAL;
                }else{
                    lp.gravity = Gravity.CENTER_HORIZONTAL;
                }
            }
            else if (studyBean.getNumColumns() == 3){
                if (position % 3 == 0){
                    lp.gravity = Gravity.LEFT;
                }else if (position % 3  == 1){
                    lp.gravity = Gravity.CENTER_HORIZONTAL;
                }else{
                    lp.gravity = Gravity.RIGHT;
                }
            }else if (studyBean.getNumColumns() == 4){
                lp.gravity = Gravity.CENTER_HORIZONTAL;
            }

            // A new listener is set on each bind so that a recycled button reports the bean for
            // its current position.
            holder.baseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBaseButtonClickListener != null){
                        onBaseButtonClickListener.click(v,baeButtonBean);
                    }
                }
            });

            // Studied entries are drawn at full opacity and the rest at half.
            if (baeButtonBean.isStudy()){

                holder.baseButton.setAlpha(1.0f);
            }else {
                holder.baseButton.setAlpha(0.5f);
            }
        }

        return convertView;
    }

    public void setOnBaseButtonClickListener(OnBaseButtonClickListener onBaseButtonClickListener) {
        this.onBaseButtonClickListener = onBaseButtonClickListener;
    }

    public interface OnBaseButtonClickListener{
        public void click(View view, BaeButtonBean baseButton);
    }

    class StudyHolder{
        private BaseButton baseButton;
    }
}
