/*
 * A LinearLayout that inflates a RadioGroup with four radio buttons and shrinks each button's top
 * icon. It reports check changes to an IGetClick as onClick_A to onClick_D. Selection is made
 * through setOnItemClick, which also stores the callback, or through checkId. currentCheckId keeps
 * a repeated check of the same id from firing again.
 */
package net.galtavik.Controller.ui.weight;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import net.galtavik.Controller.R;

public class RadioGroupButton extends LinearLayout {

	private Context context;

	private View mview;

	private RadioGroup mgroup;

	private RadioButton radioButton_a;
	private RadioButton radioButton_b;
	private RadioButton radioButton_c;
	private RadioButton radioButton_d;

	/**
	 * The last id dispatched; it starts at 0, so the first real check always dispatches.
	 */
	int currentCheckId = 0;

	IGetClick iGetClick;

	public RadioGroupButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initialView();
	}

	public RadioGroupButton(Context context) {
		super(context);
		this.context = context;
		initialView();
	}

	public void initialView() {
		// Passing this as the root attaches the inflated children directly to this layout.
		mview = LayoutInflater.from(context).inflate(
				R.layout.common_radio_btn, this);
		mgroup = (RadioGroup) mview
				.findViewById(R.id.common_radio_radioGroup);

		radioButton_a = (RadioButton) mview.findViewById(R.id.radio_a);
		radioButton_b = (RadioButton) mview.findViewById(R.id.radio_b);
		radioButton_c = (RadioButton) mview.findViewById(R.id.radio_c);
		radioButton_d = (RadioButton) mview.findViewById(R.id.radio_d);
		
		// Shrink each button's top drawable to two thirds of its size
		for (RadioButton rb : new RadioButton[] { radioButton_a, radioButton_b,
				radioButton_c, radioButton_d }) {
				Drawable[] drs = rb.getCompoundDrawables();
				// Integer arithmetic, so a 48 px icon becomes 32. Index 1 is the top drawable,
				// which every button must have.
				Rect r = new Rect(0, 0, drs[1].getMinimumWidth()*2/3, drs[1].getMinimumHeight()*2/3);
				drs[1].setBounds(r);
				// setCompoundDrawables uses the bounds just set, unlike the intrinsic-size
				// variant; the left, right and bottom drawables are dropped.
				rb.setCompoundDrawables(null, drs[1], null, null);
		}

		mgroup.setOnCheckedChangeListener(checkedChangeListener);

	}

	public void setOnItemClick(int checkId,IGetClick itemClick) {
		// The callback is stored before check, because check can trigger the listener, which calls
		// iGetClick directly.
		this.iGetClick = itemClick;

		if (mgroup != null && mgroup instanceof RadioGroup) {
			mgroup.check(checkId);
		}

	}
	
	
	/**
	 * Also triggers the listener when the id changes, so a callback must already be stored by
	 * setOnItemClick.
	 */
	public void checkId(int checkid)
	{
		Log.d("loadData", "checkId");
		if (mgroup != null && mgroup instanceof RadioGroup) {
			mgroup.check(checkid);
		}
	}

	RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Skips ids that were already dispatched.
			if (currentCheckId != checkedId) {
				switch (checkedId) {
				case R.id.radio_a:
					iGetClick.onClick_A();
					break;
				case R.id.radio_b:
					iGetClick.onClick_B();
					break;
				case R.id.radio_c:
					iGetClick.onClick_C();
					break;
				case R.id.radio_d:
					iGetClick.onClick_D();
				default:
					break;
				}

				currentCheckId = checkedId;
			}
		}
	};

	/**
	 * One method per radio button, called when that button becomes newly checked.
	 */
	public static interface IGetClick {
		void onClick_A();

		void onClick_B();

		void onClick_C();

		void onClick_D();
	}
}
